/*
 * Adapts the player library's callback to PlayerManager: a resolved play URL goes to setDataSource
 * and a play-resource response to handlePlayResVo, each with its load-count token.
 */
package com.brivetor.common.play.list;

import com.dr.iptv.msg.res.play.PlayResResponse;

class PlayerCallbackBridge implements com.brivetor.library_player.PlayResCallback
{
    final PlayerManager owner;

    PlayerCallbackBridge(PlayerManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPlayUrl(String playUrl, int id)
    {
        owner.setDataSource(playUrl, id);
    }

    @Override
    public void onPlayResResponse(PlayResResponse response, int index)
    {
        owner.handlePlayResVo(response.getPlayres(), index);
    }
}
