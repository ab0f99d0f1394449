package tv.prisazo.cn.libfocuslayout.loadmore;

/**
 * Callback of LoadMoreScrollListener; loadMore is called only while hasMore is true.
 */
public interface LoadMoreListener extends tv.prisazo.cn.libfocuslayout.scroll.LoadMoreCallback {
}
