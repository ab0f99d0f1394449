package app.player;

/**
 * Seeks the video view to msec.
 */
class SeekRunnable implements Runnable {

  final VideoPlayerBase owner;
  final int msec;

  SeekRunnable(VideoPlayerBase owner, int msec) {
    this.owner = owner;
    this.msec = msec;
  }

  @Override
  public void run() {
    owner.videoView.seekTo(msec);
  }
}
