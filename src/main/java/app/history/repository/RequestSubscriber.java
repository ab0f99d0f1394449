/*
 * Feeds one HTTP reply into an Observable emitter. The parsed object goes to onNext, an error is
 * logged and passed to onError, and onAfter completes the stream without first checking whether it
 * was disposed.
 */
package app.history.repository;

import app.net.ResponseCallback;
import app.util.Logger;

import io.reactivex.ObservableEmitter;

class RequestSubscriber extends ResponseCallback {
final RequestObservable observable;
final ObservableEmitter emitter;

RequestSubscriber(RequestObservable requestObservable, Class responseClass, ObservableEmitter emitter) {
	super(responseClass);
	observable = requestObservable;
this.emitter = emitter;
}

@Override
public void onAfter(int id) {
	super.onAfter(id);
	emitter.onComplete();
}

@Override
public void onError(Exception exception) {
	Logger.e("error==>", exception.getLocalizedMessage());
	emitter.onError(exception);
}

@Override
public void onSuccess(Object obj) {
	emitter.onNext(obj);
}
}
