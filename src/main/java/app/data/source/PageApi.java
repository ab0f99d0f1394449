package app.data.source;

import android.content.Context;

import com.dr.iptv.msg.res.page.PageResponse;

/**
 * Main entry point for accessing pages.
 *
 * 从外部传入url
 */
public interface PageApi {

    /**
     * loadPageFrom takes a Context for the request; loadPage does not.
     */
    void loadPageFrom(Context context, String url, PageResultCallback<PageResponse> callback);
    void loadPage(String url, PageResultCallback<PageResponse> callback);
}
