package tv.prisazo.cn.libfocuslayout.loadmore;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks the callback for more items as the last ones scroll into view.
 */
public class LoadMoreOnScrollListener extends tv.prisazo.cn.libfocuslayout.scroll.LoadMoreScrollListener {

    public LoadMoreOnScrollListener(RecyclerView.LayoutManager layoutManager, LoadMoreCallback callback) {
        super(layoutManager, callback);
    }
}
