/*
 * Presenter contract for attaching a view, setting the page request, and cancelling the current
 * request or all of them.
 */
package tv.prisazo.cn.libfocuslayout.mvp;

public interface Presenter<T extends DataView, R extends PageRequest2> {
     void setView(T view);

     void cancelAllRequest();

     void cancelCurrentRequest();

     void setRequest(R request);
}
