/*
 * Generic fallback for MediaListPresenter's request helper. Any request that yields no response
 * fails with NoSuchElementException, which the presenter logs and forwards to its listener when
 * one is set.
 */
package app.media.presenter;

import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import org.reactivestreams.Subscriber;

import java.util.NoSuchElementException;

class EmptyResponseObservable<T> extends Flowable<T> {
            final MediaListPresenter owner;
            EmptyResponseObservable(MediaListPresenter owner) {
                    this.owner = owner;
            }

            @Override
            protected void subscribeActual(Subscriber<? super T> observer) {
                    EmptySubscription.error(new NoSuchElementException(), observer);
            }
    }
