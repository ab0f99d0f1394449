/*
 * Handles a click on a hot song: it sends a click log with the song code, the type "res" and the
 * row position, then opens the song by its code.
 */
package app.search.ui;

import android.view.View;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.bean.PageOnclickRecordBean;

class HotSongClickListener implements View.OnClickListener {

	final HotSongAdapter owner;
	final ResVo song;
	final int position;

	HotSongClickListener(HotSongAdapter adapter, ResVo song, int position) {
		this.owner = adapter;
		this.song = song;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		PageOnclickRecordBean pageOnclickRecordBean = owner.owner.activity.getPageOnclickRecordBean(HotSongClickListener.class.getSimpleName());
		pageOnclickRecordBean.setValue(song.getCode());
		pageOnclickRecordBean.setType("res");
		pageOnclickRecordBean.setPosition(position);
		owner.owner.activity.baseRecorder.sendClickLog(pageOnclickRecordBean);

		// The log is sent before the song is opened.
		owner.owner.activity.baseCommon.openKtv(song.getCode(), false);
	}
}
