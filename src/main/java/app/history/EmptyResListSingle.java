package app.history;

import c.a.Flowable;

import com.dr.iptv.msg.res.res.ResListResponse;

import g.b.Subscriber;

import java.util.NoSuchElementException;

class EmptyResListSingle extends Flowable<ResListResponse> {
    final CollectHistoryPresenter owner;
    EmptyResListSingle(CollectHistoryPresenter owner) {
        this.owner = owner;
    }

    /**
     * Used by loadHistory. An empty history reply fails with NoSuchElementException, which is only
     * logged.
     */
    @Override
    protected void subscribeActual(Subscriber<? super ResListResponse> subscriber) {
        subscriber.onError(new NoSuchElementException());
    }
}
