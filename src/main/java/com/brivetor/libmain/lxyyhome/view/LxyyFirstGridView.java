/*
 * Focus-driven RecyclerView grid for remote-control style navigation. As each child attaches, it
 * gets a shared click listener and focus listener unless it already has its own, and these turn
 * view events into item callbacks that carry the child's layout position. The focus listener also
 * records the last focused or unfocused item in selectedView, which getSelectView and
 * getSelectPosition read back. Drawing order is rearranged so the focused child is drawn last.
 * Vertical scrolling can be switched off, and when a scroll comes to rest the focused item is
 * reported as settled.
 */
package com.brivetor.libmain.lxyyhome.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Logger;

public class LxyyFirstGridView extends RecyclerView {
    protected String TAG = LxyyFirstGridView.class.getSimpleName();
    /**
     * Last item view whose focus changed, set on both gain and loss; getSelectView fills it lazily
     * from the focused child while it is still null.
     */
    private View selectedView;
    private OnItemClickListener itemClickListener;
    private OnItemListener itemListener;
    private OnClickListener clickListener;
    private OnFocusChangeListener focusListener;
    private boolean scrollEnabled = true; // 滚动使能

    public LxyyFirstGridView(Context context) {
        this(context, null);
    }

    public LxyyFirstGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LxyyFirstGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    private void setupView(Context context) {
        // The grid itself takes focus only when none of its children wants it, so D-pad focus
        // lands on items.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setHasFixedSize(true);
        // Skips the grid's own onDraw pass; children still draw through dispatchDraw.
        setWillNotDraw(true);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Without this flag the framework never consults getChildDrawingOrder, and the focused
        // child would not be drawn on top.
        setChildrenDrawingOrderEnabled(true);
        // Lets children draw past their own bounds and into the padding without being cut off.
        setClipChildren(false);
        setClipToPadding(false);
        clickListener = new ItemClickListener();
        focusListener = new ItemFocusListener();
    }


    @Override
    public void onChildAttachedToWindow(View child) {
        // Listeners are only filled in where a child has none, so listeners set by the adapter
        // take priority over the grid's callbacks.
        if (!child.hasOnClickListeners()) {
            child.setOnClickListener(clickListener);
        }
        if (child.getOnFocusChangeListener() == null) {
            child.setOnFocusChangeListener(focusListener);
        }
    }



    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically(int dy) {
        // When disabled, this reports no room to scroll in either vertical direction; horizontal
        // scrolling is unaffected.
        return this.scrollEnabled && super.canScrollVertically(dy);
    }


    @Override
    protected void setChildrenDrawingOrderEnabled(boolean enabled) {
        super.setChildrenDrawingOrderEnabled(enabled);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        Logger.debug(TAG, "gainFocus:" + gainFocus + " ,direction=" + direction);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        // The focused child and the last drawing slot swap places. For example, with childCount 5
        // and focus on visible index 2, slot 4 draws child 2, slot 2 draws child 4, and all other
        // slots keep their index.
        View focused = getFocusedChild();
        if (focused != null) {
            //这里需要注意,不能用id能直接比较的下标,比较的只能是正在显示那些child,而这些child的起始下标是0
            int focusPosition = getChildAdapterPosition(focused) - getFirstVisiblePosition();
            if (focusPosition < 0) {//获取position失败时使用默认方法
                return i;
            }
            if (i == childCount - 1) {
                // If the computed index lies beyond the visible children, the last slot keeps its
                // normal child and no swap happens.
                return focusPosition > i ? i : focusPosition;
            }
            if (i == focusPosition) {
                return childCount - 1;
            }
        }
        return i;
    }


    @Override
    public void onScrollStateChanged(int state) {
        // The callback runs before the superclass handles the state change, and it fires only on
        // idle and only when a child holds focus.
        if (state == SCROLL_STATE_IDLE) {
            View focused = getFocusedChild();
            if (itemListener != null && focused != null) {
                itemListener.onItemSettled(this, focused, getChildLayoutPosition(focused));
            }
        }
        super.onScrollStateChanged(state);
    }

    public int getFirstVisiblePosition() {
        // An empty grid yields 0, which cannot be told apart from a first visible item at position
        // 0.
        return getChildCount() == 0 ? 0 : getChildLayoutPosition(this.getChildAt(0));
    }

    public int getLastVisiblePosition() {
        int childCount = getChildCount();
        return childCount == 0 ? 0 : getChildLayoutPosition(this.getChildAt(childCount - 1));
    }

    public int getSelectPosition() {
        View view = getSelectView();
        // Returns -1 when there is no selected or focused view, or when that view's item has been
        // removed.
        return view != null ? getItemPosition(view) : -1;
    }

    public View getSelectView() {
        if (selectedView == null) {
            selectedView = getFocusedChild();
        }
        return selectedView;
    }


    @Override
    public boolean hasFocus() {
        return super.hasFocus();
    }

    @Override
    public boolean isInTouchMode() {
        // Only on API 19, the grid reports touch mode whenever it has no focus.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            return !hasFocus() || super.isInTouchMode();
        }
        return super.isInTouchMode();
    }

    public void setDefaultSelect(int position) {
        // This only has an effect if the item is currently laid out; otherwise no view holder
        // exists and the call does nothing. The delayed variant gives layout time to happen first.
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
        }
    }

    private int getItemPosition(View view) {
        if (view == null) {
            return -1;
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (lp != null && !lp.isItemRemoved()) {
            return lp.getViewPosition();
        }
        return -1;
    }

    public void setDelayDefaultSelect(int position, int delayMillis) {
        // The runnable is posted to this view's message queue and runs on the UI thread after
        // delayMillis.
        postDelayed(new DelayedDefaultSelect(this, position), delayMillis);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemListener(OnItemListener listener) {
        itemListener = listener;
    }

    class ItemFocusListener implements OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v != null) {
                // Recorded on loss as well as gain, so after focus leaves the grid the selected
                // view still points to the last item.
                selectedView = v;
                v.setSelected(hasFocus);
                if (itemListener != null) {
                    if (hasFocus) {
                        itemListener.onItemFocused(LxyyFirstGridView.this, v, getChildLayoutPosition(v));
                    } else {
                        itemListener.onItemUnfocused(LxyyFirstGridView.this, v, getChildLayoutPosition(v));
                    }
                }
            }
            // Redraws so getChildDrawingOrder moves the newly focused child to the top.
            if (hasFocus) {
                postInvalidate();
            }
        }
    }

    class ItemClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Position is the layout position at click time, not the adapter position.
                itemClickListener.onItemClick(LxyyFirstGridView.this, v, getChildLayoutPosition(v));
            }
        }
    }

    /**
     * 内容项的监听器，实现个焦点变化和选中的监听
     */
    public interface OnItemListener {
        void onItemUnfocused(LxyyFirstGridView parent, View view, int position);

        void onItemFocused(LxyyFirstGridView parent, View view, int position);

        void onItemSettled(LxyyFirstGridView parent, View view, int position);
    }

    /**
     * 内容项的点击监听器
     */
    public interface OnItemClickListener {
        void onItemClick(LxyyFirstGridView parent, View view, int position);
    }
}
