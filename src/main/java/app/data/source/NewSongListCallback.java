/*
 * Relays a new-song-list HTTP result into an RxJava ObservableEmitter. The response is emitted on
 * success and the exception on failure. onAfter then completes the stream if it is still live.
 */
package app.data.source;

import io.reactivex.ObservableEmitter;

import app.net.ResponseCallback;

import com.brivetor.common.bean.NewSongResListResponse;

import okhttp3.Call;

class NewSongListCallback extends ResponseCallback<NewSongResListResponse> {
    final NewSongListEmitter source;
    final ObservableEmitter emitter;

    NewSongListCallback(NewSongListEmitter source, Class responseClass, ObservableEmitter emitter) {
        super(responseClass);
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(NewSongResListResponse response) {
        // Events reach the emitter only while isDisposed() returns false. onAfter follows both success and
        // error.
        if (!emitter.isDisposed()) {
            emitter.onNext(response);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // A create() emitter is disposed after onError, so completion here happens only when no
        // error was delivered.
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Once the error is delivered, the emitter reports itself disposed, which blocks the
        // completion attempted in onAfter.
        if (!emitter.isDisposed()) {
            emitter.onError(e);
        }
    }
}
