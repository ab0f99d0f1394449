package com.brivetor.libmain.delegate;

import c.a.Flowable;
import c.a.FlowableTransformer;
import c.a.a.b.AndroidSchedulers;
import c.a.l.Schedulers;

import g.b.Publisher;

/**
 * Results reach subscribers on the Android main thread, so they may touch views.
 */
final class IoMainTransformer implements FlowableTransformer {

    @Override
    public Publisher apply(Flowable upstream) {
        return upstream.subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
