/*
 * A page of results that reports success, whether it appends to earlier data, and the next page to
 * request.
 */
package tv.prisazo.cn.libfocuslayout.mvp;

public interface PageResult {
     boolean isLoadMore();

     int getNextPage();

     boolean hasMore();

     boolean isLastPage();

     boolean isSuccess();
}
