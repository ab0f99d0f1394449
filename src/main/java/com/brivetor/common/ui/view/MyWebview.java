/*
 * WebView subclass in which every constructor passes the caller's context through
 * createCompatContext before handing it to WebView.
 */
package com.brivetor.common.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebview extends WebView {
    public MyWebview(Context context) {
        super(createCompatContext(context));
    }

    public static Context createCompatContext(final Context orig) {
        final Context context;
        if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
            // On API 17 and above, the WebView receives a context derived with an empty
            // Configuration instead of the caller's own. On older releases, the original context
            // is passed through unchanged.
            context = orig.createConfigurationContext(new Configuration());
        } else {
            context = orig;
        }
        return context;
    }

    public MyWebview(Context context, AttributeSet attrs) {
        super(createCompatContext(context), attrs);
    }

    public MyWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(createCompatContext(context), attrs, defStyleAttr);
    }
}
