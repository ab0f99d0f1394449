package app.player;

/**
 * Starts the video view, or makes it start once prepared.
 */
class StartRunnable implements Runnable {

  final VideoPlayerBase owner;

  StartRunnable(VideoPlayerBase owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.videoView.start();
  }
}
