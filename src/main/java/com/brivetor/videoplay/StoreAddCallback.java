/*
 * Handles the reply to a store-add request by flipping the current resource's flag and then
 * refreshing the collect UI on the owning fragment.
 */
package com.brivetor.videoplay;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.user.store.StoreAddResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.process.constant.ConstantCode;

class StoreAddCallback extends ResponseCallback<StoreAddResponse> {
    final VideoPlayFragment owner;

    StoreAddCallback(VideoPlayFragment owner, Class cls) {
        super(cls);
        this.owner = owner;
    }

    @Override
    public void onSuccess(StoreAddResponse response) {
        // Success and the two listed error codes are all treated as a completed toggle; any other
        // code leaves state and UI unchanged.
        if (response.getCode() == ConstantCode.code_success || response.getCode() == ConstantCode.code_error_20000001 || response.getCode() == ConstantCode.code_error_20000002) {
            ResVo res = owner.currentRes;
            if (res != null) {
                // Math.abs(flag - 1) swaps 0 and 1: 0 gives 1 and 1 gives 0, while a flag of 2
                // would also give 1.
                res.setFlag(Math.abs(res.getFlag() - 1));
            }
            // Runs even when no current resource is set.
            owner.refreshCollectUI();
        }
    }

}
