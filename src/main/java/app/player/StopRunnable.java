package app.player;

/**
 * Stops the video view and releases its player.
 */
class StopRunnable implements Runnable {

  final VideoPlayerBase owner;

  StopRunnable(VideoPlayerBase owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.videoView.stopPlayback();
    owner.bindPlayer(null);
  }
}
