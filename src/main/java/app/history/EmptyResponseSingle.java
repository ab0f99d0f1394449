package app.history;

import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import com.dr.iptv.msg.res.base.Response;

import org.reactivestreams.Subscriber;

import java.util.NoSuchElementException;

// Fallback source with Response type that fails with NoSuchElementException
class EmptyResponseSingle extends Flowable<Response> {
    final CollectHistoryPresenter owner;
    EmptyResponseSingle(CollectHistoryPresenter owner) {
        this.owner = owner;
    }

    /**
     * Used by deleteCollect. An empty delete reply therefore reaches the error handler, which calls
     * failWith and skips notifyDeleted.
     */
    @Override
    protected void subscribeActual(Subscriber<? super Response> subscriber) {
        EmptySubscription.error(new NoSuchElementException(), subscriber);
    }
}
