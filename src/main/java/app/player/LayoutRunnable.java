package app.player;

import android.widget.RelativeLayout;

/**
 * Places the video view in the container at the given pixel position and size.
 */
class LayoutRunnable implements Runnable {

  final VideoPlayerBase owner;
  final int left;
  final int top;
  final int width;
  final int height;

  LayoutRunnable(VideoPlayerBase owner, int left, int top, int width, int height) {
    this.owner = owner;
    this.left = left;
    this.top = top;
    this.width = width;
    this.height = height;
  }

  @Override
  public void run() {
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
    params.leftMargin = left;
    params.topMargin = top;
    owner.videoView.setLayoutParams(params);
  }
}
