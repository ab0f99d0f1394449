/*
 * Lazily created singleton that forwards pay, launch, report and release calls to a channel
 * delegate chosen by selectChannel. Until a channel is selected, each forwarding method does
 * nothing.
 */
package com.prisazo.statistics;

import android.content.Context;

/**
 * 支付模块，负责支付的调度
 */

public class OttPayManager {
    private static final String TAG = "OttPayDelegate";
    private static OttPayManager instance;
    private OttPayDelegate delegate;

    private OttPayManager() {

    }

    public static OttPayManager getInstance() {
        if (instance == null) {
            instance = new OttPayManager();
        }
        return instance;
    }

    public OttPayDelegate getDelegate() {
        return delegate;
    }

    public void release() {
        // release keeps the delegate reference, so later calls still forward to the same delegate.
        if (delegate != null) {
            delegate.release();
        }
    }

    public void selectChannel(String channel) {
        // Only the one matching channel name, compared case-insensitively, sets a delegate. Other
        // names, including null, leave the previous delegate in place.
        if ("xiaomi".equalsIgnoreCase(channel)) {
            delegate = new XiaomiPayDelegate();
        }

    }

    public void pay(Context context, String orderInfo, String accessToken, String nonceStr) {
        if (delegate != null) {
            delegate.pay(context, orderInfo, accessToken, nonceStr);
        }
    }

    public void launch(Context context, String magId) {
        if (delegate != null) {
            delegate.launch(context, magId);
        }
    }

    public void report(String trackEvent, String eventLabel, String value) {
        if (delegate != null) {
            delegate.report(trackEvent, eventLabel, value);
        }
    }
}
