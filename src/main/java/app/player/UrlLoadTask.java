/*
 * Loads the stored URL into the delegate's current WebView when the posted task runs.
 */
package app.player;

class UrlLoadTask implements Runnable {

  final WebViewDelegate delegate;
  final String url;

  UrlLoadTask(WebViewDelegate delegate, String url) {
    this.delegate = delegate;
    this.url = url;
  }

  @Override
  public void run() {
    delegate.webView.loadUrl(url);
  }
}
