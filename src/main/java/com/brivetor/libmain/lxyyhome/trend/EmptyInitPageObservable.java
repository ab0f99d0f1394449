package com.brivetor.libmain.lxyyhome.trend;

import c.a.l_2;

import com.dr.iptv.msg.res.page.InitPageResponse;

import g.b.c_2;

import java.util.NoSuchElementException;

/**
 * 页面数据为空时使用此类，发出 NoSuchElementException
 */
class EmptyInitPageObservable extends l_2<InitPageResponse> {
    final InitPagePresenter presenter;

    EmptyInitPageObservable(InitPagePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Each subscription delivers a new NoSuchElementException to the observer, with no value
     * before it.
     */
    @Override
    protected void subscribeActual(c_2<? super InitPageResponse> observer) {
        observer.a(new NoSuchElementException());
    }
}
