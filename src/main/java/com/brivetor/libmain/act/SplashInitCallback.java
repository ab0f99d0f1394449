/*
 * Handles the splash screen's init-page reply. A reply carrying an element is dispatched as the
 * start target, and the splash activity finishes three seconds later. A null reply, a reply
 * without an element, or a failure instead calls openHomeWhenAnswered, which opens home.
 */
package com.brivetor.libmain.act;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.util.Logger;

import com.dr.iptv.msg.res.page.InitPageResponse;
import com.google.gson.Gson;
import com.brivetor.prisazo.lib_sp_provider.SpHelper;
import com.brivetor.libmain.lxyyhome.trend.InitPagePresenter;
import com.brivetor.lxyy.config.PageTypes;

class SplashInitCallback implements InitPagePresenter.InitPageCallback {
    final BaseSplashActivity activity;

    SplashInitCallback(BaseSplashActivity baseSplashActivity) {
        this.activity = baseSplashActivity;
    }

    @Override // com.brivetor.libmain.lxyyhome.trend.InitPagePresenter.InitPageCallback
    public void onSuccess(InitPageResponse initPageResponse) {
        if (initPageResponse != null) {
            Logger.debug("InitPagePresenter", " getInitPage, pageResponse= " + new Gson().toJson(initPageResponse));
        }
        if (initPageResponse != null && initPageResponse.getElement() != null) {
            // Only when there is no access id is the back-to-main flag turned on and saved under
            // "backmain".
            if (TextUtils.isEmpty(this.activity.accessId)) {
                PageTypes.enabled = true;
                SpHelper.putBoolean("backmain", Boolean.valueOf(PageTypes.enabled));
            }
            this.activity.baseCommon.dispatchElementVo(initPageResponse.getElement());
            // Clearing the handler drops every callback and message already queued on it, so only
            // the finish posted below runs from it. With no handler, a new main-looper Handler is
            // made for this single post.
            Handler handler = this.activity.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            (handler != null ? handler : new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    SplashInitCallback.this.activity.finish();
                }
            }, 3000L);
            return;
        }
        // A null response or one without an element goes home, once the page set has come too.
        this.activity.openHomeWhenAnswered();
    }

    @Override // com.brivetor.libmain.lxyyhome.trend.InitPagePresenter.InitPageCallback
    public void onFail(String result) {
        this.activity.openHomeWhenAnswered();
    }
}
