/*
 * Scrolls the history grid to the fragment's focusedPosition and rebinds that row;
 * UserHistoryFragment posts it with a half-second delay after a full reload.
 */
package app.fragment2;

class ScrollToPositionTask implements Runnable {
    final UserHistoryFragment fragment;

    ScrollToPositionTask(UserHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.historyRecyclerView.scrollToPosition(fragment.focusedPosition);
        fragment.historyAdapter.notifyItemChanged(fragment.focusedPosition);
    }
}
