/*
 * Fetches the two recommend-screen lists from the network and adapts the replies to
 * RecommendContract callbacks. The recommend list goes through RecommendProcess with the project
 * id and device id. The hot list is posted as JSON through HttpHelper. Each reply is screened by
 * its own ResponseCallback subclass before the caller's callback runs.
 */
package com.brivetor.libvideomenu.act.recommend.repository;

import app.process.RecommendProcess;
import app.net.HttpHelper;
import app.util.Logger;

import com.dr.iptv.msg.req.HotListRequest;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.brivetor.common.bean.response.HotListResponse;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.libvideomenu.act.recommend.contract.RecommendContract;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;

public class RecommendRepositoryImpl implements RecommendContract.RecommendRepository {
    protected String tag           = RecommendRepositoryImpl.class.getSimpleName();

    @Override
    public void loadRecommendList(int index, int pageSize, final RecommendContract.ResultCallback<ResListResponse> callback) {
        // Each call builds a new RecommendProcess, and the page index and page size are passed
        // through unchanged.
        RecommendProcess process = new RecommendProcess();
        String projectid = ConstantValue.project;
        String device = DeviceIdUtils.getDeviceId();
        RecommendListResponseCallback listener = new RecommendListResponseCallback(this, ResListResponse.class, callback);
        process.requestRecommend(projectid, device, index, pageSize, listener);
    }

    @Override
    public void loadHotList(String body, String version, int pageSize, final RecommendContract.ResultCallback<HotListResponse> callback) {
        String[] musicType = {"01"};
        HotListRequest request = new HotListRequest();
        request.setBody(body);
        request.setPageSize(pageSize);
        request.setVersion(version);
        // The request filters by a single music type code, set directly on the request's public
        // field.
        request.musicType = musicType;

        Logger.log(tag, "requestHotData: ");
        String url = ConstantArg.getInstant().search_hot_list("");
        // The caller's callback is wrapped, so it receives only a screened success or a null
        // failure.
        HotListResponseCallback listener = new HotListResponseCallback(this, HotListResponse.class, callback);
        HttpHelper.postJson(url, request, listener);
    }

}
