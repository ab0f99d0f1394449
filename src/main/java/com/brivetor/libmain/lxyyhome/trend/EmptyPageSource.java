/*
 * Makes a PageResponse request that completes with no item fail instead, for use with
 * TrendPresenter. The empty case reaches the subscriber's error handler rather than finishing
 * silently.
 */
package com.brivetor.libmain.lxyyhome.trend;

import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import com.dr.iptv.msg.res.page.PageResponse;

import org.reactivestreams.Subscriber;

import java.util.NoSuchElementException;

// Fallback for switchIfEmpty: fails with NoSuchElementException as soon as it is subscribed
class EmptyPageSource extends Flowable<PageResponse> {
    final TrendPresenter presenter;

    EmptyPageSource(TrendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void subscribeActual(Subscriber<? super PageResponse> observer) {
        // EmptySubscription.error calls onSubscribe and then onError immediately, without waiting
        // for demand from the subscriber.
        EmptySubscription.error(new NoSuchElementException(), observer);
    }
}
