/*
 * Makes the v_line marker of the first title-row item visible, reaching the activity through the
 * owning SectListCallback; if position 0 has no bound holder yet, nothing changes.
 */
package com.brivetor.libmain.act;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.lxyy.R;

class ShowFirstLineTask implements Runnable {
    final SectListCallback owner;

    ShowFirstLineTask(SectListCallback callback) {
        owner = callback;
    }

    @Override
    public void run() {
        RecyclerView.ViewHolder viewHolder = owner.activity.titleGridView.findViewHolderForAdapterPosition(0);
        if (viewHolder != null) {
            viewHolder.itemView.findViewById(R.id.v_line).setVisibility(View.VISIBLE);
        }
    }
}
