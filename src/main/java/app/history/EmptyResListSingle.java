package app.history;

import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import com.dr.iptv.msg.res.res.ResListResponse;

import org.reactivestreams.Subscriber;

import java.util.NoSuchElementException;

class EmptyResListSingle extends Flowable<ResListResponse> {
    final CollectHistoryPresenter owner;
    EmptyResListSingle(CollectHistoryPresenter owner) {
        this.owner = owner;
    }

    /**
     * Used by loadHistory. An empty history reply fails with NoSuchElementException, which loadHistory
     * passes to failWith.
     */
    @Override
    protected void subscribeActual(Subscriber<? super ResListResponse> subscriber) {
        EmptySubscription.error(new NoSuchElementException(), subscriber);
    }
}
