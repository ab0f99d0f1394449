/*
 * Resolves playback addresses for the player. resolveMediaUrl rewrites a raw URL and hands it
 * straight to the callback. resolveResVo posts a play-resource request for a resource code and
 * lets PlayResCallback forward the server response. Each method stamps its own timing field on the
 * shared Analytics play record.
 */
package com.brivetor.common.util.playback;

import android.text.TextUtils;

import app.net.HttpHelper;
import app.util.DateUtil;
import app.util.Logger;

import com.dr.iptv.msg.req.play.PlayResRequest;
import com.dr.iptv.msg.res.play.PlayResResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.google.gson.Gson;
import com.brivetor.common.util.DeviceIdUtils;

import com.brivetor.library_player.UrlResolver;
import com.brivetor.library_player.log.Analytics;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.process.constant.Okhttps_host;

import java.util.Calendar;

/**
 * @Description 默认实现
 */

public class DefaultPlayUrlHelper implements UrlResolver {

    /**
     * Reassigned on every non-empty URL and read only inside resolveMediaUrl.
     */
    private String rtspPrefix;

    @Override
    public void resolveMediaUrl(String url, long sessionCode, com.brivetor.library_player.PlayResCallback callback, int result) {
        if (!TextUtils.isEmpty(url)) {
            rtspPrefix = "rtsp://";
            if (url.contains(rtspPrefix)) {
                url = url.replace(rtspPrefix, "http://");
            }
            if (url.endsWith(".mp3") && !url.startsWith("http://")) {
                url= Okhttps_host.Host_file + url;
            }
            if(url.endsWith(".m3u8")){
                if (!url.startsWith("http://")) {
                }
            }
        }
        Analytics.getInstance().getPlayRecord().urlResolveTime =DateUtil.formatDateWith(Calendar.getInstance().getTime(), DateUtil.TIME_FORMAT.get());
        // An empty or null url reaches the callback unchanged.
        callback.onPlayUrl(url, result);
    }

    @Override
    public void resolveResVo(ResVo resVo, int resType, com.brivetor.library_player.PlayResCallback callback, int result) {
        Analytics.getInstance().getPlayRecord().resRequestTime= DateUtil.formatDateWith(Calendar.getInstance().getTime(), DateUtil.TIME_FORMAT.get());
        PlayResRequest request = new PlayResRequest();
        request.setNodeCode(ConstantValue.nodeCode);
        request.setResType(resType);
        request.setUserId(DeviceIdUtils.getUserId());
        // resVo must be non-null here, because getCode is called on it without a check.
        request.setResCode(resVo.getCode());
        Logger.debug("PlayUrlHelper_default", "getPlayResVo, PlayResRequest = " + new Gson().toJson(request));
        PlayResCallback playResCallback = new PlayResCallback(this, PlayResResponse.class, callback, result);
        HttpHelper.postJson(ConstantArg.getInstant().playres(null), request, playResCallback);
    }
}
