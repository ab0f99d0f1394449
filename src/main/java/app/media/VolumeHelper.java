package app.media;

import android.media.MediaPlayer;

import app.util.Logger;

/**
 * Vocal and volume control of a web page's karaoke video. A video with two or more audio tracks
 * switches by track (first original, second accompaniment); a video with one track plays the
 * original on both channels and the accompaniment on the left channel only. "Ban" (伴) is the
 * accompaniment.
 */
public class VolumeHelper {

  private static final String TAG = "VolumeHelper";
  private MediaPlayer player;
  private boolean banned;
  private boolean trackAudio;
  private int[] audioTracks = new int[0];
  private float leftVolume = 1.0f, rightVolume = 1.0f;
  private float accompanimentVolume = 1.0f, originalVolume = 1.0f;

  /**
   * Binds the player of a prepared video, or unbinds with null. The current vocal mode is applied
   * to a new player.
   */
  public void bindPlayer(MediaPlayer player) {
    this.player = player;
    trackAudio = false;
    audioTracks = new int[0];
    if (player == null) {
      return;
    }
    try {
      MediaPlayer.TrackInfo[] infos = player.getTrackInfo();
      int[] found = new int[infos.length];
      int count = 0;
      for (int i = 0; i < infos.length; i++) {
        if (infos[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
          found[count++] = i;
        }
      }
      audioTracks = new int[count];
      System.arraycopy(found, 0, audioTracks, 0, count);
      trackAudio = count > 1;
    } catch (Exception e) {
      Logger.debug(TAG, "bindPlayer: no track info " + e.getMessage());
    }
    apply();
  }

  public MediaPlayer getPlayer() {
    return player;
  }

  /**
   * True while the accompaniment plays.
   */
  public boolean isBanned() {
    return banned;
  }

  /**
   * True when the video switches vocals by audio track.
   */
  public boolean isTrackAudio() {
    return trackAudio;
  }

  public void setBanned(boolean banned) {
    this.banned = banned;
    apply();
  }

  /**
   * Levels (0 to 1) of the accompaniment and of the original vocals; the one of the current mode
   * is applied.
   */
  public void setProcessVolume(float accompaniment, float original) {
    accompanimentVolume = accompaniment;
    originalVolume = original;
    apply();
  }

  /**
   * Channel levels (0 to 1), applied together with the current vocal mode.
   */
  public void setVolume(float left, float right) {
    leftVolume = left;
    rightVolume = right;
    if (player != null) {
      apply();
    }
  }

  private void apply() {
    if (player == null) {
      return;
    }
    try {
      float level = banned ? accompanimentVolume : originalVolume;
      if (trackAudio) {
        player.selectTrack(banned ? audioTracks[1] : audioTracks[0]);
        player.setVolume(leftVolume * level, rightVolume * level);
      } else if (banned) {
        player.setVolume(leftVolume * level, 0.0f);
      } else {
        player.setVolume(leftVolume * level, rightVolume * level);
      }
    } catch (Exception e) {
      Logger.debug(TAG, "apply: " + e.getMessage());
    }
  }
}
