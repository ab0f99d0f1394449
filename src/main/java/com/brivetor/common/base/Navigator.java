package com.brivetor.common.base;

import android.content.Context;

import app.util.AppUtils;

/**
 * Page opener of the developer test menu (libmain.test.TestMainActivity): PageJumper's pages plus
 * the two test entries that menu offers.
 */
public class Navigator extends PageJumper {

    public Navigator(Context context) {
        super(context);
    }

    /**
     * Opens the CMS page test screen (TestEnterActivity); it loads its own test page, so the
     * number is not passed on.
     */
    public void openPage(int pageNo) {
        openTestEnter();
    }

    /**
     * Opens the recommended video list (libvideomenu RecommendActivity).
     */
    public void openRecommend() {
        AppUtils.startActivity("com.brivetor.libvideomenu.act.RecommendActivity");
    }
}
