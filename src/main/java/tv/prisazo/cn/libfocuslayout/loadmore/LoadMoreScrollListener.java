package tv.prisazo.cn.libfocuslayout.loadmore;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks the listener for more items as the last ones scroll into view.
 */
public class LoadMoreScrollListener extends tv.prisazo.cn.libfocuslayout.scroll.LoadMoreScrollListener {

    public LoadMoreScrollListener(RecyclerView.LayoutManager layoutManager, LoadMoreListener listener) {
        super(layoutManager, listener);
    }

    public LoadMoreScrollListener(RecyclerView.LayoutManager layoutManager, OnLoadMoreListener listener) {
        super(layoutManager, listener);
    }
}
