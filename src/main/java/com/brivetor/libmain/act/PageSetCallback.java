/*
 * Handles the page-set reply during splash. On a success code it sets the global home page id and
 * page number, then stores the number in shared preferences under "setPageNo". After the reply,
 * onAfter asks the splash activity to open home.
 */
package com.brivetor.libmain.act;

import app.net.ResponseCallback;

import com.brivetor.common.bean.response.PageSetResponse;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.PageId;
import com.brivetor.prisazo.lib_sp_provider.SpHelper;
import com.brivetor.process.constant.ConstantCode;

class PageSetCallback extends ResponseCallback<PageSetResponse> {
    final BaseSplashActivity activity;

    PageSetCallback(BaseSplashActivity baseSplashActivity, Class cls) {
        super(cls);
        this.activity = baseSplashActivity;
    }

    @Override // app.core.net.callback.ResponseCallback
    public void onSuccess(PageSetResponse pageSetResponse) {
        // A null reply or any other code leaves the globals and the stored number as they were.
        if (pageSetResponse == null || pageSetResponse.getCode() != ConstantCode.code_success) {
            return;
        }
        // -1 is the default when no number has been stored, so it marks the first run.
        int savedPageNo = SpHelper.getInt("setPageNo", -1);
        ConstantCommon.home_pageId = pageSetResponse.getPageId();
        ConstantCommon.setPageNo = PageId.getPageId(ConstantCommon.home_pageId);
        // On the first run the server's page is replaced by a fixed default page id with number 3,
        // saved through savePageSet. On later runs the server's page id and its mapped number are
        // kept, the same values set just above.
        if (savedPageNo == -1) {
            ConstantCommon.home_pageId = "精选推荐";
            ConstantCommon.setPageNo = 3;
            this.activity.savePageSet(ConstantCommon.home_pageId);
        } else {
            ConstantCommon.home_pageId = pageSetResponse.getPageId();
            ConstantCommon.setPageNo = PageId.getPageId(ConstantCommon.home_pageId);
        }
        // The first run stores 3 here, so the next run no longer reads -1 and follows the server's
        // page.
        SpHelper.putInt("setPageNo", Integer.valueOf(ConstantCommon.setPageNo));
    }

    /** After the reply or its error: the home may open now that the start page is known. */
    @Override
    public void onAfter(int id) {
        activity.openHomeWhenAnswered();
    }

    @Override // app.core.net.callback.ResponseCallback
    public void onError(Exception exc) {
        super.onError(exc);
    }

    @Override // app.core.net.callback.ResponseCallback
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
    }
}
