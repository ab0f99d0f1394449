package com.brivetor.common.util.playback;

import android.text.TextUtils;

import app.net.HttpHelper;
import app.net.ResponseCallback;
import app.util.DateUtil;
import app.util.Logger;
import app.util.ToastUtils;

import com.dr.iptv.msg.res.play.PlayResResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.google.gson.Gson;
import com.brivetor.common.bean.request.GetPlayUrlRequest;
import com.brivetor.common.constant.ConstantHost;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.library_player.PlayResCallback;
import com.brivetor.library_player.log.Analytics;
import com.brivetor.process.constant.ConstantValue;

import java.util.Calendar;

public class RoutingPlayUrlHelper extends DefaultPlayUrlHelper {


    private OttPlayUrlHelper ottHelper;

    @Override
    public void resolveMediaUrl(String url, long sessionCode, PlayResCallback callback, int result) {
        // An empty URL returns without calling the callback, unlike the default helper, which
        // passes it through.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://")) {
            super.resolveMediaUrl(url, sessionCode, callback, result);
            return;
        }
        if (ottHelper == null) {
            ottHelper = new OttPlayUrlHelper();
        }
        ottHelper.resolveMediaUrl(url, sessionCode, callback, result);
    }

    @Override
    public void resolveResVo(ResVo resVo, int resType, PlayResCallback callback, int index) {
        // Type 2 returns right after the default request, so the timing stamp and null check below
        // apply only to other types.
        if (resType == 2) {
            super.resolveResVo(resVo, resType, callback, index);
            return;
        }
        Analytics.getInstance().getPlayRecord().resRequestTime= DateUtil.formatDateWith(Calendar.getInstance().getTime(), DateUtil.TIME_FORMAT.get());
        // A null resource records the error and shows a toast, and the callback is never called.
        if(resVo == null){
            Analytics.getInstance().getPlayRecord().errorMessage = "resVo is null";
            ToastUtils.showStyledToast(AppCommon.getInstance(),"播放资源编码为空");
            return;
        }
        PlayUrlCallback getPlayUrlCallback = new PlayUrlCallback(this, PlayResResponse.class, callback, index);
        requestPlayUrl(resVo.getCode(), resType, DeviceIdUtils.getUserId(), ConstantValue.nodeCode, getPlayUrlCallback);
    }

    /**
     * drBj is sent as the user id, and px is always set to 2.
     */
    public void requestPlayUrl(String resCode, int type, String drBj, String nodeCode, ResponseCallback responseCallback) {
        GetPlayUrlRequest getPlayUrlRequest = new GetPlayUrlRequest();
        getPlayUrlRequest.setResCode(resCode);
        getPlayUrlRequest.setUserId(drBj);
        getPlayUrlRequest.setResType(type);
        getPlayUrlRequest.setNodeCode(nodeCode);
        getPlayUrlRequest.setPx(2);
        Logger.info("url", "getPlayUrl: " + new Gson().toJson(getPlayUrlRequest));
        HttpHelper.postJson(ConstantHost.getInstant().resPlayUrl(null), getPlayUrlRequest, responseCallback);
    }

}
