/*
 * Payment channel contract covering release, launch, pay and event reporting, implemented per
 * channel and driven by OttPayManager.
 */
package com.prisazo.statistics;

import android.content.Context;

public interface OttPayDelegate {

    void release();

    void launch(Context context, String magId);

    void pay(Context context, String orderInfo, String accessToken, String nonceStr);

    void report(String trackEvent, String eventLabel, String value);
}
