/*
 * Declares fetching a page by market code, reporting through onPageLoaded and onFinished
 * callbacks.
 */
package app.data.source;

import com.dr.iptv.msg.res.page.PageResponse;

public interface PageFetcher {
    void fetchPage(String marketCode, PageFetchCallback callback);

    interface PageFetchCallback {
        void onPageLoaded(PageResponse pageResponse);
        void onFinished();
    }
}
