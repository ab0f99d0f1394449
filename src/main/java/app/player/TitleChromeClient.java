/*
 * Passes every page title the WebView receives to the delegate, which uses it to clear or set its
 * error state.
 */
package app.player;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleChromeClient extends WebChromeClient {

  final WebViewDelegate delegate;

  TitleChromeClient(WebViewDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
    delegate.onReceivedTitle(title);
  }
}
