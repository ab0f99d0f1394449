/*
 * Subscribes to the upstream on RxJava's io scheduler and delivers its items on Android's main
 * thread. FileCache.ioMainTransformer hands out this raw-typed class as a typed transformer.
 */
package com.brivetor.libmain.delegate;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

final class IoMainTransformer implements FlowableTransformer {

    @Override
    public Publisher apply(Flowable upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
