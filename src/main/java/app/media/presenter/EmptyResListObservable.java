package app.media.presenter;

import c.a.l_2;

import com.dr.iptv.msg.res.res.ResListResponse;

import g.b.c_2;

import java.util.NoSuchElementException;

/**
 * Fallback for switchIfEmpty in MediaResPresenter.loadMediaList. It hands the subscriber a
 * NoSuchElementException in place of a ResListResponse.
 */
class EmptyResListObservable extends l_2<ResListResponse> {
            final MediaResPresenter owner;
             EmptyResListObservable(MediaResPresenter owner) {
                    this.owner = owner;
            }

            @Override
            protected void subscribeActual(c_2<? super ResListResponse> observer) {
                    observer.a(new NoSuchElementException());
            }
    }
