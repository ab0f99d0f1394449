/*
 * Stand-in for the AndroidTVWidget keyboard (com.open.androidtvwidget.keyboard), written from this
 * project's callers: one key of a SkbContainer layout, with the code and label given by the
 * keyboard XML.
 */
package com.open.androidtvwidget.keyboard;

import android.graphics.RectF;

public class SoftKey {

    private final int keyCode;
    private final String keyLabel;
    final int row;
    final int index;
    /** Area of the key in the container, set when the container is laid out. */
    final RectF rect = new RectF();

    SoftKey(int keyCode, String keyLabel, int row, int index) {
        this.keyCode = keyCode;
        this.keyLabel = keyLabel;
        this.row = row;
        this.index = index;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public String getKeyLabel() {
        return keyLabel;
    }
}
