/*
 * Stand-in for the Dangbei ad SDK (com.dangbei.euthenia), written from this project's callers
 * (com.brivetor.prisazo.ad.dangbei AdContainerManager and HandlerAdDisplayListener): display events of an ad container. The method names are the ones the caller implements;
 * a(Throwable) reports that no ad could be shown.
 */
package com.dangbei.euthenia.manager;

public interface OnAdDisplayListener {

    void a(Throwable e);

    void a();

    void b();

    void c();

    void d();

    void e();

    void f();
}
