/*
 * Subscription source for the favorites Flowable. Each subscribe posts the stored request to the
 * recommend endpoint with a new RecommendCallback bound to that emitter, and code names the cache
 * entry that callback uses.
 */
package com.brivetor.libmain.lxyyhome.datasource;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import com.dr.iptv.msg.req.RecommendRequest;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.brivetor.process.constant.ConstantArg;

import app.net.HttpHelper;

class RecommendLoader implements FlowableOnSubscribe<ResListResponse> {

    final HomeDataSourceImpl owner;
    final RecommendRequest request;
    final String code;

    RecommendLoader(HomeDataSourceImpl owner, RecommendRequest request, String code) {
        this.owner = owner;
        this.request = request;
        this.code = code;
    }

    @Override
    public void subscribe(FlowableEmitter<ResListResponse> emitter) {
        HttpHelper.postJson(ConstantArg.getInstant()
                        .recommend_res(""),
                request, new RecommendCallback(this, ResListResponse.class, emitter));
    }
}
