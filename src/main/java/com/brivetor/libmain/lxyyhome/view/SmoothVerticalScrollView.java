/*
 * ScrollView that changes how far it scrolls to bring a focused child rectangle into view.
 * Depending on its settings, the scroll either centers the rectangle or keeps a fixed margin from
 * the top and bottom edges. It also forwards every scroll change to an optional listener.
 */
package com.brivetor.libmain.lxyyhome.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SmoothVerticalScrollView extends ScrollView {
    /**
     * Margin in pixels kept between the rectangle and the viewport edges; it is used only when
     * center is false and the value is positive.
     */
    private int fadingEdgeLength;
    /**
     * When true, the margin is chosen so the rectangle ends up vertically centered, and
     * fadingEdgeLength is ignored.
     */
    private boolean center;
    private OnScrollChangedListener scrollViewListener;

    public interface OnScrollChangedListener {
        /**
         * Callback method to be invoked when the scroll view has been
         * scrolled.
         *
         * @param who     The View which scrolled. In this case, it will be the view
         *                in which the listener was set.
         * @param l       Current horizontal scroll origin.
         * @param t       Current vertical scroll origin.
         * @param oldl    Previous horizontal scroll origin.
         * @param oldt    Previous vertical scroll origin.
         */
        void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt);
    }

    public SmoothVerticalScrollView(Context context) {
        super(context, null, 0);
    }

    public SmoothVerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public SmoothVerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        int i = 0;
        if (getChildCount() == 0) {
            return 0;
        }
        int height = getHeight();
        int screenTop = getScrollY();
        int screenBottom = screenTop + height;
        int fadingEdge = 0;
        if (center) {
            // Half the space left after the rectangle. For example, a height of 600 and a rect
            // from 500 to 700 give (600 - 200) / 2 = 200.
            fadingEdge = (height - rect.bottom + rect.top) / 2;
        } else if (this.fadingEdgeLength > 0) {
            fadingEdge = this.fadingEdgeLength;
        }
        // The margin is not applied on a side where the rectangle touches the edge of the content,
        // so the first and last items can still reach the viewport edges.
        if (rect.top > 0) {
            screenTop += fadingEdge;
        }
        if (rect.bottom < getChildAt(0).getHeight()) {
            screenBottom -= fadingEdge;
        }
        // The rectangle extends below the shrunken window. Continuing the example at scrollY 0:
        // the window is 200..400, so the delta is 700 - 400 = 300. The new view is 300..900 with
        // the rect at 500..700, centered.
        if (rect.bottom > screenBottom && rect.top > screenTop) {
            if (rect.height() > height) {
                i = rect.top - screenTop;
            } else {
                i = rect.bottom - screenBottom;
            }
            int distanceToGo = i;
            // The delta is capped by the content's bottom minus the adjusted window bottom.
            return Math.min(0 + distanceToGo, getChildAt(0).getBottom() - screenBottom);
        } else if (rect.top >= screenTop || rect.bottom >= screenBottom) {
            return 0;
        } else {
            int distanceToGo = 0;
            if (rect.height() > height) {
                distanceToGo = rect.bottom - screenBottom;
            } else {
                distanceToGo = rect.top - screenTop;
            }
            // Upward scrolls are negative and clamped at -scrollY, so the position never goes
            // above 0.
            return Math.max(distanceToGo, -getScrollY());
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional and called after the superclass has updated its scroll state.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setCenter(boolean isCenter) {
        this.center = isCenter;
    }

    public void setFadingEdge(int fadingEdge) {
        this.fadingEdgeLength = fadingEdge;
    }

    public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
}
