/*
 * A Flowable that fails as soon as it is subscribed. InitPagePresenter uses it as the
 * switchIfEmpty fallback, so an init-page request that completes without a response still reaches
 * onFail.
 */
package com.brivetor.libmain.lxyyhome.trend;

import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import com.dr.iptv.msg.res.page.InitPageResponse;

import org.reactivestreams.Subscriber;

import java.util.NoSuchElementException;

/**
 * 页面数据为空时使用此类，发出 NoSuchElementException
 */
class EmptyInitPageObservable extends Flowable<InitPageResponse> {
    final InitPagePresenter presenter;

    EmptyInitPageObservable(InitPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void subscribeActual(Subscriber<? super InitPageResponse> observer) {
        // EmptySubscription.error sends the subscriber an empty subscription and then the error,
        // with no onNext call.
        EmptySubscription.error(new NoSuchElementException(), observer);
    }
}
