/*
 * Shared base for player screens: subclasses supply the widgets through the abstract getters, and
 * setPlayer wires them to a PlayerManager and its DefaultPlayList, registers for EventBus player
 * events and reads the launch arguments. Button clicks and seek keys drive the player, while one
 * Handler carries delayed seek messages, a once-a-second progress refresh and a delayed
 * favourite-status query. EventBus player events update the play/pause state, end a seek or stop
 * playback. Favourite status goes through CollectPresenter and comes back into the CollectCallback
 * methods, which set the current item's flag and redraw the icon. setPlayer must run before the
 * other methods, since they use the fields it sets.
 */
package app.radio.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.collect.callback.CollectCallback;
import app.collect.presenter.CollectPresenter;
import app.collect.request.CollectRequester;
import app.util.AppUtils;
import app.util.Logger;
import app.util.ToastUtils;

import com.dr.iptv.msg.res.res.ResInfoResponse;
import com.dr.iptv.msg.res.user.store.StoreAddResponse;
import com.dr.iptv.msg.res.user.store.StoreDelResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.audio.act.RadioActivity;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.base.LogReporter;
import com.brivetor.common.bean.listener.PlayListDataBean;
import com.brivetor.common.bean.listener.PlayerCutSongBean;
import com.brivetor.common.bean.listener.PlayerServiceStateBean;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.play.list.DefaultPlayList;
import com.brivetor.common.play.list.PlayerManager;
import com.brivetor.common.play.host.PlayerHost.PlayerState;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.SeekBarHelper;
import com.brivetor.common.util.playback.KeyCodes;
import com.brivetor.libmain.delegate.PromptDialogManager;
import com.brivetor.libmain.lxyyhome.fragment.HifiFragment;
import com.brivetor.library_base_project.keydispatch.KeyEventHandler;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantCode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePlayerFragment extends BaseFragment implements View.OnClickListener,
        CollectCallback, KeyEventHandler {
    /**
     * Static, so the value set from a play-list event is shared across every instance in the
     * process rather than kept per fragment.
     */
    public static boolean autoPlay;
    /**
     * The what code for delayed seek messages; arg1 carries the target position in the seek bar's
     * units.
     */
    private static final int SEEK_MESSAGE = 1;
    private ScrollTextView nameScrollView;
    private ScrollTextView artistScrollView;
    private SeekBar seekBar;
    protected ImageView playModeButton;
    protected ImageView previousButton;
    protected ImageView playPauseButton;
    protected ImageView nextButton;
    protected ImageView collectButton;
    protected TextView currentTimeView;
    protected TextView totalTimeView;
    private TextView playModeTextView;
    private TextView playPauseTextView;
    protected String mediaValue = "";
    protected String mediaType;
    protected int mediaPosition;
    protected boolean noAudioReplay;
    protected PlayerManager player;
    /**
     * One handler carries the seek messages, the progress loop and the delayed favourite query, so
     * onPause can clear all three at once.
     */
    SeekHandler handler = new SeekHandler();
    public static String TAG = "j";
    /**
     * Position to jump to on the next start when noAudioReplay is set; onPlayStarted and
     * stopPlayback both reset it to 0.
     */
    protected int resumePosition;
    protected CollectPresenter collectPresenter;
    protected DefaultPlayList playController;
    /**
     * Counts progress-loop ticks while playing on the radio screen; together with userPaused it
     * drives the idle auto-pause in PlayProgressRunnable and the key-press restart in
     * onPreKeyEvent.
     */
    public int idleCount = 0;
    public boolean userPaused;
    /**
     * True while the bar is being moved by touch or keys, so updateProgressViews does not
     * overwrite it; cleared on touch release, on a start event or on a seek-complete event.
     */
    boolean seeking;
    /**
     * Reschedules itself every second once onResume posts it.
     */
    Runnable updateRunnable = new PlayProgressRunnable(this);

    /**
     * Static, so it holds no implicit reference to the fragment; setOwner in setPlayer must run
     * before any SEEK_MESSAGE is handled, because handleMessage reads owner.player.
     */
    static class SeekHandler extends Handler {
        private BasePlayerFragment owner;

        public void setOwner(BasePlayerFragment fragment) {
            owner = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int progress = msg.arg1;
            if (msg.what == SEEK_MESSAGE) {
                // arg1 is the bar progress captured when the message was queued, not the progress
                // at the moment it is handled.
                owner.player.seekTo(progress);
            }
        }

        public void clearOwner() {
            owner = null;
        }
    }

    private SeekBarHelper seekHelper;

    protected abstract SeekBar getSeekBar();

    protected abstract ScrollTextView getNameView();

    protected abstract ScrollTextView getArtistView();

    protected abstract TextView getTotalTimeView();

    protected abstract TextView getCurrentTimeView();

    protected abstract TextView getPlayModeTextView();

    protected abstract TextView getPlayPauseTextView();

    protected abstract ImageView getPlayModeButton();

    protected abstract ImageView getPreviousButton();

    protected abstract ImageView getPlayPauseButton();

    protected abstract ImageView getNextButton();

    protected abstract ImageView getCollectButton();

    /**
     * Asks the presenter for the current item's details; onResInfoLoaded later copies the
     * favourite flag from the reply. collectPresenter only exists after setPlayer.
     */
    private void requestCollectStatus() {
        if (playController != null && player != null) {
            ResVo current = playController.getCurrentRes();
            collectPresenter.loadResInfo(current, player.getPlayerType());
        }
    }

    private void updateCollectIcon() {
        if (playController != null) {
            ResVo media = playController.getCurrentRes();
            // A flag of 1 marks a favourite; onAddCollect sets it to 1 and onDelCollect sets it to
            // 0.
            if (media != null && media.getFlag() == 1) {
                collectButton.setImageResource(R.drawable.selector_collect_ok);
            } else {
                collectButton.setImageResource(R.drawable.selector_collect_no);
            }
        }
    }

    private void updatePlayModeView() {
        if (playController != null) {
            int mode = playController.getSortMode();
            int textResId;
            int iconResId;
            // Mode 3 shows the single icon, 2 the random icon, and any other value, such as 1 or
            // 0, falls back to the sequence icon.
            if (mode == 3) {
                iconResId = R.drawable.selector_circulation_model_single;
                textResId = R.string.single_play;
            } else if (mode == 2) {
                iconResId = R.drawable.selector_circulation_model_random;
                textResId = R.string.random_play;
            } else {
                iconResId = R.drawable.selector_circulation_model_sequence;
                textResId = R.string.order_play;
            }

            playModeButton.setImageResource(iconResId);
            // The text labels are optional: their getters may return null, and then only the icon
            // changes.
            if (playModeTextView != null) {
                playModeTextView.setText(textResId);
            }
        }
    }

    private void updatePlayPauseView() {
        if (player.isPlaying()) {
            playPauseButton.setImageResource(R.drawable.selector_pause);

            if (playPauseTextView != null) {
                playPauseTextView.setText(R.string.pause);
            }
        } else {
            playPauseButton.setImageResource(R.drawable.selector_play);

            if (playPauseTextView != null) {
                playPauseTextView.setText(R.string.play);
            }
        }
    }

    /**
     * Called from the one-second progress loop through refreshProgress.
     */
    private void updateProgressViews() {
        // While seeking, the bar keeps the user's pending position instead of jumping back to the
        // player's position.
        if (seekBar != null && !seeking) {
            seekBar.setProgress((int) player.getCurrentPosition());
            seekBar.setMax((int) player.getDuration());
            seekBar.setSecondaryProgress((int) player.getBufferPosition());
        }

        if (player != null) {
            totalTimeView.setText(AppUtils.formatDuration(player.getDuration()));
            if (seekBar != null) {
                // The current time is taken from the bar rather than from the player. During a
                // seek it therefore shows the target: a bar moved to 90000 displays
                // formatDuration(90000) while the player is still elsewhere.
                int progress = seekBar.getProgress();
                currentTimeView.setText(AppUtils.formatDuration(progress));
            }
        }
    }

    /**
     * The fields are filled from the subclass getters at this point, so a view that a getter
     * cannot return yet stays null and its control is left unwired.
     */
    private void initView() {
        seekBar = getSeekBar();
        nameScrollView = getNameView();
        artistScrollView = getArtistView();
        currentTimeView = getCurrentTimeView();
        totalTimeView = getTotalTimeView();
        playModeTextView = getPlayModeTextView();
        playPauseTextView = getPlayPauseTextView();
        playModeButton = getPlayModeButton();
        previousButton = getPreviousButton();
        playPauseButton = getPlayPauseButton();
        nextButton = getNextButton();
        collectButton = getCollectButton();

        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(seekBarListener);
            seekBar.setOnKeyListener(keyListener);
        }

        if (playModeButton != null) {
            // The method reference to onClick behaves the same as passing this.
            playModeButton.setOnClickListener(this::onClick);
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

    /**
     * Returns the value stored through setPlayerState, which keeps it in the player's retry limit.
     */
    public int getPlayerStatus() {
        return player.getRetryLimit();
    }

    /**
     * INVISIBLE keeps the views' layout space, unlike GONE.
     */
    public void hideTitleViews() {
        if (nameScrollView != null) {
            nameScrollView.setVisibility(View.INVISIBLE);
        }

        if (artistScrollView != null) {
            artistScrollView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * True when the play list is on its first item; false while no controller has been supplied.
     */
    public boolean isPlayerReady() {
        if (playController != null) {
            return playController.isFirstItem();
        }
        return false;
    }

    /**
     * True only when the player is playing or paused and the stored state is 11, the value that
     * onPlayStarted and onPlayResumed set.
     */
    public boolean isPlayingState() {
        return player.isPlayingOrPaused() && (getPlayerStatus() == 11);
    }

    /**
     * True when the play list is on its last item; false while no controller has been supplied.
     */
    public boolean isServicePlaying() {
        if (playController != null) {
            return playController.isLastItem();
        }
        return false;
    }

    /**
     * tryResume runs first and, through pausePlayback, pauses a playing track; tryPlay starts
     * playback only when that reports false.
     */
    public void togglePlayPause() {
        if (!tryResume()) {
            tryPlay();
        }
    }

    /**
     * Stops only in special play and only on the last item; otherwise the event is ignored.
     */
    protected void onStopRequested() {
        if (isServicePlaying() && (playController != null) && playController.isSpecialPlay()) {
            stopPlayback();
        }
    }

    /**
     * Same rule as onStopRequested, but it applies on the first item.
     */
    protected void onPauseRequested() {
        if (isPlayerReady() && (playController != null) && playController.isSpecialPlay()) {
            stopPlayback();
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onPlayListListener(PlayListDataBean bean) {
        // On a successful list load that should start playing, the shared autoPlay flag follows
        // getFreeFlag2() == 1 and the favourite status of the new current item is fetched. A
        // failed load only shows a toast.
        if (bean == null) {
            return;
        }

        if (!bean.mSuccess) {
            ToastUtils.showToast(this.getContext(), "获取播放数据失败");
        } else if (bean.mIsGoPlay) {
            setAutoPlay(playController.getFreeFlag2() == 1);
            this.requestCollectStatus();
        }
    }

    protected void onPlayStarted() {
        setPlayerState(11);
        updatePlayPauseView();
        seeking = false;

        // The saved position is applied once and then reset to 0, so later starts do not jump back
        // to it.
        if (noAudioReplay && resumePosition > 0) {
            player.seekTo(resumePosition);
            resumePosition = 0;
        }
    }

    protected void onPlayPaused() {
        setPlayerState(10);
        updatePlayPauseView();
    }

    /**
     * Uses the type, value and position that readArguments stored, so it must run after setPlayer.
     */
    protected void loadPlayList() {
        if (playController != null) {
            playController.playByType(mediaType, mediaValue, mediaPosition);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onPlayStateListener(PlayerServiceStateBean bean) {
        if (bean == null) {
            return;
        }

        PlayerState playState = bean.getPlayerState();
        // Prepared events are ignored; only start and seek-complete events change the view state
        // here.
        if (playState == PlayerState.player_state_prepared) {
            return;
        } else if (playState == PlayerState.player_state_started) {
            onPlayStarted();
        } else if (playState == PlayerState.player_state_onSeekComplete) {
            setSeeking(false);
        } else if (playState == PlayerState.player_state_playbackCompleted) {

        }
    }

    /**
     * Steps to the next mode number, skipping random mode 2 in special play, so 1 becomes 3. Any
     * other result, such as 4 from 3, is passed to setSortMode unchanged.
     */
    protected void switchPlayMode() {
        if (playController != null) {
            int mode = playController.getSortMode();
            mode += 1;
            if (playController.isSpecialPlay() && mode == 2) {
                mode += 1;
            }
            playController.setSortMode(mode);
        }
    }

    protected void onPlayResumed() {
        setPlayerState(11);
        updatePlayPauseView();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onPlayStateListener(PlayerCutSongBean bean) {
        if (bean == null) {
            return;
        }

        // A mPlayMedia of 2 goes to the stop rule and 1 goes to the pause rule; other values are
        // ignored.
        if (bean.mPlayMedia == 2) {
            this.onStopRequested();
        } else if (bean.mPlayMedia == 1) {
            this.onPauseRequested();
        }
    }

    protected void refreshCollectIcon() {
        updateCollectIcon();
    }

    protected void refreshAllViews() {
        updatePlayModeView();
        updatePlayPauseView();
    }

    /**
     * Does nothing until a controller and a current item exist.
     */
    public void showTitle() {
        if (playController != null) {
            ResVo resVo = playController.getCurrentRes();
            if (resVo != null) {

                // If either view is still null, it is fetched again from the getters before use.
                if (this.nameScrollView == null || artistScrollView == null) {
                    nameScrollView = getNameView();
                    artistScrollView =  getArtistView();
                }

                if (nameScrollView != null) {
                    nameScrollView.setVisibility(View.VISIBLE);
                    nameScrollView.setText(resVo.getName());
                }

                if (artistScrollView != null) {
                    artistScrollView.setVisibility(View.VISIBLE);
                    String artistName = resVo.getArtistName();
                    // The artist line gets a fixed prefix; string concatenation appends a null
                    // name as the text null.
                    artistScrollView.setText("歌手：" + artistName);
                }
            }
        }
    }

    /**
     * Calls pausePlayback. On true it records the paused state and returns true; otherwise it
     * calls the onResumeUnavailable hook and returns false. The progress loop also uses this for
     * the idle auto-pause.
     */
    protected boolean tryResume() {
        if (player.pausePlayback()) {
            onPlayPaused();
            return true;
        } else {
            onResumeUnavailable();
            return false;
        }
    }

    /**
     * Hook for subclasses; it does nothing here.
     */
    protected void onResumeUnavailable() {

    }

    protected boolean tryPlay() {
        // Starts playback only when the player is not already playing. Both an already playing
        // track and a failed start reach onPlayUnavailable.
        if (!player.isPlaying() && player.start()) {
            onPlayResumed();
            return true;
        } else {
            onPlayUnavailable();
            return false;
        }
    }

    /**
     * Hook for subclasses; it does nothing here.
     */
    protected void onPlayUnavailable() {

    }

    protected void setAutoPlay(boolean value) {
        autoPlay = value;
    }

    /**
     * The state is kept in the player's retry limit: 11 is set on start and resume, and 10 on
     * pause.
     */
    public void setPlayerState(int state) {
        player.setRetryLimit(state);
    }

    public void refreshProgress() {
        updateProgressViews();
    }

    /**
     * Resets the play list and drops any saved resume position.
     */
    protected void stopPlayback() {
        if (playController != null) {
            playController.reset();
        }
        resumePosition = 0;
    }

    /**
     * Missing keys fall back to Bundle defaults (null strings, false and 0), so mediaValue loses
     * its empty-string default when the bundle lacks value.
     */
    protected void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        mediaValue = args.getString("value");
        mediaType = args.getString("type");
        noAudioReplay = args.getBoolean("NO_AUDIO_REPLAY");
        mediaPosition = args.getInt("position");
        Logger.info(TAG, " getIntentParams, mValue = " + mediaValue + " ,mType = " + mediaType + " ,mNoRePlay = " + noAudioReplay + " ,mPosition = " + mediaPosition);
    }

    /**
     * Handles media seek and horizontal D-pad keys on the bar. Only D-pad right and media fast
     * forward seek forward; every other matching key seeks backward.
     */
    View.OnKeyListener keyListener =  (v, keyCode, event) -> {
        boolean result = false;
        KeyCodes keyCodes = AppCommon.getInstance().getInnerHelper();
        if (keyCodes.isMediaSeekKey(keyCode) || keyCodes.isDpadHorizontal(keyCode)) {
            int action = event.getAction();
            if (action == KeyEvent.ACTION_DOWN) {
                // ACTION_DOWN, including the auto-repeats while a key is held, moves the bar; any
                // other action is treated as the release that commits the seek.
                result = postSeekSpeed(true, event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                        || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
            } else {
                result = postSeekSpeed(false, event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                        || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
            }
        }
        return result;

    };

    /**
     * Returns true to consume the key, even when the key is refused with a wait toast because the
     * player is not playing or is already seeking. It returns false only on key down without
     * SeekBarHelper, so the SeekBar's own key handling moves the thumb.
     */
    private boolean postSeekSpeed(boolean isDown, boolean forward) {
        if (debug) {
            Logger.debug(TAG, "postSeekBarSpeed: " + isDown);
        }
        if (player.isPlaying() && !player.isSeeking()) {
            seeking = true;
            Message msg = handler.obtainMessage(SEEK_MESSAGE);
            // Without the helper the bar moves itself: a key down only cancels any pending seek,
            // and the release schedules one seek 500 ms later at the bar's position.
            if (!SeekBarHelper.enabled) {
                msg.arg1 = seekBar.getProgress();
                if (isDown) {
                    handler.removeMessages(SEEK_MESSAGE);
                    return false;
                } else {
                    handler.sendMessageDelayed(msg, 500);
                }
            } else {
                if (seekHelper == null) {
                    seekHelper = new SeekBarHelper();
                }

                // With the helper, each key down, repeats included, cancels the queued seek and
                // sets a computed position, and the release sends one seek 500 ms later. Holding
                // right through five repeats therefore moves the bar five steps but seeks the
                // player only once.
                if (isDown) {
                    handler.removeMessages(SEEK_MESSAGE);
                    msg.arg1 = seekHelper.computeProgress(seekBar, forward);
                    seekBar.setProgress(msg.arg1);
                } else {
                    msg.arg1 = seekBar.getProgress();
                    seekHelper.reset();
                    handler.sendMessageDelayed(msg, 500);
                }
            }

            return true;
        } else {
            ToastUtils.showToast(this.getContext(), "请稍后操作！");
            return true;
        }
    }

    void setSeeking(boolean value) {
        seeking = value;
    }

    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);

    /**
     * Must run before the other methods, because it sets the player, controller, views, handler
     * owner and presenter. A null player leaves the fragment unwired.
     */
    protected void setPlayer(PlayerManager player) {

        if (player == null) {
            return;
        }

        this.player = player;
        playController = player.source;
        initView();

        // The check keeps EventBus from rejecting a second registration when setPlayer runs again;
        // onDestroyView unregisters.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }

        handler.setOwner(this);
        collectPresenter =  new CollectPresenter(new CollectRequester(this));
        // The arguments are read last; loadPlayList uses them.
        readArguments();
    }

    @Override
    public void onClick(View v) {
        if (v == playModeButton) {
            switchPlayMode();
            updatePlayModeView();
        } else if (v == previousButton) {
            player.requestPreviousSong();
        } else if (v == playPauseButton) {
            togglePlayPause();
        } else if (v == nextButton) {
            player.requestNextSong();
        } else if (v == collectButton) {
            // Members toggle the favourite. Non-members get playback paused through tryResume and,
            // in the OTT app, a prompt dialog.
            ResVo res;
            if (UserConfig.isMember() && (playController != null)) {
                res = playController.getCurrentRes();
                collect(res);
            } else {
                tryResume();
                if (UserConfig.isOttApp()) {
                    PromptDialogManager.getInstance().show(context);
                }
            }
        }

        //日志上报
        String id = activity.getResources().getString(R.string.adlxyy09001);
        String name = activity.getResources().getString(R.string.adlxyy09001_name);
        String pageKey =activity.getResources().getString(R.string.page_yydt);
        String pageName =activity.getResources().getString(R.string.yydt_name);
        // Every click that reaches onClick, whatever the view, records the same button id and page
        // resources.
        new LogReporter(activity).recordButtonClick(activity, name, id, "", "", getClass().getSimpleName(), pageKey, pageName);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in setPlayer.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes every queued seek, the progress loop and the delayed favourite query; onResume
        // posts the loop again.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void collect(ResVo res) {
        Logger.debug(TAG, "optCollect: ");
        collectPresenter.toggleCollect(res);
    }

    @Override
    public void onFailed(String errorMsg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onDelCollect(StoreDelResponse response, String resCode) {
        ResVo currentRes = playController.getCurrentRes();
        // Both code_success and code_error_20000001 count as done; any other code or a null
        // response changes nothing.
        if (response == null || (response.getCode() != ConstantCode.code_success && response.getCode() != ConstantCode.code_error_20000001)) {
            return;
        }
        ToastUtils.showToast(this.getContext(), "取消收藏");
        // The flag changes only if the reply's code matches the current item, so a reply for a
        // track that is no longer current leaves the icon alone.
        if (currentRes != null && !TextUtils.isEmpty(resCode) && resCode.equals(currentRes.getCode())) {
            currentRes.setFlag(0);
            updateCollectIcon();
        }

    }

    @Override
    public void onAddCollect(StoreAddResponse response, String resCode) {
        ResVo currentRes = playController.getCurrentRes();
        if (response == null || (response.getCode() != ConstantCode.code_success && response.getCode() != ConstantCode.code_error_20000001)) {
            return;
        }
        ToastUtils.showToast(this.getContext(), "收藏成功");
        // Same match rule as onDelCollect, but the flag is set to 1.
        if (currentRes != null && !TextUtils.isEmpty(resCode) && resCode.equals(currentRes.getCode())) {
            currentRes.setFlag(1);
            updateCollectIcon();
        }
    }

    @Override
    public void onResInfoLoaded(ResInfoResponse response) {
        // Only a successful reply copies the server flag onto the current item, and every
        // successful reply redraws the icon.
        if (response == null || response.getCode() != ConstantCode.code_success) {
            return;
        }
        ResVo resInfoServerData = response.getRes();
        if (playController != null && resInfoServerData != null) {
            ResVo currentRes = playController.getCurrentRes();
            int flag = resInfoServerData.getFlag();
            if (currentRes != null) {
                currentRes.setFlag(flag);
            }
        }
        refreshCollectIcon();
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen restarts the idle count and clears the auto-pause mark.
        idleCount = 0;
        userPaused = false;
        if (handler != null) {
            // Starts the once-a-second progress loop at once; the favourite query waits 500 ms.
            handler.post(updateRunnable);
            handler.postDelayed(() -> {
                if (player != null) {
                    requestCollectStatus();
                }
            }, 500);
        }

        refreshAllViews();
        if (player != null) {
            player.onPlaybackEnded();
        }
    }

    @Override
    public boolean onPreKeyEvent(KeyEvent event) {
        // A key down while resumed after an idle auto-pause restarts playback on the radio screen
        // and consumes the key. Without the mark, a key down only resets the idle count. If the
        // mark is set but the radio screen is not on top, or the player is already playing,
        // nothing changes and the key passes on.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (this.resumed && userPaused) {
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                // 仅在收音机页面时恢复播放
                if (activity instanceof RadioActivity || HifiFragment.visible) {
                    if (player != null && !player.isPlaying()) {
                        Logger.info(TAG, "mUpdateRunnable, start again");
                        idleCount = 0;
                        userPaused = false;
                        tryPlay();
                        return true;
                    }
                }
            } else {
                idleCount = 0;
                userPaused = false;
            }
        }
        return false;
    }
}
