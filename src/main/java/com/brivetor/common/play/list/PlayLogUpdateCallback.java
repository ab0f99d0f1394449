/*
 * Callback for progress-update posts; the reply is passed to the base class and otherwise ignored.
 */
package com.brivetor.common.play.list;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.base.Response;

class PlayLogUpdateCallback extends ResponseCallback<Response> {
    final PlayLogReporter reporter;

    PlayLogUpdateCallback(PlayLogReporter reporter, Class clazz) {
        super(clazz);
        this.reporter = reporter;
    }


    @Override
    public void onResponse(String result, int error) {
        super.onResponse(result, error);
    }

    @Override
    public void onSuccess(Response data) {
    }
}
