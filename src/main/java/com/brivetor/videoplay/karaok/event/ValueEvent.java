/*
 * Carries one mutable int value, set at construction and replaceable through setValue.
 */
package com.brivetor.videoplay.karaok.event;

public final class ValueEvent {

    private int value;

    public ValueEvent(int value) {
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
