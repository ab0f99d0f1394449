/*
 * Endless scroll listener that, whenever EndlessScrollListener decides more items are needed,
 * loads only if the callback reports more data. The page number and item count it receives are not
 * used.
 */
package tv.prisazo.cn.libfocuslayout.scroll;

import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreScrollListener extends EndlessScrollListener {

    private LoadMoreCallback callback;

    public LoadMoreScrollListener(RecyclerView.LayoutManager mLayoutManager, LoadMoreCallback callback) {
        super(mLayoutManager);
        this.callback = callback;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        if (callback.hasMore()) {
            callback.loadMore();
        }
    }
}
