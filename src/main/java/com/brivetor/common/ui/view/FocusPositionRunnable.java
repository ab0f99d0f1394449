/*
 * Deferred task that moves focus to the item at a given adapter position in a TvRecyclerView, and
 * does nothing when that position has no bound view holder yet.
 */
package com.brivetor.common.ui.view;

import androidx.recyclerview.widget.RecyclerView;

class FocusPositionRunnable implements Runnable {
    final TvRecyclerView list;
    final int position;

    FocusPositionRunnable(TvRecyclerView list, int position) {
        this.list = list;
        this.position = position;
    }

    @Override
    public void run() {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if(holder != null){
            holder.itemView.requestFocus();
        }
    }
}
