/*
 * Relays a page-request HTTP result into an RxJava ObservableEmitter. Success emits the
 * PageResponse, failure emits the error, and onAfter completes the stream.
 */
package app.data.source;

import io.reactivex.ObservableEmitter;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.page.PageResponse;

import okhttp3.Call;

class PageRequestCallback extends ResponseCallback<PageResponse> {
    final PageRequestEmitter source;
    final ObservableEmitter emitter;

    PageRequestCallback(PageRequestEmitter source, Class responseClass, ObservableEmitter emitter) {
        super(responseClass);
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(PageResponse response) {
        // Events reach the emitter only while isDisposed() returns false. onAfter follows both success and
        // error.
        if (!emitter.isDisposed()) {
            emitter.onNext(response);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Because onError disposes a create() emitter, this completion only goes out after a
        // success.
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (!emitter.isDisposed()) {
            // Delivering the error leaves the emitter disposed, so the onAfter completion is
            // skipped.
            emitter.onError(e);
        }
    }
}
