/*
 * Handles the PagePresenter result for RecommendFragment. Only a page whose id matches the
 * recommend page id, compared case-insensitively, is used. It sets the background, hands the page
 * to the adapter, requests tag lists for several of its elements, and focuses the first item. Tag
 * results come back through the fragment's onTagLoaded. On failure it re-arms the fragment's lazy
 * load and shows any non-empty message.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Logger;
import app.util.ToastUtils;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.libmain.lxyyhome.adapter.HomeRecommendAdapter;
import com.brivetor.libmain.lxyyhome.trend.PagePresenter;

import java.util.ArrayList;
import java.util.List;

class RecommendPageCallback implements PagePresenter.PageListener {


    final RecommendFragment recommendFragment;

    RecommendPageCallback(RecommendFragment recommendFragment) {
        this.recommendFragment = recommendFragment;
    }

    @Override
    public void onPageLoaded(PageResponse response) {
        Logger.debug("===>", "get data");
        if (response.getPage() != null
                && ConstantCommon.lxyy_page_id_home_recommend.equalsIgnoreCase(response.getPage().getPageId())) {

            if (response.getPage() != null) {
                recommendFragment.coverImageUrl = response.getPage().getBgImage();
                recommendFragment.loadBackground(recommendFragment.coverImageUrl);
            }

            ((HomeRecommendAdapter) (((RecyclerView) recommendFragment.rootView).getAdapter())).setPageVo(response.getPage());
            // Tags are requested only when pagerecs has more than seven entries. Elements 2
            // through 6 supply the keys: 8 entries load five tags, and 7 entries load none.
            if (recommendFragment.homeDataLoader != null && response.getPage() != null && response.getPage().getPagerecs() != null
                    && response.getPage().getPagerecs().size() > 7) {
                List<String> keys = new ArrayList<>();
                keys.add(response.getPage().getPagerecs().get(2).getEleValue());
                keys.add(response.getPage().getPagerecs().get(3).getEleValue());
                keys.add(response.getPage().getPagerecs().get(4).getEleValue());
                keys.add(response.getPage().getPagerecs().get(5).getEleValue());
                keys.add(response.getPage().getPagerecs().get(6).getEleValue());
                recommendFragment.homeDataLoader.loadTags(keys, recommendFragment);
            }

            // Focuses row 0 without scrolling, after the fragment's 800 ms delay.
            recommendFragment.focusFirstItem(false);
        }
    }

    @Override
    public void onFail(String msg) {
        // Lets the next onResume rerun onLazyLoad.
        recommendFragment.firstResume = true;
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(recommendFragment.context, msg);
        }
    }
}
