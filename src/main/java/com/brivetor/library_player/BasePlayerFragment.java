/*
 * Base Fragment for video playback. onCreateView builds the player, the playlist loader and the
 * event listener. A URL is handed to the player only when a surface exists, and startIfReady also
 * needs the page resumed and state 10. A playlist response enters through handleResVo, passes to
 * the static urlResolver, returns via playResCallback into handlePlayResVo and handleMediaUrl, and
 * ends in setMediaSource and playMediaUrl. Each step compares its token with
 * playListManager.getPlayCount() and drops replies for an older list. The surface listener classes
 * write surfaceReady, surface and surfaceHolder directly and call replayMedia when a surface
 * appears.
 */
package com.brivetor.library_player;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dr.iptv.msg.vo.PlayResVo;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.library_player.log.Analytics;
import app.util.Logger;
import com.brivetor.library_player.loader.PageLoader;
import com.brivetor.library_player.loader.PlayPageLoader;
import com.brivetor.library_player.loader.PlayerEventAdapter;
import com.brivetor.library_player.loader.PlayerManager;

import app.util.DateUtil;

import java.util.Calendar;

/**
 * 基本播放类
 */
public abstract class BasePlayerFragment extends Fragment {

    /** 页面视图是否存在 */
    public boolean viewCreated;
    /**
     * Static, so the one resolver set through setUrlResolver serves every instance. When it is
     * null, handleResVo does nothing and handleMediaUrl hands the URL straight to setMediaSource.
     */
    public static UrlResolver urlResolver;
    /** 页面所属的Activity */
    public Activity activity;
    public View contentView;
    /** 页面的Context */
    public Context context;
    public boolean isPlaying;
    /** 播放器 */
    public PlayerManager playerService;
    /** 播放列表管理器 */
    public PageLoader playListManager;
    /** 播放器播放事件监听器，为playerService服务 */
    public PlayerManager.Callback playerListener;
    /** 视频播放信息 */
    public PlayResVo playResVo;
    /** 播放状态，只有为10时canPlay()才成立 */
    public int state = 10;
    /** 播放路径 */
    public String mediaSource;
    /**
     * getClass() returns the runtime class, so the tag names the concrete subclass.
     */
    public String logTag = getClass().getSimpleName();
    /** Surface准备就绪 */
    public boolean surfaceReady = false;
    /** 播放进度，用于恢复播放 */
    public int seekPosition = 0;
    /**
     * Read by the PlayPageLoader constructor in initPlayerManager, so a subclass must change it
     * before onCreateView for the change to take effect.
     */
    protected int maxRetry = 7;
    public int retryCount;
    /** SurfaceHolder */
    public SurfaceHolder surfaceHolder;
    /** Surface */
    public Surface surface;
    /** 页面是否处于前台 */
    public boolean resumed;
    /** 由子类提供，传给播放列表管理器 */
    protected abstract String getPlaylistType();

    /**
     * Returns the loader's page step, which handleResVo passes as startDefaultPos to resolveResVo.
     * Requires initPlayerManager to have run.
     */
    public int getPlaylistId() {
        return playListManager.getPageStep();
    }

    /**
     * 初始化播放器业务
     */
    public void initPlayerManager() {
        Logger.log(logTag, "initPlayerManager: 初始化播放相关的类");
        playerService = new PlayerManager(getContext());
        // new Handler() binds to the calling thread's Looper; since onCreateView calls this
        // method, that is the main thread.
        playListManager = new PlayPageLoader(getContext(),
                new Handler(),
                this,
                getPlaylistType(),
                maxRetry);

        playerListener = new PlayerEventAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewCreated = true;
        activity = getActivity();
        context = getContext();
        //用于埋点参数
        Analytics.getInstance().getRecord().createViewTime = DateUtil.formatDateWith(Calendar.getInstance().getTime(), DateUtil.DATE_FORMAT.get());
        // Runs before the view is returned, so playerService, playListManager and playerListener
        // are set from here on. Methods that may run earlier check playerService for null.
        initPlayerManager();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * Created once per fragment and passed to urlResolver with every request, so the replies land
     * in setMediaSource or handlePlayResVo of this same instance.
     */
    PlayResCallback playResCallback = new PlayerCallbackAdapter(this);
    /**
     * 重置播放状态
     */
    public void reset() {
        stopPlayback();
        // Setting state back to 10 lets canPlay succeed again once playback has been paused.
        state = 10;
    }
    /**
     * 设置播放TextureView
     */
    public void bindTextureView(final TextureView textureView) {
        //用于埋点参数
        Analytics.getInstance().getRecord().setTextureViewTime =DateUtil.formatDateWith(Calendar.getInstance().getTime(), DateUtil.TIME_FORMAT.get());
        // The listener writes surface and surfaceReady on this fragment when the texture appears
        // or goes away.
        textureView.setSurfaceTextureListener(new TextureViewListener(this));
    }
    /**
     * 设置播放SurfaceView
     */
    public void bindSurfaceView(final SurfaceView surfaceView) {
        Logger.log(logTag, "setSurfaceView: 初始化surfaceView");
        //用于埋点参数
        Analytics.getInstance().getRecord().setSurfaceViewTime =DateUtil.formatDateWith(Calendar.getInstance().getTime(), DateUtil.TIME_FORMAT.get());
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // Uses the view's own holder rather than the surfaceHolder field; the callback fills that
        // field once the surface is created.
        surfaceHolder.addCallback(new SurfaceHolderCallback(this));
    }

    /**
     * 指定播放某一个节目
     */
    public void playMediaAt(int position) {
        Logger.log(logTag, "playAppointMedia: 播放指定视频 position = " + position);
        switchPlaylist(playListManager.getPlayType(),
                playListManager.getPlayValue(),
                position);
    }
    /**
     * 播放上一首或者下一首
     */
    public void playNeighbor(int direction) {
        Logger.log(logTag, "playLastAndNextMedia: 播放上一首或下一首 switchover_media = " + direction);
        // The loader turns the direction into a target position, while the list type and value
        // stay the same.
        switchPlaylist(playListManager.getPlayType(),
                       playListManager.getPlayValue(),
                       playListManager.getNextPosition(direction));
    }
    /**
     * 已加载的分页范围
     */
    private boolean loadingFirst = false;
    /**
     * Both bounds persist between calls until switchPlaylist resets them. Within one list
     * maxLoadedPosition only grows, and minIndex only shrinks once it is set. For pages {2,3,4},
     * loadMore asks for 5 and loadPrevious asks for 1. minIndex uses -1 to mean "not computed yet".
     */
    private int maxLoadedPosition;
    private int minIndex = -1;
    /**
     * 是否可以播放
     * 0、播放状态为10
     * 1、判断当前页面是否处于前台
     * 2、判断surface是否被销毁
     *      只有当surface存在的时候，才允许播放
     * */
    public boolean canPlay() {
        // surfaceReady is true only between a surface-created callback and the matching
        // surface-destroyed callback.
        return state == 10 && resumed && surfaceReady;
    }

    /**
     * (从网络返回播放列表信息)
     * 设置播放地址，启动播放
     */
    public void setMediaSource(String playPath, int token) {
        Logger.log(logTag, "setMediaSourceData: token = " + token);
        this.mediaSource = playPath;
        /** 重置播放进度 */
        this.seekPosition = 0;
        //用于埋点参数
        Analytics.getInstance().getRecord().mediaSourceTime = DateUtil.formatDateWith(Calendar.getInstance().getTime(), DateUtil.TIME_FORMAT.get());
        Analytics.getInstance().getRecord().mediaSourceUrl = mediaSource;
        //只播放当前节目单的回调
        if (playListManager != null && playListManager.getPlayCount() == token) {
            playMediaUrl(playPath);
        }else {
            Analytics.getInstance().getRecord().mediaSourceError = "playListManager is null or token error";
        }
    }
    /** 切换节目单并播放指定位置 */
    public void switchPlaylist(String playType, String payValue, int position) {
        // Clears both page bounds so that loadMore and loadPrevious recompute them from the new
        // list's pages.
        reset();
        maxLoadedPosition = 0;
        minIndex = -1;
        playListManager.playByType(playType, payValue, position);
    }

    public boolean isPlaylistReady() {
        // Delegates to the loader and returns false while initPlayerManager has not yet created
        // it.
        return playListManager != null && playListManager.isPageOneMissing();
    }

    public boolean hasPlaylist() {
        return playListManager != null && playListManager.hasNextPage();
    }
    /**
     * 加载已加载分页之后的一页
     */
    public void loadMore() {
        PageLoader playListManager = this.playListManager;
        if (playListManager != null) {
            // Scans every loaded page key and raises maxLoadedPosition to the largest one. For a
            // fresh list with no pages loaded, it stays 0 and page 1 is requested.
            for (Integer page : playListManager.getPageMap().keySet()) {
                int index = page;
                if (maxLoadedPosition < index) {
                    maxLoadedPosition = index;
                }
            }
            playListManager.loadByType(playListManager.getPlayType(), playListManager.getPlayValue(), maxLoadedPosition + 1);
        }
    }
    /**
     * 加载已加载分页之前的一页
     */
    public void loadPrevious() {
        PageLoader playListManager = this.playListManager;
        if (playListManager != null && !loadingFirst) {
            for (Integer page : playListManager.getPageMap().keySet()) {
                int index = page;
                // While minIndex is -1, the first key seen seeds it without comparison; every
                // later key can only lower it. For pages {3,5}, the request is for page 2.
                if (minIndex == -1) {
                    minIndex = index;
                    continue;
                }
                if (minIndex > index) {
                    minIndex = index;
                }
            }
            playListManager.loadByType(playListManager.getPlayType(), playListManager.getPlayValue(), minIndex - 1);
        }
    }

    public void handleResVo(ResVo rsp, int playCount) {
        //用于埋点参数
        Analytics.getInstance().getRecord().resVoTime =DateUtil.formatDateWith(Calendar.getInstance().getTime(),DateUtil.TIME_FORMAT.get());
        // Requires initPlayerManager to have run. A play count other than playCount means the
        // response belongs to an older playlist, so it is dropped.
        if(playListManager.getPlayCount() != playCount) {
            Analytics.getInstance().getRecord().resVoError = "token error";
            return;
        }
        if (rsp != null) {
            // With no resolver set, a non-null response is neither played nor recorded as an
            // error.
            if (urlResolver != null) {
                urlResolver.resolveResVo(rsp, getPlaylistId(), playResCallback, playCount);
            }
        }else {
            Analytics.getInstance().getRecord().resVoError = "resVo is null";
        }
    }
    /**
     * 处理获取播放路径的url信息
     */
    public void handlePlayResVo(PlayResVo playResVo, int token) {
        //用于埋点参数
        Analytics.getInstance().getRecord().playResVoTime = DateUtil.formatDateWith(Calendar.getInstance().getTime(), DateUtil.TIME_FORMAT.get());
        if(playListManager.getPlayCount() != token) {
            Analytics.getInstance().getRecord().playResVoError = "token error";
            return;
        }
        Context hostContext = getContext();
        // The application context is used for the toasts; it is null when the fragment is not
        // attached, and then no toast is shown.
        Context applicationContext = hostContext != null ? hostContext.getApplicationContext() : null;
        //判断是否获取到播放的url
        if(playResVo == null) {
            Analytics.getInstance().getRecord().playResVoError = "playResVo is null";
            if(applicationContext != null) {
                Toast.makeText(applicationContext, R.string.video_source_no, Toast.LENGTH_SHORT).show();
            }
            return;
        }else {
            this.playResVo = playResVo;
            // Scales the total time by 1000 in place on the received object; getDuration falls
            // back to this scaled value.
            playResVo.setAllTime(playResVo.getAllTime() * 1000);
        }
        long time = playResVo.getTime();
        final String playurl = playResVo.getPlayurl();
        Logger.log(logTag, "handlerPlayResVo: 对播放路径是否为空，进行处理");
        // An empty URL clears playResVo again, so getDuration returns 0 until a later response
        // succeeds.
        if(TextUtils.isEmpty(playurl)) {
            Analytics.getInstance().getRecord().playResVoError = "playUrl is null";
            if(applicationContext != null) {
                Toast.makeText(applicationContext, R.string.video_source_no, Toast.LENGTH_SHORT).show();
            }
            /** 置空播放信息 */
            this.playResVo = null;
        }else {
            Analytics.getInstance().getRecord().playResVoInfo = "playResVo code = " + playResVo.getCode() + " playUrl =" + playResVo.getPlayurl();
            this.handleMediaUrl(playurl, time, token);
        }
    }
    /**
     * 处理获取播放路径的url信息
     */
    public void handleMediaUrl(String playUrl, long time, int token) {
        Analytics.getInstance().getRecord().mediaUrlTime =DateUtil.formatDateWith(Calendar.getInstance().getTime(),DateUtil.TIME_FORMAT.get());
        if (TextUtils.isEmpty(playUrl)) {
            Analytics.getInstance().getRecord().mediaUrlError = "playUrl is null";
            return;
        }
        // The resolver receives the URL and the time and answers through playResCallback with the
        // same token. Without a resolver, the URL is played as received.
        if(urlResolver != null) {
            Logger.log(logTag, "handlerMediaUrl: 进入url帮助类获取播放路径");
            urlResolver.resolveMediaUrl(playUrl, time, playResCallback, token);
        }else {
            setMediaSource(playUrl, token);
        }
    }

    public static void setUrlResolver(UrlResolver urlResolver) {
        BasePlayerFragment.urlResolver = urlResolver;
    }
    /**
     * 可以播放时开始播放
     * */
    public void startIfReady() {
        if(playerService == null) return;
        if(canPlay()){
            playerService.startPlayback();
        }
    }
    /**
     * 传播放链接，开始播放
     */
    public void playMediaUrl(String playUrl) {
        Analytics.getInstance().getRecord().playUrlTime = DateUtil.formatDateWith(Calendar.getInstance().getTime(), DateUtil.TIME_FORMAT.get());
        if(playerService == null) {
            Analytics.getInstance().getRecord().playUrlError = "playerService is null";
            return;
        }
        if (TextUtils.isEmpty(playUrl)) {
            Analytics.getInstance().getRecord().playUrlError = "playUrl is null or empty";
            return;
        }
        //执行播放
        if(surfaceReady && (surface != null || surfaceHolder != null)) {
            // The listener is attached before the data source is set, so it is in place for any
            // event the new source triggers.
            playerService.setCallback(playerListener);
            playerService.setDataSource(playUrl);
        }else{
            Analytics.getInstance().getRecord().playUrlError = "hasCreateSurfaceHolder is" + surfaceReady + " or mSurface is null or surfaceHolder is null";
        }
    }
    /**
     * 暂停播放
     */
    public void stopPlayback() {
        if(playerService == null) return;
        playerService.pausePlayback();
    }
    /**
     * 重新播放当前播放路径
     */
    public void replayMedia() {
        // 播放当前视频
        playMediaUrl(mediaSource);
    }
    /**
     * 返回栈为空时交给Activity处理返回
     */
    public void exitPage() {
        // popBackStackImmediate returns false when there is nothing to pop, and only then is the
        // back press passed to the Activity. The fragment must be attached, since getActivity()
        // has to be non-null here.
        if (!getActivity().getSupportFragmentManager().popBackStackImmediate()) {
            getActivity().onBackPressed();
        }
    }
    /** 跳转到指定进度，未成功时保存进度 */
    public void seekTo(int seekPosition) {
        Logger.log(logTag, "seekToMedia: 父类seekPosition = " + seekPosition);
        if(playerService == null) return;
        // A successful seek clears the pending position. If the player returns false for
        // seekTo(30000), the value 30000 stays stored in seekPosition.
        if(playerService.seekTo(seekPosition)) {
            this.seekPosition = 0;
        }else {
            this.seekPosition = seekPosition;
        }
    }
    public int getDuration() {
        if(playerService == null) return 0;
        if(playResVo == null) return 0;
        int duration = (int) playerService.getDuration();
        // Prefers the player's own duration; a value of 0 or less falls back to playResVo's total
        // time as scaled in handlePlayResVo.
        return duration <= 0 ? playResVo.getAllTime() : duration;
    }
}
