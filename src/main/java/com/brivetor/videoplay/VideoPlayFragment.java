/*
 * Runs a full-screen TV video player: it creates a player and a VideoPlayPresenter play list,
 * binds the layout, loads the list chosen by the fragment arguments, and plays items as
 * PlayHandler messages arrive. Remote-control keys enter through onPreKeyEvent, which resets the
 * idle counter, closes the idle or guide overlay, handles back, or opens the overlay panels.
 * onFragmentKeyDown toggles play and pause, and onKey moves focus between the four tabs of the
 * bottom panel. Each player tick goes to onPlaybackTick, which refreshes the time text, seek bar
 * and speed text, enforces the trial limit and stops playback after too long without input.
 * MSG_LOAD_PLAY, MSG_LOAD_PAGE, MSG_SEEK, MSG_HIDE_UI and MSG_EXIT pass through messageHandler.
 * The fragment shares state through the overlay flags, the inherited state field (10 while
 * playing, 11 after stopPlayback) and the seeking flag, which freezes the seek bar while a delayed
 * seek is pending.
 */
package com.brivetor.videoplay;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.net.HttpHelper;
import app.net.ResponseCallback;
import ui.recycler.widget.SpaceItemDecoration;
import app.util.AppUtils;
import app.util.Logger;
import app.util.SpUtil;
import app.util.ToastUtils;

import com.dr.iptv.msg.req.media.MediaAddResRequest;
import com.dr.iptv.msg.req.user.store.StoreAddRequest;
import com.dr.iptv.msg.res.media.MediaAddResResponse;
import com.dr.iptv.msg.res.res.ResInfoResponse;
import com.dr.iptv.msg.res.user.store.StoreAddResponse;
import com.dr.iptv.msg.vo.PlayResVo;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.base.WeakHandler;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.IResType;
import com.brivetor.common.constant.TestCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.play.list.PlayLogReporter;
import com.brivetor.common.play.list.ServicePlayerManager;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.util.AnimationFactory;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.common.util.HandlerMessageUtil;
import com.brivetor.common.util.SeekBarHelper;
import com.brivetor.common.util.SpeedHelper;
import com.brivetor.common.util.ViewPagerEventUtil;
import com.brivetor.common.util.animation.ShakeAnimationHelper;
import com.brivetor.common.util.playback.KeyCodes;
import com.brivetor.prisazo.lib_sp_provider.SpHelper;
import com.brivetor.libmain.delegate.PromptDialogManager;
import com.brivetor.library_base_project.keydispatch.KeyEventHandler;
import com.brivetor.library_player.BasePlayerFragment;
import com.brivetor.library_player.event.PlayerEventBus;
import com.brivetor.library_player.keys.ExtraKeys;
import com.brivetor.library_player.keys.ResTypeKeys;
import com.brivetor.library_player.loader.PlayerManager;
import com.brivetor.library_player.log.Analytics;
import com.brivetor.lxyy.R;
import com.brivetor.process.ResProcess;
import com.brivetor.process.UserStoreProcess;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.process.constant.OkhttpsArg;
import com.brivetor.videoplay.dialog.ExitDialogController;
import com.brivetor.videoplay.dialog.VipDialogController;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoHorizontalGridView;

//ui页面
public class VideoPlayFragment extends BasePlayerFragment
        implements KeyEventHandler,
        View.OnKeyListener,
        PlayerEventBus.Listener,
        LoadMoreListener, View.OnClickListener {

    /**
     * What-codes handled by PlayHandler.handleMessage. MSG_PLAY_PROGRESS and MSG_LOAD_PLAY carry
     * the list index in arg1. MSG_LOAD_PAGE and MSG_LOAD_PLAY carry a page index in arg2. MSG_SEEK
     * carries the target position in ms in arg1.
     */
    public static final int MSG_PLAY_FAILED = 19;
    public static final int MSG_PLAY_PROGRESS = 20;
    public static final int MSG_LOAD_PLAY = 34;
    public static final int MSG_HIDE_UI = 27;
    public static final int MSG_SEEK = 28;
    public static final int MSG_LOAD_PAGE = 39;
    public static String TAG = "VideoPlayFragment";
    /**
     * Handled by calling exitPlayer, which stops the player and finishes the activity.
     */
    public static final int MSG_EXIT = 18;
    /** Delay in ms before MSG_EXIT closes the player after the list failed to load. */
    public static final long APP_EXIT_DELAY = 2000L;

    /**
     * Bar holding the seek bar and time text. showSeekBarUI slides it up and hideSeekbarUI hides
     * it, and both also clear its running animation.
     */
    RelativeLayout bottomControls;
    /**
     * 当前播放视频
     */
    TextView operaNameText;
    View hintView;
    //播放提示
    private TextView playHintText;
    private RelativeLayout containerLayout;
    //底部操作按钮
    View settingsPanel;
    private TextView settingTab;
    private TextView playListTab;
    private TextView moreTab;
    private TextView seekTab;
    /**
     * Last tab passed to updateSettingTab: 1 is the more buttons, 2 the setting buttons, 3 the
     * play list, and any other value (showSettingUI passes 4) the seek bar.
     */
    private int settingTabIndex;
    /**
     * Created lazily, either by updateSpeedText on a tick or by MSG_LOAD_PLAY, whichever runs
     * first.
     */
    private SpeedHelper speedHelper;
    private TextView speedText;
    private Button singThisButton;
    private Button circulationButton;
    private Button collectButton;
    // 播放历史记录
    private Button historyButton;
    //搜索
    private Button searchButton;
    private Button homeButton;
    private Button hifiButton;
    private Button wholeButton;
    private Button lckButton;
    /**
     * Built in bindViews over containerLayout. onPreKeyEvent gives its hideTip the first chance to
     * consume a key after the idle overlay.
     */
    public PlayGuideTip overlayHelper;
    /**
     * Horizontal grid shown as the play-list tab. initPlayList gives it item spacing, the adapter
     * and, when more pages exist, a load-more listener.
     */
    PrisazoHorizontalGridView playListView;
    /** First play list item that got focus from ScrollToCurrentItemTask. */
    View placeholderView;
    public RelatedResAdapter playListAdapter;

    protected View rootView;
    public int intentPosition; //进度
    public String intentValue = "";
    public String intentType = "";
    /**
     * Items per page for the presenter. initPlayerManager may replace it with the "pageSize"
     * argument, and setPageSize changes it together with the presenter.
     */
    protected int pageSize = 100;

    /**
     * Position in ms (30000, that is 30 s) at which checkTrialLimit stops playback for a user who
     * cannot play the item fully.
     */
    protected int trialDurationMs = 30 * 1000;
    /**
     * Each showUI call reschedules MSG_HIDE_UI this many ms (8 s) ahead, so overlays close 8 s
     * after the last key.
     */
    protected long uiHideDelayMs = 8 * 1000;
    public long defaultDelayMs = 2000;
    /**
     * Controls the VIP view and dialog. It is created in initMenuDialog and used without null
     * checks by hideUI, showUI and checkTrialLimit, so init must create it before keys or ticks
     * arrive.
     */
    VipDialogController menuDialog;
    private SurfaceView surfaceView;
    /*------UI start ------*/
    private ConstraintLayout rootLayout;
    ProgressBar loadingBar;
    TextView timeText;
    View singView;
    TextView singNameText;
    TextView singArtistText;
    SeekBar seekBar;
    ImageView playIcon;
    ImageView popupImage;
    TextView popText;

    //轮询计数，用于控制查询试看状态
    int pollCount = 0;
    ExitDialogController previewDialog;
    /**
     * Counts pollPreviewState calls; only every divisor-th call checks the exit dialog.
     */
    int checkCount = 0;
    /**
     * Counts onTick calls since reportTimer was last created; it restarts at 0 whenever reset
     * clears the tracker.
     */
    int tickCount = 0;
    /**
     * Overlay visibility flags. Each show and hide helper tests its flag first, so repeated keys
     * start an animation only once and return false when nothing changed.
     */
    boolean seekbarUiShown = false;
    boolean topUiShown;
    boolean settingUiShown;
    boolean upcomingVisible;
    /**
     * Set to null by releaseHandler in onDestroyView, which is why most helpers check it before
     * posting.
     */
    public PlayHandler messageHandler = new PlayHandler(this);
    /**
     * Item being played. MSG_LOAD_PLAY copies it from the presenter, and reset clears it to null
     * before a new list loads.
     */
    public ResVo currentRes;
    View panelPlayIcon;
    VideoPlayPresenter playlistManager;
    /**
     * Position in ms, stored by updateTimeText only while playing. updateSeekBar uses it as the
     * bar progress and checkTrialLimit compares it with trialDurationMs.
     */
    private int playPosition;
    /**
     * Compared with resType_audio so the loading bar, speed text and play icon stay untouched for
     * audio. It is also sent as the resource type in favourite and info requests.
     */
    private int resType = IResType.resType_video;
    /**
     * Created on the first onTick after reset and fed the playback position. Its total distance is
     * reported as watched ms by reportProgress.
     */
    ScrollDistanceTracker reportTimer;
    public PlayLogReporter playReporter = new PlayLogReporter();
    public int idleTickCount = 0; //无操作计数，超过上限后停止播放
    /**
     * True from seekTo or handleSeek until endSeeking. While set, updateSeekBar leaves the bar
     * alone so a position the user is choosing is not overwritten by the player's position.
     */
    protected boolean seeking;
    /**
     * One callback serves both adding a favourite by HTTP and deleting one through
     * UserStoreProcess in toggleCollect.
     */
    protected ResponseCallback storeCallback = new StoreAddCallback(this, StoreAddResponse.class);
    private PageJumper pageJumper;
    private RelativeLayout vpnLayout;
    ImageView addPointButton;
    ImageView singPointImage;
    private boolean singUiShown;

    /**
     * Seek bar geometry cached on the first updateSeekPosition call, detected by seekPaddingLeft
     * still being 0. A bar whose left padding really is 0 is measured again on every call.
     */
    private int seekPaddingLeft;
    private int seekPaddingRight;
    private float seekTrackWidth;
    private int positionLabelWidth;
    private float positionLabelOffset;

    private TextView positionText;
    private SeekBarHelper seekHelper;

    /**
     * hideUpcomingTask runs 1 s after startIfReady. showHintTask is posted by showUpcomingHint.
     * hideListTask runs 200 ms after the play list opens and is cancelled on a tab change.
     * hideUiTask runs 600 ms after hideUI closed something and is cancelled by showUI.
     */
    Runnable hideUpcomingTask = new ClearFlagTask(this);
    Runnable showHintTask = new SetFlagTask(this);
    Runnable hideListTask = new ScrollToCurrentItemTask(this);
    Runnable hideUiTask = new HideTipsRunnable(this);

    /**
     * readArguments reads the type, value and position keys from the bundle, and initPlayerManager
     * reads "pageSize" from it.
     */
    public static VideoPlayFragment newInstance(Bundle bundle) {
        VideoPlayFragment f = new VideoPlayFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Sends the current player position, the item's total time from playResVo and the watched ms
     * from reportTimer, or 0 before the first tick. Callers are onTick every 60 ticks, onPause and
     * switchPlaylist.
     */
    private void reportProgress() {
        if (playReporter == null || playerService == null || playResVo == null) {
            return;
        }
        int position = (int) playerService.getCurrentPositionInternal();
        int duration = playResVo.getAllTime();
        int watchMs = reportTimer == null ? 0 : reportTimer.getTotalDistance();
        playReporter.reportPlayProgress(position, duration, watchMs);
    }

    /**
     * 本地点唱
     */
    private void showSingView() {
        // hideUI runs first so the sing panel is the only overlay. The panel is inflated once and
        // centred in containerLayout at width_644 by width_366; later calls only make it visible
        // again and refresh its texts.
        hideUI();
        if (singView == null) {
            singView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_video_setting_sing, null);
            singNameText = singView.findViewById(R.id.text_view_sing_name);
            singArtistText = singView.findViewById(R.id.text_view_sing_artist);
            addPointButton = singView.findViewById(R.id.image_view_add_point);
            addPointButton.setOnClickListener(this);
            singPointImage = singView.findViewById(R.id.image_view_sing_point);
            singPointImage.setOnClickListener(this::onClick);
            float w = getResources().getDimension(R.dimen.width_644);
            float h = getResources().getDimension(R.dimen.width_366);
            RelativeLayout.LayoutParams lpLeft = new RelativeLayout.LayoutParams((int) w, (int) h);
            lpLeft.addRule(RelativeLayout.CENTER_IN_PARENT);
            containerLayout.addView(singView, lpLeft);
        } else {
            singView.setVisibility(View.VISIBLE);
        }
        singNameText.setText(currentRes.getName());
        singArtistText.setText(currentRes.getArtistName());
        singUiShown = true;
        //焦点
        AppUtils.enableFocus(addPointButton);
    }

    /**
     * Returns true only when the bar was showing, which hideUI counts as closing something.
     * Detaching the seek bar's key listener keeps onKey from handling its keys while the bar is
     * hidden.
     */
    private boolean hideSeekbarUI() {
        Logger.log(TAG, "hidePlayUI: isShowSeekbarUI= " + seekbarUiShown);
        if (seekbarUiShown) {
            seekbarUiShown = false;
            bottomControls.clearAnimation();
            bottomControls.setVisibility(View.GONE);
            seekBar.setOnKeyListener(null);
            seekBar.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
            AnimationFactory.slideViewPhased(bottomControls, "down", "end", null);
            return true;
        }
        return false;
    }

    private void hideMoreButtons() {
        historyButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        homeButton.setVisibility(View.GONE);
        hifiButton.setVisibility(View.GONE);
        lckButton.setVisibility(View.GONE);
        wholeButton.setVisibility(View.GONE);
    }

    /**
     * Also cancels a pending hideListTask so it does not run against a list that is no longer
     * visible.
     */
    private void hidePlayList() {
        playListView.setVisibility(View.GONE);
        if (messageHandler != null) {
            messageHandler.removeCallbacks(hideListTask);
        }
    }

    private void hideSettingButtons() {
        singThisButton.setVisibility(View.GONE);
        circulationButton.setVisibility(View.GONE);
        collectButton.setVisibility(View.GONE);
    }

    /**
     * Clears settingUiShown so that the next matching key lets showSettingUI open the panel again.
     */
    private boolean hideSettingPanel() {
        if (settingUiShown) {
            settingUiShown = false;
            settingsPanel.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Slides the name bar up only if it was shown and reports whether it did, in the same way as
     * hideSeekbarUI.
     */
    private boolean hideTopUI() {
        Logger.log(TAG, "hideTopUI: isShowTopUI = " + topUiShown);
        if (topUiShown) {
            topUiShown = false;
            operaNameText.clearAnimation();
            AnimationFactory.slideViewPhased(operaNameText, "up", "end", null);
            return true;
        }
        return false;
    }

    /**
     * Removing before posting means repeated calls push the single task back to 1 s after the
     * latest call instead of queueing several.
     */
    private void hideUpcomingHint() {
        Logger.log(TAG, "hideUpcoming: isVisible = " + upcomingVisible);
        if (messageHandler != null && hideUpcomingTask != null) {
            messageHandler.removeCallbacks(hideUpcomingTask);
            messageHandler.postDelayed(hideUpcomingTask, 1000L);
        }
    }

    /**
     * Called once in init after bindViews. It hides the name bar and settings panel without
     * animation and clears their flags, so the first key starts from a closed state.
     */
    private void resetUiState() {
        settingUiShown = false;
        if (operaNameText.getVisibility() != View.GONE) {
            operaNameText.setVisibility(View.GONE);
        }
        topUiShown = false;
        if (settingsPanel.getVisibility() != View.GONE) {
            settingsPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Mode 1 shows order play, 2 random play and 3 single play; any other value leaves the button
     * text as it was.
     */
    private void refreshCirculationUI() {
        Logger.log(TAG, "refreshCirculationUI: ");
        int mode = playlistManager.getPlayMode();
        if (mode == 2) {
            circulationButton.setText(R.string.random_play);
        } else if (mode == 1) {
            circulationButton.setText(getResources().getString(R.string.order_play));
        } else if (mode == 3) {
            circulationButton.setText(getResources().getString(R.string.single_play));
        }
    }

    /**
     * A flag above 0 marks the item as a favourite, so the button offers to cancel; 0 or a
     * negative value offers to add.
     */
    final void refreshCollectUI() {
        Logger.log(TAG, "refreshCollectUI: ");
        if (currentRes == null) return;
        if (currentRes.getFlag() > 0) {
            collectButton.setText(R.string.cancel_collect);
        } else {
            collectButton.setText(R.string.collect);
        }
    }

    /**
     * The mode is stored under "playCirculation" so readArguments restores it on the next start,
     * defaulting to 1.
     */
    private void setCirculationMode(int mode) {
        playlistManager.setPlayMode(mode);
        SpUtil.putInt(getContext(), "playCirculation", mode);
    }

    private void refreshSettingUI() {
        refreshCollectUI();
        refreshCirculationUI();
    }

    /**
     * Places the time label over the thumb: leftMargin = trackWidth * progress / duration -
     * labelWidth / 2 + offset. For example, a 1000 px track, 30000 of 120000 ms, an 80 px label
     * and a 32 px offset give 250 - 40 + 32 = 242. Nothing happens for progress 0, a hidden bar or
     * an unknown duration, which also keeps the division away from 0.
     */
    private void updateSeekPosition(int progress) {
        if (progress > 0 && seekbarUiShown && getDuration() > 0) {
            if (positionText.getVisibility() != View.VISIBLE) {
                positionText.setVisibility(View.VISIBLE);
            }
            positionText.setText(AppUtils.formatDuration(progress));
            if (seekPaddingLeft == 0) {
                seekPaddingLeft = seekBar.getPaddingLeft();
                seekPaddingRight = seekBar.getPaddingRight();
                positionLabelOffset = getResources().getDimension(R.dimen.width_32);
                seekTrackWidth = seekBar.getWidth() - seekPaddingLeft - seekPaddingRight;
                positionLabelWidth = positionText.getLayoutParams().width;
            }
            int duration = getDuration();
            int leftMargin = (int) (seekTrackWidth * progress / duration - positionLabelWidth / 2 + positionLabelOffset);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) positionText.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            positionText.setVisibility(View.VISIBLE);
            positionText.setLayoutParams(layoutParams);
        }
    }

    /**
     * Posts a request with the user id, project and item code to add the item to the user's sing
     * list; AddPointCallback receives the reply. Does nothing before an item is loaded.
     */
    private void addToSing() {
        if (currentRes == null) return;
        MediaAddResRequest req = new MediaAddResRequest();
        req.setUserId(DeviceIdUtils.getUserId());
        req.project = ConstantValue.project;
        req.setResCode(currentRes.getCode());
        String uri = ConstantArg.getInstant().add_res("");
        HttpHelper.postData(getContext(), uri, "", req, new AddPointCallback(this, MediaAddResResponse.class), true);
    }

    private boolean showSeekBarUIByKey(int keyCode) {
        Logger.log(TAG, "showSeekBarUI: isShowSeekbarUI = " + seekbarUiShown);
        if (!settingUiShown) {
            if (!seekbarUiShown && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                seekbarUiShown = true;
                if (positionText.getVisibility() != View.GONE) {
                    positionText.setVisibility(View.GONE);
                }
                bottomControls.setVisibility(View.VISIBLE);
                bottomControls.clearAnimation();
                AnimationFactory.slideViewPhased(bottomControls, "up", "start", new ControlBarAnimationListener(this));
                return true;
            }
        }
        return false;
    }

    //有历史进度时从该位置续播
    private boolean resumeSavedPosition() {
        // With a history of 60000 ms and a duration of 180000 ms, 2000 < 60000 < 175000, so it
        // seeks there and returns true, and startIfReady skips its own startPlayback. Histories of
        // 2 s or less, or within 5 s of the end, return false so playback starts from the
        // beginning.
        if (playResVo != null) {
            int position = playlistManager.getHistoryProgress();
            if (position > 2000 && position < getDuration() - 5000) {
                seekTo(position);
                // resumed once: the seek's completion starts playback from there
                playlistManager.getCurrentRes().setProcess(0);
                return true;
            }
        }
        return false;
    }

    /**
     * Opens only when neither the seek bar nor the panel is open and the key counts as up, down,
     * menu or confirm for KeyCodes. The panel always opens on the seek tab (4) with the collect
     * and circulation texts refreshed. Left and right return false here, so showUI opens nothing
     * for them.
     */
    private boolean showSettingUI(int keyCode) {
        Logger.log(TAG, "showSettingUI: isShowSettingUi = " + settingUiShown);
        KeyCodes innerHelper = AppCommon.getInstance().getInnerHelper();
        if (!seekbarUiShown && !settingUiShown
                && (innerHelper.isDpadUp(keyCode) || innerHelper.isMenuKey(keyCode) || innerHelper.isConfirmKey(keyCode)
                || innerHelper.isConfirmKey(keyCode) || innerHelper.isDpadDown(keyCode))) {
            settingUiShown = true;
            if (settingsPanel.getVisibility() != View.VISIBLE) {
                settingsPanel.setVisibility(View.VISIBLE);
            }
            updateSettingTab(4);
            refreshSettingUI();
            return true;
        }
        return false;
    }

    /**
     * Uses the same thresholds as resumeSavedPosition to announce the coming item for 5 s (seek
     * tag). A history of 60000 of 180000 ms announces a resume from that time; 178000 announces a
     * restart because the item was finished. A history of 2 s or less shows nothing.
     */
    private void showSeekHint() {
        if (playResVo != null && currentRes != null) {
            int position = playlistManager.getHistoryProgress();
            if (position > 2000) {
                if (position < getDuration() - 5000) {
                    showPopText("即将播放：" + currentRes.getName() + "，从 " + AppUtils.formatDuration(position)
                            + " 开始续播", getString(R.string.dialog_tag_seek));
                } else {
                    showPopText("上次已播完，重新开始播放",
                            getString(R.string.dialog_tag_seek));
                }
            }
        }
    }

    /**
     * Its key set also includes left and right, but showUI calls it only after showSettingUI has
     * opened the panel.
     */
    private boolean showTopUI(int keyCode) {
        Logger.log(TAG, "showTopUI: " + topUiShown + ",,keyCode=  " + keyCode);
        if (!topUiShown && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_MENU)) {
            topUiShown = true;
            if (operaNameText.getVisibility() != View.VISIBLE) {
                operaNameText.setVisibility(View.VISIBLE);
            }
            operaNameText.clearAnimation();
            AnimationFactory.slideViewPhased(operaNameText, "down", "start", null);
            return true;
        }
        return false;
    }

    /**
     * Builds the next_play text plus the name, followed by "--" and the artist when an artist is
     * set; with no item only the prefix is shown.
     */
    private void setPlayHintName() {
        Logger.log(TAG, "setPlayHintNameUI: " + currentRes);
        if (currentRes != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(getResources().getString(R.string.next_play));
            sb.append(currentRes.getName());
            sb.append(!TextUtils.isEmpty(currentRes.getArtistName()) ? "--" + currentRes.getArtistName() : "");
            playHintText.setText(sb.toString());
        } else {
            playHintText.setText(getResources().getString(R.string.next_play));
        }
    }

    /**
     * Every tab is first reset to 20 px white, then the chosen tab is enlarged to 30 px blue. Its
     * content is shown while the other three are hidden. Tab 2 shows the setting buttons, 3 the
     * play list and 1 the more buttons; any other value shows the seek bar. A pending hideListTask
     * is cancelled first so it cannot fire after the tab changes.
     */
    final void updateSettingTab(int tab) {
        Logger.log(TAG, "updateSettingUI: " + tab);
        settingTabIndex = tab;
        styleTab(settingTab);
        styleTab(playListTab);
        styleTab(moreTab);
        styleTab(seekTab);
        Drawable drawable = getResources().getDrawable(R.drawable.shape_wire);
        if (messageHandler != null) {
            messageHandler.removeCallbacks(hideListTask);
        }
        TextView view;
        if (tab == 2) {
            view = settingTab;
            showSettingButtons();
            hidePlayList();
            hideMoreButtons();
            hideSeekbarUI();
        } else if (tab == 3) {
            view = playListTab;
            showPlayList();
            hideSettingButtons();
            hideMoreButtons();
            hideSeekbarUI();
        } else if (tab == 1) {
            view = moreTab;
            showMoreButtons();
            hidePlayList();
            hideSettingButtons();
            hideSeekbarUI();
        } else {
            view = seekTab;
            showSeekBarUI();
            hideSettingButtons();
            hidePlayList();
            hideMoreButtons();
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.width_30));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setTextColor(getResources().getColor(R.color.blue_00baff));
    }

    /**
     * Items with klok 1 show the sing button and focus it; otherwise the button is hidden and
     * focus goes to the collect button.
     */
    private void setSettingUIFocus() {
        Logger.log(TAG, "setSettingUIFocus: ");
        if (currentRes != null && currentRes.getKlok() == 1) {
            singThisButton.setVisibility(View.VISIBLE);
            AppUtils.enableFocus(singThisButton);
        } else {
            singThisButton.setVisibility(View.GONE);
            AppUtils.enableFocus(collectButton);
        }
    }

    /**
     * Only logs; MSG_LOAD_PLAY calls it after checking that currentRes is not null.
     */
    private void updateTypeIndicator() {
        Logger.log(TAG, "setTypeIsPoint: " + currentRes.getKlok());
    }

    private void showUpcomingHint() {
        // Called from onResume and after each MSG_LOAD_PLAY.
        Logger.log(TAG, "showRLHint: isVisible = " + upcomingVisible);
        if (playerService != null) {
            if (playerService.getPlayerState() != PlayerManager.STATE_PAUSED) {
                setPlayHintName();
                // The hint text is refreshed every time, but the show task is posted only when the
                // hint is not already visible. Nothing happens in STATE_PAUSED.
                if (upcomingVisible) return;
                messageHandler.removeCallbacks(showHintTask);
                messageHandler.post(showHintTask);
            }
        }
    }

    /**
     * Used for the default seek tab in updateSettingTab. The position label stays hidden until
     * updateSeekPosition places it during a seek.
     */
    private boolean showSeekBarUI() {
        Logger.log(TAG, "showSeekBarUI: isShowSeekbarUI = " + seekbarUiShown);
        if (!seekbarUiShown) {
            seekbarUiShown = true;
            if (positionText.getVisibility() != View.GONE) {
                positionText.setVisibility(View.GONE);
            }
            bottomControls.setVisibility(View.VISIBLE);
            bottomControls.clearAnimation();
            AnimationFactory.slideViewPhased(bottomControls, "up", "start", new ControlBarShowListener(this));
            return true;
        }
        return false;
    }

    /**
     * Focus lands on the history button so up and down keys from there reach onKey's more-button
     * branch.
     */
    private void showMoreButtons() {
        historyButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        homeButton.setVisibility(View.VISIBLE);
        hifiButton.setVisibility(View.VISIBLE);
        lckButton.setVisibility(View.VISIBLE);
        wholeButton.setVisibility(View.VISIBLE);
        AppUtils.enableFocus(historyButton);
    }

    /**
     * hideListTask is posted after 200 ms; updateSettingTab and hidePlayList cancel it if the tab
     * changes first.
     */
    private void showPlayList() {
        playListView.setVisibility(View.VISIBLE);
        scheduleHideList();
    }

    private void showSettingButtons() {
        circulationButton.setVisibility(View.VISIBLE);
        collectButton.setVisibility(View.VISIBLE);
        setSettingUIFocus();
    }

    /**
     * Adds 1 to the presenter's mode with no wrapping here, so mode 3 is passed on as 4;
     * refreshCirculationUI then shows text only for 1 to 3.
     */
    private void cycleCirculation() {
        int mode = playlistManager.getPlayMode() + 1;
        Logger.log(TAG, "updateCirculationModel: " + mode);
        setCirculationMode(mode);
    }

    /**
     * Runs on each playback tick and shows the speed text SpeedHelper gives for this app's uid.
     */
    private void updateSpeedText() {
        if (speedText == null) return;
        if (speedHelper == null) {
            speedHelper = new SpeedHelper();
        }
        String speed = speedHelper.getSpeedText(getContext().getApplicationInfo().uid);
        speedText.setText(speed);
    }

    /**
     * Either resumes from the saved position or starts the player when canPlay allows it. In both
     * cases the upcoming hint is scheduled to hide and the position label is hidden.
     */
    @Override
    public void startIfReady() {
        if (!resumeSavedPosition()) {
            if (playerService == null) return;
            if (canPlay()) {
                playerService.startPlayback();
            }
        }
        if (playerService == null) return;
        hideUpcomingHint();
        if (positionText != null) {
            positionText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Back first closes the sing view, then any open overlay. Only when neither was open does it
     * stop playback and show the exit dialog with the current item and list size. It always
     * returns true, so back never reaches the activity directly.
     */
    public boolean handleBack() {
        if (hideSingView()) return true;
        if (hideUI()) return true;
        previewDialog = new ExitDialogController(getContext(), this);
        stopPlayback();
        previewDialog.showDialog(currentRes, playListManager.getTotalCount());
        return true;
    }

    /**
     * 隐藏点唱界面
     */
    private boolean hideSingView() {
        if (singUiShown) {
            singUiShown = false;
            singView.setVisibility(View.INVISIBLE);
            return true;
        }
        return false;
    }

    /**
     * 试看逻辑
     */
    public void checkTrialLimit() {
        // Skipped when TestCommon.IsFree is set. Because onPlaybackTick calls it on every tick,
        // the even pollCount check makes the work run on ticks 2, 4, 6 and so on.
        if (TestCommon.IsFree) return;
        pollCount++;
        if (pollCount % 2 != 0) return;
        if (playerService == null) return;

        //可完整播放时移除试看提示
        if (canPlayFully()) {
            menuDialog.removeVipView();
            if (menuDialog.isDialogShowing()) {
                menuDialog.getVipDialog().dismiss();
            }
            return;
        }
        //试看时长到达后暂停播放
        menuDialog.showVipView();
        // A position of 29000 ms stays below 30000, so the VIP view stays up and playback
        // continues.
        if (playPosition < trialDurationMs) return;
        if (!playerService.isPlaying()) return;
        // Setting state to 11 matches togglePlayPause, so the next confirm key tries to start
        // playback again.
        state = 11;
        stopPlayback();
        updatePlayIcon(state);
        String vodCode = null;
        if (currentRes != null) {
            vodCode = currentRes.getCode();
        }
        // The OTT app shows the VIP dialog and hides the inline view; other builds open the order
        // page with the presenter's current item code.
        if (UserConfig.isOttApp()) {
            menuDialog.showVipDialog(vodCode);
            menuDialog.setVipVisibility(View.INVISIBLE);
        } else {
            String code = playListManager.getCurrentRes().getCode();
            pageJumper.openOrder(1, code);
        }
    }

    /**
     * When "backmain" is set and "epgRun" is not, the flag is cleared and home is opened before
     * the activity finishes. The cast assumes the host activity is a BaseActivity.
     */
    public void exitPlayer() {
        if (playerService != null) {
            playerService.stopPlayback();
        }
        if (SpHelper.getBoolean("backmain", false) &&
                !SpHelper.getBoolean("epgRun", false)) {
            SpHelper.putBoolean("backmain", false);
            ((BaseActivity) getActivity()).baseCommon.openHome();
        }
        getActivity().finish();
    }

    /**
     * The saved circulation mode (default 1) is applied even without a bundle. A missing position
     * defaults to 0, while a missing type or value leaves the field null, as Bundle.getString
     * returns for an absent key.
     */
    public void readArguments() {
        Bundle bundle = getArguments();
        int circulationModel = SpUtil.getInt(getContext(), "playCirculation", 1);
        if (bundle != null) {
            intentType = bundle.getString(ExtraKeys.TYPE_KEY);
            intentValue = bundle.getString(ExtraKeys.VALUE_KEY);
            intentPosition = bundle.getInt(ExtraKeys.POSITION_KEY, 0);
        }
        Logger.log(TAG, "getActivityBundle: intentType = " + intentType + " ,,intentValue = " + intentValue + " ,,intentPosition = " + intentPosition);
        setCirculationMode(circulationModel);
    }

    /**
     * Returns true when MSG_LOAD_PLAY must stop. With no item and at most one in the list, the
     * current page is requested again; with more, a toast is shown and playNeighbor(2) moves on.
     * With an item it selects the item's row in the adapter and returns false.
     */
    protected boolean ensurePlayData() {
        if (currentRes == null) {
            if (this.playlistManager.getTotalCount() <= 1) {
                this.playlistManager.dispatchLoad(true, playlistManager.getPlayType(), playlistManager.getPlayValue(), playlistManager.getCurrentPage());
            } else {
                ToastUtils.showToastResId(AppCommon.getInstance(), R.string.get_play_data_fail_next);
                playNeighbor(2);
            }
            return true;
        } else {
            playListAdapter.setSelectPosition(this.playlistManager.getRelativeIndex());
            return false;
        }
    }

    /**
     * Audio items never show these views, so there is nothing to hide.
     */
    public void hideLoading() {
        if (resType == IResType.resType_audio) return;
        if (loadingBar.getVisibility() != View.INVISIBLE) {
            loadingBar.setVisibility(View.INVISIBLE);
        }
        if (speedText.getVisibility() != View.INVISIBLE) {
            speedText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The result tells callers such as handleBack whether a key only closed UI. hideSettingPanel
     * always returns false, so only the seek bar and the top bar count toward the result.
     */
    protected boolean hideUI() {
        Logger.log(TAG, "hideUI: ");
        // A scheduled MSG_HIDE_UI is cancelled because the overlays are being closed now.
        if (messageHandler != null) {
            messageHandler.removeMessages(MSG_HIDE_UI);
        }
        boolean visible = hideSettingPanel();
        if (hideSeekbarUI()) {
            visible = true;
        }
        if (hideTopUI()) {
            visible = true;
        }
        // hideUiTask runs 600 ms after something actually closed; showUI cancels it if a key
        // arrives first.
        if (visible && messageHandler != null) {
            messageHandler.postDelayed(hideUiTask, 600);
        }
        // Once an overlay closes, the VIP view returns and takes focus, unless its dialog is
        // already showing.
        if (visible && menuDialog.getVipView() != null && !menuDialog.isDialogShowing()) {
            menuDialog.setVipVisibility(View.VISIBLE);
            menuDialog.getVipView().requestFocus();
        }
        return visible;
    }

    /**
     * The adapter reads items from the presenter and reports clicks to PlayListItemListener. The
     * load-more listener is attached only if the presenter already has a next page at this point,
     * and it receives both scroll and data-change events.
     */
    public void initPlayList() {
        float playListSpace = getResources().getDimension(R.dimen.px8);
        int distance = (int) playListSpace;
        //设置item间隔
        playListView.addItemDecoration(new SpaceItemDecoration(distance));
        playListAdapter = new RelatedResAdapter(getContext());
        playListAdapter.setPresenter(playlistManager);
        playListAdapter.setItemListener(new PlayListItemListener(this));
        playListView.setAdapter(playListAdapter);
        if (playlistManager.hasNextPage()) {
            VideoPlayLoadMoreScrollListener loadMoreListener = new VideoPlayLoadMoreScrollListener(playListView.getLayoutManager(), this);
            playListView.addOnScrollListener(loadMoreListener);
            playListAdapter.setDataChangedListener(loadMoreListener);
        }
    }

    /**
     * Lets updateSeekBar follow the player again.
     */
    public void endSeeking() {
        seeking = false;
    }

    /**
     * State 10 stops and becomes 11; state 11 becomes 10 and calls startIfReady. Any other state
     * is left as it is, and only the icon is refreshed.
     */
    protected void togglePlayPause() {
        Logger.log(TAG, "playOrPauseMedia: ");
        if (state == 10) {
            state = 11;
            stopPlayback();
        } else if (state == 11) {
            this.state = 10;
            startIfReady();
        }
        updatePlayIcon(state);
    }

    /**
     * Drops every pending message and runnable, clears the weak reference and leaves the field
     * null, which the posting helpers check for.
     */
    public void releaseHandler() {
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler.clearHandler();
            messageHandler = null;
        }
    }

    /**
     * A flag of 0 adds a favourite, except for an OTT user without membership, who gets the prompt
     * dialog and no request. Any other flag deletes the item. Both paths report to storeCallback.
     */
    public void toggleCollect() {
        if (currentRes == null) return;
        boolean bool = currentRes.getFlag() != 0;
        boolean flag = true;
        if (!bool) {
            if (UserConfig.isOttApp() && !UserConfig.isMember()) {
                PromptDialogManager.getInstance().show(getContext());
                flag = false;
            }
            if (flag) {
                StoreAddRequest req = new StoreAddRequest();
                req.setNodeCode(ConstantValue.nodeCode);
                req.setProject(ConstantValue.project);
                req.setResType(resType);
                req.setItem(ConstantCommon.projectItem);
                req.setUserId(DeviceIdUtils.getUserId());
                req.setResCode(currentRes.getCode());
                Logger.log(TAG, "reqAddCollect: ");
                HttpHelper.postData(getContext(), ConstantArg.getInstant().store_add_res(""), "", req, storeCallback, false);
            }
        } else {
            new UserStoreProcess(getContext())
                    .delUserStore(new String[]{currentRes.getCode()}, resType, DeviceIdUtils.getUserId(), storeCallback, false);
        }
    }

    /**
     * True for a VIP member, or when the presenter's free flag 3 equals 1. checkTrialLimit removes
     * the trial view for such items.
     */
    public boolean canPlayFully() {
        return UserConfig.isVipAndMember()
                || playlistManager.getFreeFlag3() == 1;
    }

    /**
     * Zeroing max, progress and buffer makes updateSeekBar set the max again from the next
     * duration.
     */
    public void resetSeekBar() {
        seekBar.setMax(0);
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
    }

    //设置名字
    protected void setPlayName() {
        // Shows the isPlayer prefix, then the name and "--" plus the artist when one is set; with
        // no item only the prefix.
        Logger.log(TAG, "setPlayName: ");
        if (currentRes == null) {
            operaNameText.setText(getResources().getString(R.string.isPlayer));
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(getResources().getString(R.string.isPlayer));
            sb.append(currentRes.getName());
            sb.append(!TextUtils.isEmpty(currentRes.getArtistName()) ? "--" + currentRes.getArtistName() : "");
            operaNameText.setText(sb.toString());
        }
    }

    /**
     * Fades the icon from alpha 1 to 0 over 800 ms; the listener is attached after the animation
     * starts.
     */
    public void fadeOutPlayIcon() {
        //从1到0的渐变
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(800L);
        playIcon.startAnimation(alphaAnimation);
        alphaAnimation.start();
        alphaAnimation.setAnimationListener(new AnimationVisibilityListener(this));
    }

    public void showPlayIcon() {
        if (resType == IResType.resType_audio) return;
        playIcon.clearAnimation();
        playIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts the fade only while the icon is visible, so an icon that has already faded stays
     * hidden. After togglePlayPause goes from 11 to 10, the icon left up by showPlayIcon fades
     * out.
     */
    public void maybeShowPlayIcon() {
        if (resType == IResType.resType_audio) return;
        if (playIcon.getVisibility() != View.INVISIBLE
                && playIcon.getVisibility() != View.GONE) {
            playIcon.clearAnimation();
            playIcon.setVisibility(View.VISIBLE);
            fadeOutPlayIcon();
        }
    }

    /**
     * The 200 ms delay leaves time for the list to become visible before hideListTask runs.
     */
    public void scheduleHideList() {
        if (messageHandler == null) return;
        int delay = 200;
        messageHandler.postDelayed(hideListTask, delay);
    }

    public void showLoading() {
        if (resType == IResType.resType_audio) return;
        loadingBar.setVisibility(View.VISIBLE);
        if (speedText.getVisibility() != View.VISIBLE) {
            speedText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * reset clears the screen and the tracker first, then the presenter loads the list chosen by
     * the intent type, value and position.
     */
    public void initPlaylistData() {
        reset();
        playlistManager.playByType(intentType, intentValue, intentPosition);
    }

    /**
     * Max is resynced when it is 1 or less or differs from the duration. Progress moves only while
     * playing. Buffered progress appears once at least 3000 ms are buffered.
     */
    public void updateSeekBar() {
        if (playerService == null || seekBar == null) return;
        if (seeking) return;
        if (seekBar.getMax() <= 1 || seekBar.getMax() != getDuration()) {
            seekBar.setMax(getDuration());
        }
        if (playerService.isPlaying()) {
            seekBar.setProgress(playPosition);
        }
        if (playerService.getBufferedPosition() >= 3 * 1000) {
            seekBar.setSecondaryProgress((int) playerService.getBufferedPosition());
        }
    }

    public void updateTimeText() {
        if (playerService == null) return;
        if (playResVo == null) return;
        // The time text changes only in STATE_PLAYING while playing. Otherwise the last text
        // stays.
        if (playerService.getPlayerState() != PlayerManager.STATE_PLAYING) return;
        if (playerService.isPlaying()) {
            //当前正在播放的时间
            playPosition = (int) playerService.getCurrentPositionInternal();
            //获取总时长
            int duration = getDuration();
            // A position past a known duration, such as 185000 of 180000 ms, shows "未知" in place
            // of the elapsed time.
            if (playPosition > duration && duration > 0) {
                timeText.setText("未知" + " / " + AppUtils.formatDuration(duration));
            } else {
                timeText.setText(AppUtils.formatDuration(playPosition) + " / " + AppUtils.formatDuration(duration));
            }
        }
    }

    @Override
    public boolean hasMore() {
        return super.hasPlaylist();
    }

    /**
     * readArguments needs playlistManager from initPlayerManager. bindViews must come before
     * resetUiState, initPlayList, initMenuDialog and initPlaylistData, which all touch the bound
     * views.
     */
    protected void init() {
        AppUtils.requestAudioFocus(getActivity());
        ServicePlayerManager.getInstance().stop();
        readArguments();
        bindViews(rootView);
        resetUiState();
        initPlayList();
        initMenuDialog();
        initPlaylistData();
    }

    /**
     * With onPlaybackTick's divisor of 2, the tracker receives 2 * 500 = 1000 and the position on
     * ticks 2, 4, 6 and so on, and progress is reported on ticks 60, 120 and so on.
     */
    public void onTick(int divisor) {
        if (reportTimer == null) {
            tickCount = 0;
            reportTimer = new ScrollDistanceTracker();
        }
        tickCount++;
        if (tickCount % divisor == 0) {
            reportTimer.accumulateDistance(divisor * 500, (int) playerService.getCurrentPositionInternal());
        }
        int modulo = (tickCount == 0) ? -1 : (tickCount % 60);
        if (modulo == 0) reportProgress();
    }

    @Override
    public void loadMore() {
        super.loadMore();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_view_add_point) {
            addToSing();
        } else if (id == R.id.image_view_sing_point) {
            if (playResVo != null) {
                pageJumper.openKtv(playResVo.getCode(), false);
                exitPlayer();
            }
        } else if (v == searchButton) {
            pageJumper.openSearch(getPlaylistId());
            exitPlayer();
        } else if (v == historyButton) {
            pageJumper.openHistory();
            exitPlayer();
        } else if (v == homeButton) {
            pageJumper.openHome();
            exitPlayer();
        } else if (v == singThisButton) {
            showSingView();
        } else if (v == collectButton) {
            toggleCollect();
        } else if (v == circulationButton) {
            cycleCirculation();
            refreshCirculationUI();
        } else if (v == lckButton) {
            pageJumper.openHome();
            ViewPagerEventUtil.postViewPagerCurrent(1, null);
            exitPlayer();
        } else if (v == hifiButton) {
            pageJumper.openHome();
            ViewPagerEventUtil.postViewPagerCurrent(2, null);
            exitPlayer();
        } else if (v == wholeButton) {
            pageJumper.openWonderful("", "", 0);
            exitPlayer();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // viewCreated is set before init, so PlayHandler messages sent during loading are
        // processed; pageJumper must exist before init.
        super.onCreateView(inflater, container, savedInstanceState);
        viewCreated = true;
        rootView = inflater.inflate(R.layout.fragment_play_v36, container, false);
        this.pageJumper = new PageJumper(getContext());
        init();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        // Clearing viewCreated first makes PlayHandler drop any message still delivered. Then
        // dialogs, handler, pending HTTP requests and the player are stopped.
        viewCreated = false;
        if (menuDialog != null) {
            menuDialog.dismissVipDialog();
        }
        if (previewDialog != null) previewDialog.hideDialog();
        releaseHandler();
        HttpHelper.cancelAll(getContext());
        if (playerService != null) {
            playerService.stopPlayback();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int id = v.getId();
        KeyCodes innerHelper = AppCommon.getInstance().getInnerHelper();
        // On the seek bar, down switches to the play-list tab on key-down and consumes both
        // actions. Left and right seek, applying on ACTION_DOWN and queueing on release; right
        // means forward. Other keys fall through.
        if (id == R.id.sb_seekBar) {
            if (innerHelper.isDpadDown(keyCode)) {
                if (innerHelper.isKeyDown(event)) {
                    updateSettingTab(3);
                }
                return true;
            }
            if (!innerHelper.isDpadLeft(keyCode) && !innerHelper.isDpadRight(keyCode)) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return handleSeek(true
                        , event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT);
            }
            return handleSeek(false
                    , event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        //更多按钮切换到设置tab
        if (isMoreButton(v) && innerHelper.isDpadUp(keyCode)) {
            if (innerHelper.isKeyDown(event)) {
                updateSettingTab(2);
            }
            return true;
        }
        //设置按钮切换到播放列表tab
        if (isSettingButton(v) && innerHelper.isDpadUp(keyCode)) {
            if (innerHelper.isKeyDown(event)) {
                updateSettingTab(3);
            }
            return true;
        }
        //设置按钮切换到更多tab
        if (isSettingButton(v) && innerHelper.isDpadDown(keyCode) && innerHelper.isKeyDown(event)) {
            updateSettingTab(1);
        }
        return false;
    }

    @Override
    public void onPause() {
        // Overlays are closed, playback stops, progress is reported and the fragment stops
        // receiving player events until onResume.
        super.onPause();
        hideUI();
        stopPlayback();
        reportProgress();
        PlayerEventBus.getInstance().unregister(this);
        PlayerEventBus.getInstance().stop();
    }

    @Override
    public void onResume() {
        // Resuming hides the idle overlay, resets the idle count and marks the state as playing.
        super.onResume();
        vpnLayout.setVisibility(View.GONE);
        idleTickCount = 0;
        state = 10;
        updatePlayIcon(state);
        showUpcomingHint();
        if (!UserConfig.isOttApp()) {
            // Outside the OTT app, a player state of 4 restarts playback, and a user who cannot
            // play the item fully starts again at 0, so the 30 s trial begins anew.
            if (playerService.getPlayerState() == 4) {
                startIfReady();
                if (!UserConfig.isVip() && playListManager.getFreeFlag3() != 1) {
                    playPosition = 0;
                    seekTo(0);
                }
            }
        }
        PlayerEventBus.getInstance().register(this);
        PlayerEventBus.getInstance().start();
    }

    @Override
    public void onStop() {
        // The play log is uploaded before the fragment stops.
        AppCommon.getInstance().getBaseHelper().uploadPlayLog();
        super.onStop();
    }

    @Override
    protected String getPlaylistType() {
        // Returns the user id as the play-list type.
        return UserConfig.getUserId();
    }

    @Override
    public void initPlayerManager() {
        // The "pageSize" argument overrides the default. The player loops only on TV box devices.
        // The presenter is stored both here and in the inherited playListManager, so both names
        // refer to one object.
        Log.i(TAG, "initPlayerManager: 初始化播放相关的类");
        int pageSize = this.pageSize;
        Bundle arguments = getArguments();
        if (arguments != null) {
            pageSize = arguments.getInt("pageSize", this.pageSize);
        }
        this.playerService = new PlayerManager(getContext());
        this.playerService.setLooping(AppCommon.getInstance().isTvBoxDevice());
        this.playlistManager = new VideoPlayPresenter(getContext(), this, DeviceIdUtils.getUserId(), pageSize);
        this.playListManager = this.playlistManager;
        playerListener = new PlayerEventListener(this);
    }

    @Override
    public void reset() {
        // Besides the base reset, the state becomes 10, the item and tracker are cleared, the time
        // shows 00:00 / 00:00, and the loading views and an empty seek bar are shown for the next
        // item.
        super.reset();
        state = 10;
        updatePlayIcon(state);
        currentRes = null;
        reportTimer = null;
        timeText.setText("00:00 / 00:00");
        operaNameText.setText(null);
        showLoading();
        resetSeekBar();
    }

    private void initMenuDialog() {
        menuDialog = new VipDialogController(getContext(), rootLayout);
        // A user who is already a VIP member just gets a toast; anyone else stops playback and
        // goes to the order page for the current item.
        menuDialog.setOnButtonClickListener(v -> {
            if (UserConfig.isVipAndMember()) {
                Toast.makeText(getContext(), "用户已经是VIP", Toast.LENGTH_SHORT).show();
                return;
            }
            stopPlayback();
            String code = this.currentRes != null ? currentRes.getCode() : null;
            new PageJumper(getContext()).openOrder(1, code);
        });
        // When the VIP dialog closes, the inline VIP view comes back unless the name bar is
        // showing.
        menuDialog.setOnDismissListener2(dialogInterface -> {
            if (topUiShown) return;
            menuDialog.setVipVisibility(View.VISIBLE);
        });
    }

    private void bindViews(View view) {
        // Binds every view and routes clicks and keys to this fragment; the surface view goes to
        // the player. Every later call that touches a view depends on this having run.
        containerLayout = view.findViewById(R.id.splash_view_root);
        overlayHelper = new PlayGuideTip(containerLayout);
        surfaceView = view.findViewById(R.id.surface_view);
        bindSurfaceView(surfaceView);
        view.getViewTreeObserver().addOnGlobalFocusChangeListener(new FocusLogListener(this));
        //播放相关
        operaNameText = view.findViewById(R.id.tv_opera_name);
        hintView = view.findViewById(R.id.rl_hint);
        playHintText = view.findViewById(R.id.text_view_play_hint_name);
        //底部导航
        settingsPanel = view.findViewById(R.id.rl_rcv);
        settingTab = view.findViewById(R.id.text_view_setting);
        //设置底部本地点歌、收藏、循环
        singThisButton = view.findViewById(R.id.btn_sing_this);
        collectButton = view.findViewById(R.id.btn_sing_collect);
        circulationButton = view.findViewById(R.id.btn_sing_circulation);
        vpnLayout = view.findViewById(R.id.iv_vpn);
        singThisButton.setOnClickListener(this::onClick);
        collectButton.setOnClickListener(this);
        circulationButton.setOnClickListener(this);
        singThisButton.setOnKeyListener(this::onKey);
        collectButton.setOnKeyListener(this::onKey);
        circulationButton.setOnKeyListener(this::onKey);
        playListTab = view.findViewById(R.id.text_view_play_list);
        playListView = view.findViewById(R.id.rcv_play_list);
        moreTab = view.findViewById(R.id.text_view_more);
        historyButton = view.findViewById(R.id.btn_history);
        historyButton.setOnClickListener(this::onClick);
        searchButton = view.findViewById(R.id.btn_search);
        searchButton.setOnClickListener(this::onClick);
        homeButton = view.findViewById(R.id.btn_back_home);
        homeButton.setOnClickListener(this::onClick);
        lckButton = view.findViewById(R.id.btn_lck);
        lckButton.setOnClickListener(this::onClick);
        hifiButton = view.findViewById(R.id.btn_hifi);
        hifiButton.setOnClickListener(this::onClick);
        wholeButton = view.findViewById(R.id.btn_whole);
        wholeButton.setOnClickListener(this::onClick);
        historyButton.setOnKeyListener(this::onKey);
        searchButton.setOnKeyListener(this::onKey);
        homeButton.setOnKeyListener(this::onKey);
        lckButton.setOnKeyListener(this::onKey);
        hifiButton.setOnKeyListener(this::onKey);
        wholeButton.setOnKeyListener(this::onKey);
        //跳转进度
        positionText = view.findViewById(R.id.text_view_position);
        seekTab = view.findViewById(R.id.tv_play_seekbar);
        seekBar = view.findViewById(R.id.sb_seekBar);
        seekBar.setOnKeyListener(this::onKey);
        timeText = view.findViewById(R.id.tv_show_time);
        bottomControls = view.findViewById(R.id.rl_play_ui_bottom);
        playIcon = view.findViewById(R.id.iv_play_icon);
        popupImage = view.findViewById(R.id.iv_popup_img);
        //信息
        popText = view.findViewById(R.id.tv_pop_text);
        loadingBar = view.findViewById(R.id.pb_null_progressBar);
        //速度
        speedText = view.findViewById(R.id.text_view_speed);
        rootLayout = view.findViewById(R.id.fragment_paly_root);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }

    /**
     * Hides the text after 2 s, or 5 s for the seek tag; the exit tag keeps 2 s. The hide runnable
     * is kept in a view tag so the same instance is removed and posted again, and a new text
     * within 2 s restarts the timer.
     */
    public void showPopText(String text, String tag) {
        popText.setText(text);
        popText.setTag(R.id.tag_pop_text_first, tag);
        popText.setVisibility(View.VISIBLE);
        int duration = 2 * 1000;
        if (getString(R.string.dialog_tag_play_exit).equals(tag)) {
        } else if (getString(R.string.dialog_tag_seek).equals(tag)) {
            duration = 5 * 1000;
        }
        Runnable hidePopText = (Runnable) popText.getTag(R.id.tag_pop_text_second);
        if (hidePopText == null) {
            hidePopText = () -> popText.setVisibility(View.GONE);
        }
        popText.setTag(R.id.tag_pop_text_second, hidePopText);
        if (messageHandler != null) {
            messageHandler.removeCallbacks(hidePopText);
        }
        if (messageHandler != null) {
            messageHandler.postDelayed(hidePopText, duration);
        }
    }

    @Override
    public void playNeighbor(int direction) {
        // The log for the finished item is uploaded before moving to the neighbour.
        AppCommon.getInstance().getBaseHelper().uploadPlayLog();
        super.playNeighbor(direction);
    }

    @Override
    public void seekTo(int position) {
        // Set before the base seek so updateSeekBar does not move the bar back while the seek is
        // pending.
        seeking = true;
        super.seekTo(position);
    }

    /**
     * With a divisor of 2 this checks every second tick and pauses the player while the exit
     * dialog is showing.
     */
    public void pollPreviewState(int divisor) {
        checkCount++;
        if (checkCount % divisor != 0) return;
        if (playerService == null) return;
        if (previewDialog != null && previewDialog.isDialogShowing()) {
            playerService.pausePlayback();
        }
    }

    /**
     * Adds the presenter's page at pageIndex to the adapter; a missing page or a page without a
     * data list is ignored.
     */
    protected void updatePageItems(int pageIndex) {
        PageBean<ResVo> pageBean = playlistManager.getPageMap().get(pageIndex);
        if (pageBean == null || pageBean.getDataList() == null) return;
        if (playListAdapter != null) {
            playListAdapter.addPage(pageBean);
        }
    }

    /**
     * 10 fades a visible icon out, and 11 shows it steadily; other values change nothing.
     */
    public void updatePlayIcon(int state) {
        if (state == 10) {
            maybeShowPlayIcon();
        } else if (state == 11) {
            showPlayIcon();
        }
    }

    public void setPageSize(int size) {
        // Keeps the field and the presenter's page size in step.
        this.pageSize = size;
        playlistManager.setPerPage(size);
    }

    protected boolean showUI(int keyCode) {
        Logger.log(TAG, "showUI:keyCode=  " + keyCode);
        // Every key cancels hideUiTask and pushes MSG_HIDE_UI 8 s ahead, even when nothing new
        // opens, so open overlays stay while keys keep coming.
        if (messageHandler != null) {
            messageHandler.removeCallbacks(hideUiTask);
        }
        HandlerMessageUtil.removeMessagesByWhat(messageHandler, MSG_HIDE_UI);
        HandlerMessageUtil.sendEmptyMessageDelayed(messageHandler, MSG_HIDE_UI, uiHideDelayMs);//内容显示一段时间后消失
        boolean visible = false;
        if (showSettingUI(keyCode)) {
            visible = true;
        }
        // The name bar opens only together with the setting panel, and the VIP view is hidden
        // while both are up.
        if (visible) {
            showTopUI(keyCode);
        }
        if (visible) {
            menuDialog.setVipVisibility(View.INVISIBLE);
        }
        return visible;
    }

    @Override
    public void loadPrevious() {
        super.loadPrevious();
    }

    private boolean isSettingButton(View view) {
        // The three buttons on the setting tab; onKey moves up to the play list or down to the
        // more tab from them.
        return view == singThisButton || view == circulationButton || view == collectButton;
    }

    /**
     * While the player is not playing, a toast is shown and the key is consumed. Without
     * SeekBarHelper, key-down cancels a queued seek and returns false so the SeekBar moves itself,
     * and key-up queues MSG_SEEK with the bar's progress 500 ms later. With SeekBarHelper, each
     * key-down moves the bar and label by the helper's step, and key-up resets the helper and
     * queues the seek. Holding right therefore seeks only once, 500 ms after release.
     */
    private boolean handleSeek(boolean apply, boolean forward) {
        if (!playerService.isPlaying()) {
            ToastUtils.showToast(getContext(), "请稍后操作！");
            return true;
        }
        seeking = true;
        Message message = messageHandler.obtainMessage(MSG_SEEK);
        if (!SeekBarHelper.enabled) {
            message.arg1 = seekBar.getProgress();
            if (apply) {
                messageHandler.removeMessages(MSG_SEEK);
            } else {
                messageHandler.sendMessageDelayed(message, 500L);
                return true;
            }
            return false;
        } else {
            if (seekHelper == null) {
                seekHelper = new SeekBarHelper();
            }
            if (apply) {
                messageHandler.removeMessages(MSG_SEEK);
                message.arg1 = seekHelper.computeProgress(seekBar, forward);
                updateSeekPosition(message.arg1);
                seekBar.setProgress(message.arg1);
            } else {
                message.arg1 = seekBar.getProgress();
                seekHelper.reset();
                messageHandler.sendMessageDelayed(message, 500L);
            }
            return true;
        }
    }

    @Override
    public boolean isPlaylistReady() {
        return super.isPlaylistReady();
    }

    @Override
    public void switchPlaylist(String listId, String listType, int pos) {
        // Progress for the old list is reported before the switch.
        reportProgress();
        super.switchPlaylist(listId, listType, pos);
    }

    @Override
    public void onPlayFailedHint() {
        // A failure runs one tick at position 0, so counters and displays still advance.
        onPlaybackTick(0L);
    }

    public void onPlaybackTick(long position) {
        // onTick and pollPreviewState get a divisor of 2 and checkTrialLimit halves its own rate,
        // so those do their work on every second tick.
        onTick(2);
        updateTimeText();
        updateSeekBar();
        updateSpeedText();
        checkTrialLimit();
        pollPreviewState(2);
        // This count grows only while something plays and the overlay is hidden. It is reset on
        // resume, when the limit is reached, and on every key press. Past ConstantCommon.playOneTime, the UI is hidden, the
        // overlay is shown and playback stops.
        if (!vpnLayout.isShown() && playerService != null && playerService.isPlaying()) {
            idleTickCount++;
            if (idleTickCount > ConstantCommon.playOneTime) {
                idleTickCount = 0;
                hideUI();
                vpnLayout.setVisibility(View.VISIBLE);
                stopPlayback();
            }
        }
    }

    private boolean isMoreButton(View view) {
        // The six buttons on the more tab; up from any of them opens the setting tab.
        return view == homeButton
                || view == historyButton
                || view == searchButton
                ||view== wholeButton
                ||view==hifiButton
                ||view==lckButton;
    }

    @Override
    public void setMediaSource(String path, int position) {
        // The resume or restart hint is shown before the base class loads the new source.
        showSeekHint();
        super.setMediaSource(path, position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Any key stops the repeating shake animation before play/pause handling.
        ShakeAnimationHelper.getInstance().stopRepeating();
        return onFragmentKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // Key-up is never consumed here.
        return false;
    }

    public void loadResInfo(final String code, final int position) {
        // Cancelling earlier info requests means only the latest item's reply reaches
        // ResInfoCallback, which also receives the index.
        HttpHelper.cancelByTag(OkhttpsArg.get_info);
        ResProcess process = new ResProcess(null);
        process.getResInfo(code, resType, DeviceIdUtils.getUserId(), new ResInfoCallback(this, ResInfoResponse.class, position));
    }

    @Override
    public boolean onPreKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only key-down is handled. The idle overlay, the guide tip and back each consume the key.
        // While the sing view is open, other keys pass on to normal focus handling; otherwise
        // showUI decides.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            idleTickCount = 0;
            if (vpnLayout.isShown()) {
                vpnLayout.setVisibility(View.GONE);
                startIfReady();
                return true;
            }
            if (overlayHelper.hideTip()) return true;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                handleBack();
                return true;
            }
            if (singUiShown) return false;
            return showUI(keyCode);
        }
        return false;
    }

    public boolean onFragmentKeyDown(int keyCode, KeyEvent keyEvent) {
        // Center and enter toggle play/pause only while the setting panel is closed; with the
        // panel open they act on the focused button.
        if (!settingUiShown && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            Log.i(TAG, "onFragmentKeyDown: 暂停或者播放");
            togglePlayPause();
            return true;
        }
        return false;
    }

    private void styleTab(TextView view) {
        // Default style for an unselected tab, with no compound drawables.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.width_20));
        view.setCompoundDrawables(null, null, null, null);
        view.setTextColor(getResources().getColor(R.color.white_ccffffff));
    }


    @Override
    public void handleResVo(ResVo resVo, int index) {
        // Items of the ResTypeKeys play type only refresh the collect text; others request the
        // item's info with its index.
        super.handleResVo(resVo, index);
        if (TextUtils.equals(ResTypeKeys.RES_TYPE, playListManager.getPlayType())) {
            refreshCollectUI();
        } else {
            loadResInfo(currentRes.getCode(), index);
        }
    }

    /**
     * 播放页消息处理
     */
    public static class PlayHandler extends WeakHandler<VideoPlayFragment> {

        /**
         * Holds the fragment weakly, so pending messages do not keep it alive.
         */
        PlayHandler(VideoPlayFragment playFragment) {
            super(playFragment);
        }

        /**
         * Called by releaseHandler after pending messages have been removed.
         */
        public void clearHandler() {
            this.ref.clear();
            this.ref = null;
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            VideoPlayFragment fragment = ref.get();
            // Messages are dropped once the fragment is gone or its view has been destroyed.
            if (fragment == null || !fragment.viewCreated) return;
            switch (message.what) {
                default:
                    break;
                case MSG_PLAY_PROGRESS:
                    fragment.handleResVo(fragment.currentRes, message.arg1);
                    break;
                case MSG_PLAY_FAILED:
                    fragment.playNeighbor(2);
                    break;
                case MSG_HIDE_UI:
                    fragment.hideUI();
                    break;
                case MSG_EXIT:
                    fragment.exitPlayer();
                    break;
                case MSG_LOAD_PAGE:
                    fragment.updatePageItems(message.arg2);
                    break;
                case MSG_LOAD_PLAY:
                    // Takes the presenter's current item. ensurePlayData returning true means a
                    // reload or skip has started and this message ends. Otherwise the page is
                    // added, the hints and name are set, the speed goes to Analytics, and
                    // handleResVo runs with the index.
                    fragment.currentRes = fragment.playlistManager.getCurrentRes();
                    if (fragment.ensurePlayData()) return;
                    if (fragment.currentRes == null) return;
                    fragment.updateTypeIndicator();
                    fragment.updatePageItems(message.arg2);
                    fragment.showUpcomingHint();
                    fragment.setPlayName(); //设置歌曲名字
                    if (fragment.speedHelper == null) {
                        fragment.speedHelper = new SpeedHelper();
                    }
                    String speed = fragment.speedHelper.getSpeedText(fragment.activity.getApplicationInfo().uid);
                    Analytics.getInstance().getPlayInfo().speedText = speed;
                    fragment.handleResVo(fragment.currentRes, message.arg1);
                    break;
                case MSG_SEEK:
                    // Queued 500 ms after a seek key is released, with the chosen progress in
                    // arg1.
                    fragment.seekTo(message.arg1);
                    break;
            }
        }
    }
}
