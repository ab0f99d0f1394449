/*
 * Lays out items exactly as LinearLayoutManager does. Each constructor passes its arguments
 * straight through, and onLayoutChildren only calls the parent, so the layout matches the base
 * class.
 */
package com.brivetor.libmain.test;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

public class CardLinearLayoutManager extends LinearLayoutManager {

    public CardLinearLayoutManager(Context context) {
        super(context);
    }

    public CardLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CardLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        super.onLayoutChildren(recycler, state);
    }

}
