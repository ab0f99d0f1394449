/*
 * Sends play logs to the server in two stages. reportPlayStart posts an add request, and
 * PlayLogAddCallback saves a successful reply in logResponse. After that, reportPlayProgress posts
 * progress updates carrying the play-history and play-log ids from that reply. Progress calls made
 * before a successful reply are dropped, and each new start clears the previous reply first; times
 * arrive in milliseconds and are sent in seconds.
 */
package com.brivetor.common.play.list;

import app.net.HttpHelper;
import app.util.Logger;

import com.dr.iptv.msg.req.user.play.PlayLogAddRequest;
import com.dr.iptv.msg.req.user.play.PlayProcessUpdateRequest;
import com.dr.iptv.msg.res.base.Response;
import com.dr.iptv.msg.res.user.play.PlayLogAddResponse;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.prisazo.lib_sp_provider.SpHelper;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;

public class PlayLogReporter {

    /***
     * 记录播放日志
     */

    // 来源名称
    public static String sourceName;
    /**
     * Set only by PlayLogAddCallback on success and cleared at each start; while null, progress
     * updates are skipped.
     */
    PlayLogAddResponse logResponse;
    private String playhisId;
    private String requestUrl;
    private String logTag = PlayLogReporter.class.getSimpleName();
    private int sourceType;

    public void reportPlayStart(PlayInfo2 playInfo) {
        if (playInfo == null) {
            return;
        }

        sourceType = playInfo.sourceType;
        // Cleared before posting, so progress is not reported against the previous resource's ids
        // until the new reply arrives.
        logResponse = null;
        // Read from shared preferences at each start and kept in a static field, so all reporters
        // share the latest value.
        sourceName = SpHelper.getString("buttonName", "");
        PlayLogAddRequest request = new PlayLogAddRequest();
        request.area = ConstantCommon.cityCode;
        request.province = ConstantCommon.province;
        request.proVersion = ConstantCommon.appVersionName;
        request.setNodeCode(ConstantValue.nodeCode);
        request.setProject(ConstantValue.project);
        request.setResType(playInfo.resType);
        request.setEntryId(ConstantValue.entryId);
        request.setUserId(DeviceIdUtils.getUserId());
        request.setResCode(playInfo.resCode);
        // allTime is in milliseconds; 180000 is sent as 180.
        request.setAllTime(playInfo.allTime / 1000);
        request.setStopTime(0);
        request.setSource(sourceName);
        request.sourceValue = playInfo.sourceValue;
        request.sourceType = playInfo.sourceType;
        request.setItem(ConstantCommon.projectItem);
        requestUrl = ConstantArg.getInstant().play_add_res("");
        HttpHelper.postJson(requestUrl, request, new PlayLogAddCallback(this, PlayLogAddResponse.class));
    }

    public void reportPlayProgress(int progress, int duration, int useTime) {
        // Milliseconds become seconds; zero or negative values are sent unchanged.
        if (useTime > 0) {
            // 播放时长
            useTime = useTime / 1000;
        }

        // 当前所有时长
        int durationSeconds = duration / 1000;

        // Nothing is sent until the add reply has arrived, nor for a progress of zero.
        if (logResponse != null && progress > 0) {
            // add记录后返回的id
            playhisId = logResponse.getPlayhisId();
            PlayProcessUpdateRequest request = new PlayProcessUpdateRequest();
            // 当前播放到哪里了（秒）
            request.setPlayTime(calcStopTime(progress / 1000, durationSeconds));
            // 媒体总时长（秒）
            request.setAllTime(durationSeconds);
            // 播放记录唯一ID，ADD接口返回
            request.setPlayhisId(playhisId);
            // ADD接口返回的播放日志ID
            request.setPlaylogId(logResponse.getPlaylogId());
            // 播放时长
            request.setUseTime(useTime);
            request.setSource(sourceName);
            request.sourceType = sourceType;

            HttpHelper.postJson(
                    ConstantArg.getInstant().processUpdate(""),
                    request,
                    new PlayLogUpdateCallback(this, Response.class)
            );
        }
    }

    /**
     * The first argument may be in milliseconds or seconds. It is divided by 1000 until it no
     * longer exceeds the duration in seconds. For example, 95000 with durationSeconds 120 gives 95,
     * and 95 with 120 stays 95.
     */
    private int calcStopTime(int progress, int durationSeconds) {
        int stopTime = progress;
        while (stopTime > durationSeconds) {
            stopTime = stopTime / 1000;
        }
        Logger.debug(logTag, "getStopTime: " + stopTime + " ,,allTime=  " + durationSeconds);
        return stopTime;
    }

    /**
     * Input to reportPlayStart; allTime is in milliseconds.
     */
    public static class PlayInfo2 {
        public String resCode;
        public String sourceValue;
        public String extra;
        public int resType;
        public int allTime;
        public int sourceType;
    }

}
