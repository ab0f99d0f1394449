/*
 * Focus rules for the category list. While loadingMore is set, every search returns the focused
 * view, so focus stays put. Up and down move one row, scrolling when moving down past the last
 * visible row. Down stops at the last row and left is blocked. Right jumps to the first row of
 * resRecycler. loadFailed is cleared at each unblocked search and set on a right move or an up
 * move from the first child. CategoryAdapter2 reads it when a row loses focus.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.libpersoncenter.order.CenterLinearLayoutManager;

class RankingCategoryLayoutManager extends CenterLinearLayoutManager {
    final RankingListFragment fragment;

    RankingCategoryLayoutManager(RankingListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Nullable
    @Override
    public View onInterceptFocusSearch(@NonNull View focused, int direction) {
        if(fragment.loadingMore){
            return focused;
        }
        fragment.loadFailed = false;
        View nextFocused = null;
        switch (direction){
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                // The adjusted position only decides whether to scroll; super picks the actual
                // next view. For example, with focus on 5 and last visible 5, down gives 6 > 5, so
                // row 6 is scrolled in before super searches.
                int position = getPosition(focused);
                int count = getItemCount();
                int lastVisibleItem  = findLastVisibleItemPosition();
                if(direction == View.FOCUS_UP){
                    // getChildAt(0) is the first attached child view, which is adapter position 0
                    // only when the list is scrolled to the top.
                    if(getChildAt(0) == focused){
                        fragment.loadFailed = true;
                    }
                    position--;
                }else {
                    // For example, with count 10, down from position 9 keeps focus in place.
                    if(position == count -1) return focused;
                    position++;
                }
                if(direction == View.FOCUS_DOWN){
                    if(position > lastVisibleItem){
                        scrollToPosition(position);
                    }
                }
                break;
            case View.FOCUS_LEFT:
                return focused;
            case View.FOCUS_RIGHT:
                fragment.loadFailed = true;
                RecyclerView.ViewHolder focusViewHolder = fragment.resRecycler.findViewHolderForAdapterPosition(0);
                // If the first result is not laid out, the search falls through to super.
                if(focusViewHolder != null){
                    nextFocused = focusViewHolder.itemView;
                }
                break;
        }
        if(nextFocused == null){
            nextFocused = super.onInterceptFocusSearch(focused, direction);
        }
        return nextFocused;
    }

    @Override
    public boolean onRequestChildFocus(@NonNull RecyclerView parent, @NonNull RecyclerView.State state, @NonNull View child, @Nullable View focused) {
        return super.onRequestChildFocus(parent, state, child, focused);
    }
}
