package app.data.source;

import c.a.E;

import app.net.ResponseCallback;

import com.brivetor.libmain.entity.response.MvListResponse;

import e.j;

class MvListCallback extends ResponseCallback<MvListResponse> {
    final TagListEmitter source;
    final E emitter;

    MvListCallback(TagListEmitter source, Class responseClass, E emitter) {
        super(responseClass);
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(MvListResponse response) {
        // Events reach the emitter only while b() returns false. onAfter follows both success and
        // error.
        if (!emitter.b()) {
            emitter.a(response);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        if (!emitter.b()) {
            emitter.a();
        }
    }

    @Override
    public void onError(j call, Exception e, int id) {
        if (!emitter.b()) {
            emitter.a(e);
        }
    }
}
