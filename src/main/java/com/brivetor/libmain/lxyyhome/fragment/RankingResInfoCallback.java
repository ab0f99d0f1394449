/*
 * Receives resource info for the playing item. On success with a resource, and only if requestId
 * still equals the play list manager's current relative index, it copies the flag onto
 * fragment.currentRes. It then calls updateCollectState(false).
 */
package com.brivetor.libmain.lxyyhome.fragment;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.res.ResInfoResponse;
import com.brivetor.process.constant.ConstantCode;

class RankingResInfoCallback extends ResponseCallback<ResInfoResponse> {
    final RankingListFragment fragment;
    final int requestId;

    RankingResInfoCallback(RankingListFragment fragment, Class<ResInfoResponse> tClass, int requestId) {
        super(tClass);
        this.fragment = fragment;
        this.requestId = requestId;
    }

    @Override
    public void onSuccess(ResInfoResponse response) {
        if (response.getCode() == ConstantCode.code_success && response.getRes() != null) {
            // The index check drops responses for an item that is no longer current. For example,
            // a reply for index 3 that arrives after playback moved to index 4 is ignored.
            if (fragment.playerFragment.playListManager != null && requestId == fragment.playerFragment.playListManager.getRelativeIndex()) {
                fragment.currentRes.setFlag(response.getRes().getFlag());
                fragment.updateCollectState(false);
            }
        }
    }

    /**
     * Failures leave the flag and the collect state as they were.
     */
    @Override
    public void onError(okhttp3.Call call, Exception e, int requestId) {

    }
}
