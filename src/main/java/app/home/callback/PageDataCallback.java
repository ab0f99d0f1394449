/*
 * Receives paged results whole or at a given position, plus whether all data has loaded and the
 * last position, or a failure code.
 */
package app.home.callback;

import com.dr.iptv.util.PageBean;

public interface PageDataCallback {

    void onPageLoaded(PageBean<Object> pageBean);

    void onPageLoadedAt(PageBean<Object> pageBean, int position);

    void onPageStateChanged(boolean allDataLoaded, int lastPosition);

    void onFail(String code);
}
