/*
 * Carries one mutable int for a song-pick event, set at construction and replaceable through
 * setValue.
 */
package com.brivetor.videoplay.karaok.event;

/**
 * 点歌
 */
public final class ChooseEvent {

    private int value;

    public ChooseEvent(int value) {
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
