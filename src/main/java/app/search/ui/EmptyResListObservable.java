package app.search.ui;

import com.dr.iptv.msg.res.res.ResListResponse;

import java.util.NoSuchElementException;

/**
 * Fallback for switchIfEmpty in RecommendFragment. It hands a NoSuchElementException to the
 * observer instead of a response.
 */
class EmptyResListObservable extends c.a.l_2<ResListResponse> {
    final RecommendFragment owner;

    EmptyResListObservable(RecommendFragment recommendFragment) {
        this.owner = recommendFragment;
    }

    @Override
    protected void subscribeActual(g.b.c_2<? super ResListResponse> observer) {
        observer.a(new NoSuchElementException());
    }
}
