/*
 * A RecyclerViewTV subclass that adds no behaviour of its own: each of its three constructors
 * passes its arguments to the matching superclass constructor, and getAdapter returns the
 * superclass adapter unchanged.
 */
package com.brivetor.libmain.fragment.utils;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;

public class MyRecyclerViewTv extends RecyclerViewTV {
    public static String TAG = "MyRecyclerViewTv";
    private int currentPosition = 0;

    public MyRecyclerViewTv(Context context) {
        super(context);
    }

    public MyRecyclerViewTv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerViewTv(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return super.getAdapter();
    }
}
