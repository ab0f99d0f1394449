package app.history;

import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import com.dr.iptv.msg.res.res.ResListResponse;

import org.reactivestreams.Subscriber;

import java.util.NoSuchElementException;

// Fallback source with ResListResponse type that fails with NoSuchElementException
class EmptyResListObservable extends Flowable<ResListResponse> {
    final CollectHistoryPresenter owner;
    EmptyResListObservable(CollectHistoryPresenter owner) {
        this.owner = owner;
    }

    /**
     * Used by loadCollect. An empty reply becomes an error, which loadCollect passes to failWith.
     */
    @Override
    protected void subscribeActual(Subscriber<? super ResListResponse> subscriber) {
        EmptySubscription.error(new NoSuchElementException(), subscriber);
    }
}
