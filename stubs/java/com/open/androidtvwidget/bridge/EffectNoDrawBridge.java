/*
 * Stand-in for the AndroidTVWidget focus effect (com.open.androidtvwidget.bridge), written from this
 * project's callers (libsearch PointSearchActivity*): the effect of a MainUpView that draws no
 * focus frame and only scales the focused view, over the given animation time.
 */
package com.open.androidtvwidget.bridge;

public class EffectNoDrawBridge {

    private int tranDurAnimTime = 300;

    /** Duration in milliseconds of the focus animation. */
    public void setTranDurAnimTime(int tranDurAnimTime) {
        this.tranDurAnimTime = tranDurAnimTime;
    }

    public int getTranDurAnimTime() {
        return tranDurAnimTime;
    }
}
