package tv.prisazo.cn.libfocuslayout.loadmore;

/**
 * Callback of ResponseCallback and LoadMoreOnScrollListener; loadMore is called only while
 * hasMore is true.
 */
public interface LoadMoreCallback extends tv.prisazo.cn.libfocuslayout.scroll.LoadMoreCallback {
}
