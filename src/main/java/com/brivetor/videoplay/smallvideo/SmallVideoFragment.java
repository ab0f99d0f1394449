/*
 * Plays a paged list of short videos on a surface view, built on a shared player fragment base. On
 * view creation it reads the type, value, position and save key arguments and starts playback,
 * falling back to the saved list in PlayStateCache when type or value is empty. While the fragment
 * is resumed, ProgressTicker calls onTick, which enforces a 30-second preview for users who are
 * not VIP on non-free content and counts idle ticks to show an overlay that stops playback until a
 * key is pressed. The nested ListPlayerCallback fetches list pages over HTTP and
 * FragmentPlayerListener reacts to player events; both post results on EventBus.
 */
package com.brivetor.videoplay.smallvideo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.net.HttpHelper;
import app.util.Logger;

import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.google.gson.Gson;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.bean.MediaListResponse;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.play.list.PlayLogReporter;
import com.brivetor.common.play.list.ServicePlayerManager;
import com.brivetor.common.play.type.BaseTypeChecker;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;
import com.brivetor.library_base_project.keydispatch.KeyEventHandler;
import com.brivetor.library_player.BasePlayerFragment;
import com.brivetor.library_player.loader.PlayPageLoader;
import com.brivetor.library_player.loader.PlayerEventAdapter;
import com.brivetor.library_player.loader.PlayerManager;
import com.brivetor.library_player.ticker.ProgressTicker;
import com.brivetor.lxyy.R;
import com.brivetor.process.ListProcess;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.videoplay.dialog.VipDialogController;
import com.brivetor.videoplay.karaok.event.PositionEvent;
import com.brivetor.videoplay.karaok.event.SongPosition;
import com.brivetor.videoplay.karaok.event.ValueEvent;
import com.brivetor.videoplay.model.PageHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmallVideoFragment extends BasePlayerFragment implements ProgressTicker.Callback, KeyEventHandler {
    private RelativeLayout vpnView;
    private ImageView wonderfulView;
    /**
     * Cover view and, below, the spinner are shown while a source loads, and startIfReady hides
     * both once playback starts.
     */
    private View background;
    private SurfaceView videoView;
    private ProgressBar loadingView;
    private View rootView;
    /**
     * replayMedia ignores its first call and acts only from the second on; this flag records that
     * the first call has been seen.
     */
    boolean resumeSkipped = false;
    public boolean needPay;
    private int retryCount2;
    /**
     * Ticks counted while playing with the overlay hidden; set to 2 on resume and reset to 0 by
     * any key down or when the overlay appears.
     */
    public int idleCount = 2;
    /**
     * Preferences file name for PlayStateCache, taken from the SaveKey argument.
     */
    private String saveKey;
    private int position;
    public static int defaultHeight = 1200;
    public VipDialogController controller;
    public String value = "";
    public String type = "";
    public boolean playingLittle;
    public PlayLogReporter playReport = new PlayLogReporter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_small_player, container, false);

        init();
        return rootView;
    }

    /**
     * rootView is already inflated when this runs, which createController needs. playLittleVideo
     * comes after initView and readArguments because it uses the wonderful view and the argument
     * fields. The EventBus registration is undone in onDestroyView.
     */
    private void init() {
        // currentPage is static, so this resets a counter shared by every instance and read by the
        // nested loader's failure path.
        currentPage = 0;
        initView();
        readArguments();
        createController();
        playLittleVideo(type, value, position, saveKey);
        EventBus.getDefault().register(this);
    }

    private void initView() {
        videoView = rootView.findViewById(R.id.sv_little_video);
        bindSurfaceView(videoView);
        background = rootView.findViewById(R.id.view_bg_video);
        loadingView = rootView.findViewById(R.id.loading_view);
        wonderfulView = rootView.findViewById(R.id.iv_wonderful);
        vpnView = rootView.findViewById(R.id.iv_vpn);
    }

    /**
     * Starts playback only when the base state is 10 and the surface is ready; otherwise it does
     * nothing. After starting, it posts a PositionEvent and hides the loading and background views
     * 400 ms later.
     */
    @Override
    public void startIfReady() {
        if (playerService == null) {
            return;
        }
        if (state == 10 && surfaceReady) {
            playerService.startPlayback();
            EventBus.getDefault().post(new PositionEvent(23));
            background.postDelayed(() -> {
                loadingView.setVisibility(View.GONE);
                background.setVisibility(View.GONE);
            }, 400);
        }
    }

    /**
     * Missing keys fall back to empty strings and 0. Without arguments the fields keep their
     * defaults, so saveKey stays null.
     */
    public void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("type", "");
            value = args.getString("value", "");
            saveKey = args.getString("SaveKey", "");
            position = args.getInt("position", 0);
        }
    }

    /**
     * Returns an empty string when there is no list manager or no current resource.
     */
    public String currentCode() {
        if (playListManager != null && playListManager.getCurrentRes() != null) {
            return playListManager.getCurrentRes().getCode();
        }
        return "";
    }

    public void hideLoadingView() {
        if (loadingView.getVisibility() == View.VISIBLE) loadingView.setVisibility(View.GONE);
    }

    public void createController() {
        controller = new VipDialogController(getContext(), (ViewGroup) rootView);
    }

    /**
     * Seeks only when the saved type, value and list index match the current list and the saved
     * progress lies more than 5000 ms inside both ends. Example: with a duration of 60000, a saved
     * 12000 seeks to 12000 and clears the progress in memory; 3000 or 57000 are ignored because
     * 57000 is not below 55000. Nothing is saved here.
     */
    public void restoreProgress() {
        PlayStateCache playState = PlayStateCache.getInstance(AppCommon.getInstance(), saveKey);
        if (!TextUtils.isEmpty(playState.getPlayType()) && !TextUtils.isEmpty(playState.getPlayValue())) {
            if (playListManager.getCurrentRes() == null) return;
            if (playState.getPlayType().equals(playListManager.getPlayType()) && playState.getPlayValue().equals(playListManager.getPlayValue()) && playState.getPosition() == playListManager.getRelativeIndex() && playState.getProcess() > 5000L && playState.getProcess() < getDuration() - 5000) {
                seekTo((int) playState.getProcess());
                playState.setProcess(0);
            }
        }
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets play mode 1 and marks little-video playback, returning early without a list manager.
     * With both type and value present it switches to them directly. Otherwise it resumes the
     * saved list from PlayStateCache, but only for an old user with a non-empty saved type.
     */
    public void playLittleVideo(String type, String value, int position, String saveKey) {
        Log.i(logTag, "playLittleVideo: 开始播放小视频, type = " + type + ", value = " + value + ", position = " + position);
        if (playListManager == null) return;
        playListManager.setPlayMode(1);
        playingLittle = true;

        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(value)) {
            PlayStateCache playState = PlayStateCache.getInstance(AppCommon.getInstance(), saveKey);
            if (playState.isOldUser()) {
                String playType = playState.getPlayType();
                String playValue = playState.getPlayValue();
                if (!TextUtils.isEmpty(playType)) {
                    wonderfulView.setImageResource(R.mipmap.home_btn_wonderful_nor);
                    switchPlaylist(playType, playValue, playState.getPosition());
                }
            }
        } else {
            switchPlaylist(type, value, position);
        }
    }

    /**
     * Saves only while playing, paused or preparing. Process is stored as 0, so a restore from this
     * save starts from the beginning.
     */
    public void savePlayState(String saveKey) {
        if (playerService == null || playListManager == null) return;
        if (playListManager.getCurrentRes() == null) return;
        // In any other player state nothing is written and the stored state stays as it was.
        if (playerService.isPlaying() || playerService.getPlayerState() == PlayerManager.STATE_PAUSED || playerService.getPlayerState() == PlayerManager.STATE_PREPARING) {
            PlayStateCache playState = PlayStateCache.getInstance(AppCommon.getInstance(), saveKey);
            playState.reset();
            playState.setPlayType(playListManager.getPlayType());
            playState.setPlayValue(playListManager.getPlayValue());
            playState.setPosition(playListManager.getRelativeIndex());
            playState.setProcess(0);
            playState.save(saveKey);
        }
    }

    /**
     * Reports the current position and total time to the play log, and is skipped when the
     * reporter, player or current resource is missing. Runs on pause and before every playlist
     * switch.
     */
    private void reportProgress() {
        if (playReport == null) return;
        if (playerService == null) return;
        if (playResVo == null) return;
        playReport.reportPlayProgress((int) playerService.getCurrentPositionInternal(), playResVo.getAllTime(), 0);
    }

    /**
     * Stops playback and unregisters from EventBus, balancing the registration made in init.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (playerService != null) {
            playerService.stopPlayback();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stops playback first and then reports the position, then removes this callback from the
     * shared ticker and stops the ticker before the base pause.
     */
    @Override
    public void onPause() {
        stopPlayback();
        reportProgress();
        ProgressTicker.getInstance().removeCallback(this);
        ProgressTicker.getInstance().stop();
        super.onPause();
    }

    /**
     * Clears any preview image and the idle overlay, then restarts the ticker with this fragment
     * as a callback. The counter starts at 2 rather than 0, so the first overlay comes two ticks
     * sooner.
     */
    @Override
    public void onResume() {
        super.onResume();
        controller.removeImageView();
        vpnView.setVisibility(View.GONE);
        idleCount = 2;
        ProgressTicker.getInstance().addCallback(this);
        ProgressTicker.getInstance().start();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Called by ProgressTicker. Past 30000 ms, VIP users or free content (freeFlag3 == 1) keep
     * playing. Otherwise, when UserConfig.isOttApp() is true it shows the controller's image and
     * stops; when false it opens the order page for the current code and stops. Below 30000 ms and
     * when isOttApp() is false, player state 4 restarts playback, seeking to 0 for non-VIP
     * non-free content. The idle check then runs on every tick.
     */
    @Override
    public void onTick() {
        // preview limit for users without VIP on non-free content
        if (playerService.isPlaying() && playerService.getCurrentPositionInternal() > 30000L) {
            if (UserConfig.isOttApp()) {
                if (UserConfig.isVip() || playListManager.getFreeFlag3() == 1) {
                    if (controller.hasImageView()) {
                        controller.removeImageView();
                        startIfReady();
                    }
                } else {
                    controller.showImageView(needPay);
                    stopPlayback();
                }
            } else {
                if (UserConfig.isVip() || playListManager.getFreeFlag3() == 1) {
                    startIfReady();
                } else {
                    ResVo currentRes = playListManager.getCurrentRes();
                    String code = null;
                    if (currentRes != null) {
                        code = currentRes.getCode();
                    }
                    ((BaseActivity) (getActivity())).baseCommon.openOrder(1, code);
                    stopPlayback();
                }
            }
        } else if (!UserConfig.isOttApp()) {
            int state = playerService.getPlayerState();
            if (state == 4) {
                startIfReady();
                if (!UserConfig.isVip() && (playListManager.getFreeFlag3() != 1)) {
                    seekTo(0);
                }
            }
        }
        // Example: if ConstantCommon.playOneTime were 10, counting from 2 after resume the overlay
        // appears on the ninth playing tick, when the count reaches 11; stopPlayback then halts
        // playback until a key press.
        if (!vpnView.isShown() && playerService.isPlaying()) {
            idleCount = idleCount + 1;
            if (idleCount > ConstantCommon.playOneTime) {
                idleCount = 0;
                vpnView.setVisibility(View.VISIBLE);
                stopPlayback();
                return;
            }
        }
    }

    @Override
    protected String getPlaylistType() {
        return UserConfig.getUserId();
    }

    /**
     * Creates the player, loops playback only on TV box devices, and builds one
     * ListPlayerCallback, with 100 as its limit, that serves as both listCallback and
     * playListManager.
     */
    @Override
    public void initPlayerManager() {
        playerService = new PlayerManager(getContext());
        playerService.setLooping(AppCommon.getInstance().isTvBoxDevice());
        listCallback = new ListPlayerCallback(getContext(), new Handler(), this, DeviceIdUtils.getDeviceId(), 100);
        playListManager = listCallback;
        playerListener = new FragmentPlayerListener(this);
    }

    /**
     * The first call only sets resumeSkipped; later calls reload PlayStateCache and switch to the
     * saved list when it has a type. Unlike playLittleVideo, the old-user flag here only decides
     * whether the wonderful image is set, not whether playback resumes.
     */
    @Override
    public void replayMedia() {
        if (!resumeSkipped) {
            resumeSkipped = true;
            return;
        }
        if (playerService == null) return;
        PlayStateCache playState = PlayStateCache.getInstance(AppCommon.getInstance(), saveKey);
        playListManager.setPlayMode(1);
        String type = playState.getPlayType();
        String value = playState.getPlayValue();
        if (!TextUtils.isEmpty(type)) {
            if (playState.isOldUser()) {
                wonderfulView.setImageResource(R.mipmap.home_btn_wonderful_nor);
            }
            switchPlaylist(type, value, playState.getPosition());
        }
    }

    /**
     * Shows the cover and loading views again; the preview image is removed only while the
     * fragment is resumed.
     */
    @Override
    public void reset() {
        super.reset();
        background.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        if (resumed) controller.removeImageView();
    }

    /**
     * Reports progress for the outgoing item before the base switch replaces it.
     */
    @Override
    public void switchPlaylist(String type, String value, int index) {
        reportProgress();
        super.switchPlaylist(type, value, index);
    }

    /**
     * Shows cover and loading before passing the URL to the base; startIfReady hides them again
     * after playback starts.
     */
    @Override
    public void setMediaSource(String url, int position) {
        background.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        super.setMediaSource(url, position);
    }

    /**
     * Static, so shared by all instances; init sets it to 0 and the loader's onDataFailed reads
     * it.
     */
    static int currentPage = 0;
    ListPlayerCallback listCallback;

    /**
     * Forwards player events to the base adapter and adds small-video behaviour. Track info drives
     * the loading indicator, and on prepare it pauses the shared service player, hides the home
     * tabs, applies the device-specific seek and reports play start.
     */
    static class FragmentPlayerListener extends PlayerEventAdapter {
        SmallVideoFragment fragment;

        public FragmentPlayerListener(SmallVideoFragment f) {
            super(f);
            fragment = f;
        }

        @Override
        public void onTrackInfo(int what, int extra, boolean improper) {
            // Only calls flagged improper change the loading view; among them, anything other than
            // what 701 with extra 0 hides it.
            if (improper) {
                // 701: buffering started
                if (what == 701 && extra == 0) {
                    fragment.showLoading();
                } else {
                    fragment.hideLoadingView();
                }
            }
        }

        @Override
        public void onPrepared() {
            super.onPrepared();
            // Pauses the shared service player before this one plays.
            ServicePlayerManager.getInstance().pauseAndSave();
            if (ActivityStackManager.getInstance().getTopActivity() instanceof HomeActivity_lxyy) {
                ((HomeActivity_lxyy) ActivityStackManager.getInstance().getTopActivity()).setTabVisible(false);
            }
            // The return value is ignored; on the matching device the call seeks to 0.
            isSpecialChannel();
            fragment.playReport.reportPlayStart(buildReportInfo());
        }

        /**
         * Returns null when there is no current resource or list manager, and reportPlayStart then
         * receives null. Resource type is always 1, and the source fields come from
         * BaseTypeChecker using the list's type and value.
         */
        public PlayLogReporter.PlayInfo2 buildReportInfo() {
            if (fragment.playResVo == null) return null;
            if (fragment.playListManager == null) return null;
            String playType = fragment.playListManager.getPlayType();
            String playValue = fragment.playListManager.getPlayValue();
            BaseTypeChecker checker = new BaseTypeChecker();
            PlayLogReporter.PlayInfo2 playInfo = new PlayLogReporter.PlayInfo2();
            playInfo.allTime = fragment.playResVo.getAllTime();
            playInfo.resCode = fragment.playResVo.getCode();
            playInfo.resType = 1;
            playInfo.sourceType = checker.getTypeCode(playType, 1, playValue);
            playInfo.sourceValue = checker.pickLabel(playType, 1, playValue);
            playInfo.extra = checker.pickTitle(playType, playValue, 1);
            return playInfo;
        }

        /**
         * Device name, fetched once on the first isSpecialChannel call and then reused.
         */
        String appCode;

        /**
         * Returns true and seeks to 0 only when the device name equals "8H26_M9"; TextUtils.equals
         * also accepts a null name.
         */
        public boolean isSpecialChannel() {
            if (appCode == null) {
                appCode = AppCommon.getDeviceName();
            }
            if (TextUtils.equals(appCode, "8H26_M9")) {
                fragment.seekTo(0);
                return true;
            }
            return false;
        }

        @Override
        public void onError(int what, int extra) {
            super.onError(what, extra);
        }

        @Override
        public void onCompletion() {
            Logger.info(tag, "onPlayCompletion: type = ");
            super.onCompletion();
        }
    }

    /**
     * Key up events, and key downs without the overlay, return false so the event passes on.
     */
    @Override
    public boolean onPreKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Any key down resets the counter. While the overlay shows, it also dismisses it,
            // resumes playback and consumes the event.
            idleCount = 0;
            if (vpnView.isShown()) {
                vpnView.setVisibility(View.GONE);
                startIfReady();
                return true;
            }
        }
        return false;
    }

    /**
     * A null resource skips to a neighbour through playNeighbor(2) and never reaches the base.
     * Otherwise a SongPosition event with the resource and flag is posted before the base handles
     * it.
     */
    @Override
    public void handleResVo(ResVo res, int flag) {
        if (res == null) {
            playNeighbor(2);
            return;
        }
        EventBus.getDefault().post(new SongPosition(res, flag));
        super.handleResVo(res, flag);
    }

    /**
     * Key downs and ups are never consumed here; key handling happens in onPreKeyEvent.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Page loader for the small-video list. loadResList starts a request through ListProcess, and
     * ListRequestCallback passes the reply to handleListResponse, which caches the page and
     * reports it through onDataLoaded or onDataFailed. firstPage makes the list header post once,
     * and notified makes the failure event post once.
     */
    static class ListPlayerCallback extends PlayPageLoader {
        private ListProcess listProcess;
        SmallVideoFragment fragment;
        private boolean firstPage;
        private boolean notified;

        public ListPlayerCallback(Context context, Handler handler, SmallVideoFragment callback, String deviceId, int limit) {
            super(context, handler, callback, deviceId, limit);
            fragment = callback;
            firstPage = true;
            notified = true;
        }

        @Override
        public void playByType(String playType, String playValue, int relativeIndex) {
            EventBus.getDefault().post(new ValueEvent(relativeIndex));
            super.playByType(playType, playValue, relativeIndex);
        }

        @Override
        public void loadResList(boolean append, String playValue, int playPage, int relativeIndex, int newPageSize) {
            // Cancels any in-flight request under the tag from ConstantArg.menu_detail("") before
            // starting a new one.
            HttpHelper.cancelByTag(ConstantArg.getInstant().menu_detail(""));
            // ListProcess is created on the first load and reused after that.
            if (listProcess == null) {
                listProcess = new ListProcess(context);
            }
            // playPage is passed as the callback's position, so a failed request reports the
            // cached page for that page number.
            listProcess.getResList(playValue, DeviceIdUtils.getDeviceId(), playPage, relativeIndex,
                    new ListRequestCallback(this, MediaListResponse.class, append, playPage, newPageSize),
                    false);
        }

        void handleListResponse(boolean append, MediaListResponse response) {
            if (response != null && response.getCode() == ConstantCode.code_success) {
                // A success code with no page, or with an empty data list, is treated as a
                // failure.
                if (response.getPb() == null || response.getPb().getDataList() == null || response.getPb().getDataList().size() == 0) {
                    onDataFailed(append, null, playCount);
                    return;
                }
                Gson gson = new Gson();
                // Converts the response to ResListResponse through JSON, since putPage stores that
                // type's page. Fields are matched by name, and fields that ResListResponse lacks
                // are dropped.
                ResListResponse resListResponse = gson.fromJson(gson.toJson(response, MediaListResponse.class), ResListResponse.class);
                if (response.getList() != null) {
                    freeFlag = response.getList().getFreeFlag();
                }
                // The page is cached under the server's current page number, not the number that
                // was requested.
                int index = response.getPb().getCur();
                putPage(index, resListResponse.getPb());
                // The list header is posted once per loader, on the first successful page that
                // carries a list.
                if (firstPage && response.getList() != null) {
                    firstPage = false;
                    EventBus.getDefault().post(response.getList());
                }
                // Passes the base playCount, not the pageSize carried by the request.
                onDataLoaded(append, getPageData(index), playCount);
                EventBus.getDefault().post(new PageHolder(getPageData(index)));
            } else {
                onDataFailed(append, null, playCount);
            }
        }

        /**
         * A non-empty page goes to the base only when append is true, so non-append loads end
         * here. A null or empty page is routed to onDataFailed.
         */
        @Override
        public void onDataLoaded(boolean append, PageBean<ResVo> page, int count) {
            if (page != null && page.getDataList().size() > 0) {
                if (append) {
                    super.onDataLoaded(append, page, count);
                }
            } else {
                onDataFailed(append, page, count);
            }
        }

        /**
         * Ignores page and count. It posts the Integer 1 on EventBus once, and only while the
         * static currentPage is 1, so with currentPage still at 0 from init a failure posts
         * nothing.
         */
        @Override
        public void onDataFailed(boolean append, PageBean<ResVo> page, int count) {
            Logger.info(tag, "getDataFailAfter: 小视频请求数据失败, cur_Page = " + currentPage);
            if (currentPage == 1 && notified) {
                notified = false;
                EventBus.getDefault().post(1);
            }
        }
    }

    /**
     * Receives posted Integer events, such as the 1 from onDataFailed, on an EventBus background
     * thread rather than the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onRequestPlayList(Integer request) {
    }
}
