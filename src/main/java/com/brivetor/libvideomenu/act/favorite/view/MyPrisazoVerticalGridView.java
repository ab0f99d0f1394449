/*
 * Vertical grid that reports item clicks, focus gains, focus losses and scroll stops through its
 * own two listener interfaces. When each child attaches it gets an inner click listener and an
 * inner focus listener, unless it already has its own; those translate view events into callbacks
 * that carry the grid, the child and its layout position. The inner focus listener also records
 * the most recently changed child as selectView, which getSelectPosition reads. setDefaultSelect
 * and setDelayDefaultSelect move focus to a given adapter position, but only once that position
 * has an attached view holder.
 */
package com.brivetor.libvideomenu.act.favorite.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

public class MyPrisazoVerticalGridView extends PrisazoVerticalGridView {

    protected String TAG = MyPrisazoVerticalGridView.class.getSimpleName();

    /**
     * Set on each focus change of a child, gain or loss, so after a loss it still points to the
     * child that just lost focus.
     */
    private View selectView;
    private MyPrisazoVerticalGridView.OnItemClickListener itemClickListener;
    private MyPrisazoVerticalGridView.OnItemListener itemListener;
    private View.OnClickListener clickListener;
    private View.OnFocusChangeListener focusChangeListener;

    public MyPrisazoVerticalGridView(Context context) {
        this(context, null);
    }

    public MyPrisazoVerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyPrisazoVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 初始化View
     */
    private void initView(Context context) {
        // With FOCUS_AFTER_DESCENDANTS the grid itself takes focus only when none of its children
        // will.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        setHasFixedSize(true);
        // The grid draws no content of its own, and with clipping off, children may draw outside
        // their bounds and the padding.
        setWillNotDraw(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Lets getChildDrawingOrder decide the drawing order of children instead of plain index
        // order.
        setChildrenDrawingOrderEnabled(true);
        setClipChildren(false);
        setClipToPadding(false);
        setClickable(false);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Both inner listeners are built once here and shared by every child that
        // onChildAttachedToWindow equips.
        clickListener = new InnerClickListener();
        focusChangeListener = new InnerFocusChangeListener();
    }

    /**
     * Returns the child's layout position from its RecyclerView layout params, or -1 when the
     * child is null, has no params or belongs to a removed item.
     */
    private int positionOf(View child) {
        if (child == null) {
            return -1;
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        if (lp != null && !lp.isItemRemoved()) {
            return lp.getViewPosition();
        }
        return -1;
    }

    /**
     * An empty grid reports 0, the same value as a real first position.
     */
    public int getFirstVisiblePosition() {
        return getChildCount() == 0 ? 0 : getChildLayoutPosition(getChildAt(0));
    }

    public int getLastVisiblePosition() {
        int count = getChildCount();
        return count == 0 ? 0 : getChildLayoutPosition(getChildAt(count - 1));
    }

    /**
     * Returns -1 when no child has ever focused or changed focus; otherwise it is the current
     * position of the cached view, which may have been recycled to another item.
     */
    public int getSelectPosition() {
        View area = getSelectView();
        int pos = -1;
        if (area != null) {
            pos = positionOf(area);
        }
        return pos;
    }

    /**
     * Falls back to the focused child only until the focus listener has set selectView once.
     */
    public View getSelectView() {
        if (selectView == null) {
            selectView = getFocusedChild();
        }
        return selectView;
    }

    /**
     * Works only when the position already has an attached holder; for a position that is not laid
     * out this call does nothing.
     */
    public void setDefaultSelect(int position) {
        RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
        }
    }

    /**
     * Posts to the view's message queue so the focus request runs after `delay` milliseconds, by
     * which time layout may have produced the holder.
     */
    public void setDelayDefaultSelect(int pos, int delay) {
        postDelayed(new DefaultSelectTask(this, pos), delay);
    }

    @Override
    public boolean hasFocus() {
        return super.hasFocus();
    }

    @Override
    public boolean isInTouchMode() {
        // API 19 上，未获得焦点时也视为触摸模式
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            return !hasFocus()|| super.isInTouchMode() ;
        } else {
            return super.isInTouchMode();
        }
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        // Listeners the adapter set itself are kept; recycled views keep the listeners set here,
        // so each view is equipped once.
        if (!child.hasOnClickListeners()) {
            child.setOnClickListener(clickListener);
        }
        if (child.getOnFocusChangeListener() == null) {
            child.setOnFocusChangeListener(focusChangeListener);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Notifies only when scrolling stops and a child holds focus, passing that child and its
        // layout position.
        if (state == SCROLL_STATE_IDLE) {
            View view = getFocusedChild();
            if (itemListener != null && view != null) {
                itemListener.onScrollIdle(MyPrisazoVerticalGridView.this, view, getChildLayoutPosition(view));
            }
        }
        super.onScrollStateChanged(state);
    }

    public void setOnItemClickListener(MyPrisazoVerticalGridView.OnItemClickListener l) {
        itemClickListener = l;
    }

    public void setOnItemListener(MyPrisazoVerticalGridView.OnItemListener mOnItemListener) {
        this.itemListener = mOnItemListener;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        Log.i(TAG, "gainFocus:" + gainFocus + " ,direction=" + direction);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    protected void setChildrenDrawingOrderEnabled(boolean enabled) {
        super.setChildrenDrawingOrderEnabled(enabled);
    }

    public interface OnItemListener {

        void onItemFocused(MyPrisazoVerticalGridView parent, View child, int position);

        void onItemFocusLost(MyPrisazoVerticalGridView parent, View view, int position);

        void onScrollIdle(MyPrisazoVerticalGridView parent, View child, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(MyPrisazoVerticalGridView parent, View itemView, int position);
    }

    class InnerClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The position may be -1 for a view not yet laid out, so listeners must
                // range-check it.
                itemClickListener.onItemClick(MyPrisazoVerticalGridView.this, v,
                        getChildLayoutPosition(v));
            }
        }
    }

    class InnerFocusChangeListener implements OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v == null) {
                return;
            }
            // Recorded before notifying so getSelectPosition already reflects this child inside
            // the callbacks.
            selectView = v;
            // Mirrors focus into the selected state so that selected-state drawables follow the
            // focused card.
            v.setSelected(hasFocus);
            if (itemListener != null) {
                if (hasFocus) {
                    itemListener.onItemFocused(MyPrisazoVerticalGridView.this, v,
                            getChildLayoutPosition(v));
                } else {
                    itemListener.onItemFocusLost(MyPrisazoVerticalGridView.this, v, getChildLayoutPosition(v));
                }
            }
        }
    }

}
