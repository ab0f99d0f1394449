/*
 * Receives the asynchronous result of CookieManager.removeAllCookies and logs the Boolean outcome
 * under the WebViewDelegate tag.
 */
package app.player;

import android.webkit.ValueCallback;

import app.util.Logger;

class CookieRemoveCallback implements ValueCallback<Boolean> {

  final WebViewDelegate delegate;

  CookieRemoveCallback(WebViewDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onReceiveValue(Boolean value) {
    Logger.debug("WebViewDelegate", "removeAllCookies onReceiveValue: " + value);
  }
}
