package app.player;

/**
 * Switches the bound player to accompaniment (flag true) or original vocals.
 */
class BanFlagRunnable implements Runnable {

  final VideoPlayerBase owner;
  final boolean flag;

  BanFlagRunnable(VideoPlayerBase owner, boolean flag) {
    this.owner = owner;
    this.flag = flag;
  }

  @Override
  public void run() {
    owner.getVolumeHelper().setBanned(flag);
  }
}
