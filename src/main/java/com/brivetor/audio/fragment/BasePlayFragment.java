/*
 * Drives a player screen's shared controls: subclasses supply the views through abstract getters,
 * and bindPlayer wires them to a PlayerController and its PlayListData, registers for EventBus
 * events and creates the presenter. While resumed, a handler redraws the seek bar and time texts
 * every second and, half a second after resume, queries info for the current resource; pausing
 * drops every queued task. Player state events, play list events and presenter responses come back
 * through the subscriber and PlayView callbacks, which refresh icons, collect flags and the resume
 * position. The seeking flag is shared by the touch, D-pad and event paths so the progress loop
 * does not overwrite a seek in progress.
 */
package com.brivetor.audio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dr.iptv.msg.res.res.ResInfoResponse;
import com.dr.iptv.msg.res.user.store.StoreAddResponse;
import com.dr.iptv.msg.res.user.store.StoreDelResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.audio.mvp.model.PlayModel;
import com.brivetor.audio.mvp.presenter.PlayPresenter;
import com.brivetor.audio.mvp.view.PlayView;
import app.util.AppUtils;
import app.util.Logger;
import app.util.ToastUtils;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.base.ResourceUtil;
import com.brivetor.common.bean.listener.PlayListDataBean;
import com.brivetor.common.bean.listener.PlayerCutSongBean;
import com.brivetor.common.bean.listener.PlayerServiceStateBean;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.play.core.PlayListData;
import com.brivetor.common.play.core.PlayerController;
import com.brivetor.common.play.host.PlayerHost;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.SeekBarHelper;
import com.brivetor.common.util.playback.KeyCodes;
import com.brivetor.libmain.delegate.PromptDialogManager;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantCode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 基础播放fragment，提供了播放所需的基本功能
 */
public abstract class BasePlayFragment extends BaseFragment
        implements View.OnClickListener, PlayView {

    public static String TAG = "BasePlayFragment";
    private static final int MSG_PROGRESS = 1;
    /**
     * Static, so one value is shared by every instance; it is set from the play list's play flag
     * when a play list event asks to play.
     */
    public static boolean autoPlay;

    protected String type;
    protected int position;
    protected ImageView modeButton;
    protected ImageView previousButton;
    protected ImageView playPauseButton;
    protected ImageView nextButton;
    protected ImageView collectButton;
    protected PlayListData playerData;
    protected PlayerController playerController;
    protected boolean noAudioReplay;//不从头开始重播
    /**
     * Offset to jump to the first time playback starts after a restored session; it is zeroed once
     * used, or when play restarts.
     */
    protected int resumePosition;
    /**
     * Keeps this empty string only when there is no argument bundle; otherwise readArguments
     * overwrites it, with null if the key is absent.
     */
    protected String value = "";

    private TextView modeText;
    protected TextView currentTimeText;
    protected TextView totalTimeText;
    private TextView playPauseText;

    private ScrollTextView songNameView;
    private ScrollTextView singNameView;
    private SeekBar seekBar;
    protected PlayPresenter presenter;
    PlayHandler handler = new PlayHandler();
    /**
     * True while the user drags or D-pads the seek bar; while set, refreshProgress leaves the bar
     * alone so the one-second tick does not snap it back to the playing position.
     */
    private boolean seeking;

    private SeekBarHelper sh;

    /**
     * Does nothing on a null player, leaving every field unset. The view getters must already be
     * able to find their views, so this runs after the layout exists. readArguments runs last so
     * that an override can use a player a subclass stored before the call. Calling it twice on the
     * same instance would register with EventBus twice, which EventBus rejects with an exception.
     */
    protected void bindPlayer(PlayerController player){
        if (player!=null){
            playerController =  player;
            playerData = player.playListData;
            initViews();
            EventBus.getDefault().register(this);
            handler.setFragment(this);
            presenter = new PlayPresenter(new PlayModel(this));
            readArguments();
        }
    }
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (handler != null) {
            // Starts the once-per-second progress loop; progressRunnable reposts itself, so only
            // onPause stops it.
            handler.post(progressRunnable);
            // The info query waits 500 ms; because it sits on the same handler, it is dropped if
            // the fragment pauses first.
            handler.postDelayed(() -> {
                if (playerController != null) {
                    reportPlay();
                }
            }, 500);
        }
        refreshControls();
        if (playerController != null) {
            playerController.syncState();
        }
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // A null token removes every callback and message: the progress loop, the delayed info
            // query and any pending MSG_PROGRESS seek.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Turns a delayed MSG_PROGRESS into a real seek, with the target position carried in arg1;
     * setFragment must have run before such a message is handled.
     */
    static class PlayHandler extends Handler {

        private BasePlayFragment fragment;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int progress = msg.arg1;
            if (msg.what == MSG_PROGRESS) {
                fragment.playerController.seekTo(progress);
            }
        }

        public void setFragment(BasePlayFragment fragment) {
            this.fragment = fragment;
        }

        public void clearFragment(){
            this.fragment = null;
        }
    }
    /**
     * Missing keys fall back to the Bundle defaults: null strings, false and 0. With no bundle at
     * all, value keeps its empty string and type stays null.
     */
    protected void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        value = args.getString("value");
        type = args.getString("type");
        noAudioReplay = args.getBoolean("NO_AUDIO_REPLAY");
        position = args.getInt("position");
    }

    /**
     * A getter may return null, and each listener is attached only to the views that exist; the
     * refresh methods later use the texts and buttons without null checks.
     */
    private void initViews() {
        seekBar = getSeekBar();
        songNameView = getSongNameView();
        singNameView = getSingNameView();
        currentTimeText = getCurrentTimeText();
        totalTimeText = getCountTimeText();
        modeText = getModeText();
        playPauseText = getPlayPauseText();

        modeButton = getModeButton();
        previousButton = getPreviousButton();
        playPauseButton = getPlayPauseButton();
        nextButton = getNextButton();
        collectButton = getCollectButton();

        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(seekListener);
            seekBar.setOnKeyListener(keyListener);
        }
        if (modeButton != null) {
            modeButton.setOnClickListener(this::onClick);
        }
        if (previousButton != null) {
            previousButton.setOnClickListener(this);
        }
        if (playPauseButton != null) {
            playPauseButton.setOnClickListener(this);
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
        if (collectButton != null) {
            collectButton.setOnClickListener(this);
        }
    }

    protected abstract TextView getPlayPauseText();

    protected abstract TextView getCountTimeText();

    protected abstract TextView getModeText();

    protected abstract ImageView getCollectButton();

    protected abstract ImageView getNextButton();

    protected abstract ImageView getPlayPauseButton();

    protected abstract ImageView getPreviousButton();

    protected abstract ImageView getModeButton();

    protected abstract TextView getCurrentTimeText();

    protected abstract ScrollTextView getSingNameView();

    protected abstract ScrollTextView getSongNameView();

    protected abstract SeekBar getSeekBar();

    /**
     * Returns the controller's play state; seekTo below sets it, and this class uses states 11 and
     * 10.
     */
    public int getPlayerPosition() {
        return playerController.getPlayState();
    }

    public void seekTo(int position) {
        playerController.setPlayState(position);
    }

    /**
     * True only in audio mode with play state 11, the state that playNextSong and onPlayStarted
     * set.
     */
    public boolean isPlayingAudio() {
        return playerController.isAudioMode() && getPlayerPosition() == 11;
    }

    /**
     * Hands the values read by readArguments to the play list, so readArguments must have run
     * first.
     */
    protected void playResource() {
        if (playerData != null) {
            playerData.play(type, value, position);
        }
    }

    /**
     * Refreshes once, then reposts itself after 1000 ms, which gives a one-second tick while the
     * fragment is resumed.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            onProgressTick();
            handler.postDelayed(progressRunnable, 1000);
        }
    };

    /**
     * Touch dragging: while the bar is held, seeking stops the tick from moving it; on release the
     * final progress goes to the controller at once, without the 500 ms delay the key path uses.
     */
    SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seeking) {
                seekBar.setProgress(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            setSeeking(true);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            setSeeking(false);
            if (playerController != null) {
                playerController.seekTo(seekBar.getProgress());
            }
        }
    };
    /**
     * Only the two D-pad directions recognized by KeyCodes are handled. ACTION_DOWN counts as a
     * press and any other action as a release; the direction comes from the event's own key code,
     * so right adds and anything else subtracts.
     */
    View.OnKeyListener keyListener = (view, keyCode, event) -> {
        KeyCodes config = AppCommon.getInstance().getInnerHelper();
        if (config.isDpadLeft(keyCode) || config.isDpadRight(keyCode)) {
            int action = event.getAction();
            if (action == KeyEvent.ACTION_DOWN) {
                return handleSeekKey(true, event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT);
            }
            return handleSeekKey(false, event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        return false;
    };

    /**
     * 处理Seek键盘事件
     */
    private boolean handleSeekKey(boolean isPress, boolean isAdd) {
        if (debug) {
            Logger.debug(TAG, "postSeekBarSpeed: " + isPress);
        }
        // While stopped or buffering, every seek key is consumed with a wait message, and seeking
        // is not set.
        if (!playerController.isPlaying() || playerController.isBuffering()) {
            ToastUtils.showToast(getContext(), "请稍后操作！");
            return true;
        }
        // Set before either branch so the tick stops overwriting the bar; it is cleared again by
        // the seek-complete or started state event.
        seeking = true;
        Message msg = handler.obtainMessage(MSG_PROGRESS);
        // Without the helper, a press returns false so the SeekBar's own key handling moves the
        // progress, and each press cancels the pending seek. The release schedules a single seek
        // 500 ms later to wherever the bar ended, so holding a key yields one seek, not one per
        // repeat.
        if (!SeekBarHelper.enabled) {
            msg.arg1 = seekBar.getProgress();
            if (isPress) {
                handler.removeMessages(MSG_PROGRESS);
                return false;
            } else {
                handler.sendMessageDelayed(msg, 500);
                return true;
            }
        } else {
            // Created lazily and reused, so its state carries across presses until a release
            // resets it.
            if (sh == null) {
                sh = new SeekBarHelper();
            }

            // With the helper, the fragment moves the bar itself: each press cancels the pending
            // seek and sets the computed step, and the release resets the helper and schedules one
            // seek after 500 ms. Example: three presses, then a release, send one MSG_PROGRESS
            // carrying the third computed value.
            if (isPress) {
                handler.removeMessages(MSG_PROGRESS);
                msg.arg1 = sh.computeProgress(seekBar, isAdd);
                seekBar.setProgress(msg.arg1);
            } else {
                msg.arg1 = seekBar.getProgress();
                sh.reset();
                handler.sendMessageDelayed(msg, 500);
            }

            return true;
        }
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity, so a getter that returned null never matches a click.
        if (view == modeButton) {
            switchPlayMode();
            refreshModeIcon();
        } else if (view == previousButton) {
            playerController.previous();
        } else if (view == playPauseButton) {
            togglePlayPause();
        } else if (view == nextButton) {
            playerController.next();
        } else if (view == collectButton) {
            // Non-members, or a missing play list, get playPrevious and the membership prompt
            // instead of a collect request.
            if (UserConfig.isMember() && playerData != null) {
                collect(playerData.getCurrentRes());
            } else {
                playPrevious();
                PromptDialogManager.getInstance().show(context);
            }
        }
        // Every click, matched or not, is reported with the same fixed ad and page codes taken
        // from resources.
        String adCode = activity.getResources().getString(R.string.adlxyy09001);
        String adName = activity.getResources().getString(R.string.adlxyy09001_name);
        String pageCode = activity.getResources().getString(R.string.page_yydt);
        String pageName = activity.getResources().getString(R.string.yydt_name);
        new ResourceUtil(activity).reportClick(activity, adName, adCode, "", "", getClass().getSimpleName(), pageCode, pageName);
    }

    /**
     * When canPause holds, playPrevious moves to state 10 and the toggle ends. Otherwise
     * resumeOrPlay moves to state 11 only when the controller is not playing and canPlay holds. If
     * neither applies, both blocked hooks run.
     */
    protected void togglePlayPause() {
        if (!playPrevious()) {
            resumeOrPlay();
        }
    }

    protected boolean playPrevious() {
        if (playerController.canPause()) {
            playPreviousSong();
            return true;
        }
        onPreviousBlocked();
        return false;
    }

    private boolean resumeOrPlay() {
        if (!playerController.isPlaying() && playerController.canPlay()) {
            playNextSong();
            return true;
        }
        onNextBlocked();
        return false;
    }

    protected void playNextSong() {
        seekTo(11);
        refreshPlayPauseIcon();
    }

    /**
     * Empty hook for subclasses; it runs whenever canPause is false.
     */
    protected void onPreviousBlocked() {

    }

    protected void playPreviousSong() {
        seekTo(10);
        refreshPlayPauseIcon();
    }

    /**
     * Empty hook for subclasses; it runs when the controller is playing or canPlay is false.
     */
    protected void onNextBlocked() {

    }

    /**
     * Steps the mode by one, but in a single-song list mode 2 is skipped. Example: mode 1 becomes
     * 2, or 3 when there is only one song. No upper bound is applied here.
     */
    protected void switchPlayMode() {
        if (playerData != null) {
            int mode = playerData.getPlayMode() + 1;
            if (playerData.isSingleSong() && mode == 2) {
                mode = 3;
            }
            playerData.setPlayMode(mode);
        }
    }

    private void collect(ResVo res) {
        Logger.debug(TAG, "optCollect: ");
        presenter.collect(res);
    }

    /**
     * Applies resumePosition only on a restored session, and only once: it is zeroed right after
     * the seek so later track starts play from the beginning.
     */
    protected void onPlayStarted() {
        seekTo(11);
        refreshPlayPauseIcon();
        setSeeking(false);
        if (noAudioReplay && resumePosition > 0) {
            playerController.seekTo(resumePosition);
            resumePosition = 0;
        }
    }

    /**
     * On the trial track-change event, play restarts only for a single-song list in trial; the
     * member variant below does the same for a locked list.
     */
    protected void onPlayCompleteTrial() {
        if (isPlayingTrial() && playerData != null && playerData.isSingleSong()) {
            restartPlay();
        }
    }

    protected void onPlayCompleteMember() {
        if (isLocked() && playerData != null && playerData.isSingleSong()) {
            restartPlay();
        }
    }

    private void onProgressTick() {
        refreshProgress();
    }

    /**
     * Mode 3 shows the single icon, 2 the random icon, and any other value the sequence icon and
     * text.
     */
    private void refreshModeIcon() {
        if (playerData != null) {
            int model = playerData.getPlayMode();
            int icon = R.drawable.selector_circulation_model_sequence;
            int text = R.string.order_play;
            if (model == 3) {
                icon = R.drawable.selector_circulation_model_single;
                text = R.string.single_play;
            } else if (model == 2) {
                icon = R.drawable.selector_circulation_model_random;
                text = R.string.random_play;
            }
            modeButton.setImageResource(icon);
            modeText.setText(text);
        }
    }

    /**
     * Picks the icon and label from isPlaying, not from the play state set by seekTo.
     */
    private void refreshPlayPauseIcon() {
        if (playerController.isPlaying()) {
            playPauseButton.setImageResource(R.drawable.selector_pause);
            playPauseText.setText(R.string.pause);
        } else {
            playPauseButton.setImageResource(R.drawable.selector_play);
            playPauseText.setText(R.string.play);
        }
    }

    private void refreshSongInfo() {
        if (playerData != null) {
            ResVo res = playerData.getCurrentRes();
            if (res != null) {
                songNameView.setText(res.getName());
                singNameView.setText("歌手：" + res.getArtistName());
            }
        }
    }

    /**
     * While seeking, the bar keeps the user's position and only the texts update, so the
     * current-time text shows the seek target. Controller positions and durations are cast to int
     * for the bar.
     */
    private void refreshProgress() {
        if (seekBar != null && !seeking) {
            seekBar.setProgress((int) playerController.getCurrentPosition());
            seekBar.setMax((int) playerController.getDuration());
            seekBar.setSecondaryProgress((int) playerController.getBufferedPosition());
        }
        if (playerController != null) {
            totalTimeText.setText(AppUtils.formatDuration(playerController.getDuration()));
            if (seekBar != null) {
                int progress = seekBar.getProgress();
                currentTimeText.setText(AppUtils.formatDuration(progress));
            }
        }
    }

    protected void refreshControls() {
        refreshModeIcon();
        refreshPlayPauseIcon();
    }

    protected void refreshAllInfo() {
        refreshSongInfo();
        refreshCollectIcon();
    }

    /**
     * Flag 1 shows the collected icon; any other flag, or no current resource, shows the
     * uncollected one.
     */
    private void refreshCollectIcon() {
        if (playerData != null) {
            ResVo res = playerData.getCurrentRes();
            if (res != null && res.getFlag() == 1) {
                collectButton.setImageResource(R.drawable.selector_collect_ok);
            } else {
                collectButton.setImageResource(R.drawable.selector_collect_no);
            }
        }
    }

    @Override
    public void onCancelCollectResponse(StoreDelResponse response, String resCode) {
        ResVo res = playerData.getCurrentRes();
        // Success and code_error_20000001 are both treated as done. The flag changes only if
        // resCode still matches the current resource, so a reply for a track that is no longer
        // current only shows the toast.
        if (response != null
                && (response.getCode() == ConstantCode.code_success
                || response.getCode() == ConstantCode.code_error_20000001)) {
            ToastUtils.showToast(getContext(), "取消收藏");
            if (res != null && !TextUtils.isEmpty(resCode) && resCode.equals(res.getCode())) {
                res.setFlag(0);
                refreshCollectIcon();
            }
        }
    }

    @Override
    public void onCollectResponse(StoreAddResponse response, String resCode) {
        ResVo res = playerData.getCurrentRes();
        // Same rule as for cancelling, but the matching resource gets flag 1.
        if (response != null
                && (response.getCode() == ConstantCode.code_success
                || response.getCode() == ConstantCode.code_error_20000001)) {
            ToastUtils.showToast(getContext(), "收藏成功");
            if (res != null && !TextUtils.isEmpty(resCode) && resCode.equals(res.getCode())) {
                res.setFlag(1);
                refreshCollectIcon();
            }
        }
    }

    /**
     * Copies the server's flag onto the current resource, then refreshes the song info and collect
     * icon even when no resource came back.
     */
    @Override
    public void onResInfoResponse(ResInfoResponse response) {
        if (response != null && response.getCode() == ConstantCode.code_success) {
            ResVo result = response.getRes();
            if (playerData != null && result != null) {
                ResVo res = playerData.getCurrentRes();
                int optCode = result.getFlag();
                if (res != null) {
                    res.setFlag(optCode);
                }
            }
            refreshAllInfo();
        }
    }

    /**
     * A successful list with mIsGoPlay sets autoPlay when the play flag is 1 and queries info for
     * the new current resource.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayListListener(PlayListDataBean data) {
        if (data == null) return;
        if (!data.mSuccess) {
            ToastUtils.showToast(getContext(), "获取播放数据失败");
        } else {
            if (data.mIsGoPlay) {
                setAutoPlay(playerData.getPlayFlag() == 1);
                reportPlay();
            }
        }
    }

    protected void setAutoPlay(boolean autoPlay) {
        BasePlayFragment.autoPlay = autoPlay;
    }

    /**
     * Track-change event: mPlayMedia 2 takes the member path, 1 the trial path, and other values
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayStateListener(PlayerCutSongBean data) {
        if (data == null) return;
        if (data.mPlayMedia == 2) {
            onPlayCompleteMember();
        } else if (data.mPlayMedia == 1) {
            onPlayCompleteTrial();
        }
    }

    /**
     * Player-state event: started runs the start logic, seek-complete ends seeking and releases
     * the progress tick, and completion triggers nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayStateListener(PlayerServiceStateBean data) {

        if (data == null) return;
        PlayerHost.PlayerState stateEnum = data.getPlayerState();
        if (stateEnum == PlayerHost.PlayerState.player_state_started) {
            onPlayStarted();
        } else if (stateEnum == PlayerHost.PlayerState.player_state_onSeekComplete) {
            setSeeking(false);
        } else if (stateEnum == PlayerHost.PlayerState.player_state_playbackCompleted) {

        }

    }

    private void setSeeking(boolean seeking) {
        this.seeking = seeking;
    }

    /**
     * Asks the presenter for info on the current resource, with the controller's source type; the
     * answer returns through onResInfoResponse.
     */
    private void reportPlay() {
        if (playerData != null && playerController != null) {
            ResVo res = playerData.getCurrentRes();
            presenter.queryResInfo(res, playerController.getSourceType());
        }
    }

    public boolean isLocked() {
        if (playerData != null) {
            return playerData.isLocked();
        }
        return false;
    }

    public boolean isPlayingTrial() {
        if (playerData != null) {
            return playerData.isTrial();
        }
        return false;
    }

    /**
     * Clears the play list and drops any pending resume offset.
     */
    protected void restartPlay() {
        if (playerData != null) {
            playerData.clear();
        }
        resumePosition = 0;
    }
}
