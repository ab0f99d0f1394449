/*
 * Handles the ranking page reply. The page's dynamic recommendation elements go to the activity's
 * buildItems. Then the grid is made visible and the adapter is reset with the activity's items
 * list, so buildItems runs before that list is read.
 */
package com.brivetor.libmain.act;

import android.view.View;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;

import java.util.List;

class RankingPageCallback extends ResponseCallback<PageResponse> {
    final RankingListActivity activity;

    RankingPageCallback(RankingListActivity rankingListActivity, Class cls) {
        super(cls);
        this.activity = rankingListActivity;
    }

    @Override // app.core.net.callback.ResponseCallback
    public void onSuccess(PageResponse pageResponse) {
        List<ElementVo> dynrecs = pageResponse.getPage().getDynrecs();
        this.activity.buildItems(dynrecs);
        this.activity.gridView.setVisibility(View.VISIBLE);
        this.activity.adapter.resetData(this.activity.items);
    }
}
