/*
 * Drives a karaoke playback screen worked by D-pad keys, EventBus events and a weak-reference
 * handler, all of which feed one KaraokeController (held both as playManager and as the base
 * class's playListManager) and a PlayerManager. Each song load goes through MSG_LOAD_RES, whose
 * arg1 token must match the controller's play count. refreshPlayState runs the periodic updates of
 * remaining time, progress bar, next-song hint and free-play limit. EventBus events arrive only
 * between onStart and onStop, and handler messages take effect only while viewReady is true. With
 * no plays left, a user without VIP is paused past startThresholdMs and sent to the VIP dialog or
 * the order page.
 */
package com.brivetor.videoplay.karaok;

import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.base.WeakHandler;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.play.list.PlayLogReporter;
import com.brivetor.common.play.list.ServicePlayerManager;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.prisazo.lib_sp_provider.SpHelper;
import com.brivetor.libmain.delegate.PromptDialogManager;
import com.brivetor.library_base_project.keydispatch.KeyEventHandler;
import com.brivetor.library_player.BasePlayerFragment;
import com.brivetor.library_player.registry.PlaybackRegistry;
import com.brivetor.library_player.keys.ResTypeKeys;
import com.brivetor.library_player.loader.PlayerManager;
import com.brivetor.lxyy.R;
import com.brivetor.videoplay.dialog.VipDialogController;
import com.brivetor.videoplay.karaok.event.BaseEvent;
import com.brivetor.videoplay.karaok.event.ChooseEvent;
import com.brivetor.videoplay.karaok.event.ClearEvent;
import com.brivetor.videoplay.karaok.event.PageResultEvent;
import com.brivetor.videoplay.karaok.event.SearchEvent;
import com.brivetor.videoplay.karaok.event.ShowSplashEvent;
import com.brivetor.videoplay.karaok.event.SongAction;
import com.brivetor.videoplay.karaok.event.UiEvent;
import com.brivetor.videoplay.karaok.ui.VideoPlayUi;
import com.brivetor.videoplay.karaok.ui2.VolumeManager;

import app.util.AppUtils;
import app.util.Logger;
import app.util.ToastUtils;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * As KeyEventHandler, onKeyDown returns true for each key it consumes. As
 * PlaybackRegistry.Listener, it is registered in onResume and unregistered in onPause.
 */
public class KtvPlayFragment extends BasePlayerFragment implements KeyEventHandler, PlaybackRegistry.Listener {

    /**
     * These are the message codes PlayHandler handles. MSG_LOAD_RES carries the load's play count
     * (its token) in arg1, and a stale one is ignored.
     */
    public static final int MSG_BACK = 18;
    public static final int MSG_PLAY = 21;
    public static final int MSG_LOAD_RES = 34;

    public static String TAG = "KtvPlayFragment";

    // 传入的  数据播放类型 比如： 点歌台
    public String intentType = "";
    // 传入的  数据值：点歌台固定值是1
    public String intentValue = "";
    // 播放列表中的下标索引
    public int intentPosition;
    // 上次播放进度
    public int intentProgress;
    // 传入的资源 code
    public String intentResCode;
    /**
     * Read from the "fromPage" argument and handed to addOrPlay together with intentResCode.
     */
    public boolean intentFromPage;
    /**
     * Holds which vocal track is on and the channel volumes; built in onCreateView from
     * playerService and the two volume controls of playUi.
     */
    public VolumeManager vocalController;
    /**
     * Once initPlayerManager runs this is the same object as playListManager, so page cache, play
     * count and current item are shared under both names.
     */
    private KaraokeController playManager;
    // 播放控制界面
    VideoPlayUi playUi;
    // 当前这首播放的时间
    private int currentProgress;
    // 当前播放的资源
    ResVo currentRes;
    /**
     * VIP prompt view and dialog. Key handlers and its dismiss listener set it visible when panel,
     * control bar or volume view close, and invisible when they open.
     */
    VipDialogController menu;
    private boolean typeIsPoint;
    private String rankingActivity;

    private boolean isDeleting;
    /**
     * Gate for PlayHandler: true from onCreateView until onDestroyView, so messages handled while
     * it is false do nothing.
     */
    private boolean viewReady;
    private PageOnclickRecordBean recordBean;
    /**
     * Progress in milliseconds (30 s) that a user without VIP may reach before onPlayTick may
     * pause playback.
     */
    protected int startThresholdMs = 30000;

    /**
     * Counts onPlayTick calls; only even counts go on to the VIP check, so it runs on every second
     * refresh.
     */
    int tickCount = 0;

    /**
     * Page size handed to KaraokeController when initPlayerManager creates it.
     */
    protected int pageSize = 100;
    /**
     * While above zero, onPlayTick never pauses for the free-play limit.
     */
    public int remainingPlays;
    /**
     * Armed by the first BACK on the bare video and cleared by a handler callback 2000 ms later; a
     * BACK while it is true exits.
     */
    boolean exitPending = false;

    PlayLogReporter playRecorder = new PlayLogReporter();
    /**
     * Holds this fragment only weakly; onDestroyView removes all of its pending messages and
     * callbacks.
     */
    public PlayHandler handler = new PlayHandler(this);
    /**
     * Scheduled through postCheckTask after each accepted MSG_LOAD_RES.
     */
    Runnable checkTask = new PlayCheckTask(this);
    /**
     * Together with deleteClickCount, this drives the two-step removal of the playing song traced
     * in onAdjustResVoEvent.
     */
    boolean deleteConfirmPending = false;
    int deleteClickCount;

    /**
     *  设置源音，伴奏切换
     **/
    public void setOriginalSound(final boolean isOriginal) {
        // The UI is set from vocalController.isOriginalVocalOn(), not from the argument, so the icons
        // show the state the controller holds.
        vocalController.setOriginalVocal(isOriginal);
        playUi.setOriginal(vocalController.isOriginalVocalOn());
        playUi.getControlBar().setSingMode(vocalController.isOriginalVocalOn());

    }
    public void setPlayUiVisible(boolean isVisible) {
        playUi.setLoadingVisible(isVisible);
    }
    /**
     * loadIntentArgs reads "value" as the resource code and "fromPage" as a boolean from these
     * arguments.
     */
    public static KtvPlayFragment newInstance(Bundle args) {
        KtvPlayFragment fragment = new KtvPlayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onPreKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An open splash overlay swallows any key, BACK included, and only hides itself.
        if (playUi.getSplashView().showing) {
            playUi.getSplashView().hide();
            return true;
        }
        // Branch order matters: open overlays are handled first, and every D-pad action and the
        // final BACK branch need panel, control bar and volume view all hidden. With the panel
        // open, BACK or LEFT makes the same setPanelVisible(true, null) call as onUpdateEvent and
        // shows the VIP view again.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) && !playUi.isPanelHidden()) {
            playUi.setPanelVisible(true, null);
            menu.setVipVisibility(View.VISIBLE);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && playUi.isVolumeShowing()) {
            // the two volumes set on the panel are kept for the next songs
            playUi.resetVolume();
            playUi.setVolumeVisible(false);
            playUi.getControlBar().setDefaultFocus();
            menu.setVipVisibility(View.INVISIBLE);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && playUi.isControlBarShowing()) {
            playUi.setControlBarVisible(false);
            menu.setVipVisibility(View.VISIBLE);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                && !playUi.isControlBarShowing() && playUi.isPanelHidden() && !playUi.isVolumeShowing()) {
            playUi.setControlBarVisible(true);
            menu.setVipVisibility(View.INVISIBLE);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                && !playUi.isControlBarShowing() && playUi.isPanelHidden() && !playUi.isVolumeShowing()) {
            // RIGHT on the bare video moves to neighbour 2, the same call the "playNext" keyword
            // makes.
            playNeighbor(2);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                && !playUi.isControlBarShowing() && playUi.isPanelHidden() && !playUi.isVolumeShowing()) {
            playUi.setPanelVisible(false, "已点");
            menu.showVipView();
            menu.setVipVisibility(View.INVISIBLE);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP
                && !playUi.isControlBarShowing() && playUi.isPanelHidden() && !playUi.isVolumeShowing()) {
            //原伴唱切换上
            recordBean = ((BaseActivity) getActivity()).getPageOnclickRecordBean();
            recordBean.setPage("lckbk");
            recordBean.setPageByName("乐唱K播控");
            recordBean.setButtonName("adlxyy10008");
            recordBean.setButtonByName("快捷原伴切换");
            ((BaseActivity) getActivity()).baseRecorder.sendClickLog(recordBean);

            // The quick vocal toggle goes out on EventBus and comes back into optMedia as
            // "yuanOrban", after the click log is sent.
            EventBus.getDefault().post(new SearchEvent("yuanOrban"));
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                && playUi.isPanelHidden()) {
            // CENTER or ENTER with the panel open matches no branch and returns false, so the key
            // is not consumed here.
            playOrPauseMedia();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK
                && !playUi.isControlBarShowing() && playUi.isPanelHidden() && !playUi.isVolumeShowing()) {
            // Double-press exit: presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500
            // ms just show the toast twice, because the callback has cleared exitPending by then.
            if (exitPending) {
                exitToMain();
            } else {
                ToastUtils.show(AppCommon.getInstance(),
                        "再按一次返回键，退出播放");
                exitPending = true;
                handler.postDelayed(() -> exitPending = false, 2000);
            }
            return true;
        }
        // Unmatched keys return false and stay unconsumed.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * The "backmain" preference is one-shot: when set it is cleared and the home page opened;
     * otherwise the activity finishes.
     */
    private void exitToMain() {
        if (SpHelper.getBoolean("backmain", false)) {
            SpHelper.putBoolean("backmain", Boolean.valueOf(false));
            ((BaseActivity) getActivity()).baseCommon.openHome();//调用跳转到首页
        } else {
            this.getActivity().finish();
        }
    }

    /**
     * Removing the pending task first debounces it: a burst of loads leaves a single check, run
     * 600 ms after the last one.
     */
    private void postCheckTask() {
        handler.removeCallbacks(checkTask);
        handler.postDelayed(checkTask, 600L);
    }

    /**
     * Holds the fragment weakly; release clears and drops that reference.
     */
    public static class PlayHandler extends WeakHandler<KtvPlayFragment> {
        PlayHandler(KtvPlayFragment ktvPlay) {
            super(ktvPlay);
        }

        public void release() {
            ref.clear();
            ref = null;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message does nothing once the fragment is collected or its view is not ready.
            if (!isReferenceAlive()) {
                return;
            }
            KtvPlayFragment ktvPlay = ref.get();
            if (!ktvPlay.viewReady) {
                return;
            }

            switch (msg.what) {
                // Opens the order page with the current resource code and flags isDeleting, so
                // currentRes must be non-null when this arrives.
                case MSG_PLAY:
                    ktvPlay.isDeleting = true;
                    String newRunCode = ktvPlay.currentRes.getCode();
                    new PageJumper(ktvPlay.getContext())
                            .openOrder(1, newRunCode);
                    break;
                case MSG_BACK:
                    ktvPlay.exitToMain();
                    break;
                case MSG_LOAD_RES:
                    // 不是当前索引的消息则忽略
                    if (msg.arg1 != ktvPlay.playListManager.getPlayCount()) {
                        return;
                    }
                    // A matching token with no current item is ignored too.
                    if (ktvPlay.playManager.getCurrentRes() == null) {
                        return;
                    }
                    ktvPlay.currentRes = ktvPlay.playManager.getCurrentRes();
                    ktvPlay.playUi.setTitle(ktvPlay.currentRes);
                    EventBus.getDefault().post(new PageResultEvent(ktvPlay.playManager.getCurrentPageBean()));
                    // The collect icon refresh goes out on EventBus and comes back into onOptView,
                    // with the code as text and the flag as count.
                    UiEvent uiEvent = new UiEvent("refresh_collect_view");
                    uiEvent.text = ktvPlay.currentRes.getCode();
                    uiEvent.count = ktvPlay.currentRes.getFlag();
                    EventBus.getDefault().post(uiEvent);
                    ktvPlay.postCheckTask();
                    ktvPlay.handleResVo(ktvPlay.currentRes, msg.arg1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * loadIntentArgs must run before the play call, because it fills type, value, position and
     * resource code. initMenu needs playUi, which onCreateView creates before calling init.
     */
    private void init() {
        // 禁用息屏
        AppUtils.keepScreenOn(getActivity());
        // Stops ServicePlayerManager's playback before this screen starts its own.
        ServicePlayerManager.getInstance().stop();
        loadIntentArgs();
        initMenu();
        // The render view created in onCreateView decides whether a SurfaceView or a TextureView
        // is bound.
        if (playUi.getSurfaceView() instanceof SurfaceView)
            bindSurfaceView((SurfaceView)playUi.getSurfaceView());
        else bindTextureView((TextureView) playUi.getSurfaceView());
        playManager.setRankingActivity(rankingActivity);
        // With no resource code in the arguments, the typed list plays from intentPosition;
        // otherwise that code is added or played within the list.
        if(TextUtils.isEmpty(intentResCode)){
            playManager.playByType(intentType, intentValue, intentPosition);
        }else{
            playManager.addOrPlay(intentResCode, intentType, intentValue, intentPosition, intentFromPage);
        }
    }

    /**
     * Starts only when state is 10 and the surface is ready, so callers set state to 10 first;
     * otherwise this call does nothing.
     */
    @Override
    public void startIfReady() {
        if (playerService == null) return;
        if (state == 10 && surfaceReady) {
            playerService.startPlayback();
        }
    }

    public void onPlayTick() {
        tickCount += 1;
        // Tick 1 returns here and tick 2 continues, so the rest runs on every second call.
        if (tickCount % 2 != 0) {
            return;
        }
        if (playerService == null ) {
            return;
        }
        // VIP members, or a list with free flag 1, have the VIP view removed and are never
        // stopped.
        if (isVipUser()) {
            menu.removeVipView();
            return;
        }
        menu.showVipView();
        // Pausing needs all of these: progress at or past 30000 ms, no plays remaining, and player
        // state 3. For example, progress 31000 with remainingPlays 0 and state 3 pauses playback.
        if (currentProgress < startThresholdMs) {
            return;
        }
        if (remainingPlays > 0) {
            return;
        }
        int currentState = playerService.getPlayerState();
        if (currentState != 3) {
            return;
        }

        // State 11 is the value playOrPauseMedia toggles back to 10; the icon is updated to match.
        state = 11;
        stopPlayback();
        updatePlayIcon(state);

        if (playUi != null && playUi.isVolumeShowing()) {
            playUi.setVolumeVisible(false);
            playUi.getControlBar().setDefaultFocus();
        }

        String appRecordCode=null;
        if(currentRes!=null){
            appRecordCode=currentRes.getCode();
        }
        // OTT apps show the VIP dialog for the current code; other apps open the order page with
        // it. The code is null when currentRes is null.
        if (UserConfig.isOttApp()) {
            menu.showVipDialog(appRecordCode);
            menu.setVipVisibility(View.INVISIBLE);
        } else {
            ((BaseActivity)getActivity()).baseCommon.openOrder(1,appRecordCode);
        }
    }

    /**
     * 获取从上个页面传入的值
     */
    public void loadIntentArgs() {
        // Type, value and position are fixed here. Only the resource code and fromPage come from
        // the arguments, and with no arguments intentResCode stays null, so init takes the
        // playByType path.
        intentType = ResTypeKeys.MEDIA_TYPE;
        intentValue = "1";
        typeIsPoint = true;

        intentPosition = 0;
        intentProgress = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            intentResCode = bundle.getString("value", "");
            intentFromPage = bundle.getBoolean("fromPage");
        }
        Logger.info(TAG, "getActivityBundle: intentType = " + intentType + " ,intentValue = "
                + intentValue + " ,mTypeIsPoint = " + typeIsPoint +
                " ,intentPosition = " + intentPosition + " ,intentProgress = " + intentProgress +
                " ,intentResCode = " + intentResCode);
    }

    public void initMenu() {
        menu = new VipDialogController(getContext(), playUi);
        // A user who is already VIP only gets a toast. Anyone else has playback stopped before the
        // order page opens with the current code, or null.
        menu.setOnButtonClickListener(v -> {
            if (UserConfig.isVipAndMember()) {
                Toast.makeText(getContext(), "用户已经是VIP", Toast.LENGTH_SHORT).show();
                return;
            }

            stopPlayback();

            String appRecordCode = null;

            if (currentRes != null) {
                appRecordCode = currentRes.getCode();
            }
            new PageJumper(getContext()).openOrder(1,appRecordCode);
        });

        menu.setOnDismissListener2(dialog -> {
            // 菜单都隐藏时，重新显示
            if (playUi.isPanelHidden() && !playUi.isControlBarShowing() && !playUi.isVolumeShowing()) {
                menu.setVipVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Toggles between states 10 and 11. Any other state is left as is, and updatePlayIcon then
     * changes nothing.
     */
    protected void playOrPauseMedia() {
        Logger.info(TAG, "playOrPauseMedia: ");
        if (state == 10) {
            state = 11;
            Logger.info(TAG, "pause media...");
            stopPlayback();
        } else if (state == 11) {
            state = 10;
            Logger.info(TAG, "start media...");
            startIfReady();
        }
        updatePlayIcon(state);
    }

    /**
     * True for VIP members or when the list's free flag is 1; onPlayTick uses it to skip the
     * free-play limit.
     */
    public boolean isVipUser() {
        return UserConfig.isVipAndMember() || playListManager.getFreeFlag3() == 1;
    }

    public void updateNextHint() {
        int duration = getDuration();
        if (duration == 0) {
            playUi.setCornerHintVisibility(View.GONE);
            return;
        }

        int playState = playerService.getPlayerState();
        // The hint shows only while the player is playing or paused, and only after 70 percent of
        // the song.
        if (playState != PlayerManager.STATE_PLAYING && playState != PlayerManager.STATE_PAUSED) {
            playUi.setCornerHintVisibility(View.GONE);
            return;
        }
        // Computed in long arithmetic: 150000 ms of a 200000 ms song gives 75, above 70, so the
        // hint is shown.
        int percent = (int) (playerService.getCurrentPosition() * 100 / ((long) duration));
        if (percent > 70) {
            playUi.setCornerHintVisibility(View.VISIBLE);
            // With a next item, its name is shown. With no next item but a non-empty list, the
            // last-song text replaces the shown text, unless that text is null. Text is set only
            // when it differs from what is shown.
            ResVo currentItem = playManager.getNextRes();
            int total = playManager.getTotalCount();
            String text = null;
            if (currentItem != null) {
                CharSequence currentText = playUi.getCornerHintTv().getText();
                String oldContent = currentText != null ? (String) currentText : null;
                if (!TextUtils.isEmpty(currentItem.getName()))
                    text = String.format(Locale.CHINA, "下一首: %s", currentItem.getName());

                if (text != null && !TextUtils.equals(text, oldContent)) {
                    playUi.getCornerHintTv().setText(text);
                }
            } else if (total > 0) {
                CharSequence currentText = playUi.getCornerHintTv().getText();
                String oldContent = currentText != null ? (String) currentText : null;
                if (oldContent != null && !TextUtils.equals("当前已是最后一首", oldContent)) {
                    playUi.getCornerHintTv().setText("当前已是最后一首");
                }
            }
        } else {
            playUi.setCornerHintVisibility(View.GONE);
        }
    }

    /**
     * Needs both a player and a loaded playResVo, then passes duration, position and buffered
     * position straight to the UI.
     */
    public void updateProgressBar() {
        if (playerService == null) {
            return;
        }
        if (playResVo == null) {
            return;
        }
        int duration = getDuration();
        int position = (int) (playerService.getCurrentPosition());
        int buffered = (int) playerService.getBufferedPosition();
        playUi.setProgress(duration, position, buffered);
    }

    public void updateTimeText() {
        if (playerService == null) {
            return;
        }
        if (playResVo == null) {
            return;
        }

        // currentProgress is updated only here, and only during playback; onPlayTick reads it for
        // the free-play limit.
        if (playerService.getPlayerState() != PlayerManager.STATE_PLAYING) {
            return;
        }
        if (playerService.isPlaying()) {
            currentProgress = (int) playerService.getCurrentPosition();
            int allTime = getDuration();
            // The title shows time left: a 200000 ms song at 150000 ms shows
            // formatDuration(50000). When the position passes a known duration, it shows "00:00 "
            // and the total instead of a negative value.
            if(currentProgress > allTime && allTime > 0){
                playUi.setTitle("00:00 "+ AppUtils.formatDuration(allTime));

            }else{
                playUi.setTitle(AppUtils.formatDuration(allTime - currentProgress));
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onAdjustResVoEvent(SongAction songAction) {
        // Stores the action's serial in the static totalCount. onPlayResVoEvent and
        // onRequestPlayList go on only when it equals SongAction.instanceCount.
        SongAction.totalCount = songAction.serial;
        // Actions with no code, or on any song other than the playing one, go straight to the
        // controller.
        if (songAction.getCode() == null || currentRes == null
                || !songAction.getCode().equals(currentRes.getCode())) {
            playManager.handleResEvent(songAction);
            return;
        }
        // 播放就重新开始播放当前的数据
        if (songAction.getType() == SongAction.ActionType.PLAY
                || songAction.getType() == SongAction.ActionType.ADD_AND_PLAY) {
            EventBus.getDefault().post(new SearchEvent("reStart"));
            return;
        }
        // 置顶时不处理
        if (songAction.getType() == SongAction.ActionType.TOP) {
            return;
        }
        // 删除当前需要特殊处理
        if (songAction.getType() == SongAction.ActionType.DEL) {
            // Trace: the first DEL on the playing song arms deleteConfirmPending for 2000 ms,
            // raises deleteClickCount to 1 and shows a toast. A second DEL inside that window
            // resets the count, does not pass the action on, and moves to the next song if more
            // than one is listed. A second DEL after the window raises the count to 2 and hands
            // the removal to the controller.
            if (deleteConfirmPending) {
                deleteClickCount = 0;
                /// 只要当前播放列表中是多于一首歌曲，都允许删除当前的歌曲并切到下一首
                if (playListManager.getTotalCount() > 1) {
                    playNeighbor(2);
                }
                return;
            }
            deleteConfirmPending = true;
            deleteClickCount++;
            handler.postDelayed(() -> deleteConfirmPending = false,
                    2000);
            if (deleteClickCount == 2) {
                deleteClickCount = 0;
                playManager.handleResEvent(songAction);
            } else {
                ToastUtils.show(AppCommon.getInstance(),
                        "当前歌曲已在演唱中，再次点击移除");
            }
            return;
        }
        playManager.handleResEvent(songAction);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Set before init so PlayHandler does not drop messages posted during the first load.
        viewReady = true;
        // The render view kind comes from a ConstantCommon flag; init binds whichever one results.
        playUi = new VideoPlayUi(getContext(), activity, (ConstantCommon.isHuawei?"SurfaceView":"TextureView"));
        // Reads playerService, so the player must already exist when this runs.
        vocalController = new VolumeManager(getContext(), playerService, false, playUi.getVolumeYb()[0], playUi.getVolumeYb()[1]);
        playUi.setFragmentManager(getChildFragmentManager());
        init();
        return playUi;
    }

    @Override
    public void onDestroyView() {
        // Cleared first so any message still handled finds the view gone. All handler callbacks
        // are then removed, including checkTask and the exit and delete timers.
        viewReady = false;
        if (menu != null) {
            menu.dismissVipDialog();
        }
        playUi.removeAllViews();
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * 收藏、启动页等界面操作
     * @param uiEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onOptView(UiEvent uiEvent) {
        if ("add_or_del_current_collect".equals(uiEvent.action)) {
            if (currentRes != null) {
                // Adding (flag 0) on an OTT app needs membership, and non-members get the prompt
                // dialog instead. Removing (flag non-zero), and adding on other apps, always go to
                // collectRes with the current flag.
                if(currentRes.getFlag() == 0) {
                    if (UserConfig.isOttApp()) {
                        if (!UserConfig.isMember()) {
                            PromptDialogManager.getInstance().show(getContext());
                        } else {
                            playManager.collectRes(currentRes.getCode(), currentRes.getFlag());
                        }
                    } else {
                        playManager.collectRes(currentRes.getCode(), currentRes.getFlag());
                    }
                } else {
                    playManager.collectRes(currentRes.getCode(), currentRes.getFlag());
                }
            }
        } else if ("refresh_collect_view".equals(uiEvent.action)) {
            if (currentRes != null && currentRes.getCode().equals(uiEvent.text)) {
                // Count 1 shows the collected icon and any other count the uncollected one; events
                // for a song other than the playing one are ignored.
                if (uiEvent.count == 1) {
                    playUi.getControlBar().collectBtn.setImageResource(R.drawable.icon_ktv_has_collect);
                } else {
                    playUi.getControlBar().collectBtn.setImageResource(R.drawable.icon_ktv_collect);
                }
            }
        } else if ("show_splash_view".equals(uiEvent.action)) {
            playUi.getSplashView().show(0);
        }else if ("refresh_collect_list".equals(uiEvent.action)) {
            // Rewrites the flag of every cached entry with the given code across all cached pages,
            // then posts ClearEvent.
            Iterator<Map.Entry<Integer, PageBean<ResVo>>> iterator = playListManager.getPageMap().entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<Integer, PageBean<ResVo>> next = iterator.next();
                PageBean<ResVo> pageBean = next.getValue();
                for (int i = 0; i < pageBean.getDataList().size(); i++) {
                    if (uiEvent.text.equals(pageBean.getDataList().get(i).getCode())) {
                        pageBean.getDataList().get(i).setFlag(uiEvent.count);
                    }
                }
            }
            EventBus.getDefault().post(new ClearEvent());
        }
    }

    /**
     * Pausing stops playback, reports progress and leaves the playback registry; onResume
     * registers again.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopPlayback();
        saveProgress();
        PlaybackRegistry.getInstance().unregister(this);
        PlaybackRegistry.getInstance().stop();
    }

    /**
     * Reports position and total time only when recorder, player and playResVo all exist.
     */
    private void saveProgress() {
        if (playRecorder != null && playerService != null && playResVo != null) {
            playRecorder.reportPlayProgress((int) playerService.getCurrentPosition(), playResVo.getAllTime(), 0);
        }
    }

    /**
     * 10 sets the start icon and 11 the pause icon; any other value leaves the icon as it is.
     */
    private void updatePlayIcon(int state) {
        if (state == 10) {
            playUi.setPlayerStartIcon();
        } else if (state == 11) {
            playUi.setPlayerPauseIcon();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onPlayResVoEvent(ShowSplashEvent event) {
        Log.i(TAG, "onPlayResVoEvent: ");
        // The controller is reset on every event, but the list replays from index 0 only when
        // totalCount equals SongAction.instanceCount.
        playManager.reset();
        if (SongAction.totalCount != SongAction.instanceCount) {
            return;
        }
        reset();
        playListManager.playByType(playListManager.getPlayType(), playListManager.getPlayValue(), 0);
    }


    /**
     * 在子线程加载页码，避免ui卡顿
     *
     * @param event 页码
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onRequestPlayList(ChooseEvent event) {
        // Runs on a background thread. The current page, if loaded, is posted again; any other
        // page is fetched only when totalCount equals instanceCount.
        if (event.getValue() == playManager.getCurrentPage() && playManager.getCurrentPageBean() != null) {
            EventBus.getDefault().post(new PageResultEvent(playManager.getCurrentPageBean()));
            //不是当前页面的数据要去那个页面加载出来
        } else {
            if (SongAction.totalCount != SongAction.instanceCount) {
                return;
            }
            playManager.loadByType(playManager.getPlayType(), playManager.getPlayValue(), event.getValue());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Player state 7, or state 4 on non-OTT apps, is started again. Users without VIP and
        // without free flag 1 also go back to position 0.
        if ((!UserConfig.isOttApp() && playerService.getPlayerState() == 4)
                || playerService.getPlayerState() == 7) {
            state = 10;
            startIfReady();
            if (!UserConfig.isVip() && playListManager.getFreeFlag3() != 1) {
                currentProgress = 0;
                seekTo(0);
            }
        }
        // Every resume sets state 10 and updates the icon, whatever the branch above did.
        state = 10;
        updatePlayIcon(state);
        PlaybackRegistry.getInstance().register(this);
        PlaybackRegistry.getInstance().start();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Any non-null BaseEvent with the panel open makes the same setPanelVisible(true, null) call
     * as BACK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(BaseEvent event) {
        if (event != null) {
            if (!playUi.isPanelHidden()) {
                playUi.setPanelVisible(true, null);
                menu.setVipVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 音量调节、上一首、下一首等
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void optMedia(SearchEvent event) {
        if ("playNext".equals(event.keyword)) {
            playNeighbor(2);
        } else if ("reStart".equals(event.keyword)) {
            // Restart hides the next-song hint, marks state 10, seeks to 0 and starts. The
            // "updateProgress" branch below passes the event's pageSize and total fields on as
            // channel volumes.
            playUi.setCornerHintVisibility(View.GONE);
            state = 10;
            updatePlayIcon(state);
            seekTo(0);
            startIfReady();
            //原唱伴唱切换
        } else if ("yuanOrban".equals(event.keyword)) {
            setOriginalSound(!vocalController.isOriginalVocalOn());

        } else if ("updateProgress".equals(event.keyword)) {
            vocalController.setChannelVolume(event.pageSize, event.total);
        }
    }

    /**
     * Builds a short-lived EGL context on the surface, clears it to black with zero alpha,
     * presents that frame, then releases surface and context.
     */
    private void drawBlackFrame(Surface surface) {
        EglCore eglCore = new EglCore();
        EglSurface eglSurface = new EglSurface(eglCore, surface, false);
        eglSurface.makeCurrent();
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        eglSurface.swapBuffers();
        eglSurface.release();
        eglCore.release();
    }

    /**
     * updateTimeText runs before onPlayTick, so the limit check sees the currentProgress just
     * read.
     */
    @Override
    public void refreshPlayState() {
        updateTimeText();
        playUi.refreshUid();
        updateProgressBar();
        updateNextHint();
        onPlayTick();
    }

    /**
     * Returns the user id as the playlist type.
     */
    @Override
    protected String getPlaylistType() {
        return UserConfig.getUserId();
    }

    @Override
    public void initPlayerManager() {
        Log.i(TAG, "initPlayerManager: 初始化播放相关的类");
        playerService = new PlayerManager(getContext());
        playerService.setPlayerType(AppCommon.getInstance().getPlayerType());
        playManager = new KaraokeController(getContext(), this, DeviceIdUtils.getDeviceId(), pageSize);
        // Both fields point to one controller; playerListener is a KaraokePlayerListener bound to
        // this fragment.
        playListManager = playManager;
        playerListener = new KaraokePlayerListener(this);
    }

    /**
     * After the base reset, the icon follows the current state, the loading view shows and
     * progress clears.
     */
    @Override
    public void reset() {
        Logger.info(TAG, "resetPlayerAbout");
        super.reset();
        updatePlayIcon(state);
        playUi.setLoadingVisible(true);
        playUi.resetProgress();
    }

    @Override
    public void switchPlaylist(String playListType, String playListValue, int skipIndex) {
        saveProgress();
        reset();
        // With one song or fewer, ShowSplashEvent makes onPlayResVoEvent reset and replay from
        // index 0. Otherwise a PLAY action with no code passes through onAdjustResVoEvent straight
        // to the controller.
        if (playListManager.getTotalCount() <= 1) {
            EventBus.getDefault().post(new ShowSplashEvent());
        } else {
            EventBus.getDefault().post(new SongAction(SongAction.ActionType.PLAY, null));
        }
    }
}
