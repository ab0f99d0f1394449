/*
 * Turns the result of an add-point request into a toast shown through the owning fragment: one
 * message for success, one for the already-added code, and a failure message for any other code or
 * a network error. A null response shows no toast at all.
 */
package com.brivetor.videoplay;

import app.net.ResponseCallback;
import app.util.ToastUtils;

import com.dr.iptv.msg.res.media.MediaAddResResponse;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantCode;

class AddPointCallback extends ResponseCallback<MediaAddResResponse> {
    final VideoPlayFragment fragment;

    AddPointCallback(VideoPlayFragment fragment, Class cls) {
        super(cls);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MediaAddResResponse mediaAddResResponse) {
        if (mediaAddResResponse != null) {
            if (mediaAddResResponse.getCode() == ConstantCode.code_success) {
                ToastUtils.showToast(this.fragment.getContext(), this.fragment.getString(R.string.add_point_success));
            } else if (mediaAddResResponse.getCode() == ConstantCode.code_error_20000001) {
                ToastUtils.showToast(this.fragment.getContext(), this.fragment.getString(R.string.already_point_success));
            } else {
                // Any response code other than the success and already-added codes lands here.
                ToastUtils.showToast(this.fragment.getContext(), this.fragment.getString(R.string.add_point_fail));
            }
        }
    }

    @Override
    public void onError(okhttp3.Call request, Exception exception, int errorCode) {
        // Transport failures reuse the failure text of a rejected request, so the user sees the
        // same message for both.
        ToastUtils.showToast(this.fragment.getContext(), this.fragment.getString(R.string.add_point_fail));
    }
}
