package app.history;

import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import com.dr.iptv.msg.res.base.Response;

import org.reactivestreams.Subscriber;

import java.util.NoSuchElementException;

class EmptyResponseObservable extends Flowable<Response> {
    final CollectHistoryPresenter owner;
    EmptyResponseObservable(CollectHistoryPresenter owner) {
        this.owner = owner;
    }

    /**
     * Used by deleteHistory. It turns an empty reply into an error that deleteHistory passes to
     * failWith.
     */
    @Override
    protected void subscribeActual(Subscriber<? super Response> subscriber) {
        EmptySubscription.error(new NoSuchElementException(), subscriber);
    }
}
