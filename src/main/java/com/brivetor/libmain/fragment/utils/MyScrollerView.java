/*
 * Extends NestedScrollView to pass every scroll change to one registered listener, along with the
 * view itself and the new and old offsets.
 */
package com.brivetor.libmain.fragment.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * 功能：NestedScrollView滑动事件监听
 */
public class MyScrollerView extends NestedScrollView {

    public MyScrollerView(@NonNull Context context) {
        super(context);
    }

    public MyScrollerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnMyScrollerViewListener {
        /**
         * @param v  this scrollView
         */
        void onScrolled(MyScrollerView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * Only one listener is kept; a later set replaces it and setting null stops callbacks.
     */
    private OnMyScrollerViewListener scrollListener;

    public void setOnMyScrollerViewListener(OnMyScrollerViewListener l) {
        this.scrollListener = l;
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The parent runs first so its own scroll handling is done before the listener hears of
        // it.
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        // Without a listener the scroll change is handled by the parent alone.
        if(scrollListener != null) {
            scrollListener.onScrolled(this, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }
}
