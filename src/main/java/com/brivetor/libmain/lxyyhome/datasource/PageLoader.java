package com.brivetor.libmain.lxyyhome.datasource;

import c.a.n_2;
import c.a.o;

import com.dr.iptv.msg.req.page.PageRequest;
import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.process.constant.ConstantArg;

import app.net.HttpHelper;

/**
 * Source for getPageDataObservable. Every call to a posts the same request object with a new
 * PageRequestCallback bound to the given emitter.
 */
class PageLoader implements o<PageResponse> {

    final HomeDataSourceImpl owner;
    final PageRequest request;
    final String code;

    PageLoader(HomeDataSourceImpl owner, PageRequest request, String code) {
        this.owner = owner;
        this.request = request;
        this.code = code;
    }

    @Override
    public void a(n_2<PageResponse> emitter) {
        HttpHelper.postJson(ConstantArg.getInstant()
                        .page_get(""),
                request, new PageRequestCallback(this, PageResponse.class, emitter));
    }

}
