/*
 * Receives the server's reply to an error-log post from LogReporter.sendErrorLog and does nothing
 * with a successful response.
 */
package com.brivetor.common.base;

import app.net.ResponseCallback;

class ErrorLogCallback extends ResponseCallback<Object> {
    final LogReporter reporter;

    ErrorLogCallback(LogReporter reporter, Class<Object> objectClass) {
        super(objectClass);
        this.reporter = reporter;
    }

    @Override
    public void onSuccess(Object result) {

    }
}
