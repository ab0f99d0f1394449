package com.brivetor.libmain.lxyyhome.datasource;

import io.reactivex.FlowableEmitter;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.libmain.lxyyhome.fragment.CachedPageCallback;

import okhttp3.Call;

/**
 * Passes an HTTP page result to the emitter. The cache file name is cacheDir followed by the page
 * code.
 */
class PageRequestCallback extends CachedPageCallback<PageResponse> {

    final PageLoader loader;
    final FlowableEmitter emitter;

    PageRequestCallback(PageLoader loader, Class clazz, FlowableEmitter emitter) {
        super(clazz);
        this.loader = loader;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(PageResponse response) {
        // Once the emitter is cancelled, the result is dropped and nothing is cached.
        if (!emitter.isCancelled()) {
            emitter.onNext(response);
            if (loader.owner.autoRefresh) {
                super.saveToCache(response, cacheDir + loader.code);
            }
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        if (!emitter.isCancelled())
            emitter.onComplete();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The cache is read before the error ends the stream, so a saved copy still reaches
        // subscribers. Unlike the success path, the read runs even if the emitter was cancelled.
        if (loader.owner.autoRefresh) {
            super.loadFromCache(cacheDir + loader.code);
        }
        if (!emitter.isCancelled()) {
            emitter.onError(e);
        }
    }
}
