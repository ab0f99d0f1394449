/*
 * Removes the WebviewActivity's loading view from its container. When the page is a Lexiang page,
 * has a JavaScript delegate and the activity is resumed, it then calls the page's showMore()
 * function.
 */
package com.brivetor.libmain.act;

import com.brivetor.libmain.delegate.IndexJavaScriptDelegate;

class ShowMoreRunnable implements Runnable {
    final WebviewActivity activity;

    ShowMoreRunnable(WebviewActivity webviewActivity) {
        activity = webviewActivity;
    }

    @Override
    public void run() {
        activity.container.removeView(activity.loadingView);
        activity.loadingView = null;
        // showMore() runs only when all three conditions hold; otherwise only the loading view is
        // removed.
        if (activity.isLexiang) {
            IndexJavaScriptDelegate jsDelegate = activity.jsDelegate;
            if (jsDelegate != null && activity.isActivityResume) {
                jsDelegate.evaluateJavascript(activity.webView, "showMore()");
            }
        }
    }
}
