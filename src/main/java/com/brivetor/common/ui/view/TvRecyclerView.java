/*
 * RecyclerView set up for D-pad use. Children may draw outside its bounds and padding, and it
 * takes focus itself only when no descendant wants it. Key-down events are throttled, and drawing
 * exceptions are caught so a frame fails quietly. setDefaultSelected scrolls first and then posts
 * a FocusPositionRunnable to focus the item.
 */
package com.brivetor.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

public class TvRecyclerView extends RecyclerView {
    private long lastKeyTime;

    public TvRecyclerView(Context context) {
        this(context, null);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        setClipChildren(false);
        setClipToPadding(false);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        long thisTime = System.currentTimeMillis();
        // Key-up events, and events on an empty list, bypass throttling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && getChildCount() != 0) {
            // Swallow key presses while laying out or when they come faster than 120 ms apart
            if (isComputingLayout() || (thisTime - lastKeyTime) <= 120) {
                return true;
            }
            // Only accepted presses update lastKeyTime, so presses at 0, 100 and 130 ms pass, are
            // swallowed and pass in turn (100 ≤ 120, 130 > 120).
            lastKeyTime = thisTime;
            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDraw(Canvas c) {
        // An exception is printed, and the rest of that frame's drawing is skipped.
        try {
            super.onDraw(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDefaultSelected(int position) {
        scrollToPosition(position);
        // Posting delays focus until after the scroll has laid out the item; if the holder is
        // still missing, nothing is focused.
        post(new FocusPositionRunnable(this, position));
    }
}
