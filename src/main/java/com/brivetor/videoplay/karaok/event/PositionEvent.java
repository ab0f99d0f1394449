/*
 * Carries one mutable int position value, set at construction and replaceable through setValue.
 */
package com.brivetor.videoplay.karaok.event;

public final class PositionEvent {

    private int value;

    public PositionEvent(int value) {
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
