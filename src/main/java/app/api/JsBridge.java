/*
 * Exposes showInfoFromJs to page scripts through the @JavascriptInterface annotation; each call
 * shows the passed message as a short Toast in the stored Context.
 */
package app.api;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class JsBridge {
    private Context context;

    public JsBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void showInfoFromJs(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
