/*
 * Fetches category page data for a code through PageProcess. The result goes to a
 * CategoryPageCallback, which checks the status and forwards it to the caller's
 * PageResultCallback.
 */
package app.data.source;

import android.content.Context;
import android.text.TextUtils;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.process.PageProcess;

import app.util.Logger;

/**
 * Category page data source
 */
public class CategoryDataSource implements CategoryDataSourceApi {
  private static final String TAG = "CategoryDataSource";

  @Override
  public void requestPageData(Context context, String homeCode, PageResultCallback<PageResponse> callback) {
    Logger.logMessage(TAG, "reqPageData: value = " + homeCode);
    // A null or empty code returns here, so the caller's callback is never invoked for it.
    if (TextUtils.isEmpty(homeCode)) {
      return;
    }
    PageProcess process = new PageProcess(context);
    process.get(homeCode, new CategoryPageCallback(this, PageResponse.class, callback), false);
  }
}
