/*
 * Fallback stream for MediaListPresenter.loadCollect. When the play bill detail request completes
 * without a response, subscribing here signals NoSuchElementException. That error runs the
 * presenter's error branch and reaches the listener as a failure.
 */
package app.media.presenter;

import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import com.brivetor.common.bean.response.PlayBillDetailResponse;

import org.reactivestreams.Subscriber;

import java.util.NoSuchElementException;

class EmptyPlayBillObservable extends Flowable<PlayBillDetailResponse> {
    final MediaListPresenter owner;

    EmptyPlayBillObservable(MediaListPresenter owner) {
        this.owner = owner;
    }

    @Override
    protected void subscribeActual(Subscriber<? super PlayBillDetailResponse> observer) {
        EmptySubscription.error(new NoSuchElementException(), observer);

    }
}
