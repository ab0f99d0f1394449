package app.player;

import android.view.View;

/**
 * Shows or hides the video view.
 */
class VisibilityRunnable implements Runnable {

  final VideoPlayerBase owner;
  final String flag;

  VisibilityRunnable(VideoPlayerBase owner, String flag) {
    this.owner = owner;
    this.flag = flag;
  }

  @Override
  public void run() {
    // Only the exact string "true" shows the video; anything else hides it.
    owner.videoView.setVisibility("true".equals(flag) ? View.VISIBLE : View.GONE);
  }
}
