package app.player;

/**
 * Takes the audio focus and opens path in the video view; start() plays it.
 */
class SetPathRunnable implements Runnable {

  final VideoPlayerBase owner;
  final String path;

  SetPathRunnable(VideoPlayerBase owner, String path) {
    this.owner = owner;
    this.path = path;
  }

  @Override
  public void run() {
    owner.requestAudioFocus(owner.container);
    owner.videoView.setVideoPath(path);
  }
}
