package com.brivetor.libmain.lxyyhome.datasource;

import c.a.n_2;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.libmain.lxyyhome.fragment.CachedPageCallback;

import e.j;

/**
 * Passes an HTTP page result to the emitter. The cache file name is cacheDir followed by the page
 * code.
 */
class PageRequestCallback extends CachedPageCallback<PageResponse> {

    final PageLoader loader;
    final n_2 emitter;

    PageRequestCallback(PageLoader loader, Class clazz, n_2 emitter) {
        super(clazz);
        this.loader = loader;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(PageResponse response) {
        // Once the emitter is cancelled, the result is dropped and nothing is cached.
        if (!emitter.isCancelled()) {
            emitter.a(response);
            if (loader.owner.autoRefresh) {
                super.saveToCache(response, cacheDir + loader.code);
            }
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        if (!emitter.isCancelled())
            emitter.a();
    }

    @Override
    public void onError(j call, Exception e, int id) {
        if (!emitter.isCancelled()) {
            emitter.a(e);
        }
        // Unlike the success path, the cache read here runs even if the emitter was cancelled.
        if (loader.owner.autoRefresh) {
            super.loadFromCache(cacheDir + loader.code);
        }
    }
}
