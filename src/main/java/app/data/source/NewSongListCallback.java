package app.data.source;

import c.a.E;

import app.net.ResponseCallback;

import com.brivetor.common.bean.NewSongResListResponse;

import e.j;

class NewSongListCallback extends ResponseCallback<NewSongResListResponse> {
    final NewSongListEmitter source;
    final E emitter;

    NewSongListCallback(NewSongListEmitter source, Class responseClass, E emitter) {
        super(responseClass);
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(NewSongResListResponse response) {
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
