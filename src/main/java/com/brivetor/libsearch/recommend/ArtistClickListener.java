/*
 * When an artist row is clicked, this logs a click record of type "art" that carries the artist
 * code through the activity's recorder. It then passes type "art", the same code and 1 to the
 * activity's skipWithType.
 */
package com.brivetor.libsearch.recommend;

import android.view.View;

import com.dr.iptv.msg.vo.ArtistVo;
import com.brivetor.common.bean.PageOnclickRecordBean;

class ArtistClickListener implements View.OnClickListener {
    final ArtistAdapter owner;
    final ArtistVo artist;

    ArtistClickListener(ArtistAdapter owner, ArtistVo artist) {
        this.owner = owner;
        this.artist = artist;
    }

    @Override
    public void onClick(View v) {
        PageOnclickRecordBean record = owner.owner.activity.getPageOnclickRecordBean(ArtistClickListener.class.getSimpleName());
        record.setValue(artist.getCode());
        record.setType("art");
        owner.owner.activity.baseRecorder.sendClickLog(record);
        owner.owner.activity.baseCommon.skipWithType("art", artist.getCode(), 1);
    }
}
