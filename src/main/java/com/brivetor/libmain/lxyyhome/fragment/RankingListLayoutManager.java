/*
 * Focus rules for the results list, frozen while loadingMore is set. Up stops at position 0. Down
 * stops at count - 2 and scrolls when moving past the last visible row. Left hides the adapter's
 * selection and returns to the selected category row. Right sets pending and shows the selection.
 * pending is cleared on every search that loading does not block, which RankingItemFocusListener
 * relies on when a row loses focus.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.libpersoncenter.order.CenterLinearLayoutManager;

class RankingListLayoutManager extends CenterLinearLayoutManager {
    final RankingListFragment fragment;

    RankingListLayoutManager(RankingListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Nullable
    @Override
    public View onInterceptFocusSearch(@NonNull View focused, int direction) {
        if(fragment.loadingMore){
            return focused;
        }
        fragment.pending = false;
        View nextFocused = null;
        switch (direction){
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                int position = getPosition(focused);
                int count = getItemCount();
                int lastVisibleItem  = findLastVisibleItemPosition();
                if(direction == View.FOCUS_UP){
                    if(position == 0) return focused;
                    position--;
                }else {
                    // For example, with count 21, down from position 19 keeps focus in place, so
                    // moving down never reaches position 20.
                    if(position == count - 2) return focused;
                    position++;
                }
                if(direction == View.FOCUS_DOWN){
                    if(position > lastVisibleItem){
                        scrollToPosition(position);
                    }
                }
                break;
            case View.FOCUS_LEFT:
                fragment.resAdapter.setSelectionVisible(false);
                // A selectedPosition of -1 or an off-screen row gives null, so row 0 is tried
                // instead.
                RecyclerView.ViewHolder focusViewHolder = fragment.categoryRecycler.findViewHolderForAdapterPosition(fragment.selectedPosition);
                if(focusViewHolder == null) {
                    focusViewHolder = fragment.categoryRecycler.findViewHolderForAdapterPosition(0);
                }
                if(focusViewHolder != null){
                    nextFocused = focusViewHolder.itemView;
                }
                break;
            case View.FOCUS_RIGHT:
                fragment.pending = true;
                // pending was just set to true, so the adapter's selection becomes visible.
                fragment.resAdapter.setSelectionVisible(fragment.pending);
                break;
        }
        if(nextFocused == null){
            nextFocused = super.onInterceptFocusSearch(focused, direction);
        }
        return nextFocused;
    }
}
