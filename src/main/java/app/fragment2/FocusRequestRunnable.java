/*
 * Posted with a delay by NumberedItemAdapter, so that focus moves to the rebound row matching the
 * fragment's focusedPosition.
 */
package app.fragment2;

import app.ui.adapter.base.holder.ItemViewHolder;

class FocusRequestRunnable implements Runnable {
    final NumberedItemAdapter owner;
    final ItemViewHolder holder;

    FocusRequestRunnable(NumberedItemAdapter adapter, ItemViewHolder holder) {
        this.owner = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.itemView.requestFocus();
    }
}
