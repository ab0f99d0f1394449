package com.brivetor.libmain.lxyyhome.trend;

import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import org.reactivestreams.Subscriber;

import java.util.NoSuchElementException;

// Fallback for switchIfEmpty: fails with NoSuchElementException as soon as it is subscribed
class EmptyPlaybillSource extends Flowable {
    /**
     * Kept only as a reference. subscribeActual never uses it; every subscriber just gets
     * NoSuchElementException.
     */
    final PlaybillPresenter presenter;

    EmptyPlaybillSource(PlaybillPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void subscribeActual(Subscriber observer) {
        EmptySubscription.error(new NoSuchElementException(), observer);
    }
}
