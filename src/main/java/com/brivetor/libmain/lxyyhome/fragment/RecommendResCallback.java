/*
 * Favorites result for RecommendFragment: success passes the page bean's data list to
 * HomeRecommendAdapter.setResList, and failure re-arms firstResume so the next onResume repeats
 * the lazy load.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.dr.iptv.msg.res.res.ResListResponse;
import com.brivetor.libmain.lxyyhome.adapter.HomeRecommendAdapter;
import com.brivetor.libmain.lxyyhome.contract.HomeContracts;

class RecommendResCallback implements HomeContracts.Callback<ResListResponse> {


    final RecommendFragment recommendFragment;

    RecommendResCallback(RecommendFragment recommendFragment) {
        this.recommendFragment = recommendFragment;
    }

    @Override
    public void onFail(ResListResponse error) {
        recommendFragment.firstResume = true;
    }

    @Override
    public void onSuccess(ResListResponse ksingResponse) {

        ((HomeRecommendAdapter) (((RecyclerView) recommendFragment.rootView).getAdapter())).setResList(ksingResponse.getPb().getDataList());
    }
}
