/*
 * Receives the HTTP answer to a play-resource request and hands its PlayResVo to
 * PlayerManager.handlePlayResVo, with the load count the request was made under; errors are only
 * printed.
 */
package com.brivetor.common.play.list;

import app.net.ResponseCallback;
import com.dr.iptv.msg.res.play.PlayResResponse;

class PlayResCallback extends ResponseCallback<PlayResResponse>
{
    final PlayerManager owner;
    final int index;

    PlayResCallback(PlayerManager owner, Class<PlayResResponse> classZ, int index)
    {
        super(classZ);
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onSuccess(PlayResResponse playResResponse)
    {
        owner.handlePlayResVo(playResResponse.getPlayres(), index);
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int code)
    {
        e.printStackTrace();
    }
}
