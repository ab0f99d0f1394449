/*
 * Lets a scroll listener ask whether more data exists and request the next load.
 */
package tv.prisazo.cn.libfocuslayout.scroll;

public interface LoadMoreCallback {
    boolean hasMore();

    void loadMore();
}
