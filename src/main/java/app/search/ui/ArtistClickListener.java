/*
 * Handles a click on an artist row in two steps: it sends a click record (keyed by this class's
 * simple name, with the artist code as value and "art" as type) to the activity's recorder, then
 * calls skipWithType with the same type and code.
 */
package app.search.ui;

import android.view.View;

import com.dr.iptv.msg.vo.ArtistVo;
import com.brivetor.common.bean.PageOnclickRecordBean;

class ArtistClickListener implements View.OnClickListener {
    final ArtistAdapter owner;
    final ArtistVo artist;

    ArtistClickListener(ArtistAdapter artistAdapter, ArtistVo artistVo) {
        this.owner = artistAdapter;
        this.artist = artistVo;
    }

    @Override
    public void onClick(View v) {
        // The bean is fetched from the activity on each click, and its value and type are set
        // again before every send.
        PageOnclickRecordBean mBean = owner.owner.activity.getPageOnclickRecordBean(ArtistClickListener.class.getSimpleName());
        mBean.setValue(artist.getCode());
        mBean.setType("art");
        owner.owner.activity.baseRecorder.sendClickLog(mBean);//----  埋点
        owner.owner.activity.baseCommon.skipWithType("art", artist.getCode(), 1);
    }
}
