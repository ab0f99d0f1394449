/*
 * Plays a video in an embedded surface, either the type and value passed in the arguments or, when
 * those are empty, the entry stored in the play history, and keeps a background and a loading
 * overlay up until playback is running. Lifecycle callbacks tie the view to the shared player:
 * onResume hooks onTick to the shared PlayTimer and onPause unhooks it, while onTick pauses
 * non-VIP viewers after 30 s of non-free content and pauses again after a long run of ticks with
 * no key press. The nested SmallPageLoader becomes the playlistManager and fetches pages through
 * ListProcess, posting EventBus events for the first list, each page and the first failure. The
 * nested SmallPlayerCallback receives player events, shows or hides the loading view and fills the
 * stats info that reportProgress later sends.
 */
package com.brivetor.videoplay.small_player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.google.gson.Gson;
import com.brivetor.net.request.GlideHelper;
import app.net.ResponseCallback;
import okhttp3.Call;
import app.util.Logger;
import com.brivetor.common.bean.MediaListResponse;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.play.url.UrlBuilder;
import com.brivetor.common.play.stats.StatsReporter;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.util.UserUtil;
import com.brivetor.lib_view.indicators.LoadingView;
import com.brivetor.library_base_project.keydispatch.KeyEventHandler;
import com.brivetor.library_player.BasePlayFragment;
import com.brivetor.library_player.manager.DefaultPlaylistManager;
import com.brivetor.library_player.manager.PlayerManager;
import com.brivetor.library_player.manager.PlayerViewBinder;
import com.brivetor.library_player.manager.PlaylistManager;
import com.brivetor.library_player.timer.PlayTimer;
import com.brivetor.lxyy.R;
import com.brivetor.process.ListProcess;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.videoplay.event.PageListEvent;
import com.brivetor.videoplay.karaok.event.PlayNextEvent;
import com.brivetor.videoplay.view.VipTipsManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页播放器
 */

public class SmallPlayerFragment_1_2 extends BasePlayFragment implements KeyEventHandler, PlayTimer.OnTickListener {

    /**
     * Number of onTick calls without a key press before the idle icon is shown and playback
     * pauses; it counts ticks, not a fixed time unit.
     */
    public static int MAX_IDLE_COUNT = 1200;
    /**
     * Static, so it is shared by every instance and by the nested loader; initPlayer resets it to
     * 0 and the loader's failure path reads it.
     */
    static int curPage; // 当前页
    public String mediaValue = "";
    public String mediaType = "";
    public StatsReporter statsReporter = new StatsReporter();
    /**
     * Counts ticks since the last key press; onResume starts it at 2, so the first idle pause
     * comes after 1199 playing ticks, and after a key press (reset to 0) after 1201.
     */
    public int idleCounter = 2;
    public VipTipsManager vipTips;
    /**
     * Lets playCurrentMedia ignore its first call, when playback has already been started from
     * onCreateView.
     */
    boolean resumeSkipped = false;
    SmallPageLoader listLoader;
    private View rootView11;
    private View bgView;
    private LoadingView loadingView;
    private ImageView wonderfulIcon;
    private ImageView iv_vpn;
    private SurfaceView surfaceView;
    private int pendingState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root view must exist before initPlayer, because findViews and initVipTips both read
        // rootView11.
        rootView11 = inflater.inflate(R.layout.fragment_small_player, container, false);
        initPlayer();
        return rootView11;
    }

    /**
     * Resets the page counter, binds the views, reads the arguments, creates the tips overlay and
     * starts playback, then registers for EventBus; onDestroyView is where it unregisters.
     */
    private void initPlayer() {
        curPage = 0;

        findViews();

        readArguments();

        initVipTips();

        playVideo(mediaType, mediaValue, 0);

        EventBus.getDefault().register(this);

    }

    private void findViews() {
        surfaceView = rootView11.findViewById(R.id.sv_little_video);
        // Hands the surface to the base class so the player can render into it.
        bindSurfaceView(surfaceView);
        bgView = rootView11.findViewById(R.id.view_bg_video);
        loadingView = rootView11.findViewById(R.id.loading_view);
        wonderfulIcon = rootView11.findViewById(R.id.iv_wonderful);
        iv_vpn = rootView11.findViewById(R.id.iv_vpn);
    }

    /**
     * Missing keys fall back to empty strings, and playVideo treats either empty string as a
     * request to play from history.
     */
    public void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            mediaType = args.getString("type", "");
            mediaValue = args.getString("value", "");
        }
    }

    /**
     * 指定播放视频，未指定时播放历史记录
     */
    public void playVideo(String type, String value, int position) {
        playlistManager.setPlayMode(1);

        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(value)) {
            playMedia(type, value, position);
        } else {
            PlayHistory playHistory = PlayHistory.getInstance(AppCommon.getInstance());
            if (playHistory.isValid()) {
                String type2 = playHistory.getType();
                String value2 = playHistory.getValue();
                if (!TextUtils.isEmpty(type2)) {
                    // The icon is switched only when playback comes from history.
                    wonderfulIcon.setImageResource(R.mipmap.home_btn_wonderful_nor);
                    playMedia(type2, value2, playHistory.getIndex());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        vipTips.hideTips();

        // 隐藏图标
        iv_vpn.setVisibility(View.GONE);
        // The counter restarts at 2 rather than 0 on every resume, and the icon is hidden, so an
        // idle pause never carries over from before the pause.
        idleCounter = 2;

        PlayTimer.getInstance().addListener(this);
        PlayTimer.getInstance().start();
    }

    @Override
    public void onPause() {
        // Playback is paused before the progress report so the reported position no longer moves,
        // and the timer is stopped so onTick cannot restart it while the fragment is paused.
        pausePlayer();

        reportProgress();

        PlayTimer.getInstance().removeListener(this);
        PlayTimer.getInstance().stop();
        super.onPause();
    }

    @Override
    protected String getPlayerName() {
        return UserConfig.getUserId();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (playerManager != null) {
            // The player is released before unregistering; the null check covers views destroyed
            // before initPlayerManager ran.
            playerManager.release();
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * Saves only while playing or in player state 4 or 2, and only when there is a current item;
     * the position is always stored as 0, so resumeLastPosition's seek window (over 5000) is never
     * met by an entry saved here.
     */
    public void saveHistory() {
        if (playerManager != null && playlistManager != null && playlistManager.getCurrentRes() != null && (playerManager.isPlaying() || playerManager.getState() == 4
                || playerManager.getState() == 2)) {

            PlayHistory playHistory = PlayHistory.getInstance(AppCommon.getInstance());
            playHistory.clear();
            playHistory.setType(playlistManager.getMediaType());
            playHistory.setValue(playlistManager.getMediaValue());
            playHistory.setIndex(playlistManager.getIndex());
            playHistory.setPosition(0L);
            playHistory.save();
        }
    }

    @Override
    public void playCurrentMedia() {
        // 首次调用跳过
        if (!resumeSkipped) {
            resumeSkipped = true;
            return;
        }
        if (playerManager == null) {
            return;
        }

        PlayHistory playHistory = PlayHistory.getInstance(AppCommon.getInstance());
        playlistManager.setPlayMode(1);

        String type2 = playHistory.getType();
        String value2 = playHistory.getValue();
        if (!TextUtils.isEmpty(type2)) {
            if (playHistory.isValid()) {
                wonderfulIcon.setImageResource(R.mipmap.home_btn_wonderful_nor);
            }
            playMedia(type2, value2, playHistory.getIndex());
        }
    }

    @Override
    public void playMedia(String type, String value, int index) {
        // Progress of the outgoing item is reported before the base class switches to the new one,
        // using the old playResVo.
        reportProgress();
        super.playMedia(type, value, index);

    }


    private void reportProgress() {
        if (statsReporter != null && playerManager != null && playResVo != null) {
            // 进度统计
            statsReporter.reportProgress((int) playerManager.getCurrentPosition(), playResVo.getAllTime(), 0);
        }
    }

    @Override
    public void startPlayer() {
        if (playerManager == null) {
            return;
        }

        // Starts only when playState is 10 and the surface is ready; otherwise the call does
        // nothing and the overlays stay up.
        if (playState == 10 && surfaceReady) {
            playerManager.start();
            // The overlays are hidden 400 ms after start rather than at once, so the surface is
            // not shown before frames arrive.
            bgView.postDelayed(() -> {
                loadingView.setVisibility(View.GONE);
                bgView.setVisibility(View.GONE);
            }, 400);
        }

    }

    /**
     * Seeks only when type, value and index all match the current item and the saved position lies
     * more than 5 s from both ends; with a total of 60000 ms, 30000 seeks but 3000 or 57000 do
     * not.
     */
    public void resumeLastPosition() {
        // 当前播放的正是历史记录中的节目时，跳到上次的位置
        PlayHistory playHistory = PlayHistory.getInstance(AppCommon.getInstance());
        if (!TextUtils.isEmpty(playHistory.getType()) && !TextUtils.isEmpty(playHistory.getValue())
                && playlistManager.getCurrentRes() != null) {

            if (playHistory.getType().equals(playlistManager.getMediaType())
                    && playHistory.getValue().equals(playlistManager.getMediaValue())
                    && playHistory.getIndex() == playlistManager.getIndex() && playHistory.getPosition() > 5000
                    && playHistory.getPosition() < getTotalTime() - 5000) {
                seekToMedia((int) playHistory.getPosition());
                // The position is cleared in memory without save, so the same jump is not repeated
                // for this instance.
                playHistory.setPosition(0L);
            }
        }
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        bgView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        // Tips are hidden only while the fragment is resumed.
        if (resumed) {
            vipTips.hideTips();
        }
    }

    @Override
    public void setMediaSourceData(String url, int position) {
        // Each new source puts the overlays back up; startPlayer removes them once playback
        // starts.
        bgView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        super.setMediaSourceData(url, position);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        // The visibility check avoids setting GONE when the view is already hidden.
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initPlayerManager() {
        playerManager = new PlayerManager(getContext());
        playerManager.setDeviceId(AppCommon.getInstance().getDeviceId());
        // Pages hold 100 items; the loader is kept both as listLoader and as the base class's
        // playlistManager, so they are the same object.
        listLoader = new SmallPageLoader(getContext(), new Handler(), this, UserConfig.getUserId(), 100);
        playlistManager = listLoader;
        playerCallback = new SmallPlayerCallback(this);
    }

    @Override
    public void onTick() {
        // 播放超过30s，非VIP弹出试用tips
        if (playerManager.isPlaying() && playerManager.getCurrentPosition() > 30 * 1000) {
            // A freeFlag of 1 on the loaded list exempts non-VIP users; otherwise the tips appear
            // and playback pauses on every tick past 30 s.
            if (!UserConfig.isVip() && playlistManager.getFreeFlag() != 1) {
                vipTips.showTips();
                pausePlayer();
            } else if (vipTips.isShowing()) {
                vipTips.hideTips();
                startPlayer();
            }
        }

        // 长时间播放且无按键操作时显示提示图标并暂停
        if (!iv_vpn.isShown() && playerManager.isPlaying()) {
            idleCounter++;
            if (idleCounter > MAX_IDLE_COUNT) {
                idleCounter = 0;
                iv_vpn.setVisibility(View.VISIBLE);
                pausePlayer();
            }
        }
    }

    /**
     * Integer events arrive here on a background thread and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onRequestPlayList(Integer content) {
    }

    public void initVipTips() {
        vipTips = new VipTipsManager(getContext(), (ViewGroup) rootView11);
    }

    @Override
    public boolean onPreKeyEvent(KeyEvent event) {
        // Every key clears the idle counter. While the icon is visible, a key also hides it and
        // resumes playback. Returning false leaves the key event unconsumed.
        idleCounter = 0;
        if (iv_vpn.isShown()) {
            iv_vpn.setVisibility(View.GONE);
            startPlayer();
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves key handling to the next handler.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void handleResVo(ResVo resVo, int listSize) {
        // A null resource makes the fragment move on with playAdjacentMedia(2) instead of handing
        // null to the base class.
        if (resVo == null) {
            playAdjacentMedia(2);
        } else {
            super.handleResVo(resVo, listSize);
        }
    }

    /**
     * Loads pages through ListProcess and reports the results through the base class callbacks and
     * EventBus.
     */
    static class SmallPageLoader extends DefaultPlaylistManager {

        SmallPlayerFragment_1_2 owner;
        private ListProcess listProcess;
        /**
         * True until the first successful page, so the list object is posted only once per loader.
         */
        private boolean firstLoad;
        /**
         * Lets the failure event be posted at most once per loader.
         */
        private boolean needErrorToast;

        public SmallPageLoader(Context context, Handler handler, SmallPlayerFragment_1_2 owner,
                               String userId, int countPerPage) {
            super(context, handler, owner, userId, countPerPage);
            this.owner = owner;
            firstLoad = true;
            needErrorToast = true;
        }

        @Override
        public void loadMedia(String type, String value, int index) {
            // The index is announced on EventBus before the base class loads the item.
            EventBus.getDefault().post(new PlayNextEvent(index));
            super.loadMedia(type, value, index);
        }

        @Override
        public void getDataSuccessAfter(boolean auth, PageBean<ResVo> pb, int page) {
            // A non-empty page is passed on only when auth is true; without auth it is dropped
            // silently, and an empty or null page goes to the failure path.
            if (pb != null && pb.getDataList().size() > 0) {
                if (auth) {
                    super.getDataSuccessAfter(auth, pb, page);
                }
            } else {
                getDataFailAfter(auth, pb, page);
            }
        }

        @Override
        public void requestList(boolean needAuth, String userId, int page, int countPerPage, int index) {
            // Preloads an image through GlideHelper before each list request.
            GlideHelper.preload(ConstantArg.getInstant().menu_detail(""));
            // ListProcess is created lazily on the first request and reused.
            if (listProcess == null) {
                listProcess = new ListProcess(context);
            }
            listProcess.getResList(userId, UserUtil.getUserCode(), page, countPerPage, new ResponseCallback(MediaListResponse.class) {
                @Override
                public void onSuccess(Object object) {
                    onResult((MediaListResponse) object);
                }

                public void onResult(MediaListResponse response) {
                    SmallPageLoader.this.handleListResponse(needAuth, response);
                }

                @Override
                public void onError(Call error, Exception e, int http_code) {
                    // On a network error the failure path gets the cached page bean for the
                    // requested page, which may be null.
                    SmallPageLoader.this.getDataFailAfter(needAuth, SmallPageLoader.this.getPageBean(page), index);
                }
            }, false);
        }

        /**
         * A success code with a non-empty page is stored and announced; any other code, a null
         * response or an empty page goes to getDataFailAfter with a null page bean.
         */
        private void handleListResponse(boolean needAuth, MediaListResponse response) {
            if (response != null && response.getCode() == ConstantCode.code_success) {
                if (response.getPb() == null || response.getPb().getDataList() == null
                        || response.getPb().getDataList().size() == 0) {
                    PageBean<ResVo> pb = null;
                    getDataFailAfter(needAuth, pb, position);
                } else {
                    Gson gson = new Gson();
                    // A Gson round trip copies the response into ResListResponse, whose page bean
                    // is typed for savePageBean and getPageBean.
                    ResListResponse responseObject = gson.fromJson(
                            gson.toJson(response, MediaListResponse.class),
                            ResListResponse.class);
                    if (response.getList() != null) {
                        // freeFlag stays at its previous value when the response has no list.
                        freeFlag = response.getList().getFreeFlag();
                    }

                    // The page number comes from the response's own cur field, not from the
                    // requested page.
                    int page = response.getPb().getCur();

                    savePageBean(page, responseObject.getPb());

                    if (firstLoad && response.getList() != null) {
                        firstLoad = false;
                        EventBus.getDefault().post(response.getList());
                    }

                    // The saved page is read back with getPageBean so the success callback and the
                    // PageListEvent see the stored copy.
                    getDataSuccessAfter(needAuth, getPageBean(page), position);
                    EventBus.getDefault().post(new PageListEvent(getPageBean(page)));
                }
            } else {
                PageBean<ResVo> pb = null;
                getDataFailAfter(needAuth, pb, position);
            }

        }

        @Override
        public void getDataFailAfter(boolean is, PageBean<ResVo> data, int page) {
            Logger.log(TAG, "getDataFailAfter: 小视频请求数据失败, cur_Page = " + curPage);
            // Only when the shared curPage is 1 is the Integer 1 posted, and needErrorToast stops
            // it being posted again by this loader.
            if (curPage == 1 && needErrorToast) {
                needErrorToast = false;
                EventBus.getDefault().post(1);
            }
        }
    }

    /**
     * Receives player events for the fragment and reaches its views and stats through owner.
     */
    static class SmallPlayerCallback extends PlayerViewBinder {

        String channelKey;
        SmallPlayerFragment_1_2 owner;

        public SmallPlayerCallback(SmallPlayerFragment_1_2 owner) {
            super(owner);
            this.owner = owner;
        }

        // 特定渠道从头开始播放
        public boolean checkSpecialApp() {
            if (channelKey == null) {
                // The channel is looked up once and cached in channelKey.
                channelKey = AppCommon.getChannel();
            }
            if (TextUtils.equals(channelKey, "8H26_M9")) {
                owner.seekToMedia(0);
                return true;
            }

            return false;
        }

        @Override
        public void onPrepared() {
            super.onPrepared();
            // The channel check runs after the base class handles preparation and before the stats
            // info is set.
            checkSpecialApp();

            // The info set here is what later reportProgress calls send; it is null when there is
            // no playResVo or playlist.
            owner.statsReporter.setStatsInfo(buildStatInfo());
        }

        /**
         * Uses source 1 and builds the page, play and report URLs from the current type and value
         * with a fresh UrlBuilder.
         */
        public StatsReporter.StatsInfo buildStatInfo() {
            if (owner.playResVo == null) {
                return null;
            }
            PlaylistManager playlistManager = owner.playlistManager;
            if (playlistManager == null) {
                return null;
            }

            String mediaType = playlistManager.getMediaType();
            String mediaValue = playlistManager.getMediaValue();

            UrlBuilder builder = new UrlBuilder();
            StatsReporter.StatsInfo statsInfo = new StatsReporter.StatsInfo();
            statsInfo.source = 1;
            statsInfo.allTime = owner.playResVo.getAllTime();
            statsInfo.code = owner.playResVo.getCode();
            statsInfo.pageUrl = builder.buildPageUrl(mediaType, 1, mediaValue);
            statsInfo.playUrl = builder.buildPlayUrl(mediaType, 1, mediaValue);
            statsInfo.reportUrl = builder.buildReportUrl(mediaType, mediaValue, 1);

            return statsInfo;
        }

        @Override
        public void onInfo(int state, int duration, boolean needSave) {
            // Events with needSave false leave the loading view unchanged; otherwise state 701
            // with duration 0 shows it and any other state hides it.
            if (needSave) {
                if (state == 701 && duration == 0) {
                    owner.showLoading();
                } else {
                    owner.hideLoading();
                }
            }
        }

        @Override
        public void onPlayError(int state, int code) {
            super.onPlayError(state, code);
        }

        @Override
        public void onPlayCompletion() {
            Logger.log(TAG, "onPlayCompletion: type = ");
            super.onPlayCompletion();
        }
    }
}
