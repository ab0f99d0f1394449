/*
 * Grid layout manager that changes how a focused child is scrolled into view: instead of the
 * minimal scroll, it either centers the child on the scroll axis or keeps set margins from the
 * start and end edges. requestChildRectangleOnScreen asks the private helper for a dx/dy pair,
 * keeps only the main-axis part and scrolls the parent, instantly or smoothly. setOffsets switches
 * centering off, while setCentered leaves the stored offsets as they are.
 */
package com.brivetor.libmain.lxyyhome.fragment_first.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CenterGridLayoutManager extends GridLayoutManager {

    /**
     * When true, margins are computed per child so that it lands mid-view; when false, offsetX and
     * offsetY are used.
     */
    private boolean centered;
    private int offsetX;
    private int offsetY;

    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    // offsetX 用于起始边（左/上）的留白，offsetY 用于末尾边（右/下）的留白
    public void setOffsets(int offsetX, int offsetY) {
        this.centered = false;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public CenterGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Scrolls only when the focused child is reported as not visible; otherwise returns false
     * without scrolling. Vertical grids scroll by dy alone and horizontal ones by dx alone.
     * Returns true only if a scroll was issued.
     */
    @Override
    @SuppressLint("WrongConstant")
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate,
                                                 boolean focusedChildVisible) {
        int[] offsets = getChildRectangleOnScreenScrollAmount(parent, child, rect, immediate);
        int dx = offsets[0];
        int dy = offsets[1];
        if (!focusedChildVisible) {
            if (getOrientation() == VERTICAL) {
                dx = 0;
            } else {
                dy = 0;
            }
            if (dx != 0 || dy != 0) {
                if (immediate) {
                    parent.scrollBy(dx, dy);
                } else {
                    parent.smoothScrollBy(dx, dy);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns {dx, dy}, where negative values scroll toward the start and positive values toward
     * the end. Child bounds are its layout position minus its own scroll; parent bounds are the
     * manager's size minus padding.
     */
    @SuppressLint("WrongConstant")
    private int[] getChildRectangleOnScreenScrollAmount(RecyclerView parent, View child, Rect rect, boolean immediate) {
        int dx = 0;
        int dy = 0;
        int parentLeft = getPaddingLeft();
        int parentTop = getPaddingTop();
        int parentRight = getWidth() - getPaddingRight();
        int parentBottom = getHeight() - getPaddingBottom();
        int childLeft = child.getLeft() - child.getScrollX();
        int childTop = child.getTop() - child.getScrollY();
        int childRight = childLeft + child.getWidth();
        int childBottom = childTop + child.getHeight();
        int offsetX;
        int offsetY;
        if (this.centered) {
            int widthOrHeight;
            int childWidthOrHeight;
            if (getOrientation() == VERTICAL) {
                widthOrHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                childWidthOrHeight = child.getHeight();
            } else {
                widthOrHeight = getWidth() - getPaddingLeft() - getPaddingRight();
                childWidthOrHeight = child.getWidth();
            }
            // Example: vertical, 1000 px tall, no padding, 200 px child gives offset 400. A child
            // at top 100 gives offsetTop = -300, so dy = -300 and it moves to 400; a child at 700
            // (bottom 900) gives offsetBottom = 300, dy = min(700, 300) = 300, again landing at
            // 400.
            offsetX = offsetY = (widthOrHeight - childWidthOrHeight) / 2;
        } else {
            offsetX = this.offsetX;
            offsetY = this.offsetY;
        }
        // Each term is non-zero only when the child intrudes into a margin. The start margin
        // serves both left and top, the end margin both right and bottom.
        int offsetLeft = Math.min(0, childLeft - parentLeft - offsetX);
        int offsetTop = Math.min(0, childTop - parentTop - offsetX);
        int offsetRight = Math.max(0, childRight - parentRight + offsetY);
        int offsetBottom = Math.max(0, childBottom - parentBottom + offsetY);
        // In RTL an end overflow wins; otherwise a start shortfall wins, and the end correction is
        // capped so the child's leading edge is never scrolled past the parent's start.
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            dx = offsetRight != 0 ? offsetRight : Math.max(offsetLeft, childRight - parentRight);
        } else {
            dx = offsetLeft != 0 ? offsetLeft : Math.min(childLeft - parentLeft, offsetRight);
        }
        dy = offsetTop != 0 ? offsetTop : Math.min(childTop - parentTop, offsetBottom);
        return new int[]{dx, dy};
    }
}
