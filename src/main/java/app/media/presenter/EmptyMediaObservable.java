package app.media.presenter;

import c.a.l_2;

import g.b.c_2;

import java.util.NoSuchElementException;

/**
 * Fallback for switchIfEmpty in MediaResPresenter.request. It gives the subscriber a
 * NoSuchElementException instead of a response.
 */
class EmptyMediaObservable<T> extends l_2<T> {
            final MediaResPresenter owner;
            EmptyMediaObservable(MediaResPresenter owner) {
                    this.owner = owner;
            }

            @Override
            protected void subscribeActual(c_2<? super T> observer) {
                    observer.a(new NoSuchElementException());
            }
    }
