package com.brivetor.libmain.views;

import android.support.v7.widget.RecyclerView;

/**
 * Work to run against a single RecyclerView view holder.
 */
public interface ViewHolderTask {
    void run(RecyclerView.ViewHolder viewHolder);
}
