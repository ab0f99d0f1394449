package tv.prisazo.cn.libfocuslayout.loadmore;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that asks the callback for more items as the last ones scroll into view.
 */
public class ResponseCallback extends tv.prisazo.cn.libfocuslayout.scroll.LoadMoreScrollListener {

    public ResponseCallback(RecyclerView.LayoutManager layoutManager, LoadMoreCallback callback) {
        super(layoutManager, callback);
    }
}
