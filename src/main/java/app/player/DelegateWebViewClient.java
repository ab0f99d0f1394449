/*
 * Forwards WebView callbacks to a WebViewDelegate: any resource load error sets the delegate's
 * error state, and each key event is reported to the page through logKeyEvent before default
 * handling decides whether the WebView overrides it.
 */
package app.player;

import android.view.KeyEvent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DelegateWebViewClient extends WebViewClient {

  final WebViewDelegate delegate;

  DelegateWebViewClient(WebViewDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    super.onReceivedError(view, request, error);
    delegate.setErrorState(true);
  }

  @Override
  public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
    delegate.logKeyEvent(view, event);
    return super.shouldOverrideKeyEvent(view, event);
  }
}
