/*
 * Paging request whose next page number the presenter advances after each successful result.
 */
package tv.prisazo.cn.libfocuslayout.mvp;

/**
 * 分页信息
 */
public interface PageRequest2 {
     void updateNextPage(int nextPage);
}
