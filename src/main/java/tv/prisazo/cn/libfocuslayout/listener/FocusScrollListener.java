package tv.prisazo.cn.libfocuslayout.listener;

import androidx.recyclerview.widget.RecyclerView;

import tv.prisazo.cn.libfocuslayout.scroll.LoadMoreScrollListener;

/**
 * Asks the listener for more items as the last ones scroll into view.
 */
public class FocusScrollListener extends LoadMoreScrollListener {

    public FocusScrollListener(RecyclerView.LayoutManager layoutManager, LoadMoreListener listener) {
        super(layoutManager, listener);
    }
}
