/*
 * Makes a ListResponse request that completes with no item fail instead. Subscribers that pass
 * only success and error consumers then get their error handler run, rather than no handler at
 * all.
 */
package com.brivetor.libmain.lxyyhome.trend;

import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import com.dr.iptv.msg.res.list.ListResponse;

import org.reactivestreams.Subscriber;

import java.util.NoSuchElementException;

// Fallback for switchIfEmpty: fails with NoSuchElementException as soon as it is subscribed
class EmptyListSource extends Flowable<ListResponse> {
    final PlaybillPresenter presenter;

    EmptyListSource(PlaybillPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void subscribeActual(Subscriber<? super ListResponse> observer) {
        // EmptySubscription.error gives the subscriber onSubscribe and then onError at once, so it
        // never waits for a request() call and never emits an item.
        EmptySubscription.error(new NoSuchElementException(), observer);
    }
}
