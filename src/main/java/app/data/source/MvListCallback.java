/*
 * Relays an MV-list HTTP result into an RxJava ObservableEmitter. A success emits the response, a
 * failure emits the error, and onAfter completes the stream.
 */
package app.data.source;

import io.reactivex.ObservableEmitter;

import app.net.ResponseCallback;

import com.brivetor.libmain.entity.response.MvListResponse;

import okhttp3.Call;

class MvListCallback extends ResponseCallback<MvListResponse> {
    final TagListEmitter source;
    final ObservableEmitter emitter;

    MvListCallback(TagListEmitter source, Class responseClass, ObservableEmitter emitter) {
        super(responseClass);
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(MvListResponse response) {
        // Events reach the emitter only while isDisposed() returns false. onAfter follows both success and
        // error.
        if (!emitter.isDisposed()) {
            emitter.onNext(response);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // RxJava disposes a create() emitter once it has received onError, so after a failure this
        // check skips completion. Completion is only sent on the success path.
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // After this call the emitter counts as disposed, which is what stops the later onAfter
        // from completing the stream.
        if (!emitter.isDisposed()) {
            emitter.onError(e);
        }
    }
}
