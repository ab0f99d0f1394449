/*
 * Message handler driving ChoosePointSongActivity: what 101 calls loadSongs and refreshPage, then
 * schedules 102 after 100 ms to give the first row focus once; 103 starts playback only while
 * playState is 0.
 */
package com.brivetor.privinix.act;

import android.os.Handler;
import android.os.Message;

import app.privinix.adapter.ChooseSongAdapter;
import app.util.AppUtils;

class PointSongHandler extends Handler {

  final ChoosePointSongActivity activity;

  PointSongHandler(ChoosePointSongActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 101:
        activity.loadSongs();
        activity.refreshPage();
        sendEmptyMessageDelayed(102, 100);
        break;
      case 102://列表获取焦点
        if (activity.needFocusFirst) {
          // Cleared before the lookup, so a null view holder (row not yet laid out) drops the
          // focus request instead of retrying.
          activity.needFocusFirst = false;
          activity.songListView.scrollToPosition(0);
          ChooseSongAdapter.ChooseSongViewHolder vh = (ChooseSongAdapter.ChooseSongViewHolder) activity.songListView
            .findViewHolderForAdapterPosition(0);
          if (vh != null) {
            AppUtils.enableFocus(vh.leftLayout);
          }
        }
        break;
      case 103:
        if (activity.playState == 0) {
          activity.startPlay();
        }
        break;
    }
  }
}
