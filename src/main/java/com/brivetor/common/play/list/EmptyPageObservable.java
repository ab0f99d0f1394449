package com.brivetor.common.play.list;

import io.reactivex.Flowable;

import com.dr.iptv.util.PageBean;

import io.reactivex.internal.subscriptions.EmptySubscription;

import org.reactivestreams.Subscriber;

import java.util.NoSuchElementException;

/**
 * Emits no value: signals a {@link NoSuchElementException} to the subscriber
 * and reports an empty page back to the source list.
 */
class EmptyPageObservable extends Flowable {

    final BasePlayList source;

    final boolean refresh;

    final int page;

    EmptyPageObservable(BasePlayList source, boolean refresh, int page) {
        this.source = source;
        this.refresh = refresh;
        this.page = page;
    }

    @Override
    protected void subscribeActual(Subscriber observer) {
        EmptySubscription.error(new NoSuchElementException(), observer);
        // Runs on every subscription after the observer call. The source receives a null page
        // together with the original refresh flag and page number.
        source.onPageLoaded(refresh, (PageBean) null, page);
    }
}
