package com.brivetor.common.util.playback;

import android.app.Activity;
import android.text.TextUtils;

import app.util.Logger;
import app.util.ToastUtils;
import app.media.config.manager.MediaConfigManager;

import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.library_player.PlayResCallback;
import com.brivetor.lxyy.R;
import com.brivetor.process.AliVideoPlayProcess;
import com.brivetor.process.constant.ConstantAliVaule;
import com.brivetor.process.vo.GetPlayInfoResponse;
import com.brivetor.process.vo.PlayInfo;
import com.brivetor.process.vo.PlayInfoList;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class OttPlayUrlHelper extends DefaultPlayUrlHelper{

    String tag = "PlayUrlHelper_ott";
    private AliVideoPlayProcess playProcess;

    /**
     * Preferred definition; when no PlayInfo entry matches it, the first entry is used instead.
     */
    private String definition = "LD";

    /**
     * Held weakly, so a pending request does not keep the player callback alive; delivery is
     * skipped once it has been collected.
     */
    WeakReference<PlayResCallback> callback;

    {
        ConstantAliVaule.accessKeyId = "YOUR_ACCESS_KEY_ID";
        ConstantAliVaule.secret = "YOUR_ACCESS_KEY_SECRET";
        ConstantAliVaule.timestamp = "";


    }

    String notFoundCode = "InvalidVideo.NotFound";
    String expiredCode = "InvalidTimeStamp.Expired";
    /**
     * Counts retries across requests on this instance and is reset to 0 only when a URL is
     * delivered.
     */
    int retryCount = 0;

    private void requestPlayInfo(String url, int index) {
        MediaConfigManager.getInstance().getConfig().edit().setEnabled(true).apply();
        try {

            playProcess.getPlayInfo(url, new PlayInfoCallback(this, GetPlayInfoResponse.class, index, url));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    boolean retryPlayInfo(String url, int index) {
        // Returns true once five retries have run, after showing a failure toast on the top
        // activity. Otherwise it sets the timestamp to now, requests again and returns false.
        // Example: calls made with counts 0 to 4 retry, and the sixth call gives up.
        if (retryCount >= 5) {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            ToastUtils.showStyledToast(topActivity, topActivity.getResources().getString(R.string.get_data_fail));
            return true;
        }
        ConstantAliVaule.timestamp = formatTimestamp(0);
        fetchPlayAuth(url, index);
        retryCount++;
        return false;
    }

    private void deliverPlayUrl(String url, int index) {
        // When the callback has been collected, the URL is dropped and retryCount is left
        // unchanged.
        if (callback.get() != null) {
            retryCount = 0;
            callback.get().onPlayUrl(url, index);
        }
    }

    private void fetchPlayAuth(String url, int index) {
        Logger.info(tag, "getPlayAuth: " + ConstantAliVaule.timestamp);
        if (playProcess == null){
            playProcess = new AliVideoPlayProcess(null);
        }
        requestPlayInfo(url, index);
    }

    void handlePlayInfo(GetPlayInfoResponse response, int index) {
        if (response == null) {
            return;
        }
        // A non-empty Code marks an error. Only the expired-timestamp case retries, and only when
        // VideoBase supplies a video id.
        if (!TextUtils.isEmpty(response.Code)) {
            if (response.Code.contains(notFoundCode)) {
                // 视频不存在时不重试
            } else if (response.Code.contains(expiredCode)) {
                if (response.VideoBase != null && retryPlayInfo(response.VideoBase.VideoId, index)) {
                    return;
                }
            }
        } else {
            PlayInfoList playInfoList = response.PlayInfoList;
            if (playInfoList == null) {
                return;
            }
            List<PlayInfo> playInfos = playInfoList.PlayInfo;
            for (int i = 0; i < playInfos.size(); i++) {
                PlayInfo playInfo = playInfos.get(i);
                if (definition.equals(playInfo.Definition)) {

                    deliverPlayUrl(playInfo.PlayURL, index);
                    return;
                }
            }

            // Falls back to the first entry; an empty list delivers nothing.
            if (playInfos.size() >= 1) {
                deliverPlayUrl(playInfos.get(0).PlayURL, index);
            }
        }
    }

    public String formatTimestamp(long timestamp) {
        // Zero or a negative value means now. The result is in GMT in the form
        // yyyy-MM-ddTHH:mm:ssZ.
        if (timestamp <= 0) {
            timestamp = System.currentTimeMillis();
        }
        Date date = new Date(timestamp);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        TimeZone timeZoneGmt = new SimpleTimeZone(0, "GMT");
        df.setTimeZone(timeZoneGmt);
        return df.format(date);
    }

    @Override
    public void resolveMediaUrl(String url, long sessionCode, PlayResCallback callback, int result) {
        if (!TextUtils.isEmpty(url) && url.contains("http://")) {
            callback.onPlayUrl(url, result);
            return;
        }
        this.callback = new WeakReference<>(callback);
        // sessionCode is read as a millisecond time for the timestamp, and defaults to now when it
        // is zero or negative.
        if (sessionCode <= 0) {
            sessionCode = System.currentTimeMillis();
        }
        ConstantAliVaule.timestamp = formatTimestamp(sessionCode);
        fetchPlayAuth(url, result);
    }

}
