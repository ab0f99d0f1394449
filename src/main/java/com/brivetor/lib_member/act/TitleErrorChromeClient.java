/*
 * Watches page titles and, on an error-looking one, blanks the WebView and shows the refresh
 * overlay so the page can be retried.
 */
package com.brivetor.lib_member.act;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.util.Logger;

class TitleErrorChromeClient extends WebChromeClient {
    final MBaseActivity activity;

    TitleErrorChromeClient(MBaseActivity context) {
        this.activity = context;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        Logger.debug("==>", "title:" + title);
        // Matching is case-sensitive substring search, so a title such as Order 5001 also triggers
        // it.
        if (title.contains("404")
                || title.contains("500")
                || title.contains("Error")
                || title.contains("not available")) {
            // 避免出现默认的错误界面
            view.loadUrl("about:blank");
            this.activity.showRefreshView();
        }
    }
}
