package app.fragment2;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Keeps mvListActivity.flashFlag true while the list moves. When scrolling goes idle, the flag is
 * cleared unless a page load is still running, in which case the load clears it when done.
 */
class ScrollListener extends RecyclerView.OnScrollListener {
    final MvListFragment owner;

    ScrollListener(MvListFragment v) {
        this.owner = v;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            Glide.with(owner.context).resumeRequests();
            if (!owner.loadingMore) {
                owner.mvListActivity.flashFlag = false;
            }
        } else {
            Glide.with(owner.context).pauseRequests();
            owner.mvListActivity.flashFlag = true;
        }
    }
}
