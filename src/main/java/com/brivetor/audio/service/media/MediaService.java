/*
 * Wraps one PlayerAbs, tracks its state in playState and passes its callbacks on to bound clients.
 * A client binds, gets the instance through MediaBinder and adds a PlaybackListener. It then calls
 * setDataSource, waits for onPrepared, calls start, and may later pause, stop or reset. Each
 * control method checks playState and does nothing when the move is not allowed. Player callbacks
 * update playState and reach only the most recently added listener. Audio focus is held for the
 * service's lifetime, with a pause on loss and a resume on gain. A Handler retries deferred source
 * changes and, once triggered, broadcasts the play position every second.
 */
package com.brivetor.audio.service.media;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.media.MediaPlayer_M;
import com.brivetor.media.able.PlayerAbs;
import com.brivetor.media.listener.PlayBufferingListener;
import com.brivetor.media.listener.PlayCompletionListener;
import com.brivetor.media.listener.PlayErrorListener;
import com.brivetor.media.listener.PlayInfoListener;
import com.brivetor.media.listener.PlayPreparedListener;
import app.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//播放服务
public class MediaService extends Service {
    public static final String ACTION_UPDATE = "com.brivetor.action.UPDATE_ACTION";
    public static final String ACTION_CTL = "com.brivetor.action.CTL_ACTION";//控制播放
    public static final String ACTION_MUSIC_CURRENT = "com.brivetor.action.MUSIC_CURRENT";//播放时间更新
    public static final String ACTION_MUSIC_DURATION = "com.brivetor.action.MUSIC_DURATION";//播放时间

    /**
     * Values that playState can take. Only the control methods below and the player callbacks in
     * registerPlayerListeners move between them, except setPlayState, which stores any value
     * unchecked.
     */
    public static final int STATE_RESET = 0x0000001;//播放器重置
    public static final int STATE_SOURCE_SET = 0x0000002;//播放源已设置
    public static final int STATE_PREPARED = 0x0000003;//播放器准备好，可以播放
    public static final int STATE_PLAYING = 0x0000004;//播放中
    public static final int STATE_PAUSED = 0x0000005;//播放暂停中
    public static final int STATE_COMPLETED = 0x0000007;//播放完毕
    public static final int STATE_STOPPED = 0x0000006;//播放停止
    public static final int STATE_ERROR = 10;//播放异常
    public static final int STATE_BUFFERING = 11;//缓冲中

    public static final int SCALE_MODE_FIT = 0x00000001;
    public static final int SCALE_MODE_STRETCH = 0x00000002;

    /**
     * Accepted values for playMode. setPlayMode maps anything above 3 back to REPEAT_NONE.
     */
    public static final int REPEAT_NONE = 0x0000001;//不循环
    public static final int REPEAT_ONE = 0x0000002;//单曲循环
    public static final int REPEAT_ALL = 0x0000003;//全部循环

    /**
     * Static, so every instance shares the mode, and it survives the service being recreated
     * within the same process.
     */
    public static int playMode = 1;

    /**
     * Callbacks get no reference to the player. playState is updated before onPrepared,
     * onCompletion and onError are called, so a listener that reads getPlayState sees the new
     * value.
     */
    public interface PlaybackListener {
        void onPrepared();

        void onBufferingUpdate(int percent);

        void onError(int what, int extra);

        void onCompletion();

        void onInfo(int what, int extra);

    }

    /**
     * Duplicates are allowed, and removal takes out the first matching entry. Only the last
     * element ever receives events.
     */
    List<PlaybackListener> listeners = new ArrayList<>();

    /**
     * Created in onCreate when still null. onDestroy releases it and sets it to null.
     */
    PlayerAbs player;

    private static final String TAG = "MediaService";
    private MediaBinder binder;//用此对象的方法获得MediaService的引用


    /**
     * Last position read by the handler's position tick and sent in the ACTION_MUSIC_CURRENT
     * broadcast.
     */
    private long currentPosition;
    /**
     * Starts at 0, which matches no STATE_ constant. On the first setDataSource, 0 is neither
     * STATE_SOURCE_SET nor STATE_RESET, so reset() runs and sets STATE_RESET, and then the source
     * is set and the state becomes STATE_SOURCE_SET.
     */
    private int playState;

    @Override
    public IBinder onBind(Intent intent) {
        if (binder == null) {
            binder = new MediaBinder();
        }
        return binder;
    }

    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusChangeListener;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log(TAG, "onCreate: ");
        // Listeners must be registered after any player is created or swapped in, which is why
        // setPlayer also calls registerPlayerListeners.
        if (player == null) {
            player = new MediaPlayer_M(MediaService.this);
        }
        registerPlayerListeners();
        setupAudioFocus();
    }

    /**
     * 设置音频焦点
     */
    private void setupAudioFocus() {
        // The listener is kept in focusChangeListener so that onDestroy can abandon focus with the
        // same object.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS://<--失去去焦点
                        /**注意这是长期失去焦点，比如按了播放键，突然闹钟响了(为了确保闹钟的声音能听到，此时当前播放要暂停),
                        此时闹钟声音开始播放，当前focusChange是AUDIOFOCUS_LOSS*/
                        pause();
                        break;

                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        pause();
                        break;
                    //获得到焦点
                    case AudioManager.AUDIOFOCUS_GAIN:
                        // start() acts only from STATE_PREPARED or STATE_PAUSED. A gain therefore
                        // resumes a paused track or begins a prepared one, and does nothing while
                        // the player is stopped, completed or still loading.
                        start();
                        //可以开始媒体播放了
                        break;

                    // Other changes, such as a duckable transient loss, leave playback as it is.
                    default:
                        break;
                }
            }
        }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Logger.log(TAG, "onStart: ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log(TAG, "onStartCommand: ");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        Logger.log(TAG, "unbindService: ");
    }

    @Override
    public boolean stopService(Intent name) {
        Logger.log(TAG, "stopService: ");
        return super.stopService(name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(TAG, "cancelRequest: ");
        // Focus is abandoned and the listeners are cleared before the player is stopped and
        // released. Any callback raised during teardown then finds the list empty and is dropped.
        audioManager.abandonAudioFocus(focusChangeListener);

        //清空listerners
        listeners.clear();
        // The player is stopped only if it is playing, then released and set to null. After that,
        // isPlaying, reset, pause, start and stop return early, but methods without a null check
        // must not be called.
        if (player.isPlaying())
            player.stop();
        player.release();
        player = null;
    }


    public class MediaBinder extends Binder {
        public MediaService getService() {
            return MediaService.this;
        }
    }

    public void addListener(PlaybackListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PlaybackListener listener) {
        listeners.remove(listener);

    }

    /**
     * Casts whatever the player returns to the platform TrackInfo array, so the call holds only
     * for players that return that type.
     */
    public MediaPlayer.TrackInfo[] getTrackInfo() {
        return (MediaPlayer.TrackInfo[]) player.getTrackInfo();
    }

    public void setVolume(float leftVolume, float rightVolume) {
        Logger.log(TAG, "setVolume: left = " + leftVolume + ",,right = " + rightVolume);
        player.setVolume(leftVolume, rightVolume);
    }

    public PlayerAbs getPlayer() {
        return player;
    }

    /**
     * The old player is released before the swap, and the new one is given this service's
     * callbacks so playState and listener dispatch keep working. playState itself is left as it
     * was.
     */
    public void setPlayer(PlayerAbs player) {
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
        this.player = player;
        registerPlayerListeners();
    }

    /**
     * 注册播放生命周期监听器
     */
    public void registerPlayerListeners() {


        // Each callback forwards to the last listener. onPrepared moves playState to
        // STATE_PREPARED so start() can run; completion and error move it to COMPLETED and ERROR.
        player.setListener(new PlayPreparedListener() {
            @Override
            public <T> void onPrepared(T source) {
                Logger.log(TAG, "onPrepared: 多媒体资源已准备好");
                playState = STATE_PREPARED;
                notifyPrepared(source);
            }
        });
        player.setListener(new PlayCompletionListener() {
            @Override
            public <T> void onCompletion(T source) {
                Logger.log(TAG, "onCompletion: 多媒体播放结束");
                playState = STATE_COMPLETED;
                notifyCompletion(source);
            }
        });

        // Buffering progress leaves playState unchanged, and percent goes to the listener as
        // given.
        player.setListener(new PlayBufferingListener() {
            @Override
            public <T> void onBufferingUpdate(T source, int percent) {
                notifyBufferingUpdate(source, percent);

            }
        });
        player.setListener(new PlayErrorListener() {
            @Override
            public <T> void onError(T source, int what, int extra) {
                Logger.log(TAG, "onError: 多媒体播放出错");
                playState = STATE_ERROR;
                notifyError(source, what, extra);
            }
        });
        player.setListener(new PlayInfoListener() {
            @Override
            public <T> void onInfo(T source, int what, int extra) {


                // Info events change no state and drop the source, passing on only the two codes.
                notifyInfo(what, extra);
            }
        });
    }

    // 事件只分发给最后注册的监听器
    private void notifyInfo(int what, int extra) {
        if (listeners.isEmpty()) return;
        listeners.get(listeners.size() - 1).onInfo(what, extra);
    }

    /**
     * The player's source is dropped, so PlaybackListener receives only the error codes.
     */
    private <T> void notifyError(T source, int what, int extra) {
        if (listeners.isEmpty()) return;
        listeners.get(listeners.size() - 1).onError(what, extra);
    }

    private <T> void notifyBufferingUpdate(T source, int percent) {
        if (listeners.isEmpty()) return;
        listeners.get(listeners.size() - 1).onBufferingUpdate(percent);
    }

    private <T> void notifyCompletion(T source) {
        if (listeners.isEmpty()) return;
        listeners.get(listeners.size() - 1).onCompletion();
    }

    private <T> void notifyPrepared(T source) {
        if (listeners.isEmpty()) return;
        listeners.get(listeners.size() - 1).onPrepared();
    }


    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }


    /**
     * Returns false once onDestroy has set the player to null, without reaching the player.
     */
    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        return player.isPlaying();
    }



    public int getPlayMode() {
        return playMode;
    }

    /**
     * Writes the static field. For example, setPlayMode(5) first stores 5, then finds 5 > 3 and
     * stores REPEAT_NONE (1).
     */
    public void setPlayMode(int playMode) {
        this.playMode = playMode;
        if (MediaService.playMode > 3)
            this.playMode = REPEAT_NONE;
    }

    public String[] getTrackNames() {
        return new String[0];
    }

    public long[] getTrackIds() {
        return new long[0];
    }

    public boolean isTrackSupported(long id, int trackType) {
        return false;
    }

    /**
     * The position is narrowed to int before it reaches the player, and playState is not checked.
     * seekToPosition does the same.
     */
    public void seekTo(long position) {
        player.seekTo((int) position);
    }

    public void seekToPosition(long position) {
        player.seekTo((int) position);
    }

    public long getCurrentPosition() {
        if (player == null) {
            return -1;
        }
        // Position and duration are reported only in STATE_PLAYING or STATE_PAUSED. In every other
        // state, including prepared but not yet started, the caller gets -1.
        if (playState == STATE_PLAYING || playState == STATE_PAUSED) {
            return player.getCurrentPosition();
        } else {
            return -1;
        }
    }

    public long getDuration() {
        if (player == null) {
            return -1;
        }
        if (playState == STATE_PLAYING || playState == STATE_PAUSED) {
            return player.getDuration();
        } else {
            return -1;
        }
    }


    /**
     * A null holder or a missing player is ignored.
     */
    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (surfaceHolder != null && player != null) {
            player.setDisplay(surfaceHolder);
        } else
            return;
    }

    /**
     * Hold only the latest deferred source. Each deferred call overwrites the value and posts its
     * own delayed message, so several quick calls all end up retrying the last value.
     */
    private String pendingUrl;
    private Uri pendingUri;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Position tick: reads the position, broadcasts it as currentTime and schedules itself
            // again in 1000 ms. The loop ends only when player is null at tick time.
            if (msg.what == 1) {//获取播放时间并广播
                if (player != null) {
                    currentPosition = player.getCurrentPosition();


                    Intent intent = new Intent();
                    intent.setAction(ACTION_MUSIC_CURRENT);
                    intent.putExtra("currentTime", currentPosition);
                    sendBroadcast(intent);
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            } else if (msg.what == 2) {
                // Retries a deferred source. If the state is still STATE_SOURCE_SET, the call
                // defers again, so retries repeat every second until onPrepared, onError, reset or
                // setPlayState moves the state on.
                setDataSource(pendingUrl);
            } else if (msg.what == 3) {
                setDataSourceUri(pendingUri);
            }
        }
    };

    /**
     * Ignored when there is no player or the path is null or empty.
     */
    public void setDataSource(String path) {
        if (player == null || TextUtils.isEmpty(path))
            return;
        // 播放源已设置时延迟 1 秒再设置
        if (playState == STATE_SOURCE_SET) {
            pendingUrl = path;
            handler.sendEmptyMessageDelayed(2, 1000);
            return;
        }
        // Any state other than STATE_RESET resets the player first, so a new source always goes to
        // a reset player. From STATE_PLAYING, for example, reset() sets STATE_RESET, then the
        // source is set and the state becomes STATE_SOURCE_SET.
        if (playState != STATE_RESET) {
            reset();
        }
        Logger.log(TAG, "setDataSource: mPlayState = " + playState + ",, playUlr = " + path);
        player.setDataSource(path);


        // start() stays a no-op until the player's onPrepared callback sets STATE_PREPARED.
        playState = STATE_SOURCE_SET;
    }

    /**
     * Follows setDataSource but with a Uri, using pendingUri and message 3 for the deferral. It
     * checks neither player nor uri, so both must be present.
     */
    public void setDataSourceUri(Uri uri) {
        if (playState == STATE_SOURCE_SET) {
            pendingUri = uri;
            handler.sendEmptyMessageDelayed(3, 1000);
            return;
        }
        if (playState != STATE_RESET) {
            reset();
        }
        Logger.log(TAG, "setDataSource: mPlayState = " + playState);
        player.setDataSource(uri);
        playState = STATE_SOURCE_SET;
    }


    /**
     * Sets STATE_RESET from any state. With no player, playState is left unchanged.
     */
    public void reset() {
        Logger.log(TAG, "reset:mPlayState = " + playState);
        if (player == null) return;
        player.reset();
        playState = STATE_RESET;
    }

    public int getPlayState() {
        return playState;
    }

    /**
     * Stores the value unchecked and bypasses the transition rules that the control methods
     * follow.
     */
    public void setPlayState(int playState) {
        this.playState = playState;
    }


    public void pause() {
        Logger.log(TAG, "pause: mPlayState = " + playState);
        if (player == null) return;
        // Only a playing player is paused. From any other state the call just logs.
        if (playState != STATE_PLAYING) return;
        player.pause();
        playState = STATE_PAUSED;
    }

    public void start() {
        if (player == null) return;
        // Starts or resumes only from STATE_PREPARED or STATE_PAUSED. After completion, stop or
        // error it does nothing until the state reaches STATE_PREPARED again.
        if (playState == STATE_PREPARED || playState == STATE_PAUSED) {
            player.start();
            playState = STATE_PLAYING;
        }
    }


    public void stop() {
        if (player == null) return;
        // Stops only from STATE_PLAYING or STATE_PAUSED. Once the state is STATE_STOPPED, start()
        // no longer acts until a new source is prepared.
        if (playState == STATE_PLAYING || playState == STATE_PAUSED) {
            player.stop();
            playState = STATE_STOPPED;
        }
    }


    public int queryIndex(long mSelectedId) {
        return 0;
    }


    public void onResListChanged(List<ResVo> resVos, int pageCount) {
    }

    public void onTracksLoaded(long[] i, HashMap<Long, ResVo> tracksLoadedMap, Object o) {
    }


    public String getCurrentName() {
        return "";
    }

    public String getCurrentArtist() {
        return "";
    }

    public String getCurrentImageUrl() {
        return null;
    }

    public long getFileSize() {
        return 0;
    }

    public long getBitrate() {
        return 0;
    }

    public long getCacheSize() {
        return 0;

    }

    public long getReadPosition() {
        return 0;
    }

    public List<ResVo> getPlayList() {
        return null;
    }

    public String getCurrentUrl() {
        return null;
    }

    public boolean isLive() {
        return false;
    }

    public int getPlayCount() {
        return 0;
    }
}
