/*
 * Receives the result of a page request and, when the page has a background image, turns it into a
 * full URL with PlaybillPresenter.toImageUrl and stores it in the shared AppCommon extraTag field.
 * Failures are only logged, and the raw response is ignored.
 */
package com.brivetor.libmain.lxyyhome;

import android.text.TextUtils;
import android.util.Log;

import app.data.source.PageResultCallback;
import app.util.Logger;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.libmain.lxyyhome.trend.PlaybillPresenter;

class BackgroundImageCallback implements PageResultCallback<PageResponse> {
    final HomeActivity_lxyy activity;

    BackgroundImageCallback(HomeActivity_lxyy activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PageResponse bean) {
        if (bean != null && bean.getPage() != null) {
            String url = PlaybillPresenter.toImageUrl(bean.getPage().getBgImage());
            Logger.debug(activity.TAG, " getBackGroundDrawable, onSuccess imgUrl = " + url);
            // A null or empty URL leaves any extraTag stored earlier unchanged.
            if(!TextUtils.isEmpty(url)){
                AppCommon.getInstance().extraTag = url;
            }
        }
    }

    @Override
    public void onFailed(String msg) {
        Log.e(activity.TAG, " onFailed ");
    }

    @Override
    public void onRawResponse(String rawResponse) {

    }
}
