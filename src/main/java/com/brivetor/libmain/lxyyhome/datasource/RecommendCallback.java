package com.brivetor.libmain.lxyyhome.datasource;

import io.reactivex.FlowableEmitter;

import com.dr.iptv.msg.res.res.ResListResponse;
import com.brivetor.libmain.lxyyhome.fragment.CachedPageCallback;

import okhttp3.Call;

/**
 * Cache entries are keyed by the loader code. Observable results therefore land in cacheDir +
 * "getFavoriteDataFlowable", apart from the callback path.
 */
class RecommendCallback extends CachedPageCallback<ResListResponse> {

    final RecommendLoader owner;
    final FlowableEmitter emitter;

    RecommendCallback(RecommendLoader owner, Class clazz, FlowableEmitter emitter) {
        super(clazz);
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(ResListResponse response) {
        if (!emitter.isCancelled()) {
            emitter.onNext(response);
            if (owner.owner.autoRefresh) {
                super.saveToCache(response, cacheDir + owner.code);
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
        // The cache is read only while the emitter is still live, unlike PageRequestCallback, and
        // before the error ends the stream, so a saved copy still reaches subscribers.
        if (!emitter.isCancelled()) {
            if (owner.owner.autoRefresh) {
                super.loadFromCache(cacheDir + owner.code);
            }
            emitter.onError(e);
        }
    }
}
