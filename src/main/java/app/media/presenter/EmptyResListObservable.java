/*
 * Fallback stream for MediaResPresenter.loadMediaList. An empty result-list stream becomes a
 * NoSuchElementException error, so the presenter's error branch logs it and reports a failure to
 * its listener when one is set.
 */
package app.media.presenter;

import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import com.dr.iptv.msg.res.res.ResListResponse;

import org.reactivestreams.Subscriber;

import java.util.NoSuchElementException;

class EmptyResListObservable extends Flowable<ResListResponse> {
            final MediaResPresenter owner;
             EmptyResListObservable(MediaResPresenter owner) {
                    this.owner = owner;
            }

            @Override
            protected void subscribeActual(Subscriber<? super ResListResponse> observer) {
                    EmptySubscription.error(new NoSuchElementException(), observer);
            }
    }
