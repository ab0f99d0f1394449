package app.media.presenter;

import c.a.l_2;

import com.brivetor.common.bean.response.PlayBillDetailResponse;

import g.b.c_2;

import java.util.NoSuchElementException;

/**
 * Fallback passed to switchIfEmpty in loadCollect. It hands the subscriber a
 * NoSuchElementException instead of a PlayBillDetailResponse.
 */
class EmptyPlayBillObservable extends l_2<PlayBillDetailResponse> {
    final MediaListPresenter owner;

    EmptyPlayBillObservable(MediaListPresenter owner) {
        this.owner = owner;
    }

    @Override
    protected void subscribeActual(c_2<? super PlayBillDetailResponse> observer) {
        observer.a(new NoSuchElementException());

    }
}
