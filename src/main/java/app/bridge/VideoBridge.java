package app.bridge;

/**
 * Calls a web page makes on the native video player laid over it (bridge "AndroidVideo").
 */
public interface VideoBridge {

  /**
   * Switches between accompaniment (true) and original vocals.
   */
  void changeBanFlag(boolean showFlag);

  long getCurrentPosition();

  long getDuration();

  /**
   * Places the video at the page coordinates given.
   */
  void initParams(int left, int top, int width, int height);

  void initVideoView();

  int isBanFlag();

  boolean isPlaying();

  boolean isTrackAudio();

  void pause();

  void resume();

  void seekTo(int msec);

  void setProcessVolume(float l, float r);

  void setVideoPath(String path);

  void setVisibility(String flag);

  void setVolume(float l, float r);

  void start();

  void stop();
}
