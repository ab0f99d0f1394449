package app.media.presenter;

import c.a.l_2;

import g.b.c_2;

import java.util.NoSuchElementException;

/**
 * Generic fallback for switchIfEmpty in MediaListPresenter.request. It gives the subscriber a
 * NoSuchElementException rather than a response.
 */
class EmptyResponseObservable<T> extends l_2<T> {
            final MediaListPresenter owner;
            EmptyResponseObservable(MediaListPresenter owner) {
                    this.owner = owner;
            }

            @Override
            protected void subscribeActual(c_2<? super T> observer) {
                    observer.a(new NoSuchElementException());
            }
    }
