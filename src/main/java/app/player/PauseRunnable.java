package app.player;

/**
 * Pauses the video view.
 */
class PauseRunnable implements Runnable {

  final VideoPlayerBase owner;

  PauseRunnable(VideoPlayerBase owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.videoView.pause();
  }
}
