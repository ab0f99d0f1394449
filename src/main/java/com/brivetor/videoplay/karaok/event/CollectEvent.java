/*
 * Carries one mutable int for a collect event, set at construction and replaceable through
 * setValue.
 */
package com.brivetor.videoplay.karaok.event;

/**
 * 收藏
 */
public final class CollectEvent {

    private int value;

    public CollectEvent(int value) {
        super();
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}
