/*
 * Extends GridLayoutManager so a view nested anywhere inside a RecyclerView item resolves to that
 * item's adapter position, by walking up the parent chain to the view that carries
 * RecyclerView.LayoutParams. A private helper compares the tops of neighbouring attached children
 * to tell where a child sits within its row.
 */
package com.brivetor.libmain.lxyyhome.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridLayoutManager4Trend extends GridLayoutManager {
    private RecyclerView mRecyclerView;

    public GridLayoutManager4Trend(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * 判断该位置的子 View 是否处于一行的边缘，或超出了可见区域。
     */
    private boolean isEdgeRowItem(int focusPosition) {
        // Indexes are child indexes among the views currently attached, not adapter positions, and
        // getChildAt returns null outside that range. Example: in a four-column row of children 4
        // to 7, child 5 shares its top with 4 and 6 and gets false.
        View upView = getChildAt(focusPosition - 1);
        View downView = getChildAt(focusPosition + 1);
        View focusView = getChildAt(focusPosition);
        if (upView != null || downView != null) {
            if (focusView != null && upView != null && focusView.getTop() == upView.getTop()) {
                if (downView == null) {
                    return true;
                }
                if (focusView.getTop() == downView.getTop()) {
                    return false;
                }
            } else {
                if (downView == null) {
                    return true;
                }
                if (focusView != null && focusView.getTop() == downView.getTop()) {
                    return false;
                }
            }
        }
        // Cases not decided above, such as a last-in-row child whose next neighbour starts a new
        // row, come down to visibility: true when the child is cut off above the top or below the
        // layout's height.
        if (focusView != null) {
            if (focusView.getTop() < 0) {
                return true;
            }
            return focusView.getBottom() > getHeight();
        } else {
            return true;
        }
    }

    /**
     * Returns the view itself when it already carries RecyclerView.LayoutParams; otherwise the
     * first ancestor that does, or the topmost view reached if none does.
     */
    public View findRecyclerChild(View itemView) {
        if (itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            return itemView;
        }
        while (itemView.getParent() instanceof View) {
            View view = (View) itemView.getParent();
            if (view.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                return view;
            }
            itemView = view;
        }
        return itemView;
    }

    @Override
    public int getPosition(View itemView) {

        // Same walk as findRecyclerChild, so a focused descendant inside an item reports the
        // enclosing item's position instead of being passed to super directly.
        if (itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            return super.getPosition(itemView);
        }

        while (itemView.getParent() instanceof View) {
            View view = (View) itemView.getParent();

            if (view.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                return super.getPosition(view);
            }
            itemView = view;
        }

        return super.getPosition(itemView);
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        return super.onInterceptFocusSearch(focused, direction);
    }

    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        return super.onRequestChildFocus(parent, state, child, focused);
    }


    public void setmRecyclerView(RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }
}
