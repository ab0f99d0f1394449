package app.player;

import android.media.MediaPlayer;

/**
 * Reports a player error to the page.
 */
class ErrorListener implements MediaPlayer.OnErrorListener {

  final VideoPlayerBase owner;

  ErrorListener(VideoPlayerBase owner) {
    this.owner = owner;
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    return owner.handleError(mp, what, extra);
  }
}
