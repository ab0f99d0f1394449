package com.brivetor.libmain.lxyyhome.fragment;

import android.view.View;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.process.constant.ConstantCode;

import app.util.Logger;

import java.util.List;

/**
 * Applies a resource search result to the owning fragment's song list: page 1 replaces the list
 * and scrolls to the top, and later pages append. Unlike NewSongListCallback, a null response or a
 * non-success code returns before updateFooterState. Errors are logged here instead of being
 * passed to the base callback.
 */
class ResSearchCallback extends ResponseCallback<ResListResponse> {
    final NewSingEnjoyFragment owner;

    ResSearchCallback(NewSingEnjoyFragment newSingEnjoyFragment, Class<ResListResponse> clazz) {
        super(clazz);
        this.owner = newSingEnjoyFragment;
    }

    @Override
    public void onSuccess(ResListResponse response) {
        // Reset before any early return, so the flag and the loading view are cleared on every
        // path, including a null response.
        owner.loadingMore = false;
        owner.loadingView.setVisibility(View.INVISIBLE);
        if (response == null) {
            return;
        }
        if (response.getCode() != ConstantCode.code_success) {
            return;
        }
        // resPage is replaced for every page number, not only page 1, so it holds the latest
        // successful response's page.
        owner.resPage = response.getPb();
        List<ResVo> resList = response.getPb().getDataList();
        if (owner.pageNo == 1) {
            owner.resPage = response.getPb();
            // An empty first page keeps the rows already shown.
            if (resList.size() > 0) {
                owner.scrollListener.setPreviousTotal(0);
                owner.resAdapter.replaceData(resList);
                owner.resAdapter.setShowPlayingIndicator(false);
                owner.resAdapter.notifyDataSetChanged();
                owner.resRecyclerView.scrollToPosition(0);
            }
        } else {
            if (resList.size() > 0) {
                int count = owner.resAdapter.getItemCount();
                owner.resAdapter.addData(resList);
                owner.resAdapter.notifyItemRangeInserted(count - 1, resList.size());
            }
        }
        owner.updateFooterState();
    }

    /**
     * Does not call the base onError. It resets the same state as onSuccess and logs only the
     * exception message.
     */
    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        owner.loadingMore = false;
        owner.loadingView.setVisibility(View.INVISIBLE);
        Logger.error(owner.tag, "reqResSearch, onError, e = " + e.getMessage());
    }
}
