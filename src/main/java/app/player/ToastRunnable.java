package app.player;

import android.widget.Toast;

/**
 * Shows msg as a short toast.
 */
class ToastRunnable implements Runnable {

  final VideoPlayerBase owner;
  final String msg;

  ToastRunnable(VideoPlayerBase owner, String msg) {
    this.owner = owner;
    this.msg = msg;
  }

  @Override
  public void run() {
    Toast.makeText(owner.container.getContext(), msg, Toast.LENGTH_SHORT).show();
  }
}
