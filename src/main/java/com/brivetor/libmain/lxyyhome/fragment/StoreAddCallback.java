/*
 * After a store-add request, treats success and two specific error codes as a completed toggle. It
 * flips currentRes's flag and calls updateCollectState(true).
 */
package com.brivetor.libmain.lxyyhome.fragment;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.user.store.StoreAddResponse;
import com.brivetor.process.constant.ConstantCode;

class StoreAddCallback extends ResponseCallback<StoreAddResponse> {
    final RankingListFragment fragment;

    StoreAddCallback(RankingListFragment fragment, Class<StoreAddResponse> tClass) {
        super(tClass);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(StoreAddResponse response) {
        if (response.getCode() == ConstantCode.code_success ||
                response.getCode() == ConstantCode.code_error_20000001 ||
                response.getCode() == ConstantCode.code_error_20000002) {

            if (fragment.currentRes != null) {
                int flag = fragment.currentRes.getFlag();
                // Math.abs(flag - 1) swaps 1 and 0. Other values also change; for example, 3
                // becomes 2.
                fragment.currentRes.setFlag(Math.abs(flag - 1));
            }
            // Runs even when currentRes is null, as long as the code matched.
            fragment.updateCollectState(true);
        }
    }
}
