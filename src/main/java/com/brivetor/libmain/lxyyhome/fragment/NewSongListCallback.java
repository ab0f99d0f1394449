/*
 * Applies one page of new-song results to the owning fragment. loadingMore is reset and the
 * loading view hidden before the success check, and updateFooterState runs at the end of every
 * onSuccess, whether the response succeeded or not. Page 1 stores the page bean, may start playing
 * the first song, and replaces the list; later pages append to it. onError resets only loadingMore
 * before the base handling, leaving the loading view as it is.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.view.View;

import app.net.ResponseCallback;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.bean.NewSongResListResponse;

import java.util.List;

class NewSongListCallback extends ResponseCallback<NewSongResListResponse> {
    final NewSingEnjoyFragment owner;

    NewSongListCallback(NewSingEnjoyFragment newSingEnjoyFragment, Class<NewSongResListResponse> clazz) {
        super(clazz);
        this.owner = newSingEnjoyFragment;
    }

    @Override
    public void onSuccess(NewSongResListResponse response) {
        final NewSingEnjoyFragment fragment = this.owner;
        fragment.loadingMore = false;
        fragment.loadingView.setVisibility(View.INVISIBLE);
        if (response.isSuccess()) {
            List<ResVo> resList = response.getPb().getDataList();
            if (fragment.pageNo == 1) {
                fragment.resPage = response.getPb();
                // Auto-play happens only on page 1, only when nothing was played before,
                // autoPlayFirst is set and the page has rows.
                if (fragment.lastPlayRes == null && fragment.autoPlayFirst && resList.size() > 0) {
                    fragment.currentRes = resList.get(0);
                    fragment.resumeLastPlay();
                }
                // An empty first page still replaces resPage but keeps the rows already shown.
                if (resList.size() > 0) {
                    fragment.scrollListener.setPreviousTotal(0);
                    fragment.resAdapter.replaceData(resList);
                    // The playing indicator is turned off, as in onPageDataLoaded. Paging follows
                    // scrollListener, which is reset to 0 for a new first page.
                    fragment.resAdapter.setShowPlayingIndicator(false);
                    fragment.resAdapter.notifyDataSetChanged();
                    fragment.resRecyclerView.scrollToPosition(0);
                }
            } else {
                // A later page with no rows leaves the list unchanged, and the footer is still
                // updated below.
                if (resList.size() > 0) {
                    int count = fragment.resAdapter.getItemCount();
                    fragment.resAdapter.addData(resList);
                    fragment.resAdapter.notifyItemRangeInserted(count - 1, resList.size());
                }
            }
        }

        fragment.updateFooterState();
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        owner.loadingMore = false;
        super.onError(call, e, id);
    }
}
