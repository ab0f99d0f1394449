/*
 * Bridges the HTTP helper's ResponseCallback to an RxJava emitter. A parsed reply becomes onNext,
 * an exception is logged and becomes onError, and onAfter ends the stream with onComplete.
 */
package app.history.repository;

import app.net.ResponseCallback;

import app.util.Logger;

import io.reactivex.ObservableEmitter;

class ResponseObserver extends ResponseCallback {

    final RequestObservableSource source;

    final ObservableEmitter emitter;

    ResponseObserver(RequestObservableSource source, Class responseType, ObservableEmitter emitter) {
        super(responseType);

        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public void onAfter(int id) {
        // The superclass hook runs before completion is signalled.
        super.onAfter(id);
        emitter.onComplete();
    }

    @Override
    public void onError(Exception e) {
        Logger.error("error==>", e.getMessage());
        emitter.onError(e);

    }

    @Override
    public void onSuccess(Object o) {
        emitter.onNext(o);
    }
}
