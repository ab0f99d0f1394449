/*
 * Makes an MvListResponse request that completes with no item fail instead. In
 * PagePresenter.loadTag, that empty completion therefore reaches onTagFailed instead of calling
 * neither callback.
 */
package com.brivetor.libmain.lxyyhome.trend;

import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import com.brivetor.libmain.entity.response.MvListResponse;

import org.reactivestreams.Subscriber;

import java.util.NoSuchElementException;

// Fallback for switchIfEmpty: fails with NoSuchElementException as soon as it is subscribed
class EmptyMvListSource extends Flowable<MvListResponse> {
    final PagePresenter presenter;

    EmptyMvListSource(PagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void subscribeActual(Subscriber<? super MvListResponse> observer) {
        // EmptySubscription.error calls onSubscribe and then onError right away. No demand is
        // needed, and no item is emitted.
        EmptySubscription.error(new NoSuchElementException(), observer);
    }
}
