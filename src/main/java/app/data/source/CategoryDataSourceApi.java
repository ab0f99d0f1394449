/*
 * Contract for loading page data by code into a PageResultCallback.
 */
package app.data.source;

import android.content.Context;

import com.dr.iptv.msg.res.page.PageResponse;

public interface CategoryDataSourceApi {

    void requestPageData(Context context, String pageCode, PageResultCallback<PageResponse> callback);

}
