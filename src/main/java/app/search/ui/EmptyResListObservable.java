/*
 * Serves as the fallback for a response stream that completes without emitting an item. Any
 * subscriber immediately receives a NoSuchElementException, which turns an empty result into the
 * subscriber's error branch.
 */
package app.search.ui;

import com.dr.iptv.msg.res.res.ResListResponse;

import java.util.NoSuchElementException;

class EmptyResListObservable extends io.reactivex.Flowable<ResListResponse> {
    final RecommendFragment owner;

    EmptyResListObservable(RecommendFragment recommendFragment) {
        this.owner = recommendFragment;
    }

    @Override
    protected void subscribeActual(org.reactivestreams.Subscriber<? super ResListResponse> observer) {
        io.reactivex.internal.subscriptions.EmptySubscription.error(new NoSuchElementException(), observer);
    }
}
