/*
 * Receives the server's reply to a click-log post sent by LogReporter.sendClickLog and writes the
 * response to the log under the reporter's tag.
 */
package com.brivetor.common.base;

import app.net.ResponseCallback;
import app.util.Logger;

class ClickLogCallback extends ResponseCallback<Object> {
    final LogReporter reporter;

    ClickLogCallback(LogReporter reporter,Class<Object> objectClass) {
        super(objectClass);
        this.reporter = reporter;
    }



    @Override
    public void onSuccess(Object result) {
        // Uses the owning reporter's TAG, so click requests and click replies appear under the
        // same log tag.
        Logger.log(reporter.TAG,"clickLog: "+result.toString());
    }


}
