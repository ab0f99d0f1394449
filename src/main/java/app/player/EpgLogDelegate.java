package app.player;

import android.os.Build;
import android.webkit.WebView;

import app.util.Logger;

/**
 * Runs JavaScript in the page of a WebView, such as the event calls "onPrepared()" or
 * "onKeyDown('21')". The call is posted to the WebView, so any thread may use it.
 */
public class EpgLogDelegate {

  private static final String TAG = "EpgLogDelegate";
  private WebView webView;

  public static EpgLogDelegate newInstance() {
    return new EpgLogDelegate();
  }

  public static EpgLogDelegate getInstance(WebView webView) {
    EpgLogDelegate delegate = newInstance();
    delegate.setWebView(webView);
    return delegate;
  }

  public void setWebView(WebView webView) {
    this.webView = webView;
  }

  /**
   * Does nothing without a WebView.
   */
  public void execJavascript(final String js) {
    final WebView view = webView;
    if (view == null) {
      return;
    }
    Logger.debug(TAG, "execJavascript: " + js);
    view.post(new Runnable() {
      @Override
      public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          view.evaluateJavascript(js, null);
        } else {
          view.loadUrl("javascript:" + js);
        }
      }
    });
  }
}
