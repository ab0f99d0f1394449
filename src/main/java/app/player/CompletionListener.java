package app.player;

import android.media.MediaPlayer;

/**
 * Reports the end of the video to the page.
 */
class CompletionListener implements MediaPlayer.OnCompletionListener {

  final VideoPlayerBase owner;

  CompletionListener(VideoPlayerBase owner) {
    this.owner = owner;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    owner.handleCompletion(mp);
  }
}
