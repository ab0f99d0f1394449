/*
 * Makes an MvListResponse request that completes with no item fail instead, for use with
 * TrendPresenter. The subscriber's error consumer handles the empty case, and no success value is
 * emitted.
 */
package com.brivetor.libmain.lxyyhome.trend;

import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import com.brivetor.libmain.entity.response.MvListResponse;

import org.reactivestreams.Subscriber;

import java.util.NoSuchElementException;

// Fallback for switchIfEmpty: fails with NoSuchElementException as soon as it is subscribed
class EmptyMvSource extends Flowable<MvListResponse> {
    final TrendPresenter presenter;

    EmptyMvSource(TrendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void subscribeActual(Subscriber<? super MvListResponse> observer) {
        // EmptySubscription.error gives the subscriber onSubscribe and then onError at once, so no
        // request() call is needed.
        EmptySubscription.error(new NoSuchElementException(), observer);
    }
}
