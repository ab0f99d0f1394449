/*
 * Decides how far a RecyclerView scrolls when a child asks to be shown, so that the item either
 * lands in the middle of the list or keeps a fixed gap from its edges. The
 * requestChildRectangleOnScreen override picks one of two private calculators by scroll mode, then
 * scrolls only along the layout orientation. setCenterMode and setOffsets overwrite each other's
 * state, so the last call decides the behaviour. With neither centering nor offsets set, the stock
 * LinearLayoutManager handling is used.
 */
package com.brivetor.libpersoncenter.order;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLinearLayoutManager extends LinearLayoutManager {

    // MODE_CENTER 按整个子View计算滚动量，其他模式按请求的矩形计算
    public static final int MODE_CENTER = 1;
    /**
     * Any mode other than MODE_CENTER takes the requested-rectangle path, including MODE_EDGE and
     * the 0 that setOffsets stores.
     */
    public static final int MODE_EDGE = 2;


    private String TAG = getClass().getSimpleName();

    //item距离边界的偏移保持一致
    private int leadingOffset;
    /**
     * Used only while centered is false; when both are zero, the override hands control back to
     * the parent class.
     */
    private int trailingOffset;

    /**
     * 是否居中
     */
    private boolean centered;

    private int scrollMode;

    public CenterLinearLayoutManager(Context context) {
        super(context);

    }

    /**
     * Resets both edge offsets to zero, so calling this with centered false restores the default
     * behaviour.
     */
    public void setCenterMode(boolean centered, int mode) {
        this.centered = centered;
        this.scrollMode = mode;
        leadingOffset = 0;
        trailingOffset = 0;
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
            boolean immediate, boolean focusedChildVisible) {
        // With no centering and no offsets there is nothing custom to compute, so the default
        // scroll-into-view logic applies.
        if (!centered && leadingOffset == 0 && trailingOffset == 0) {
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }
        int[] scrollAmount;
        if (scrollMode == MODE_CENTER) {

            scrollAmount = getChildRectangleOnScreenScrollAmount(
                 parent, child, rect, immediate);
        } else {
            scrollAmount = computeScrollAmount(parent, child, rect, immediate);

        }
        final int dx = scrollAmount[0];
        final int dy = scrollAmount[1];
        // Only the component that matches the orientation is applied; if that component is zero,
        // nothing scrolls and false is returned.
        if (!focusedChildVisible ||
                isFocusedChildVisibleAfterScrolling(parent, dx, dy)) {
            if (getOrientation() == HORIZONTAL) {
                if (dx != 0 ) {
                    if (immediate) {
                        parent.scrollBy(dx, 0);
                    } else {
                        parent.smoothScrollBy(dx, 0);
                    }
                    return true;
                }
            } else {

                if (dy != 0 ) {
                    if (immediate) {
                        parent.scrollBy(0, dy);
                    } else {
                        parent.smoothScrollBy(0, dy);
                    }
                    return true;
                }
            }
        }

        return false;
    }

    private boolean isFocusedChildVisibleAfterScrolling(RecyclerView parent, int dx, int dy) {
        return false;
    }

    /**
     * Clears centering and stores mode 0, so later requests go through computeScrollAmount with
     * these fixed pixel gaps.
     */
    public void setOffsets(int leadingOffset, int trailingOffset) {
        this.centered = false;
        this.scrollMode = 0;
        this.leadingOffset = leadingOffset;
        this.trailingOffset = trailingOffset;
    }

    /**
     * Measures the whole child against the padded viewport and returns {dx, dy}; the requested
     * rect does not affect the result.
     */
    private int[] getChildRectangleOnScreenScrollAmount(RecyclerView parent, View child,
            Rect rect, boolean immediate) {
        int[] out = new int[2];
        final int parentLeft = getPaddingLeft();
        final int parentTop = getPaddingTop();
        final int parentRight = getWidth() - getPaddingRight();
        final int parentBottom = getHeight() - getPaddingBottom();
        final int childLeft = child.getLeft() - child.getScrollX();
        final int childTop = child.getTop() - child.getScrollY();
        final int childRight = childLeft + child.getWidth();
        final int childBottom = childTop + child.getHeight();

        // Favor the "start" layout direction over the end when bringing one side or the other
        // of a large rect into view. If we decide to bring in end because start is already
        // visible, limit the scroll such that start won't go out of bounds.
        final int dx;
        final int dy;
        final int offsetBefore;
        final int offsetAfter;

        if (centered) {
            int space;
            int itemLength;
            if (getOrientation() == RecyclerView.VERTICAL) {
                space = getHeight() - getPaddingTop() - getPaddingBottom();
                itemLength = child.getHeight();
            } else {
                space = getWidth() - getPaddingLeft() - getPaddingRight();
                itemLength = child.getWidth();
            }
            // Centering is expressed as equal gaps on both sides. For example, a 1000px-tall
            // viewport with a 200px child gives 400 before and 400 after. A child larger than the
            // viewport makes the gap negative.
            offsetBefore = (space - itemLength) / 2;
            offsetAfter = offsetBefore;
        } else {
            offsetBefore = leadingOffset;
            offsetAfter = trailingOffset;
        }

        // 向前移动的像素应该选大的，向后移动的像素应该是小的
        final int left = childLeft - parentLeft;
        // Positive when the child's end plus the trailing gap overshoots the viewport end, which
        // means a forward scroll is needed.
        final int right = childRight - parentRight + offsetAfter;
        // Negative when the start side lacks its leading gap; a nonzero value here beats any
        // forward scroll.
        final int minLeft = Math.min(0, left - offsetBefore);
        final int maxLeft = Math.max(0, right);
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            // In right-to-left layout, the end is favoured. If there is no forward overshoot, the
            // backward scroll is capped so that the child's end does not pass the viewport end.
            dx = maxLeft != 0 ? maxLeft : Math.max(minLeft, right - offsetAfter);
        } else {
            // A start-side shortfall wins. Otherwise the forward scroll is limited to left, so the
            // child's start never passes the viewport start.
            dx = minLeft != 0 ? minLeft : Math.min(left, maxLeft);
        }

        final int top = childTop - parentTop;
        final int bottom = childBottom - parentBottom + offsetAfter;
        final int minTop = Math.min(0, top - offsetBefore);
        final int maxTop = Math.max(0, bottom);
        // With the 400px gaps, a child at top 700 gives top 700, bottom 300 and maxTop 300, so dy
        // = 300 and the child ends at 400..600. A child at top 100 gives minTop -300, so dy = -300
        // and it also ends at 400.
        dy = minTop != 0 ? minTop : Math.min(top, maxTop);
        out[0] = dx;
        out[1] = dy;
        return out;
    }

    /**
     * Same arithmetic as above, but the position comes from the requested rect inside the child,
     * while centering gaps are still sized from the whole child.
     */
    private int[] computeScrollAmount(RecyclerView parent, View child, Rect rect,
            boolean immediate) {
        int[] out = new int[2];
        final int parentLeft = getPaddingLeft();
        final int parentTop = getPaddingTop();
        final int parentRight = getWidth() - getPaddingRight();
        final int parentBottom = getHeight() - getPaddingBottom();
        final int childLeft = child.getLeft() + rect.left - child.getScrollX();
        final int childTop = child.getTop() + rect.top - child.getScrollY();
        final int childRight = childLeft + rect.width();
        final int childBottom = childTop + rect.height();

        // Favor the "start" layout direction over the end when bringing one side or the other
        // of a large rect into view. If we decide to bring in end because start is already
        // visible, limit the scroll such that start won't go out of bounds.
        final int dx;
        final int dy;
        final int offsetBefore;
        final int offsetAfter;

        if (centered) {
            int space;
            int itemLength;
            if (getOrientation() == RecyclerView.VERTICAL) {
                space = getHeight() - getPaddingTop() - getPaddingBottom();
                itemLength = child.getHeight();
            } else {
                space = getWidth() - getPaddingLeft() - getPaddingRight();
                itemLength = child.getWidth();
            }
            offsetBefore = (space - itemLength) / 2;
            offsetAfter = offsetBefore;
        } else {
            offsetBefore = leadingOffset;
            offsetAfter = trailingOffset;
        }

        // 向前移动的像素应该选大的，向后移动的像素应该是小的
        final int left = childLeft - parentLeft;
        final int right = childRight - parentRight + offsetAfter;
        final int minLeft = Math.min(0, left - offsetBefore);
        final int maxLeft = Math.max(0, right);
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            dx = maxLeft != 0 ? maxLeft : Math.max(minLeft, right - offsetAfter);
        } else {
            dx = minLeft != 0 ? minLeft : Math.min(left, maxLeft);
        }

        final int top = childTop - parentTop;
        final int bottom = childBottom - parentBottom + offsetAfter;
        final int minTop = Math.min(0, top - offsetBefore);
        final int maxTop = Math.max(0, bottom);
        dy = minTop != 0 ? minTop : Math.min(top, maxTop);
        out[0] = dx;
        out[1] = dy;
        return out;
    }
}
