package com.brivetor.libmain.lxyyhome.datasource;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import com.dr.iptv.msg.req.page.PageRequest;
import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.process.constant.ConstantArg;

import app.net.HttpHelper;

/**
 * Source for getPageDataObservable. Every call to subscribe posts the same request object with a new
 * PageRequestCallback bound to the given emitter.
 */
class PageLoader implements FlowableOnSubscribe<PageResponse> {

    final HomeDataSourceImpl owner;
    final PageRequest request;
    final String code;

    PageLoader(HomeDataSourceImpl owner, PageRequest request, String code) {
        this.owner = owner;
        this.request = request;
        this.code = code;
    }

    @Override
    public void subscribe(FlowableEmitter<PageResponse> emitter) {
        HttpHelper.postJson(ConstantArg.getInstant()
                        .page_get(""),
                request, new PageRequestCallback(this, PageResponse.class, emitter));
    }

}
