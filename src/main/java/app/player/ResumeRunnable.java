package app.player;

/**
 * Goes on playing after a pause.
 */
class ResumeRunnable implements Runnable {

  final VideoPlayerBase owner;

  ResumeRunnable(VideoPlayerBase owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.videoView.start();
  }
}
