package com.brivetor.library_player;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dr.iptv.msg.res.play.PlayResResponse;
import com.dr.iptv.msg.vo.PlayResVo;
import com.dr.iptv.msg.vo.ResVo;
import app.util.Logger;
import com.brivetor.library_player.manager.DefaultPlaylistManager;
import com.brivetor.library_player.manager.PlayerManager;
import com.brivetor.library_player.manager.PlayerViewBinder;
import com.brivetor.library_player.manager.PlaylistManager;

import java.util.Iterator;
import java.util.Set;

/**
 * 视频播放的基类
 */
public abstract class BasePlayFragment extends Fragment {
    /**
     * Static, so one resolver is shared by every player fragment; handleMediaUrl sets the URL
     * directly when this is null.
     */
    public static MediaUrlResolver playHelper;
    public Context context;
    public Activity hostActivity;
    public View rootView;

    public String tag = getClass().getSimpleName();
    public PlaylistManager playlistManager;
    public boolean viewCreated;

    public PlayerManager playerManager;
    public PlayerManager.PlayerCallback playerCallback;
    public int playState = 10;
    public SurfaceHolder surfaceHolder;
    public Surface surface;
    public boolean resumed;
    public boolean surfaceReady = false;
    public String mediaUrl;
    public int seekPosition = 0;
    public PlayResVo playResVo;
    public boolean isPaused;
    public int pendingToken;
    /**
     * Both results carry the token of the request that produced them, so a reply that arrives
     * after the user has switched media can be recognised and dropped.
     */
    PlayResCallback resultCallback = new PlayResCallback() {
        @Override
        public void onMediaUrl(String url, int token) {
            setMediaSourceData(url, token);
        }

        @Override
        public void onPlayResResponse(PlayResResponse response, int token) {
            PlayResVo playResVo = response.getPlayres();
            handlePlayResVo(playResVo, token);
        }
    };
    /**
     * 支持的播放器类型
     */
    protected int playerType = 7;
    /**
     * 已加载分页中的最大索引
     */
    private int maxLoadedIndex;
    /**
     * 已加载分页中的最小索引
     */
    private int minLoadedIndex = -1;
    private boolean moreLoadBlocked = false;

    /**
     * 获取播放标签，用以区分播放界面
     */
    protected abstract String getPlayerName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host and context fields are refreshed here because a fragment's activity can change
        // between view creations.
        viewCreated = true;
        hostActivity = getActivity();
        context = getContext();
        // Runs on every view creation, so the managers and callback binder are replaced each time
        // the view is rebuilt.
        initPlayerManager();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    public int getCurrentIndex() {
        return playlistManager.getCurrentIndex();
    }

    public void initPlayerManager() {
        Logger.log(tag, "initPlayerManager: 初始化播放相关的类");
        playerManager = new PlayerManager(getContext());
        playlistManager = new DefaultPlaylistManager(getContext(), new Handler(), this, getPlayerName(), playerType);
        playerCallback = new PlayerViewBinder(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * 初始化surface view
     */
    public void bindSurfaceView(SurfaceView surfaceView) {
        Logger.log(tag, "setSurfaceView: 初始化surfaceView");
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Logger.log(tag, "surfaceCreated: 创建SurfaceHolder");
                surfaceReady = true;
                surfaceHolder = holder;
                if (playerManager != null) {
                    playerManager.setDisplay(surfaceHolder);
                }
                playCurrentMedia();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Logger.log(tag, "surfaceChanged: width = " + width + ", height = " + height + ", SurfaceHolder format = " + format);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Logger.log(tag, "surfaceDestroyed: 销毁SurfaceHolder");
                surfaceReady = false;
                surfaceHolder = null;
                // Only capture the current position when no seek is already pending, so a position
                // still waiting to be applied is not overwritten.
                if (seekPosition <= 0 && playerManager != null) {
                    seekPosition = (int) playerManager.getCurrentPosition();
                }
                // The player is stopped and released when its surface goes away; the next
                // surfaceCreated starts the stored mediaUrl again through playCurrentMedia.
                if (playerManager != null) {
                    playerManager.stop();
                }
                if (playerManager != null) {
                    playerManager.release();
                }
            }
        });
    }

    public void bindTextureView(TextureView textureView) {
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                surfaceReady = true;
                BasePlayFragment.this.surface = new Surface(surface);
                if (playerManager != null) {
                    playerManager.setSurface(BasePlayFragment.this.surface);
                }
                playCurrentMedia();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                Logger.log(tag, "onSurfaceTextureSizeChanged: width = " + width + ", height = " + height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                Logger.log(tag, "onSurfaceTextureDestroyed: 销毁SurfaceHolder");
                surfaceReady = false;
                Surface oldSurface = BasePlayFragment.this.surface;
                BasePlayFragment.this.surface = null;
                // Same rule as the SurfaceView path: a pending seek position takes priority over
                // the player's current position.
                if (seekPosition <= 0 && playerManager != null) {
                    seekPosition = (int) playerManager.getCurrentPosition();
                }
                if (playerManager != null) {
                    playerManager.stop();
                }
                if (playerManager != null) {
                    playerManager.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                // Returning true tells TextureView that the SurfaceTexture may be released now.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    /**
     * 播放当前的媒体地址
     */
    public void playCurrentMedia() {

        playUrl(mediaUrl);
    }

    public void seekToMedia(int position) {
        Logger.log(tag, "seekToMedia: 父类seekPosition = " + position);
        if (playerManager == null) return;
        boolean success = playerManager.seekTo(position);
        //跳转成功则清除待跳转的位置
        if (success) {
            seekPosition = 0;
        } else {
            // A failed seek keeps the position pending, so it can be applied later.
            seekPosition = position;
        }
    }

    public void startPlayer() {
        if (playerManager == null) return;
        if (canAutoPlay()) {
            playerManager.start();
        }
    }

    public void pausePlayer() {
        if (playerManager == null) return;
        playerManager.pause();
    }

    public void setMediaSourceData(String mediaUrl, int token) {
        Logger.log(tag, "setMediaSourceData: token = " + token);
        // A reply whose token no longer matches is dropped before the URL is stored or the pending
        // seek cleared.
        if (playlistManager == null || playlistManager.getToken() != token) return;
        this.mediaUrl = mediaUrl;
        seekPosition = 0;
        playUrl(mediaUrl);
    }

    public void playUrl(String playUrl) {
        if (playerManager == null) return;
        if (TextUtils.isEmpty(playUrl)) return;
        // Playback starts only once a display target exists. Until then the call does nothing, and
        // the surface callbacks replay mediaUrl when the surface is ready.
        if (surfaceReady && (surface != null || surfaceHolder != null)) {
            // The callback is set before play so that events from this playback reach the view
            // binder.
            playerManager.setPlayerCallback(playerCallback);
            playerManager.play(playUrl);
        }
    }

    public void playMedia(String group, String key, int position) {
        stopPlayback();
        playlistManager.playMedia(group, key, position);
    }

    public boolean canAutoPlay() {
        // Auto start needs all three: playState equal to 10, the fragment resumed, and a ready
        // surface.
        return playState == 10 && resumed && surfaceReady;
    }

    public void playAdjacentMedia(int switchover_media) {
        Logger.log(tag, "playLastAndNextMedia: 播放上一首或下一首 switchover_media = " + switchover_media);
        playMedia(playlistManager.getGroup(), playlistManager.getKey(), playlistManager.getSwitchPosition(switchover_media));
    }

    public void playMediaAt(int position) {
        Logger.log(tag, "playAppointMedia: 播放指定视频 position = " + position);
        playMedia(playlistManager.getGroup(), playlistManager.getKey(), position);
    }

    public void stopPlayback() {
        pausePlayer();
        // Resets playState to 10, the only value canAutoPlay accepts.
        playState = 10;
    }

    public int getTotalTime() {
        if (playerManager == null) return 0;
        if (playResVo == null) return 0;
        int minuteDuration = (int) playerManager.getDuration();
        // A duration of zero or less from the player falls back to the total time from the play
        // resource, which handlePlayResVo has already multiplied by 1000.
        if (minuteDuration <= 0) {
            return playResVo.getAllTime();
        } else {
            return minuteDuration;
        }
    }

    public void handleResVo(ResVo reVo, int token) {
        //如果token不一致，放弃处理
        if (playlistManager.getToken() != token) {
            return;
        }
        if (null != reVo && null != playHelper) {
            playHelper.resolveRes(reVo, getCurrentIndex(), resultCallback, token);
        }
    }

    /**
     * 处理播放资源，校验token和播放地址
     */
    public void handlePlayResVo(PlayResVo playResVo, int token) {
        if (playlistManager.getToken() != token) {
            return;
        }
        Context applicationContext = getContext() != null ? getContext().getApplicationContext() : null;
        //资源为空，直接提示
        if (playResVo == null) {
            if (applicationContext != null) {
                Toast.makeText(applicationContext, R.string.video_source_no, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        this.playResVo = playResVo;
        // The value is multiplied in place on the stored object, so handling the same object twice
        // would scale it twice.
        playResVo.setAllTime(playResVo.getAllTime() * 1000);
        //获取播放时间
        long time = playResVo.getTime();
        String url = playResVo.getPlayurl();
        Logger.log(tag, "handlerPlayResVo: 对播放路径是否为空，进行处理");
        if (TextUtils.isEmpty(url)) {
            if (applicationContext != null) {
                Toast.makeText(applicationContext, R.string.video_source_no, Toast.LENGTH_SHORT).show();
            }
            // Cleared so that getTotalTime returns 0 for a resource with no usable URL.
            this.playResVo = null;
            return;
        }

        handleMediaUrl(url, time, token);
    }

    /**
     * 有播放帮助类时由它解析url，否则直接设置播放地址
     */
    public void handleMediaUrl(String mediaUrl, long time, int token) {
        if (TextUtils.isEmpty(mediaUrl)) {
            return;
        }
        if (null != playHelper) {
            Logger.log(tag, "handlerMediaUrl: 进入url帮助类获取播放路径");
            playHelper.resolveUrl(mediaUrl, time, resultCallback, token);
        } else {
            setMediaSourceData(mediaUrl, token);
        }
    }

    /**
     * 设置播放帮助类
     */
    public static void setPlayHelper(MediaUrlResolver helper) {
        BasePlayFragment.playHelper = helper;
    }

    public boolean hasMedia() {
        if (null != playlistManager)
            return playlistManager.hasMedia();
        return false;
    }

    public void loadMore() {
        if (playlistManager == null) {
            return;
        }
        Set<Integer> integers = playlistManager.getLoadedPages().keySet();
        Iterator<Integer> iterator = integers.iterator();
        maxLoadedIndex = 0;
        while (iterator.hasNext()) {
            Integer index = iterator.next();
            // maxLoadedIndex is recomputed from 0 on each call. With loaded pages {0, 1, 2}, the next
            // request is for page 3.
            if (maxLoadedIndex < index) {
                maxLoadedIndex = index;
            }
        }
        playlistManager.loadPage(playlistManager.getGroup(), playlistManager.getKey(), maxLoadedIndex + 1);
    }

    public boolean hasPreviousPage() {
        if (null != playlistManager) {
            return playlistManager.hasPreviousPage();
        }
        return false;
    }

    public void loadPrevious() {
        if (playlistManager == null) {
            return;
        }
        if (moreLoadBlocked) return;
        Set<Integer> integers = playlistManager.getLoadedPages().keySet();
        Iterator<Integer> iterator = integers.iterator();
        minLoadedIndex = -1;
        while (iterator.hasNext()) {
            Integer index = iterator.next();
            // -1 means no minimum has been recorded yet, so the first key seen becomes the
            // minimum. With loaded pages {3, 4}, page 2 is requested.
            if (minLoadedIndex == -1) {
                minLoadedIndex = index;
            } else {
                if (minLoadedIndex > index) {
                    minLoadedIndex = index;
                }
            }
        }
        playlistManager.loadPage(playlistManager.getGroup(), playlistManager.getKey(), minLoadedIndex - 1);
    }

    public void popBackOrExit() {


        // If nothing on the child back stack can be popped, the activity's own back handling runs
        // instead.
        if (!getActivity().getSupportFragmentManager().popBackStackImmediate()) {
            getActivity().onBackPressed();
        }
    }

}
