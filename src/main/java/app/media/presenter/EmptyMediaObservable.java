/*
 * Fallback stream for the switchIfEmpty calls in MediaResPresenter's request helper. A request
 * that completes without any response fails with NoSuchElementException instead of completing
 * silently.
 */
package app.media.presenter;

import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import org.reactivestreams.Subscriber;

import java.util.NoSuchElementException;

class EmptyMediaObservable<T> extends Flowable<T> {
            final MediaResPresenter owner;
            EmptyMediaObservable(MediaResPresenter owner) {
                    this.owner = owner;
            }

            @Override
            protected void subscribeActual(Subscriber<? super T> observer) {
                    // Signals the error as soon as a subscriber arrives, through an empty
                    // subscription, so no item is ever delivered.
                    EmptySubscription.error(new NoSuchElementException(), observer);
            }
    }
