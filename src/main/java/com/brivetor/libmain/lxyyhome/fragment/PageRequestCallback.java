/*
 * Receives the page response for a HifiFragment. A success code marks its data as loaded, and a
 * page with an id is passed to the fragment. When the home activity is on page 2, the last
 * playback is also restored; errors are only logged.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;
import com.brivetor.process.constant.ConstantCode;
import app.util.AppUtils;
import app.util.Logger;
import okhttp3.Call;

class PageRequestCallback extends ResponseCallback<PageResponse> {
    final HifiFragment radioBarFragment;

    PageRequestCallback(HifiFragment fragment, Class clazzType) {
        super(clazzType);
        radioBarFragment = fragment;
    }

    @Override
    public void onSuccess(PageResponse response) {

        if (response.getCode() == ConstantCode.code_success) {
            // Set as soon as the code is success, even when the page or its id is missing and
            // nothing is shown.
            radioBarFragment.dataLoaded = true;
            if (response.getPage() == null || response.getPage().getPageId() == null) {
                return;
            } else {
                radioBarFragment.onPageLoaded(response);

                if (HomeActivity_lxyy.pageNo == 2) {
                    radioBarFragment.restoreLastPlay();
                    AppUtils.enableFocus(radioBarFragment.fmFrame);
                }
            }
        }

    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Logger.info(radioBarFragment.tag, "onSuccess: 点歌首页数据请求失败");
    }
}
