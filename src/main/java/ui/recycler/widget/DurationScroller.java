/*
 * Scroller that ignores any requested duration and uses its own for both startScroll overloads:
 * 2500 ms unless changed with setDuration.
 */
package ui.recycler.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * @Description： 自定义Scrooler
 */
public class DurationScroller extends Scroller {
    /**
     * * 这里控制滚动的速度 duration的值越大 滚动越慢
     */
    private int duration = 2500;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is discarded, so a caller cannot change the length of a single
        // scroll; only setDuration changes it.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    public DurationScroller(Context context) {
        super(context);
    }

    public int getScrollDuration() {
        return this.duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
}
