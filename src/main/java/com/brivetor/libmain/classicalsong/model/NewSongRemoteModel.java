/*
 * Fetches new songs by posting the request as JSON to LATELY_URL through HttpHelper.
 * NewSongCallback parses the reply into a NewSongResListResponse and routes it to the caller's
 * callback, while clear has nothing to release.
 */
package com.brivetor.libmain.classicalsong.model;

import app.net.HttpHelper;

import com.brivetor.common.bean.NewSongResListRequest;
import com.brivetor.common.bean.NewSongResListResponse;
import com.brivetor.process.constant.Okhttps_host;

public class NewSongRemoteModel implements NewSongModel {
    public static final String LATELY_URL = Okhttps_host.Host_rop + "res/get/lately";
    @Override
    public void loadNewSongs(NewSongResListRequest request, ResponseCallback responseCallback) {
        HttpHelper.postJson(LATELY_URL, request, new NewSongCallback(this, NewSongResListResponse.class, responseCallback));
    }

    @Override
    public void clear() {
    }
}
