/*
 * Task that HistoryAdapter posts on its RecyclerView with a delay, which moves focus onto one
 * bound item's view when it runs.
 */
package app.home.list;

import app.ui.adapter.base.holder.ItemViewHolder;

class FocusRequestRunnable implements Runnable {

    final HistoryAdapter adapter;

    final ItemViewHolder holder;

    FocusRequestRunnable(HistoryAdapter historyAdapter, ItemViewHolder itemViewHolder) {
        adapter = historyAdapter;
        holder = itemViewHolder;
    }

    @Override
    public void run() {
        holder.itemView.requestFocus();
    }
}
