/*
 * Fetches one page of songs matching a letter query for the song list presenter. loadList fills a
 * ResListRequest with the caller's letter, cursor and page size plus fixed values from the app's
 * constant classes and the device user id, then posts it as JSON. The reply reaches the caller's
 * BiCallback through SearchCallback, tagged with the same letter.
 */
package com.brivetor.videoplay.karaok.ui2;

import app.net.HttpHelper;

import com.dr.iptv.msg.req.search.ResListRequest;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.videoplay.karaok.callback.BiCallback;
import com.brivetor.videoplay.karaok.callback.ListContract;

/**
 * 数据加载器
 */
public class LetterSearchLoader implements ListContract.DataSource {
    @Override
    public void loadList(String letter, int cursor, int pageSize, final BiCallback<ResListResponse, String> callback) {
        ResListRequest reqBody = new ResListRequest();

        reqBody.setMusicType(ConstantCommon.musicType);
        reqBody.setCur(cursor);
        reqBody.setLetter(letter);
        reqBody.setNodeCode(ConstantValue.nodeCode);
        reqBody.setPageSize(pageSize);
        reqBody.setProject(ConstantValue.project);
        reqBody.setResType(ConstantValue.resType_video);
        reqBody.setUserId(DeviceIdUtils.getUserId());
        reqBody.setKlokFlag(1);
        reqBody.setOrderby("play");
        // SearchCallback keeps the letter so the listener learns which query each reply answers,
        // even if the user has typed more since.
        HttpHelper.postJson(ConstantArg.getInstant().search_reslist(""), reqBody, new SearchCallback(this, ResListResponse.class, callback, letter));
    }
}
