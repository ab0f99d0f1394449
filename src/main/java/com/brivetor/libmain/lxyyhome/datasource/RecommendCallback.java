package com.brivetor.libmain.lxyyhome.datasource;

import c.a.n_2;

import com.dr.iptv.msg.res.res.ResListResponse;
import com.brivetor.libmain.lxyyhome.fragment.CachedPageCallback;

import e.j;

/**
 * Cache entries are keyed by the loader code. Observable results therefore land in cacheDir +
 * "getFavoriteDataFlowable", apart from the callback path.
 */
class RecommendCallback extends CachedPageCallback<ResListResponse> {

    final RecommendLoader owner;
    final n_2 emitter;

    RecommendCallback(RecommendLoader owner, Class clazz, n_2 emitter) {
        super(clazz);
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(ResListResponse response) {
        if (!emitter.isCancelled()) {
            emitter.a(response);
            if (owner.owner.autoRefresh) {
                super.saveToCache(response, cacheDir + owner.code);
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
        // The cache is read only while the emitter is still live, unlike PageRequestCallback.
        if (!emitter.isCancelled()) {
            emitter.a(e);
            if (owner.owner.autoRefresh) {
                super.loadFromCache(cacheDir + owner.code);
            }
        }
    }
}
