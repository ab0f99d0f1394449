/*
 * Fallback source for the recommend request. When that request completes without a response,
 * subscribers get a NoSuchElementException, which loadRecommend's error handler only logs.
 */
package app.recommend;

import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import com.dr.iptv.msg.res.res.ResListResponse;

import org.reactivestreams.Subscriber;

import java.util.NoSuchElementException;

class EmptyResObservable extends Flowable<ResListResponse> {
    final GuessLikeFragment fragment;

    EmptyResObservable(final GuessLikeFragment this_outer) {
        this.fragment = this_outer;
    }

    @Override
    protected void subscribeActual(Subscriber<? super ResListResponse> subscriber) {
        // No item is emitted; the error arrives straight after subscription.
        EmptySubscription.error(new NoSuchElementException(), subscriber);
    }
}
