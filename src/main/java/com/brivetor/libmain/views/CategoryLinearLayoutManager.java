/*
 * A LinearLayoutManager that resolves positions for views nested inside item layouts and, on left
 * or right focus moves, scrolls the list by one item width before the regular focus search runs.
 */
package com.brivetor.libmain.views;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CategoryLinearLayoutManager extends LinearLayoutManager{

    private RecyclerView mRecyclerView;
    public CategoryLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public int getPosition(View view) {
        // A view carrying RecyclerView.LayoutParams is an item root and is resolved directly.
        if (view.getLayoutParams() instanceof RecyclerView.LayoutParams){return super.getPosition(view);}
        // Otherwise climb parents until an item root appears, so a focused child deep inside an
        // item maps to that item's position.
        while (view.getParent()!=null){
            View viewParent = (View)view.getParent();
            if (viewParent.getLayoutParams() instanceof RecyclerView.LayoutParams){
                return super.getPosition(viewParent);
            }
            view = viewParent;
        }
        // Reached only when no ancestor is an item root; the topmost view reached is passed on.
        return super.getPosition(view);
    }


    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        if (direction == View.FOCUS_LEFT){
            // The first item has nothing to its left, so no scroll is issued for it.
            if (getPosition(focused) >= 1){
                // Scrolls by one focused-view width before the normal focus search, so
                // setmRecyclerView must have been called first. The right bound uses the adapter
                // item count.
                mRecyclerView.smoothScrollBy(-getDecoratedMeasuredWidth(mRecyclerView.findContainingItemView(focused)),0);
            }
        }else if (direction == View.FOCUS_RIGHT){
            if (getPosition(focused) < getItemCount()-1){
                mRecyclerView.smoothScrollBy(getDecoratedMeasuredWidth(mRecyclerView.findContainingItemView(focused)),0);
            }
        }
        // The scroll only runs alongside; the focus target is still chosen by the default search.
        return super.onInterceptFocusSearch(focused, direction);
    }

    public void setmRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }
}
