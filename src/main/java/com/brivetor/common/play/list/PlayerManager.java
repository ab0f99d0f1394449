/*
 * Drives one media player for a play list, from a chosen item to a prepared and started player,
 * and keeps the last play in preferences. A selected item goes through selectRes, a play-resource
 * HTTP request, handlePlayResVo, a URL resolver and setDataSource, which posts MediaPrepareTask on
 * the shared handler. The int passed along each step is compared with the list's load count, and a
 * step whose list has since reloaded is dropped. A state field mirrors the player's life cycle and
 * gates the calls to it, the same handler runs the playback monitor, and audio focus changes
 * pause-and-save or restart playback.
 */
package com.brivetor.common.play.list;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import app.net.HttpHelper;
import app.util.Logger;
import app.util.SpUtil;
import app.util.ToastUtils;

import com.dr.iptv.msg.req.play.PlayResRequest;
import com.dr.iptv.msg.res.play.PlayResResponse;
import com.dr.iptv.msg.vo.PlayResVo;
import com.dr.iptv.msg.vo.ResVo;
import com.google.gson.Gson;
import com.brivetor.audio.act.RadioActivity;
import com.brivetor.common.bean.listener.PlayerCutSongBean;
import com.brivetor.common.bean.listener.PlayerLrcUpdate;
import com.brivetor.common.play.PlayerEventListener;
import com.brivetor.common.play.host.PlayerHost;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.library_player.BasePlayerFragment;
import com.brivetor.library_player.UrlResolver;
import com.brivetor.library_player.player.AndroidPlayer;
import com.brivetor.library_player.api.ComponentBinder;
import com.brivetor.library_player.api.MediaPlayerControl;
import com.brivetor.libmain.lxyyhome.fragment.HifiFragment;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 *
 * 播放器管理
 * 负责 AndroidPlayer 的播放过程管理
 *
 */
public class PlayerManager implements PlayerHost, AudioManager.OnAudioFocusChangeListener
{
    /**
     * Mirrors the player's life cycle and is set here through setPlayerState; the control methods
     * check it before touching the player and return false when it does not allow the call.
     */
    protected PlayerState state = PlayerState.player_state_idle;
    private boolean debug;
    String logTag = "PlayerManager";
    /**
     * Counts monitor ticks on which playback was running; cleared by release, by the radio/Hifi
     * branch of setPlayerState, by the monitor itself and on service disconnect.
     */
    public int pauseTicks;
    /**
     * Set while the radio screen or the Hifi page is visible, so the next state change outside
     * them posts the monitor again.
     */
    public boolean wasPlaying;
    private boolean locked;
    /** Set when a screen is opened to go on with the current play (see setResumePlay). */
    private boolean resumePlay;
    private PlayResVo currentRes;
    private PlayerEventListener controller;
    public Handler handler;
    /**
     * True from seekTo until setSeeking(false), resetPlayback, release or attachPlayer clears it;
     * while true, start and pausePlayback do nothing.
     */
    private boolean seekPending;
    private long savedPosition;
    private int retryLimit = 10;
    /**
     * One task reused for every data source: setDataSource rebinds and reposts it after removing
     * it, so at most one prepare is pending on the handler.
     */
    MediaPrepareTask prepareTask = new MediaPrepareTask();
    Runnable monitorTask = new MonitorRunnable(this);
    com.brivetor.library_player.PlayResCallback listener = new PlayerCallbackBridge(this);
    /**
     * Initialised by calling attachPlayer while this.player is still null, so a new AndroidPlayer
     * is created and bound; controller is assigned during that call and keeps its value because it
     * has no initializer.
     */
    public ComponentBinder player = attachPlayer(null);
    /**
     * The argument becomes the list's resource type; a subclass override of getItem runs during
     * this field's initialisation, before the subclass's own fields are set.
     */
    public DefaultPlayList source = getItem(1);
    public PlayLogReporter playHistory = new PlayLogReporter();
    private AudioManager audioManager;
    private AudioFocusRequest focusRequest;

    public int getDefaultBufferSize()
    {
        return 30;
    }

    /**
     * Field initialisers have already created the player and play list; focus is requested once,
     * here, and the result is only logged.
     */
    public PlayerManager()
    {
        /**
         * 音频焦点
         */
        int result = requestAudioFocus();

        Logger.info(logTag, "start:requestAudioFocus= " + result);
    }

    /**
     * 不同 sdk 版本请求音频焦点的方式不一样
     */
    private int requestAudioFocus()
    {

        if (audioManager == null)
        {
            audioManager = (AudioManager) AppCommon.getInstance().getSystemService(Context.AUDIO_SERVICE);
        }

        // From Android O the request is an AudioFocusRequest for media usage that accepts delayed
        // gain, so the result can also be AUDIOFOCUS_REQUEST_DELAYED, with this object as the
        // change listener; older versions use the stream-based call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
             focusRequest  = new AudioFocusRequest.Builder(
                    AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(
                    new AudioAttributes.Builder().setUsage(
                            AudioAttributes.USAGE_MEDIA).setContentType(
                            AudioAttributes.CONTENT_TYPE_MOVIE).build()).setAcceptsDelayedFocusGain(
                    true).setOnAudioFocusChangeListener(
                    this).build();
            return  audioManager.requestAudioFocus(focusRequest);

        } else {
            return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }

    }

    /**
     * The play-resource endpoint argument, also the tag that checkSourceChanged cancels requests
     * by.
     */
    private String getPlayresArg()
    {
        return ConstantArg.getInstant().playres("");
    }

    private void resetState()
    {
        seekPending = false;
        setPlayerState(PlayerHost.PlayerState.player_state_idle);
        savedPosition = 0;
    }

    /**
     * Gate for player calls that need prepared media; idle, preparing, stopped and end all return
     * false.
     */
    private boolean isPlayerActive()
    {
        return player != null &&
                (state == PlayerHost.PlayerState.player_state_prepared
                        || state == PlayerHost.PlayerState.player_state_started
                        || state == PlayerHost.PlayerState.player_state_paused
                        || state == PlayerHost.PlayerState.player_state_playbackCompleted
                );
    }

    private void releasePlayer()
    {
        if (player != null && state == PlayerHost.PlayerState.player_state_idle)
        {
            player.release();
        }
    }

    /**
     * Brings the player back to idle before a new item, unless it is still preparing: pause while
     * playing (which also reports progress), stop, then reset, and clear seekPending so the next
     * start is not blocked.
     */
    private void resetPlayback()
    {
        pausePlayback();
        stop();
        reset();
        seekPending = false;
    }

    /**
     * Must run while the player is still paused: getCurrentPosition returns -1 once the state
     * leaves started/paused, and that -1 would be stored as the progress.
     */
    private void savePlayRecord()
    {
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        String value = source.getDataValue();
        String type = source.getDataType();
        int position = source.getRelativeIndex();
        saveValue(activity, value);
        saveType(activity, type);
        savePosition(activity, position);
        savePlayProgress(activity, (int) getCurrentPosition());  // 存入进度
    }

    /**
     * Unbinding the prepare task makes a run already posted on the handler return without
     * preparing.
     */
    public void stopAndRelease()
    {
        release();
        prepareTask.unbind();
    }


    @Override
    public void setLoading(boolean loading)
    {
    }

    public boolean stop()
    {
        if (debug) Logger.info(logTag, "stop: ");
        if (isPlayerActive())
        {
            player.stop();
            setPlayerState(PlayerHost.PlayerState.player_state_stopped);
            return true;
        }
        return false;
    }

    /**
     * Acts only when pausePlayback succeeds, that is playback was running and no seek was pending;
     * the list position and progress are saved before release resets the player.
     */
    public void pauseAndSave()
    {

        if (pausePlayback()){
            savePlayRecord();
            release();
        }
    }

    public long getLastPosition()
    {
        return savedPosition;
    }

    /**
     * Negative values, such as the -1 from getCurrentPosition when nothing plays, are ignored and
     * the old value stays.
     */
    public void setLastPosition(long position)
    {
        if (position >= 0)
        {
            savedPosition = position;
        }
    }

    public long getCurrentPosition()
    {
        return (isPlayerActive() && isPlayingOrPaused()) ? player.getCurrentPosition() : -1;
    }

    public long getDuration()
    {
        return (isPlayerActive() && isPlayingOrPaused()) ? player.getDuration() : -1;
    }

    /**
     * The url argument is sent as the resource code, and position is the list's load count, passed
     * to the callback so a late answer for an older load is dropped.
     */
    protected void requestPlayResInfo(String url, int position)
    {
        if (checkSourceChanged(position)) return;
        if (debug) Logger.info(logTag, "reqPlayResInfo: " + url);
        PlayResRequest request = new PlayResRequest();
        request.setNodeCode(ConstantValue.nodeCode);
        request.setResType(getPlayerType());
        request.setUserId(DeviceIdUtils.getUserId());
        request.setResCode(url);
        HttpHelper.postJson(getPlayresArg(), request
                , new PlayResCallback(this, PlayResResponse.class, position));
    }

    /**
     * Called with the load count of the request; any reload of the list since then makes this a
     * no-op. A missing resource or an empty play URL calls onPlayFailed.
     */
    public void handlePlayResVo(PlayResVo playResVo, int index)
    {
        if (checkSourceChanged(index)) return;
        if (playResVo == null){
            ToastUtils.showToastResId(AppCommon.getInstance(), R.string.no_paly_res);
            onPlayFailed();
            return;
        }
        // Stored before the URL check and converted in place below, so getPlayResVo and the
        // history reports see allTime in milliseconds: 215 becomes 215000.
        currentRes = playResVo;
        Logger.debug(logTag, "handlerPlayResVo, resVo = " + new Gson().toJson(source.getCurrentRes()));
        Logger.debug(logTag, "handlerPlayResVo, playResVo = " + new Gson().toJson(playResVo));
        EventBus.getDefault().post(new PlayerLrcUpdate());

        // allTime 换算为毫秒
        playResVo.setAllTime(playResVo.getAllTime() * 1000);
        String url = playResVo.getPlayurl();
        // Without a URL the held resource is dropped, so recordPlayHistory and createHistoryRecord
        // skip it.
        if (TextUtils.isEmpty(url))
        {
            ToastUtils.showToastResId(AppCommon.getInstance(), R.string.no_paly_url);
            onPlayFailed();
            currentRes = null;
        } else
        {
            playUrl(url, playResVo.getTime(), index);
        }
    }


    /**
     * Hands the URL to the resolver shared through BasePlayerFragment; the resolved URL comes back
     * through listener.onPlayUrl with the same index. An empty URL returns without calling
     * onPlayFailed.
     */
    public void playUrl(String url, long startTime, int index)
    {

        if (TextUtils.isEmpty(url))
        {
            return;
        }
        UrlResolver urlResolver = BasePlayerFragment.urlResolver;
        if (urlResolver != null)
        {
            urlResolver.resolveMediaUrl(url, startTime, listener, index);
        } else
        {
            ToastUtils.showToastWithOffset(AppCommon.getInstance(), "未设置播放地址处理类", 1);
        }
    }

    private void onReleased()
    {
    }

    /**
     * Also cancels the monitor, and pauses first so progress is reported before the state moves to
     * end.
     */
    public void release()
    {
        Logger.info(logTag, "release: ");
        pauseTicks = 0;
        if (handler != null)
        {
            handler.removeCallbacks(monitorTask);
        }

        if (player != null)
        {
            pausePlayback();
            stop();
            reset();
            setPlayerState(PlayerHost.PlayerState.player_state_end);
            seekPending = false;
            savedPosition = 0;
            releasePlayer();
            onReleased();
        }
    }

    public boolean reset()
    {
        if (debug) Logger.info(logTag, "reset: " + state);
        if (player != null && state != PlayerHost.PlayerState.player_state_idle && state != PlayerHost.PlayerState.player_state_preparing)
        {
            player.reset();
            setPlayerState(PlayerHost.PlayerState.player_state_idle);
            return true;
        }
        return false;
    }

    public void setSourceOption(int resType)
    {
        if (source != null)
        {
            source.setResType(resType);
        }
    }

    /**
     * The play record lives in SpUtil preferences under the keys value, type, position and
     * playProgressPosition; a missing position reads as -1, missing progress as 0.
     */
    public int getSavedPosition(Activity activity)
    {
        return SpUtil.getInt(activity, "position", -1);
    }

    public void savePosition(Activity activity, int position)
    {
        SpUtil.putInt(activity, "position", position);
    }

    public String getSavedValue(Activity activity)
    {
        return SpUtil.getString(activity, "value", null);
    }

    public void saveValue(Activity activity, String value)
    {
        SpUtil.putString(activity, "value", value);
    }

    public String getSavedType(Activity activity)
    {
        return SpUtil.getString(activity, "type", null);
    }

    public void saveType(Activity activity, String value)
    {
        SpUtil.putString(activity, "type", value);
    }

    public int getPlayProgressPosition(Activity activity)
    {
        return SpUtil.getInt(activity, "playProgressPosition", 0);
    }

    public void savePlayProgress(Activity activity, int playProgressPosition)
    {
        SpUtil.putInt(activity, "playProgressPosition", playProgressPosition);
    }

    /**
     * Writes -1 rather than removing keys, so after clearing getPlayProgressPosition returns -1,
     * not its default 0.
     */
    public void clearPlayRecord(Activity activity)
    {
        savePlayProgress(activity, -1);
        savePosition(activity, -1);
        saveValue(activity, null);
        saveType(activity, null);
    }

    public Object[] getTrackInfo()
    {
        return isPlayerActive() ? player.getTrackInfo() : null;
    }

    public int getPlayerType()
    {
        return source.getResType();
    }

    /**
     * Refused while a seek is pending, so playback resumes only after setSeeking(false).
     */
    public boolean start()
    {
        if (debug) Logger.info(logTag, "start: " + state);
        if (isPlayerActive() && !seekPending)
        {
            player.start();
            setPlayerState(PlayerHost.PlayerState.player_state_started);
            return true;
        }
        return false;
    }

    public boolean seekToStart()
    {
        return seekTo(0);
    }

    /**
     * Negative positions are refused; a successful call sets seekPending, which blocks start and
     * pausePlayback until cleared.
     */
    public boolean seekTo(int position)
    {
        if (isPlayerActive() && position >= 0)
        {
            player.seekTo(position);
            seekPending = true;
            return true;
        }
        return false;
    }


    /**
     * The state is set to paused before the history report, so getCurrentPosition still returns
     * the real position to it.
     */
    public boolean pausePlayback()
    {
        if (debug) Logger.info(logTag, "pause: ");
        if (isPlayerActive() && isPlaying() && !seekPending)
        {
            player.pause();
            setPlayerState(PlayerHost.PlayerState.player_state_paused);
            recordPlayHistory();
            return true;
        }
        return false;
    }

    public boolean setDisplay(SurfaceHolder surfaceHolder)
    {
        if (player != null)
        {
            player.setDisplay(surfaceHolder);
            return true;
        }
        return false;
    }

    /**
     * Debounces prepares: each call drops the pending task and reposts it with the new URL after
     * 1000 ms, so three URLs set within a second prepare only the last. The handler is created on
     * first use and bound to the calling thread's looper.
     */
    public void setDataSource(String url, int position)
    {
        if (checkSourceChanged(position)) return;
        if (debug) Logger.info(logTag, "setDataSource: " + state + " ,, url = " + url);
        if (handler == null) handler = new Handler();
        handler.removeCallbacks(prepareTask);
        prepareTask.bind(url, this);
        handler.postDelayed(prepareTask, 1000);
    }

    /**
     * Besides storing the state, controls the monitor: while the radio screen is on top or the
     * Hifi page is visible, the monitor is stopped and its count cleared; the first state change
     * after leaving them posts it again, if a handler exists.
     */
    public void setPlayerState(PlayerHost.PlayerState state)
    {
        if (debug)
            Logger.info(logTag, "setPlayerState: " + state + " ,, " + this);
        this.state = state;

        if(        ActivityStackManager.getInstance().getTopActivity() instanceof RadioActivity
                || HifiFragment.visible){
            Logger.info(logTag, " setPlayerState =>hasPlay ");
            // 电台页或 Hifi 页可见时停止播放监控
            wasPlaying = true;
            pauseTicks = 0;
            if (handler != null)
                handler.removeCallbacks(monitorTask);
            return;
        }
        if (wasPlaying)
        {
            wasPlaying = false;
            if (handler != null)
                handler.post(monitorTask);
        }
    }

    /**
     * The event is posted before the index is read, so subscribers act first (see playAt); 1 asks
     * getNextIndex for the previous item, 2 in requestNextSong for the next.
     */
    public void requestPreviousSong()
    {
        EventBus.getDefault().post(new PlayerCutSongBean(1));
        if (source != null) playAt(source.getNextIndex(1));
    }


    public void requestNextSong()
    {
        EventBus.getDefault().post(new PlayerCutSongBean(2));
        if (source != null){
            playAt(source.getNextIndex(2));
        }
    }

    /**
     * Saves the record of the list item at index and plays it. A subscriber to PlayerCutSongBean
     * may have reset the list first; the list then loads again from the server.
     */
    private void playAt(int index)
    {
        saveRecord(source.getDataType(), source.getDataValue(), index);
        source.playByType(source.getDataType(), source.getDataValue(), index);
    }


    public boolean isPlaying()
    {
        return player != null && state == PlayerHost.PlayerState.player_state_started && player.isPlaying();
    }

    public boolean isPlayingOrPaused()
    {
        return player != null && (state == PlayerHost.PlayerState.player_state_started || state == PlayerHost.PlayerState.player_state_paused);
    }

    public boolean isPaused()
    {
        return player != null && state == PlayerHost.PlayerState.player_state_paused;
    }

    public boolean isSeeking()
    {
        return seekPending;
    }

    public void setSeeking(boolean b)
    {
        seekPending = b;
    }

    public long getPlayerExtra()
    {
        return isPlayerActive() ? player.getVideoWidth() : -1;
    }

    public long getBufferPosition()
    {
        return isPlayerActive() ? player.getVideoHeight() : -1;
    }

    public long getAudioSessionId()
    {
        return isPlayerActive() ? player.getAudioSessionId() : -1;
    }

    /**
     * Plays the list of this type and value again from the current item of the play list.
     */
    public void play(String type, String value)
    {
        if (source != null)
        {
            source.playByType(type, value, source.getRelativeIndex());
        }
    }

    public void saveRecord(String type, String value, int index)
    {
        if (source != null)
        {
            // Stored under the same keys as savePlayRecord, so the last play can be restored.
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            saveValue(activity, value);
            saveType(activity, type);
            // Leaves the stored playProgressPosition untouched.
            savePosition(activity, index);
        }
    }

    /**
     * Reports the position and the duration held in currentRes, both in milliseconds; the position
     * is -1 unless started or paused.
     */
    public void recordPlayHistory()
    {
        if (source != null && currentRes != null) {
            playHistory.reportPlayProgress((int) getCurrentPosition(), currentRes.getAllTime(), 0);
        }
    }

    public PlayResVo getPlayResVo()
    {
        return currentRes;
    }

    public void setPlayResVo(PlayResVo playResVo)
    {
        currentRes = playResVo;
    }

    public PlayLogReporter.PlayInfo2 createHistoryRecord()
    {
        if(currentRes==null){
            return null;
        }
        PlayLogReporter.PlayInfo2 record = new PlayLogReporter.PlayInfo2();
        record.allTime = currentRes.getAllTime();
        record.resCode = currentRes.getCode();
        record.resType = getPlayerType();
        record.sourceType = source.getNextPosition();
        record.sourceValue = source.getNextName();
        record.extra = source.getNextCode();
        return record;
    }

    public void recordHistory()
    {
        if (source != null)
        {
            playHistory.reportPlayStart(createHistoryRecord());
        }
    }

    public PlayerState getPlayerState()
    {
        return state;
    }

    public boolean isLocked()
    {
        return locked;
    }

    public void setLocked(boolean b)
    {
        locked = b;
    }

    /**
     * Marks that the next player screen continues the current play instead of starting the list
     * again (the screen itself is told so by its NO_AUDIO_REPLAY extra).
     */
    public void setResumePlay(boolean b)
    {
        resumePlay = b;
    }

    public int getRetryLimit()
    {
        return retryLimit;
    }

    public void setRetryLimit(int limit)
    {
        retryLimit = limit;
    }

    /**
     * Entry from the play list for an item: a stale load count is ignored, otherwise the player is
     * reset and the item's code requested, continuing the chain through handlePlayResVo.
     */
    @Override
    public void selectRes(ResVo vo, int index)
    {
        if (checkSourceChanged(index)) return;
        if (vo != null)
        {
            resetPlayback();
            requestPlayResInfo(vo.getCode(), index);
        }
    }

    /**
     * Compares the token with the list's load count: with count 3, token 2 returns true and the
     * caller stops; token 3 returns false after cancelling HTTP requests tagged with the play-res
     * argument, and the caller goes on.
     */
    private boolean checkSourceChanged(int index)
    {
        boolean changed = source.getLoadCount() != index;

        if (!changed)
        {
            HttpHelper.cancelByTag(getPlayresArg());
        }
        return changed;
    }

    @Override
    public PlayerEventListener getListener()
    {
        if (controller == null) controller = new PlayerEventListener(this);
        return controller;
    }

    /**
     * The argument is used as the list's resource type, not a position.
     */
    @Override
    public DefaultPlayList getItem(int index)
    {
        DefaultPlayList source = new DefaultPlayList(this, getDefaultBufferSize());
        source.setResType(index);
        return source;
    }

    @Override
    public void onAudioFocusChange(int focusChange)
    {
        Logger.info(logTag, "onAudioFocusChange: " + focusChange);

        // Every focus change except a gain ends in pauseAndSave, which does nothing unless
        // playback is running; a gain calls start.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            //暂时失去焦点,暂停播放
            pauseAndSave();
        } else if (focusChange==AudioManager.AUDIOFOCUS_GAIN){
            //获取焦点,继续播放
            start();
        }else if (focusChange == AudioManager.AUDIOFOCUS_LOSS){
            //失去焦点,暂停播放
            pauseAndSave();
        } else {
            //其他情况,暂停播放
            pauseAndSave();
        }

    }

    /**
     * Prepares the bound URL on the owner's player once it is not preparing: it resets the player,
     * sets the path and calls prepareAsync, moving the state to preparing; any exception calls
     * onPlayFailed.
     */
    public static class MediaPrepareTask implements Runnable
    {
        private String url;
        private PlayerManager owner;

        public void bind(String url, PlayerManager player)
        {
            this.url = url;
            this.owner = player;
        }

        @Override
        public void run()
        {
            if (owner == null)
            {
                return;
            }
            Log.i("MediaRunnable", "run: " + owner.getPlayerState());
            // A prepare is still running, so it checks again every 500 ms instead of setting a new
            // source during it.
            if (owner.getPlayerState() == PlayerHost.PlayerState.player_state_preparing)
            {
                owner.handler.removeCallbacks(this);
                owner.handler.postDelayed(this, 500);
            } else
            {
                MediaPlayerControl player = owner.player;

                if (player != null && !TextUtils.isEmpty(url))
                {

                    try
                    {
                        // Returns a player in any state but idle or preparing to idle before the
                        // new path; when already idle it does nothing.
                        owner.reset();
                        player.setDataSourcePath(url);
                        player.prepareAsync();
                        owner.setPlayerState(PlayerHost.PlayerState.player_state_preparing);
                    } catch (RuntimeException e)
                    {
                        e.printStackTrace();
                        owner.onPlayFailed();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        owner.onPlayFailed();
                    }

                }
            }
        }

        public void unbind()
        {
            owner = null;
            url = null;
        }
    }

    /**
     * With null, keeps the current player or creates an AndroidPlayer; in every case the listener
     * is bound and state, seek flag and saved position are reset, so a source must be prepared
     * again.
     */
    @Override
    public ComponentBinder attachPlayer(ComponentBinder newPlayer)
    {
        ComponentBinder player = newPlayer;
        if (player == null)
        {
            player = this.player;

            if (player == null)
            {
                player = new AndroidPlayer(AppCommon.getInstance().getApplicationContext());
            }
        }
        if (player != null)
        {
            player.bindListener(getListener());
        }
        resetState();
        return player;
    }

    /**
     * Called when a player screen comes to the front: a play handed on to it with setResumePlay
     * starts its current item again there (the screen seeks to the progress it was given).
     */
    public void onPlaybackEnded()
    {
        // The flag is cleared before play, so each setResumePlay(true) leads to one restart.
        if (resumePlay && source != null)
        {
            resumePlay = false;
            play(source.getDataType(), source.getDataValue());
        }
    }

    /**
     * No-op here; called for a missing resource or play URL and when setting the source or
     * prepareAsync throws.
     */
    protected void onPlayFailed()
    {
    }

}
