package app.history.repository;

import app.net.ResponseCallback;
import app.util.Logger;

import c.a.E;

/**
 * Passes the reply, the exception and the after-request event on to the given emitter.
 */
class RequestSubscriber extends ResponseCallback {
final RequestObservable observable;
final E emitter;

RequestSubscriber(RequestObservable requestObservable, Class responseClass, E emitter1) {
	super(responseClass);
	observable = requestObservable;
emitter = emitter1;
}

@Override
public void onAfter(int i) {
	// The superclass onAfter runs before the emitter is called.
	super.onAfter(i);
	emitter.a();
}

@Override
public void onError(Exception exception) {
	Logger.e("error==>", exception.getLocalizedMessage());
	emitter.a(exception);
}

@Override
public void onSuccess(Object obj) {
	emitter.a(obj);
}
}
