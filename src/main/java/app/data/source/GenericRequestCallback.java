/*
 * Bridges an HTTP ResponseCallback to an RxJava FlowableEmitter for RemoteDataRepository. A
 * success logs the path, request and response, then emits the response. An error is passed to
 * onError, and onAfter completes the stream. Each call is skipped once the downstream has
 * cancelled.
 */
package app.data.source;

import io.reactivex.FlowableEmitter;

import app.net.ResponseCallback;
import app.util.Logger;

import okhttp3.Call;

class GenericRequestCallback extends ResponseCallback {
    final RemoteDataRepository repository;
    final FlowableEmitter callback;
    final String path;
    final Object request;

    GenericRequestCallback(RemoteDataRepository repository, Class responseClass, FlowableEmitter callback, String path, Object request) {
        super(responseClass);
        this.repository = repository;
        this.callback = callback;
        this.path = path;
        this.request = request;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // An emitter that already received onError is terminated, so this onComplete has no effect
        // after an error.
        if (!callback.isCancelled()) {
            callback.onComplete();
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (!callback.isCancelled()) {
            callback.onError(e);
        }
    }

    @Override
    public void onSuccess(Object response) {
        if (!callback.isCancelled()) {
            // The path, request body and parsed response are logged together so one exchange can
            // be matched in the log.
            Logger.logObject("==>", path);
            Logger.logObject("==>", request);
            Logger.logObject("==>", response);
            callback.onNext(response);
        }
    }

}
