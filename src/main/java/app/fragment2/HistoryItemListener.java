/*
 * Forwards key and click events from history grid items to UserHistoryFragment. A click first
 * stores and rebinds the focused position, then passes the click on with the position reduced by
 * the header rows above it, so the fragment receives an item index.
 */
package app.fragment2;

import android.view.KeyEvent;

import app.home.list.HistoryAdapter;

/**
 * Listener for history adapter item actions, forwarding to the fragment.
 */
class HistoryItemListener implements HistoryAdapter.OnItemActionListener {
    final UserHistoryFragment fragment;

    HistoryItemListener(UserHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemKey(Object item, int keyCode, KeyEvent event, int position) {
        return fragment.onItemKey(item, keyCode, event, position);
    }

    @Override
    public void onItemClick(Object item, int position) {
        fragment.focusedPosition = position;
        fragment.historyAdapter.bindRecyclerView(fragment.historyRecyclerView, fragment.focusedPosition);
        fragment.onItemClick(item, fragment.adjustForHeaders(position));
    }
}
