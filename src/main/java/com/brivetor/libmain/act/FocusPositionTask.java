/*
 * Scrolls the activity's category grid to the stored element position, then focuses that item's
 * view. Scrolling comes first because findViewHolderForAdapterPosition returns null for a position
 * with no laid-out holder, and in that case focus is left unchanged.
 */
package com.brivetor.libmain.act;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class FocusPositionTask implements Runnable {
    final WholeWonderfulActivity activity;

    FocusPositionTask(WholeWonderfulActivity activity) {
        this.activity = activity;

    }

    @Override
    public void run() {
        activity.categoryGridView.scrollToPosition(activity.elePosition);
        RecyclerView.ViewHolder childViewHolder = activity.categoryGridView.findViewHolderForAdapterPosition(activity.elePosition);
        if (childViewHolder != null) {
            View view = childViewHolder.itemView;
            if (view != null) {
                view.requestFocus();
            }
        }
    }
}
