/*
 * Launch helpers for the WebView page. Each overload passes defaults down to the nine-argument
 * open, which puts every value into the extras read by MBaseActivity.onCreate and starts the
 * activity. A null or empty url means nothing is started.
 */
package com.brivetor.lib_member.act;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Inherits all page behavior from MBaseActivity and differs from NoProcessWebviewActivity only in
 * the class it launches.
 */
public class WebviewActivity extends MBaseActivity {
    public static void open(Context context, String url) {
        open(context, url, PAGE_TYPE_NORMAL, false);
    }

    public static void open(Context context, String url, boolean canGoBack) {
        open(context, url, PAGE_TYPE_NORMAL, canGoBack);
    }

    public static void open(Context context, String url, int pageType, boolean canGoBack) {
        // Fills in no buying, backgroundRes -1 for the default background, a null resource code
        // and entry type 0.
        open(context, url, pageType, canGoBack, false, -1, null, 0);
    }

    public static void open(Context context, String url, int backgroundRes) {
        open(context, url, PAGE_TYPE_NORMAL, false, false, backgroundRes, null, 0);
    }

    //背景由使用方传入，传入则显示，未传入则采用默认加载背景
    public static void open(Context context, String url, int pageType, boolean canGoBack, boolean needBuy, int backgroundRes) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        open(context, url, pageType, canGoBack, needBuy, backgroundRes, null, 0);
    }

    public static void open(Context context, String url, int pageType, boolean canGoBack, boolean needBuy, int backgroundRes, String resCode, int entryType) {
        open(context, url, pageType, canGoBack, needBuy, backgroundRes, resCode, entryType, null);
    }

    /**
     * The url is checked again because this overload is public; with no task flags added, the
     * context should be an Activity.
     */
    public static void open(Context context, String url, int pageType, boolean canGoBack, boolean needBuy, int backgroundRes, String resCode, int entryType, String productCode) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(PAGE_TYPE_KEY, pageType);
        intent.putExtra(BUY_FLAG_KEY, needBuy);
        intent.putExtra(CAN_GO_BACK_KEY, canGoBack);
        intent.putExtra(BACKGROUND_RES_KEY, backgroundRes);
        intent.putExtra(RES_CODE_KEY, resCode);
        intent.putExtra(ENTRY_TYPE_KEY, entryType);
        intent.putExtra(PRODUCT_CODE_KEY, productCode);
        context.startActivity(intent);
    }
}
