/*
 * Shows or hides the home sale notice from a loaded page. A page with non-empty notice text goes
 * to showSaleInfo. A missing page, an empty notice or a failed request all call hideSaleInfo.
 */
package com.brivetor.libmain.lxyyhome;

import android.text.TextUtils;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.libmain.lxyyhome.trend.PagePresenter;

/**
 * 查询首页公告的回调。
 * 有内容则展示
 */
class NoticeCallback implements PagePresenter.PageListener {
    final HomeActivity_lxyy activity;

    NoticeCallback(HomeActivity_lxyy activity) {
        this.activity = activity;
    }

    @Override
    public void onPageLoaded(PageResponse pageResponse) {
        // pageResponse itself is assumed to be non-null here.
        if (pageResponse.getPage() == null
                || TextUtils.isEmpty(pageResponse.getPage().getNotice())) {
            activity.hideSaleInfo();
        } else {
            activity.showSaleInfo(pageResponse.getPage().getNotice());
        }
    }

    @Override
    public void onFail(String s) {
        activity.hideSaleInfo();
    }
}
