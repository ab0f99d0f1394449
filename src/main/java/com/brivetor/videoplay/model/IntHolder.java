/*
 * Mutable box around a single int with a getter and setter, plus a public DEFAULT_TYPE constant of
 * 1.
 */
package com.brivetor.videoplay.model;

public class IntHolder {
    public static final int DEFAULT_TYPE = 1;

    private int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
