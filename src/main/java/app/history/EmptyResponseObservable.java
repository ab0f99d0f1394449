package app.history;

import c.a.Flowable;

import com.dr.iptv.msg.res.base.Response;

import g.b.Subscriber;

import java.util.NoSuchElementException;

class EmptyResponseObservable extends Flowable<Response> {
    final CollectHistoryPresenter owner;
    EmptyResponseObservable(CollectHistoryPresenter owner) {
        this.owner = owner;
    }

    /**
     * Used by deleteHistory. It turns an empty reply into an error that is only logged.
     */
    @Override
    protected void subscribeActual(Subscriber<? super Response> subscriber) {
        subscriber.onError(new NoSuchElementException());
    }
}
