package app.history;

import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import com.brivetor.common.bean.response.HotListResponse;

import org.reactivestreams.Subscriber;

import java.util.NoSuchElementException;

// Fallback source with HotListResponse type that fails with NoSuchElementException
class EmptyHotListSource extends Flowable<HotListResponse> {
    final HotListPresenter owner;
    EmptyHotListSource(HotListPresenter owner) {
        this.owner = owner;
    }

    /**
     * Used by loadHotList. An empty reply becomes an error, which loadHotList passes to the view's
     * onFail.
     */
    @Override
    protected void subscribeActual(Subscriber<? super HotListResponse> subscriber) {
        EmptySubscription.error(new NoSuchElementException(), subscriber);
    }
}
