/*
 * Fallback source for the history request. When that request completes empty, the subscriber
 * receives a NoSuchElementException, and the fragment switches its history row to the single
 * empty-history entry.
 */
package app.recommend;

import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import com.dr.iptv.msg.res.res.ResListResponse;

import org.reactivestreams.Subscriber;

import java.util.NoSuchElementException;

class FallbackResObservable extends Flowable<ResListResponse> {
    final GuessLikeFragment fragment;

    FallbackResObservable(final GuessLikeFragment this_outer) {
        this.fragment = this_outer;
    }

    @Override
    protected void subscribeActual(Subscriber<? super ResListResponse> subscriber) {
        EmptySubscription.error(new NoSuchElementException(), subscriber);
        fragment.showEmptyHistory();
    }
}
