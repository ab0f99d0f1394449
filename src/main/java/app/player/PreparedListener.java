package app.player;

import android.media.MediaPlayer;

/**
 * Reports the prepared player to the page and binds it.
 */
class PreparedListener implements MediaPlayer.OnPreparedListener {

  final VideoPlayerBase owner;

  PreparedListener(VideoPlayerBase owner) {
    this.owner = owner;
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    owner.handlePrepared(mp);
  }
}
