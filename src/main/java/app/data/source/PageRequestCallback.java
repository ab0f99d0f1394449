package app.data.source;

import c.a.E;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.page.PageResponse;

import e.j;

class PageRequestCallback extends ResponseCallback<PageResponse> {
    final PageRequestEmitter source;
    final E emitter;

    PageRequestCallback(PageRequestEmitter source, Class responseClass, E emitter) {
        super(responseClass);
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(PageResponse response) {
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
