package com.brivetor.library_player.loader;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.brivetor.library_player.api.ComponentBinder;
import com.brivetor.library_player.log.Analytics;
import app.util.Logger;
import com.brivetor.library_player.player.AndroidPlayer;
import com.brivetor.library_player.player.IjkPlayer;
import app.util.DateUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 *
 * -----------------------------------------------------------
描    述：多媒体播放管理类
 * -----------------------------------------------------------
 */
public class PlayerManager
{

	/** The protected tag. */
	protected String tag = PlayerManager.class.getSimpleName();

	/** The static player_state idle. */
	public final static int STATE_IDLE = 0;

	/** The static player_state initialized. */
	public final static int STATE_INITIALIZED = 1;

	/** The static player_state preparing. */
	public final static int STATE_PREPARING = 2;

	/** The static player_state playing. */
	public final static int STATE_PLAYING = 3;

	/** The static player_state puased. */
	public final static int STATE_PAUSED = 4;

	/** The static player_state buffering. */
	public final static int STATE_BUFFERING = 5;

	/** The static player_state stopped. */
	public final static int STATE_STOPPED = 6;

	/** The static player_state error. */
	public final static int STATE_ERROR = -1;

	/** The static player_state released. */
	public final static int STATE_RELEASED = 7;

	/** The player_state. */
	int playerState = STATE_IDLE;

	/** The cancelled. */
	private boolean cancelled = false;

	/** The prepared. */
	private boolean prepared = false;

	/** The seeking. */
	boolean seeking = false;

	/** The duration. */
	long duration = -1;

	/** The buffered position. */
	long bufferedPosition = 0;

	/** The static player_type_first. */
	public final static int PLAYER_TYPE_FIRST = 1;

	/** The static player_type_second. */
	public final static int PLAYER_TYPE_SECOND = 2;

	/** The static player_type_third. */
	public final static int PLAYER_TYPE_THIRD = 3;

	/** The static player_type_fourth. */
	public final static int PLAYER_TYPE_FOURTH = 4;


	/** The player_type. */
	public int playerType = PLAYER_TYPE_FIRST;

	/**
	 * The media player.
	 */
	ComponentBinder mediaPlayer;

	/** The context. */
	private Context context;

	/** The looping. */
	private boolean looping;

	/** The static surface_type_holder. */
	private final static int SURFACE_TYPE_HOLDER = 1;

	/** The static surface_type_surface. */
	private final static int SURFACE_TYPE_SURFACE = 2;

	/** The surface holder. */
	private SurfaceHolder surfaceHolder;

	/** The surface. */
	private Surface surface;

	/** The surface_type. */
	private int surfaceType = SURFACE_TYPE_HOLDER;

	/** The thread state. */
	private volatile ThreadState threadState = new ThreadState();

	/**  回调. */
	Callback callback;

	// ------------------------------
	// 音量
	// ------------------------------

	/** The volume right. */
	private float volumeLeft = 1F, volumeRight = 1F;

	// ------------------------------------------------
	// 缓冲部分
	// ------------------------------------------------

	/** The position ready. */
	boolean positionReady = false;

	/** The update task. */
	Runnable updateTask = new ReadyRunnable(this);

	/** The main handler. */
	Handler mainHandler;

	/** The media handler. */
	private Handler mediaHandler;

	/** The request id. */
	private int requestId;

	/** The media thread. */
	private HandlerThread mediaThread;

	/** The player_history. */
	private static List<ThreadState> playerHistory = new ArrayList<>();

	/**
	 * Instantiates a new iptv media_player.
	 *
	 * @param context the context
	 */
	public PlayerManager(@NonNull Context context)
	{
		// mainHandler targets the main looper, so every posted callback reaches Callback on the UI
		// thread, whatever thread raised the event.
		Logger.info(tag, "PlayerManager: 创建播放管理类");

		this.context = context;

		mainHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Inits the player.
	 */
	private void initPlayer() {
		// applyDataSource releases the old player first, so a new one is normally built for every
		// source.
		if (mediaPlayer != null) {
			return;
		}

		// PLAYER_TYPE_SECOND plays through ijk. The third and fourth types have no engine of their
		// own, so they play through mediaplayer, as PLAYER_TYPE_FIRST does.
		if (PLAYER_TYPE_FIRST == playerType) {
			// 使用 mediaplayer 播放
			mediaPlayer = new AndroidPlayer(context);
		} else if (PLAYER_TYPE_SECOND == playerType) {
			// 使用 ijk 播放
			mediaPlayer = new IjkPlayer(context);
		} else {
			mediaPlayer = new AndroidPlayer(context);
		}

		Analytics.getInstance().getPlayRecord().createPlayerTime = DateUtil.formatDateWith(Calendar.getInstance().getTime(), DateUtil.TIME_FORMAT.get());


		setPlayerState(STATE_IDLE);

		// Uses the callback current at this moment. Each listener keeps it, so setCallback affects
		// only players created later.
		bindListeners(callback);

		// 初始状态
		seeking = false;
		duration = -1;
		bufferedPosition = 0;
	}

	/**
	 * Start media thread.
	 */
	private void startMediaThread() {
		// releasePlayer(true) nulls mediaHandler, so the next setDataSource starts a new thread.
		if (null != mediaThread && null != mediaHandler) return;

		String threadName = this + "_media_handler_thread";

		mediaThread = new HandlerThread(threadName);
		mediaThread.start();

		threadState.threadStatus = ThreadState.THREAD_STATUS_LIVING;

		// playerHistory is static and shared by all managers. The same ThreadState object is added
		// each time this manager starts a thread.
		playerHistory.add(threadState);

		//选择性的添加，最多添加三个
		if (playerHistory.size() > 3) {
			// Only the newest three entries are kept, dropping the oldest.
			playerHistory.remove(0);
		}

		// Messages sent to mediaHandler are handled on mediaThread, not the caller's thread.
		mediaHandler = new MessageHandler(this, mediaThread.getLooper());
	}

	/**
	 * 设置play回调.
	 *
	 * @param callback the new play callback
	 */
	public void setCallback(Callback callback) {
		// Must be set before setDataSource to reach the listeners of the next player.
		this.callback = callback;
	}

	/**
	 * ---------------------------------------
	 * 回调接口
	 * <p>
	 * ---------------------------------------
	 */
	public interface Callback {

		/**
		 * On stopped.
		 */
		void onStopped();

		/**
		 * On prepared.
		 */
		void onPrepared();

		/**
		 * On error.
		 *
		 * @param what          the what
		 * @param extraExtended the extra extended
		 */
		void onError(int what, int extraExtended);

		/**
		 * On progress.
		 *
		 * @param percent the percent
		 */
		void onProgress(int percent);

		/**
		 * On completion.
		 */
		void onCompletion();

		/**
		 * On track info.
		 *
		 * @param what         the info code
		 * @param extra        the extra code
		 * @param enable       the enable
		 */
		void onTrackInfo(int what, int extra, boolean enable);

		/**
		 * On video size changed.
		 *
		 * @param width  the width
		 * @param height the height
		 * @param sarNum the sar num
		 * @param sarDen the sar den
		 */
		void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);

		/**
		 * On seek complete.
		 */
		void onSeekComplete();
	}

	/**
	 * Checks if is player ready.
	 *
	 * @return true, if is player ready
	 */
	private boolean isPlayerReady() {
		// prepared turns true as soon as prepareAsync returns, not when preparation ends. So
		// STATE_PREPARING counts as ready here.
		return null != mediaPlayer
				&& prepared
				&& (STATE_PREPARING == playerState
				|| STATE_PLAYING == playerState
				|| STATE_PAUSED == playerState
				|| STATE_BUFFERING == playerState);

	}

	/**
	 * ---------------------------------------
	 * ThreadState 用于保存 线程的状态
	 * <p>
	 * ---------------------------------------
	 */
	static class ThreadState {

		/** The thread status. */
		String threadStatus;

		/** The Constant THREAD_STATUS_LIVING. */
		static final String THREAD_STATUS_LIVING = "living";

		/**
		 * Instantiates a new thread state.
		 */
		ThreadState() {
			// Starts as non-living until startMediaThread marks it living. releasePlayer(true)
			// marks it non-living again.
			threadStatus = ThreadState.THREAD_STATUS_NONLIVING;
		}

		/** Constant non living. */
		static final String THREAD_STATUS_NONLIVING = "nonliving";
	}


	/**
	 * Checks if is looping.
	 *
	 * @return true, if is looping
	 */
	final boolean isLooping() {
		return looping;
	}

	/**
	 * 等待上一个播放线程退出，最多等待 20 次，每次 500 毫秒
	 */
	final void waitForPreviousThread() {
		// The size is read once. The entry before the last belongs to the previously started
		// thread.
		int size = playerHistory.size();
		if (size >= 2) {
			int count = 0;
			while (count < 20) {
				try {
					ThreadState state = playerHistory.get(size - 2);
					Logger.debug(tag, "sleep: state.isThreadExist = " + state.threadStatus);
					if (TextUtils.equals(state.threadStatus, ThreadState.THREAD_STATUS_LIVING)) {
						// Polls up to 20 times at 500 ms, at most about 10 s, then gives up and
						// returns.
						Thread.sleep(500L);
						count++;
						continue;
					}
					return;
				} catch (InterruptedException e) {
					e.printStackTrace();
					// On interrupt it stops waiting at once.
					return;
				}
			}
		}
	}

	//*****************************************************
	//**
	//**								获取以及设置信息
	//**
	//*****************************************************

	/************************************************
	 * =========== 对外的方法  ============
	 ***********************************************/

	/**是否正在播放
	 * @return
	 */
	public synchronized boolean isPlaying()
	{
		// Requires both the stored state and the player itself to report playing.
		return isPlayerReady() && playerState == STATE_PLAYING && mediaPlayer.isPlaying();
	}

	/**
	 * 暂停视频资源
	 */
	public synchronized void pausePlayback() {

		Logger.info(tag, "pauseMedia: ");

		// Pausing is ignored while a seek is in progress.
		if (isPlayerReady() && isPlaying() && !seeking) {

			Logger.info(tag, "pauseMedia: 执行暂停mediaPlayer.pause()");

			Analytics.getInstance().getPlayRecord().pauseTime = DateUtil.formatDateWith(Calendar.getInstance().getTime(), DateUtil.TIME_FORMAT.get());
			mediaPlayer.pause();
			setPlayerState(STATE_PAUSED);
		}
	}

	/**
	 * ****************************************************************************************
	 *               停止播放
	 * ****************************************************************************************
	 */
	public void stopPlayback() {
		// Does nothing if no data source was ever set, because the thread does not exist yet.
		if (null == mediaHandler)
			return;
		// Set before the message is queued, so a pending applyDataSource or applySurface bails out
		// even if it runs first.
		cancelled = true;
		mediaHandler.sendEmptyMessage(2);
	}

	public synchronized void startPlayback() {

		Logger.info(tag, "startMedia: ");

		if(null == mediaPlayer) {
			return;
		}

		// Also allowed in STATE_PREPARING, because isPlayerReady accepts it. The state becomes
		// STATE_PLAYING whatever the player reports.
		if (isPlayerReady() && !seeking) {

			Logger.info(tag, "startMedia: 执行播放mediaPlayer.start()");

			//开始播放
			Analytics.getInstance().getPlayRecord().startTime = DateUtil.formatDateWith(Calendar.getInstance().getTime(), DateUtil.TIME_FORMAT.get());
			mediaPlayer.start();
			//保存播放的状态
			setPlayerState(STATE_PLAYING);
		}
	}

	/**
	 * Apply surface.
	 *
	 * @param isSurfaceDestroyed the is surface destroyed
	 */
	private void applySurface(boolean isSurfaceDestroyed) {
		if (cancelled)
			return;

		if (null == mediaPlayer)
			return;

		// When the flag is false, a surface set while idle, released or errored is only stored. It
		// is applied on the next applyDataSource, which passes true.
		if (!isSurfaceDestroyed && (STATE_IDLE == playerState || STATE_RELEASED == playerState || STATE_ERROR == playerState))
			return;

		// Only the most recently chosen surface type is applied. The other reference is kept but
		// ignored.
		if (SURFACE_TYPE_HOLDER == surfaceType && null != surfaceHolder) {
			mediaPlayer.setDisplay(surfaceHolder);
			return;
		}

		if (SURFACE_TYPE_SURFACE == surfaceType && null != surface) {
			mediaPlayer.setSurface(surface);
			return;
		}

	}

	/**
	 * Gets the volume.
	 *
	 * @return the volume
	 */
	public float[] getVolume() {
		return new float[]{volumeLeft, volumeRight};
	}

	/**
	 * Gets the duration.
	 *
	 * @return the duration
	 */
	public long getDuration() {
		// duration of -1 means unknown and is reported as 0. The same holds when not ready.
		if (this.isPlayerReady()) {
			long d = duration;
			return d < 0L ? 0L : d;
		}
		return 0L;
	}


	/**
	 * Gets the player.
	 *
	 * @return the player
	 */
	public ComponentBinder getPlayer() {
		return mediaPlayer;
	}

	/**
	 * Gets the player state.
	 *
	 * @return the player state
	 */
	public int getPlayerState() {
		return playerState;
	}

	/**
	 * ---------------------------------------
	 * 释放媒体资源
	 * <p>
	 * ---------------------------------------
	 */
	synchronized void releasePlayer(boolean releaseMediaThread) {

		// 释放 mediaplayer
		if (null != mediaPlayer) {

			Analytics.getInstance().getPlayRecord().releaseTime = DateUtil.formatDateWith(Calendar.getInstance().getTime(), DateUtil.TIME_FORMAT.get());

			Logger.info(tag, "_release: 销毁播放器");

			// Pause only while playing, and stop only in a ready state. Reset and release then
			// always run.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}

			if (isPlayerReady()) {
				mediaPlayer.stop();
			}

			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			// Fields go back to initial values so queries on a released manager return defaults.
			setPlayerState(STATE_RELEASED);

			//清空状态
			seeking = false;
			duration = -1;
			bufferedPosition = 0;
		}

		// 释放线程
		if (releaseMediaThread) {
			// Quitting the looper drops any messages not yet handled.
			mediaThread.quit();
			mediaHandler = null;
			// Lets waitForPreviousThread in a newer manager stop waiting.
			threadState.threadStatus = ThreadState.THREAD_STATUS_NONLIVING;
		}
	}

	/**
	 * Sets the looping.
	 *
	 * @param looping the new looping
	 */
	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	/**
	 * Sets the player type.
	 *
	 * @param playerType the new player type
	 */
	public void setPlayerType(int playerType) {
		this.playerType = playerType;
	}

	/**
	 * Sets the display.
	 *
	 * @param surfaceHolderNow the new surface holder now
	 */
	public void setDisplay(SurfaceHolder surfaceHolderNow) {
		surfaceType = SURFACE_TYPE_HOLDER;
		surfaceHolder = surfaceHolderNow;
		applySurface(false);
	}

	/**
	 * Gets the buffered position.
	 *
	 * @return the buffered position
	 */
	public long getBufferedPosition() {
		return isPlayerReady() ? bufferedPosition : 0;
	}

	/**
	 * ---------------------------------------
	 * bind player state callback
	 * <p>
	 * ---------------------------------------
	 */
	private void bindListeners(final Callback callback) {
		// 视频尺寸回调
		mediaPlayer.bindListener(new PlayerVideoSizeListener(this, callback));

		// 播放器准备回调
		mediaPlayer.bindListener(new PlayerPreparedListener(this, callback));

		// 播放器结束回调
		mediaPlayer.bindListener(new CompletionListenerImpl(this, callback));

		// 缓冲进度回调
		mediaPlayer.bindListener(new ProgressListenerImpl(this, callback));

		// 播放失败回调
		mediaPlayer.bindListener(new ErrorListenerImpl(this, callback));

		// buffer 回调
		mediaPlayer.bindListener(new InfoListener(this, callback));

		// 快进快退回调
		mediaPlayer.bindListener(new SeekListener(this, callback));
	}

	/**
	 * Sets the surface.
	 *
	 * @param surfaceNow the new surface
	 */
	public void setSurface(Surface surfaceNow) {
		surfaceType = SURFACE_TYPE_SURFACE;
		surface = surfaceNow;
		applySurface(false);
	}

	/**
	 * Gets the current position internal.
	 *
	 * @return the current position internal
	 */
	public synchronized long getCurrentPositionInternal() {
		if (isPlayerReady() && positionReady) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	/**
	 * Clear surface.
	 */
	public void clearSurface() {
		// Only forgets the references. A surface already handed to the player stays attached.
		surfaceHolder = null;
		surface = null;
	}

	/**
	 * ****************************************************************************************
	 *                      设置多媒体数据源
	 * ****************************************************************************************
	 */
	public void setDataSource(String url) {
		Analytics.getInstance().getPlayRecord().setDataSourceTime = DateUtil.formatDateWith(Calendar.getInstance().getTime(), DateUtil.TIME_FORMAT.get());

		Logger.info(tag, "setDataSource: playUrl = " + url);

		// An empty or null url is ignored entirely: no thread starts and no callback fires.
		if (TextUtils.isEmpty(url))
			return;

		startMediaThread();
		// Each call gets a new id. applyDataSource drops any request whose id is no longer
		// current. For example, calls with ids 1 and 2 in quick succession leave only request 2 to
		// load.
		requestId++;

		// 初始化状态
		cancelled = false;
		// Reset here so a new source clears a previous stopPlayback.
		prepared = false;

		// 消息
		Message msg = new Message();
		msg.what = 1;
		msg.obj = url;
		msg.arg1 = requestId;
		mediaHandler.sendMessage(msg);
	}

	/**
	 * Gets the current position.
	 *
	 * @return the current position
	 */
	public long getCurrentPosition() {
		return getCurrentPositionInternal();
	}

	/**
	 * Sets the player state.
	 *
	 * @param playerState the new player state
	 */
	void setPlayerState(int playerState) {

		Logger.info(tag, "setPlayer_state: player_state = " + playerState + " ,,, lastState = " + this.playerState);

		this.playerState = playerState;
	}

	/************************************************
	 * =========== 播放 ============
	 ***********************************************/

	/**
	 * Apply data mediaSource.
	 *
	 * @param mediaSource the media mediaSource
	 * @param requestId    the request id
	 */
	void applyDataSource(String mediaSource, int requestId) {
		Logger.info(tag, "_setDataSource: playUrl = " + mediaSource);

		Analytics.getInstance().getPlayRecord().playUrl = mediaSource;

		Analytics.getInstance().getPlayRecord().dataSourceApplyTime = DateUtil.formatDateWith(Calendar.getInstance().getTime(), DateUtil.TIME_FORMAT.get());

		// The analytics above are recorded even for requests then dropped as cancelled or stale.
		if (cancelled)
			return;

		if (this.requestId != requestId)
			return;

		if (TextUtils.isEmpty(mediaSource))
			return;



		releasePlayer(false);

		// 防止不必要的开销
		if (cancelled)
			return;

		if (this.requestId != requestId)
			return;


        /*===============================
          初始化播放器
        ===============================*/
		initPlayer();

		try {
			// keeps the IOException handler below valid for the compiler
			if (false) {
				throw (IOException) null;
			}

			Logger.info(tag, " _setDataSource: 设置播放器的播放路径 playUrl= " + mediaSource);

			mediaPlayer.setDataSourcePath(mediaSource);

			// Passes true because the state is still STATE_IDLE right after initPlayer, so the
			// surface is attached before preparing.
			applySurface(true);
			setPlayerState(STATE_INITIALIZED);
			mediaPlayer.prepareAsync();

			Analytics.getInstance().getPlayRecord().prepareTime = DateUtil.formatDateWith(Calendar.getInstance().getTime(), DateUtil.TIME_FORMAT.get());

			// Stays false until something else marks the position readable, so
			// getCurrentPositionInternal returns 0 until then.
			positionReady = false;
			// Marks only that preparation was started, not that it finished.
			prepared = true;

		} catch (IOException e) {

			Logger.info(tag, "_setDataSource: 设置播放路径异常");

			Analytics.getInstance().getPlayRecord().dataSourceError = e.toString();
			Analytics.getInstance().getPlayRecord().dataSourceErrorTime = DateUtil.formatDateWith(Calendar.getInstance().getTime(), DateUtil.TIME_FORMAT.get());

			e.printStackTrace();
			// Both failure paths record the exception and set STATE_ERROR before posting to the
			// main thread.
			setPlayerState(STATE_ERROR);
			mainHandler.post(new ErrorRunnable(this));
		} catch (IllegalArgumentException e) {

			Logger.info(tag, "_setDataSource: 设置播放路径异常");

			Analytics.getInstance().getPlayRecord().dataSourceError = e.toString();
			Analytics.getInstance().getPlayRecord().dataSourceErrorTime = DateUtil.formatDateWith(Calendar.getInstance().getTime(), DateUtil.TIME_FORMAT.get());

			e.printStackTrace();
			setPlayerState(STATE_ERROR);
			mainHandler.post(new StartRunnable(this));
		}
	}

	/**
	 * Change vocal track.
	 *
	 * @param origin the original
	 */
	@RequiresApi(api = 16)
	public synchronized void changeVocalTrack(boolean origin) {
		// 播放状态才能切换音轨
		if (!isPlayerReady()) {
			// Needs a ready player, including STATE_PREPARING.
			return;
		}
		// 原生播放器
		if (mediaPlayer instanceof AndroidPlayer) {
			// 原生播放器
			MediaPlayer exoPlayer = ((AndroidPlayer) mediaPlayer).getMediaPlayer();
			int count = 0;
			MediaPlayer.TrackInfo[] mTrackInfos = exoPlayer.getTrackInfo();
			int[] selectTrackInt = new int[mTrackInfos.length];
			Logger.info("AACDecoderAndPlay", " ------------------ 22 ---------------- ");
			Logger.info("AACDecoderAndPlay", "         mTrackInfo size =  " + mTrackInfos.length);
			for (int i = 0; i < mTrackInfos.length; i++) {
				if (mTrackInfos[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
					selectTrackInt[count] = i;
					count++;
					Logger.info("AACDecoderAndPlay", " MEDIA_TRACK_TYPE_AUDIO : " + i);
				} else if (mTrackInfos[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
					Logger.info("AACDecoderAndPlay", " MEDIA_TRACK_TYPE_VIDEO : " + i);
				}
			}
			Logger.info("AACDecoderAndPlay", " audio tracks  =  " + count);
			// With two or more audio tracks, the first is taken as the original and the second as
			// the accompaniment.
			if (count > 1) {
				Logger.info(tag, "changeVocalTract: 切换音轨");
				if (origin) {
					Logger.info("AACDecoderAndPlay", "   原 唱    ");
					exoPlayer.selectTrack(selectTrackInt[0]);
				} else {
					Logger.info("AACDecoderAndPlay", "   伴 唱    ");
					exoPlayer.selectTrack(selectTrackInt[1]);
				}
			} else {
				// With fewer than two audio tracks, the accompaniment mutes the right channel. The
				// stored volumes are left unchanged so the original can restore them.
				String str = origin ? "原唱" : "伴唱";

				Logger.info(tag, "changeVocalTract: 切换声道" + str);
				if (origin) {
					mediaPlayer.setVolume(volumeLeft, volumeRight);
				} else {
					mediaPlayer.setVolume(volumeLeft, 0);
				}
			}
		} else {
			// IJK播放器
			if (origin) {
				mediaPlayer.setVolume(volumeLeft, volumeRight);
			} else {
				mediaPlayer.setVolume(volumeLeft, 0);
			}
		}
	}

	/**
	 * Sets the volume.
	 *
	 * @param leftVolume  the left volume
	 * @param rightVolume the right volume
	 */
	public synchronized void setVolume(float leftVolume, float rightVolume)
	{
		// Ignored without a player, and then the stored volumes are not updated either.
		if (null != mediaPlayer) {
			volumeLeft = leftVolume;
			volumeRight = rightVolume;
			mediaPlayer.setVolume(leftVolume, rightVolume);
		}
	}

	/**
	 * Sets the stream volume.
	 *
	 * @param streamType  the stream_type
	 * @param valueVolume the value volume
	 * @param flag         the flag
	 */
	public void setStreamVolume(int streamType, int valueVolume, int flag) {
		final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (null != audioManager) {
			audioManager.setStreamVolume(streamType, valueVolume, flag);
		}
	}

	/**
	 * Seek to.
	 *
	 * @param mesc the mesc
	 */
	public synchronized boolean seekTo(int mesc)
	{
		Logger.info(tag, "seekToMedia: ");

		if (isPlayerReady()) {

			Logger.info(tag, "seekToMedia: 执行快进快退mediaPlayer.seekTo(" + mesc + ")");

			// While seeking is true, startPlayback and pausePlayback do nothing. Only initPlayer
			// and releasePlayer shown here reset it.
			seeking = true;
			mediaPlayer.seekTo(mesc);
			return true;
		}
		// Nothing is sent when not ready; false tells the caller the seek was skipped.
		return false;
	}
}
