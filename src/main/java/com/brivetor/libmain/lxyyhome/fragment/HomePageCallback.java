/*
 * Receives the home page request result for KsingHomeFragment. On a success code it marks the data
 * as loaded. If the response also carries a page with an id, it stores the response, which
 * HomeButtonClickListener reads for grid clicks, binds the page, and fills hotAdapter with up to
 * four dynamic recommendations. When the activity's static pageNo is 1, focus on gfl1Bottom is
 * re-enabled after a bound page, after a failure code and after a network error.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import app.net.ResponseCallback;
import app.util.AppUtils;
import app.util.Logger;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;
import com.brivetor.process.constant.ConstantCode;

import java.util.List;

class HomePageCallback extends ResponseCallback<PageResponse> {


    final KsingHomeFragment homeFragment;

    HomePageCallback(KsingHomeFragment homeFragment, Class clazz) {
        super(clazz);
        this.homeFragment = homeFragment;
    }

    @Override
    public void onSuccess(PageResponse response) {
        // dataLoaded becomes true for any success code, even when the page or page id is missing
        // and nothing is bound.
        if (response.getCode() == ConstantCode.code_success) {
            homeFragment.dataLoaded = true;
            if (response.getPage() != null && response.getPage().getPageId() != null) {
                homeFragment.pageResponse = response;
                homeFragment.bindPage(response);
                List<ElementVo> hotList = response.getPage().getDynrecs();
                if (hotList != null && hotList.size() > 0) {
                    // The list is capped at four items: 6 dynrecs pass the first 4, and 3 dynrecs
                    // pass all 3.
                    homeFragment.hotAdapter.putItems(1, hotList.subList(0, hotList.size() <= 4 ? hotList.size() : 4));
                }
                if (HomeActivity_lxyy.pageNo == 1) {
                    AppUtils.enableFocus(homeFragment.gfl1Bottom);
                }
            }
        } else {
            if (HomeActivity_lxyy.pageNo == 1) {
                AppUtils.enableFocus(homeFragment.gfl1Bottom);
            }
            Logger.info(homeFragment.tag, "onSuccess: 数据请求失败");
        }

    }

    /**
     * Network or parse failure: the request is only logged, and nothing on the fragment is reset.
     */
    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        Logger.info(homeFragment.tag, "onError = " + e.getMessage());
        if (HomeActivity_lxyy.pageNo == 1) {
            AppUtils.enableFocus(homeFragment.gfl1Bottom);
        }
    }
}
