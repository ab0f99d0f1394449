/*
 * Maps each listener callback to one Handler message code: b sends 1, c and the no-argument a send
 * 2, and f sends 3. The methods d, e and a(Throwable) all send -1. Messages are handled on the
 * handler's thread.
 */
package com.brivetor.prisazo.ad.dangbei;

import android.os.Handler;

import com.dangbei.euthenia.manager.OnAdDisplayListener;

/**
 * Forwards the ad's display callbacks to a handler as message codes.
 */
final class HandlerAdDisplayListener implements OnAdDisplayListener {
    final Handler handler;

    HandlerAdDisplayListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void a(Throwable e) {
        d();
    }

    @Override
    public void b() {
        handler.obtainMessage(1).sendToTarget();
    }

    @Override
    public void c() {
        handler.obtainMessage(2).sendToTarget();
    }

    @Override
    public void d() {
        handler.obtainMessage(-1).sendToTarget();
    }

    @Override
    public void e() {
        d();
    }

    @Override
    public void f() {
        handler.obtainMessage(3).sendToTarget();
    }

    @Override
    public void a() {
        c();
    }
}
