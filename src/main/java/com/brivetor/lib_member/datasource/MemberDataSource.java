package com.brivetor.lib_member.datasource;

import android.content.Context;

import com.dr.iptv.msg.res.base.Response;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.lib_member.PayConfig;
import com.brivetor.lib_member.bean.FeedBackListGetResponse;
import com.brivetor.lib_member.bean.MemberLoginInfoRequest;
import com.brivetor.lib_member.bean.MemberLoginInfoResponse;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.process.constant.Okhttps_host;

import java.util.HashMap;
import java.util.Map;

import app.net.HttpHelper;

import tv.prisazo.cn.libfocuslayout.mvp.DataCallback;

/**
 * Member and feedback requests of the member centre. Each call posts one JSON request and hands
 * the parsed reply to the DataCallback: onGetDataSuccess only for a success code, onFailed
 * otherwise. cancelAllRequest stops late replies from reaching the callbacks.
 */
public class MemberDataSource {

    /**
     * Raised by cancelAllRequest; a reply whose request was sent under an older value is dropped.
     */
    private int generation;

    /**
     * Asks whether the member's login is still valid; logoutFlag 0 means the member was logged
     * out elsewhere.
     */
    public void getMemberLoginInfo(String memberId, DataCallback<MemberLoginInfoResponse> callback) {
        MemberLoginInfoRequest request = new MemberLoginInfoRequest();
        request.memberId = memberId;
        request.project = ConstantValue.project;
        request.userId = PayConfig.getUserId();
        post(Okhttps_host.Host_ubp + "product/member/login/info", request, MemberLoginInfoResponse.class, callback);
    }

    public void logout(Context context, DataCallback<Response> callback) {
        MemberLoginInfoRequest request = new MemberLoginInfoRequest();
        request.memberId = UserConfig.getMemberId();
        request.project = ConstantValue.project;
        request.userId = PayConfig.getUserId();
        post(Okhttps_host.Host_ubp + "product/member/logout", request, Response.class, callback);
    }

    public void getFeedBackList(Context context, DataCallback<FeedBackListGetResponse> callback) {
        MemberLoginInfoRequest request = new MemberLoginInfoRequest();
        request.memberId = UserConfig.getMemberId();
        request.project = ConstantValue.project;
        request.userId = UserConfig.getUserId();
        post(ConstantArg.getInstant().user_feedback_getlist(null), request, FeedBackListGetResponse.class, callback);
    }

    public void addFeedBack(Context context, int problemId, DataCallback<Response> callback) {
        Map<String, Object> request = new HashMap<>();
        request.put("userId", UserConfig.getUserId());
        request.put("project", ConstantValue.project);
        request.put("problemId", problemId);
        post(ConstantArg.getInstant().user_feedback_add(null), request, Response.class, callback);
    }

    public void cancelAllRequest() {
        generation++;
    }

    boolean isCancelled(int requestGeneration) {
        return requestGeneration != generation;
    }

    private <T extends Response> void post(String url, Object request, Class<T> responseType,
                                           DataCallback<T> callback) {
        HttpHelper.postJson(url, request, new MemberResponseCallback<>(this, generation, responseType, callback));
    }
}
