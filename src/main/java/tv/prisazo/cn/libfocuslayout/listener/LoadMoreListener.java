package tv.prisazo.cn.libfocuslayout.listener;

/**
 * Callback of FocusScrollListener; loadMore is called only while hasMore is true.
 */
public interface LoadMoreListener extends tv.prisazo.cn.libfocuslayout.scroll.LoadMoreCallback {
}
