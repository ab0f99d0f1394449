/*
 * Routes clicks on ChoosePointSongActivity's buttons: left and right page through the song list,
 * clear empties it, and history opens the playbill screen.
 */
package com.brivetor.privinix.act;

import android.view.View;

import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.lxyy.R;

class PointSongClickListener implements View.OnClickListener {

  final ChoosePointSongActivity activity;

  PointSongClickListener(ChoosePointSongActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    int vid = v.getId();
    if (vid == R.id.tv_left) {//上一页
      activity.prevPage();
    } else if (vid == R.id.tv_right) {//下一页
      activity.nextPage();
    } else if (vid == R.id.song_clear) {//一键清空
      // Deletes with target all for this device's id; the result goes to the activity's
      // songCallback.
      activity
        .changeSongs("all", 1, "del", DeviceIdUtils.getDeviceId(), activity.songCallback, true);
    } else if (vid == R.id.song_history) {//点歌历史
      activity.baseCommon.openPlaybill();
    }
  }
}
