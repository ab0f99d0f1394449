/*
 * Handles the reply to a store-add request for the fragment's current resource. When the code is
 * success or one of the two listed error codes, the resource's flag is toggled and the collect
 * icon is refreshed. Any other code changes nothing.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.user.store.StoreAddResponse;
import com.brivetor.process.constant.ConstantCode;

class NewSingStoreAddCallback extends ResponseCallback<StoreAddResponse> {
    final NewSingEnjoyFragment owner;

    NewSingStoreAddCallback(NewSingEnjoyFragment newSingEnjoyFragment, Class<StoreAddResponse> clazz) {
        super(clazz);
        this.owner = newSingEnjoyFragment;
    }

    @Override
    public void onSuccess(StoreAddResponse response) {
        if (response.getCode() == ConstantCode.code_success
                || response.getCode() == ConstantCode.code_error_20000001
                || response.getCode() == ConstantCode.code_error_20000002) {
            if (owner.currentRes != null) {
                // abs(flag - 1) maps 0 to 1 and 1 to 0. A null currentRes skips the toggle, but
                // the icon is still refreshed.
                owner.currentRes.setFlag(Math.abs(owner.currentRes.getFlag() - 1));
            }
            owner.updateCollectIcon(true);
        }
    }
}
