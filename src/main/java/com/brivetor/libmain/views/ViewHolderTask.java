/*
 * Callback that performs work on a single RecyclerView view holder.
 */
package com.brivetor.libmain.views;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderTask {
    void run(RecyclerView.ViewHolder viewHolder);
}
