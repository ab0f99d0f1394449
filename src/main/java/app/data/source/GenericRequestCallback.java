package app.data.source;

import c.a.n_2;

import app.net.ResponseCallback;
import app.util.Logger;

import e.j;

class GenericRequestCallback extends ResponseCallback {
    final RemoteDataRepository repository;
    final n_2 callback;
    final String path;
    final Object request;

    GenericRequestCallback(RemoteDataRepository repository, Class responseClass, n_2 callback, String path, Object request) {
        super(responseClass);
        this.repository = repository;
        this.callback = callback;
        this.path = path;
        this.request = request;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Each path checks isCancelled first, so nothing reaches a cancelled callback.
        if (!callback.isCancelled()) {
            callback.a();
        }
    }

    @Override
    public void onError(j call, Exception e, int id) {
        if (!callback.isCancelled()) {
            callback.a(e);
        }
    }

    @Override
    public void onSuccess(Object response) {
        if (!callback.isCancelled()) {
            // Path, request body and response are logged only for results that are actually
            // delivered.
            Logger.logObject("==>", path);
            Logger.logObject("==>", request);
            Logger.logObject("==>", response);
            callback.a(response);
        }
    }

}
