package app.player;

import android.view.View;

/**
 * Stops whatever the video view plays and shows it empty, ready for a new path.
 */
class ResetRunnable implements Runnable {

  final VideoPlayerBase owner;

  ResetRunnable(VideoPlayerBase owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (owner.videoView == null) {
      return;
    }
    owner.videoView.stopPlayback();
    owner.bindPlayer(null);
    owner.videoView.setVisibility(View.VISIBLE);
  }
}
