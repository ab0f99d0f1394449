/*
 * Receives the reply to the play-start log request and stores it in the reporter's logResponse
 * only when its code is success, which is what lets later progress updates be sent.
 */
package com.brivetor.common.play.list;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.user.play.PlayLogAddResponse;
import com.brivetor.process.constant.ConstantCode;

class PlayLogAddCallback extends ResponseCallback<PlayLogAddResponse> {
    final PlayLogReporter reporter;

    PlayLogAddCallback(PlayLogReporter reporter, Class clazz) {
        super(clazz);
        this.reporter = reporter;
    }

    @Override
    public void onSuccess(PlayLogAddResponse data) {
        if (data.getCode() == ConstantCode.code_success) {
            reporter.logResponse = data;
        }
    }

    @Override
    public void onResponse(String result, int error) {
        super.onResponse(result, error);
    }
}
