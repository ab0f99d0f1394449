package app.player;

import android.media.MediaPlayer;

/**
 * Reports player info (buffering start and end...) to the page.
 */
class InfoListener implements MediaPlayer.OnInfoListener {

  final VideoPlayerBase owner;

  InfoListener(VideoPlayerBase owner) {
    this.owner = owner;
  }

  @Override
  public boolean onInfo(MediaPlayer mp, int what, int extra) {
    return owner.handleInfo(mp, what, extra);
  }
}
