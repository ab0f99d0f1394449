package app.player;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * Calls a web page makes on its host (bridge "AndroidWebView"). The page says here which keys it
 * handles itself: back (then onBackPressed() runs in the page), volume, and whether one back press
 * goes two pages back in the history.
 */
public class JsBridge {

  protected Activity activity;
  private boolean interceptBackKey;
  private boolean extraGoBack;
  private boolean interceptVolumeKey;

  public JsBridge(Activity activity) {
    this.activity = activity;
  }

  @JavascriptInterface
  public void finishActivity() {
    if (activity != null) {
      activity.finish();
    }
  }

  @JavascriptInterface
  public void setInterceptBackKey(boolean intercept) {
    interceptBackKey = intercept;
  }

  @JavascriptInterface
  public void setExtraGoBack(boolean extra) {
    extraGoBack = extra;
  }

  @JavascriptInterface
  public void setInterceptVolumeKey(boolean intercept) {
    interceptVolumeKey = intercept;
  }

  public boolean isInterceptBackKey() {
    return interceptBackKey;
  }

  public boolean isExtraGoBack() {
    return extraGoBack;
  }

  public boolean isInterceptVolumeKey() {
    return interceptVolumeKey;
  }

  /**
   * Drops the activity when the page is destroyed.
   */
  public void release() {
    activity = null;
  }
}
