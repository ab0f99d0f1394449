package app.fragment2;

/**
 * Posted after a data reset; scrolls to and redraws the remembered row.
 */
class ScrollToPositionTask implements Runnable {
    final UserHistoryFragment fragment;

    ScrollToPositionTask(UserHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.recyclerView2.scrollToPosition(fragment.focusedPosition);
        fragment.adapter3.notifyItemChanged(fragment.focusedPosition);
    }
}
