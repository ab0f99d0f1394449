package com.brivetor.videoplay.karaok;

import android.text.TextUtils;

import app.net.HttpHelper;
import app.net.ResponseCallback;

import com.dr.iptv.msg.req.media.MediaAddResRequest;
import com.dr.iptv.msg.req.media.MediaResListOptRequest;
import com.dr.iptv.msg.res.media.MediaPlayerResponse;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;

import okhttp3.Call;

/**
 * Song desk requests of the karaoke player: add, delete, top, add-and-sing and sing-now. The
 * replies go to the given callbacks.
 */
class ResRequester {

    /**
     * 添加: appends the song to the song desk.
     */
    void addRes(String code, ResponseCallback callback) {
        HttpHelper.postJson(ConstantArg.getInstant().add_res(null), buildAddRequest(code, null), callback);
    }

    /**
     * 删除: removes the song from the song desk.
     */
    void deleteRes(String code, ResponseCallback callback) {
        HttpHelper.postJson(ConstantArg.getInstant().opt_reslist(null), buildOptRequest(code, "del"), callback);
    }

    /**
     * 置顶: moves a song of the desk to its top, right below the song being sung.
     */
    void topRes(String code, ResponseCallback callback) {
        HttpHelper.postJson(ConstantArg.getInstant().opt_reslist(null), buildOptRequest(code, "top"), callback);
    }

    /**
     * 添加并演唱: the song being sung (curCode, may be null) leaves the desk, then the new song is
     * added on top, where the reloaded desk plays it first.
     */
    void addAndPlay(String curCode, final String code, final ResponseCallback callback) {
        removeThen(curCode, code, new Runnable() {
            @Override
            public void run() {
                HttpHelper.postJson(ConstantArg.getInstant().add_res(null), buildAddRequest(code, "top"), callback);
            }
        });
    }

    /**
     * 直接演唱: the song being sung (curCode, may be null) leaves the desk, then the chosen desk
     * song goes first on it, where the reloaded desk plays it. With no chosen song (the next song)
     * the sung one only leaves the desk.
     */
    void playNow(String curCode, final String code, final ResponseCallback callback) {
        if (TextUtils.isEmpty(code)) {
            deleteRes(curCode, callback);
            return;
        }
        addAndPlay(curCode, code, callback);
    }

    /**
     * Deletes curCode first when it is set and differs from code; next runs after that reply,
     * whatever it is.
     */
    private void removeThen(String curCode, String code, Runnable next) {
        if (TextUtils.isEmpty(curCode) || TextUtils.equals(curCode, code)) {
            next.run();
            return;
        }
        deleteRes(curCode, new ThenCallback(next));
    }

    private MediaAddResRequest buildAddRequest(String code, String optType) {
        MediaAddResRequest request = new MediaAddResRequest();
        request.setUserId(DeviceIdUtils.getUserId());
        request.setResCode(code);
        request.project = ConstantValue.project;
        request.optType = optType;
        return request;
    }

    private MediaResListOptRequest buildOptRequest(String code, String optType) {
        MediaResListOptRequest request = new MediaResListOptRequest();
        request.setUserId(DeviceIdUtils.getUserId());
        request.setMediaType(1);
        request.setOptType(optType);
        request.setResCode(code);
        request.project = ConstantValue.project;
        request.playStatus = 0;
        return request;
    }

    /**
     * Runs the next request once the first one has answered or failed.
     */
    static class ThenCallback extends ResponseCallback<MediaPlayerResponse> {
        final Runnable next;

        ThenCallback(Runnable next) {
            super(MediaPlayerResponse.class);
            this.next = next;
        }

        @Override
        public void onSuccess(MediaPlayerResponse response) {
            next.run();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            next.run();
        }
    }
}
