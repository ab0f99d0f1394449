/*
 * Exposes a VideoView to page JavaScript and reports its playback events back to the page. Methods
 * marked @JavascriptInterface run on the WebView's bridge thread, not the UI thread. So queries
 * read the VideoView directly, while calls that change the view are posted to the container as
 * runnables. Player events arrive in the handle methods, which send a JavaScript callback through
 * the log delegate and then forward to one optional listener per event. A prepared MediaPlayer is
 * handed to the shared VolumeHelper and replaced by null on completion, and audio focus changes
 * map to resume or pause.
 */
package app.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import app.bridge.VideoBridge;
import app.media.VolumeHelper;
import app.util.DpUtil;
import app.util.Logger;

abstract public class VideoPlayerBase implements VideoBridge,
    MediaPlayer.OnBufferingUpdateListener,
    AudioManager.OnAudioFocusChangeListener
{

  // ///////////////////////////////////////////////////////////////////////////////////////////////
  // 公共变量
  // ///////////////////////////////////////////////////////////////////////////////////////////////

  private final EpgLogDelegate logger;
  /**
   * One slot per event, overwritten by the matching setOn method; a listener runs after the page
   * has been notified, and null means no forwarding.
   */
  private MediaPlayer.OnPreparedListener preparedListener;
  private MediaPlayer.OnCompletionListener completionListener;
  private MediaPlayer.OnErrorListener errorListener;
  private MediaPlayer.OnInfoListener infoListener;
  private WebView webView;
  /**
   * Taken from the runtime class, so logs show the concrete subclass name.
   */
  String logTag = getClass().getSimpleName();
  final RelativeLayout container;
  /**
   * Receives the MediaPlayer on each prepare and null on completion; volume and ban calls from the
   * page go through it.
   */
  final VolumeHelper volumeHelper = new VolumeHelper();
  VideoView videoView;
  /**
   * Fetched on the first requestAudioFocus call that has a container and reused; on API 26 and
   * above the focus request is rebuilt on every call.
   */
  private AudioManager audioManager;
  private AudioFocusRequest audioFocusRequest;

  // ///////////////////////////////////////////////////////////////////////////////////////////////
  // 生命周期
  // ///////////////////////////////////////////////////////////////////////////////////////////////

  public VideoPlayerBase(RelativeLayout container, VideoView videoView, WebView webView) {
    // setupVideoListeners runs last, after videoView is assigned; a null videoView leaves no
    // listeners installed.
    this.container = container;
    this.videoView = videoView;
    this.webView = webView;
    this.logger = EpgLogDelegate.newInstance();
    logger.setWebView(this.webView);
    setupVideoListeners();
  }

  // ///////////////////////////////////////////////////////////////////////////////////////////////
  // jsBridge
  // ///////////////////////////////////////////////////////////////////////////////////////////////

  @Override
  @JavascriptInterface
  public void changeBanFlag(boolean showFlag) {
    // A null container makes the call a silent no-op; otherwise the flag is applied later on the
    // UI thread.
    Logger.debug(logTag, "changeBanFlag: " + showFlag);
    if (container == null) {
      return;
    }
    container.post(new BanFlagRunnable(this, showFlag));
  }

  /**
   * Returns -1 when there is no VideoView, so the page can tell "no view" apart from position 0.
   */
  @Override
  @JavascriptInterface
  public long getCurrentPosition() {
    Logger.debug(logTag, "getCurrentPosition: ");
    if (videoView == null) {
      return -1;
    }
    return videoView.getCurrentPosition();
  }

  /**
   * Uses the same -1 sentinel for a missing view; VideoView itself also reports -1 while no source
   * is in a playable state.
   */
  @Override
  @JavascriptInterface
  public long getDuration() {
    Logger.debug(logTag, "getDuration: ");
    if (videoView == null) {
      return -1;
    }
    return videoView.getDuration();
  }

  /**
   * Page coordinates are scaled to screen pixels per axis, X for left and width and Y for top and
   * height, before the layout runnable is posted. The scaling runs even when videoView is null,
   * and its result is then dropped.
   */
  @Override
  @JavascriptInterface
  public void initParams(int left, int top, int width, int height) {
    Logger.debug(logTag, "initParams:" + "left= " + left + " ,top= " + top + " ,width= " + width + " ,height= " + height);
    if (container == null) {
      return;
    }
    int l = DpUtil.scaleX(left, container.getContext());
    int t = DpUtil.scaleY(top, container.getContext());
    int w = DpUtil.scaleX(width, container.getContext());
    int h = DpUtil.scaleY(height, container.getContext());
    if (videoView == null) {
      return;
    }
    container.post(new LayoutRunnable(this, l, t, w, h));
  }

  /**
   * Needs only the container; the reset runnable is posted even when videoView is null.
   */
  @Override
  @JavascriptInterface
  public void initVideoView() {
    if (container == null) {
      return;
    }
    container.post(new ResetRunnable(this));
  }

  /**
   * Returns an int so the page can tell three cases apart: -1 when the helper has no player, 1
   * when banned, 0 otherwise.
   */
  @Override
  @JavascriptInterface
  public int isBanFlag() {
    Logger.debug(logTag, "isBanFlag: ");
    if (volumeHelper.getPlayer() == null) {
      return -1;
    }
    if (volumeHelper.isBanned()) {
      return 1;
    }
    return 0;
  }

  @Override
  @JavascriptInterface
  public boolean isPlaying() {
    Logger.debug(logTag, "isPlaying: ");
    if (videoView == null) {
      return false;
    }
    return videoView.isPlaying();
  }

  @Override
  @JavascriptInterface
  public boolean isTrackAudio() {
    Logger.debug(logTag, "isTrackAudio: ");
    return volumeHelper.isTrackAudio();
  }

  /**
   * The page hears every change first, e.g. onAudioFocusChange(-1). Only AUDIOFOCUS_GAIN resumes.
   * Every other value pauses, including AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK (-3) through the
   * default branch. Both calls only post work to the container.
   */
  @Override
  public void onAudioFocusChange(int focusChange) {
    logger.execJavascript(String.format("onAudioFocusChange(%d)", focusChange));
    switch (focusChange) {
      case AudioManager.AUDIOFOCUS_GAIN:
        resume();
        break;
      case AudioManager.AUDIOFOCUS_LOSS:
        pause();
        break;
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
        pause();
        break;
      default:
        pause();
        break;
    }
  }

  /**
   * The percent is sent as a quoted string, e.g. 42 becomes onBufferingUpdate('42'); this listener
   * is attached per player in handlePrepared.
   */
  @Override
  public void onBufferingUpdate(MediaPlayer player, int percent) {
    logger.execJavascript(String.format("onBufferingUpdate('%d')", percent));
  }

  @JavascriptInterface
  public abstract void playResCode(String resCode, int categoryId);

  /**
   * Control calls like this need both the container, to post onto the UI thread, and the
   * videoView; if either is missing, nothing happens. resume, seekTo, setVideoPath, start and stop
   * follow the same rule.
   */
  @Override
  @JavascriptInterface
  public void pause() {
    Logger.debug(logTag, "pause: ");
    if (container == null || videoView == null) {
      return;
    }
    container.post(new PauseRunnable(this));
  }

  @Override
  @JavascriptInterface
  public void resume() {
    Logger.debug(logTag, "resume: ");
    if (container == null || videoView == null) {
      return;
    }
    container.post(new ResumeRunnable(this));
  }

  @Override
  @JavascriptInterface
  public void seekTo(int msec) {
    // msec is handed to the seek runnable unchanged, with no range check here.
    Logger.debug(logTag, "seekTo:" + "msg= " + msec);
    if (container == null || videoView == null) {
      return;
    }
    container.post(new SeekRunnable(this, msec));
  }

  @Override
  @JavascriptInterface
  public void setProcessVolume(float accompaniment, float original) {
    Logger.debug(logTag, "volumeB: " + accompaniment + " ,volumeY=" + original);
    volumeHelper.setProcessVolume(accompaniment, original);
  }

  @Override
  @JavascriptInterface
  public void setVideoPath(String path) {
    Logger.debug(logTag, "onVideoPath: " + path);
    if (container == null || videoView == null) {
      return;
    }
    container.post(new SetPathRunnable(this, path));
  }

  /**
   * The flag string is passed to the runnable unparsed; here only null view or container is
   * checked.
   */
  @Override
  @JavascriptInterface
  public void setVisibility(String flag) {
    if (videoView == null || container == null) {
      return;
    }
    container.post(new VisibilityRunnable(this, flag));
  }

  @Override
  @JavascriptInterface
  public void setVolume(float left, float right) {
    Logger.debug(logTag, "left: " + left + " ,right=" + right);
    volumeHelper.setVolume(left, right);
  }

  @Override
  @JavascriptInterface
  public void start() {
    Logger.debug(logTag, "start: ");
    if (container == null || videoView == null) {
      return;
    }
    container.post(new StartRunnable(this));
  }

  @Override
  @JavascriptInterface
  public void stop() {
    Logger.debug(logTag, "stop: ");
    if (container == null || videoView == null) {
      return;
    }
    container.post(new StopRunnable(this));
  }

  /**
   * Being final, it cannot be overridden, which matters because the constructor calls it. The info
   * listener is set only on API 17+, where VideoView.setOnInfoListener exists, so older devices
   * send no onInfo to the page.
   */
  final void setupVideoListeners() {
    if (videoView != null) {
      videoView.setOnPreparedListener(new PreparedListener(this));
      videoView.setOnCompletionListener(new CompletionListener(this));
      videoView.setOnErrorListener(new ErrorListener(this));
      if (Build.VERSION.SDK_INT >= 17) {
        videoView.setOnInfoListener(new InfoListener(this));
      }
    }
  }

  // ///////////////////////////////////////////////////////////////////////////////////////////////
  // other
  // ///////////////////////////////////////////////////////////////////////////////////////////////

  public void bindPlayer(MediaPlayer player) {
    // handlePrepared passes each new player here, and handleCompletion passes null.
    volumeHelper.bindPlayer(player);
  }

  private void postMessage(final String msg) {
    if (container == null) {
      return;
    }
    container.post(new ToastRunnable(this, msg));
  }

  /**
   * The argument, not the field, supplies the Context. A null argument returns
   * AUDIOFOCUS_REQUEST_FAILED and leaves all state unchanged. On API 26+ a media/movie request
   * that accepts delayed gain is built and stored, so AUDIOFOCUS_REQUEST_DELAYED is also possible.
   * Older versions use the STREAM_MUSIC call. In both cases this object receives the focus
   * changes.
   */
  public int requestAudioFocus(RelativeLayout container) {
    if (container != null) {
      Context context = container.getContext();
      if (audioManager == null) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(
                new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build()
            )
            .setAcceptsDelayedFocusGain(true)
            .setOnAudioFocusChangeListener(this)
            .build();
        return audioManager.requestAudioFocus(audioFocusRequest);
      } else {
        return audioManager.requestAudioFocus(
            this,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        );
      }
    }
    return AudioManager.AUDIOFOCUS_REQUEST_FAILED;
  }

  /**
   * The page gets onInfo(what,extra), e.g. onInfo(701,0), before the listener runs; the listener's
   * return value is ignored, and false is always returned.
   */
  public boolean handleInfo(MediaPlayer mp, int what, int extra) {
    logger.execJavascript(String.format("onInfo(%d,%d)", what, extra));
    if (infoListener != null) {
      infoListener.onInfo(mp, what, extra);
    }
    return false;
  }

  /**
   * Buffering updates are attached and the player reaches the volume helper before the page and
   * listener hear onPrepared, so the helper already has the new player when they react.
   */
  public void handlePrepared(MediaPlayer player) {
    player.setOnBufferingUpdateListener(this);
    bindPlayer(player);
    logger.execJavascript("onPrepared()");
    if (preparedListener != null) {
      preparedListener.onPrepared(player);
    }
  }

  /**
   * Reports onError(what,extra) to the page, then to the listener; returns false whatever the
   * listener returns.
   */
  public boolean handleError(MediaPlayer mp, int what, int extra) {
    logger.execJavascript(String.format("onError(%d,%d)", what, extra));
    if (errorListener != null) {
      errorListener.onError(mp, what, extra);
    }
    return false;
  }

  /**
   * The helper is given null before the page and listener are notified of completion.
   */
  public void handleCompletion(MediaPlayer mp) {
    bindPlayer(null);
    logger.execJavascript("onCompletion()");
    if (completionListener != null) {
      completionListener.onCompletion(mp);
    }
  }

  /**
   * Each setter overwrites its single slot; passing null stops forwarding, but the page is still
   * notified.
   */
  public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
    preparedListener = l;
  }

  public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
    completionListener = l;
  }

  public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
    errorListener = l;
  }

  public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
    infoListener = l;
  }

  /**
   * The field is final, so this returns the same helper for the object's whole lifetime.
   */
  public VolumeHelper getVolumeHelper() {
    return volumeHelper;
  }
}
