/*
 * A radio-style player screen built on BasePlayFragment: it inflates its layout once, supplies
 * every view the base class asks for, and binds the shared AudioPlayer instance. On creation it
 * either clears the list and plays from its arguments or, with NO_AUDIO_REPLAY, resumes the
 * player's last saved record, including its play position. A DiskView mirrors play, pause, start
 * and track-change moments and shows an image from the resource or from a background list. A VIP
 * button and text show unless the user is VIP and member or the list is restricted, and the back
 * key chooses between backgrounding and stopping the activity.
 */
package com.brivetor.audio.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dr.iptv.msg.res.play.PlayBgListResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.audio.act.RadioActivity;
import com.brivetor.audio.mvp.model.PlayModel;
import com.brivetor.audio.mvp.presenter.ResponseCallback;
import com.brivetor.audio.view.DiskView;
import app.util.AppUtils;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.play.core.AudioPlayer;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.playback.KeyCodes;
import com.brivetor.lib_member.ui.MemberLauncher;
import com.brivetor.lxyy.R;

import java.util.List;

public class RadioFragment extends BasePlayFragment {

    public static String TAG2 = "RadioFragment";
    private AudioPlayer playerHelper;
    private DiskView diskView;
    private ResponseCallback bgPresenter;
    /**
     * Set by readArguments when a saved record with a type and a non-negative position was found.
     */
    private boolean hasValidTrack;
    private Button vipButton;
    private TextView vipText;

    /**
     * A null bundle leaves the fragment without arguments, so readArguments returns early.
     */
    public static RadioFragment newInstance(@Nullable Bundle bundle) {
        RadioFragment fragment = new RadioFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // rootView is inflated only the first time and then reused, but the views and the player
        // are still bound again on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_radio, container, false);
        }
        bindViews(rootView);
        initPresenter();
        return rootView;
    }

    /**
     * initPlayer relies on views found by bindViews, so it must run after bindViews.
     */
    protected void initPresenter() {
        bgPresenter = new ResponseCallback(new PlayModel(this));
        initPlayer();
    }

    /**
     * playerHelper is set before bindPlayer because the readArguments override, which runs at the
     * end of bindPlayer, reads the saved record from it. Radio mode is set on the list before
     * anything plays.
     */
    private void initPlayer() {
        playerHelper = AudioPlayer.getInstance();
        bindPlayer(playerHelper);
        playerData.setRadioMode(true);

        // Normal entry clears the list and plays from the arguments; a restored entry plays the
        // saved record only if one was valid, otherwise nothing starts here.
        if (!noAudioReplay) {
            playerData.clear();
            playResource();
        } else {
            if (hasValidTrack) {
                playerController.play(type, value, position);
            }
        }
        if (diskView != null && playerHelper != null) {
            // The disk view starts in step with whether audio is already in play state 11.
            diskView.init(isPlayingAudio(), playerHelper.getDiskStatus());
        }
    }

    /**
     * With NO_AUDIO_REPLAY, the saved record replaces the argument values; it counts only with a
     * non-empty type and a position of 0 or more. The record is cleared in both cases, so it is
     * used at most once. Example: a saved type, position 4 and play position 90000 give position 4
     * and resumePosition 90000, applied when playback starts.
     */
    @Override
    protected void readArguments() {
        super.readArguments();
        if (noAudioReplay) {
            String lastValue = playerHelper.getLastValue(getActivity());
            String lastType = playerHelper.getLastType(getActivity());
            int lastPosition = playerHelper.getLastPosition(getActivity());
            int lastPlayPosition = playerHelper.getLastPlayPosition(getActivity());
            if (!TextUtils.isEmpty(lastType) && lastPosition >= 0) {
                hasValidTrack = true;
                value = lastValue;
                type = lastType;
                position = lastPosition;
                resumePosition = lastPlayPosition;
            } else {
                hasValidTrack = false;
            }
            playerHelper.clearLastRecord(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (diskView != null && playerHelper != null) {
            diskView.resume(isPlayingAudio(), playerHelper.getDiskStatus());
        }
        refreshVipState();
    }

    /**
     * When the VIP controls are hidden, focus moves to the play/pause button so it does not stay
     * on an invisible view; showing them does not move focus.
     */
    private void refreshVipState() {
        if (UserConfig.isVipAndMember() || isPlayerRestricted()) {
            vipButton.setVisibility(View.INVISIBLE);
            vipText.setVisibility(View.INVISIBLE);
            AppUtils.requestViewFocus(playPauseButton);
        } else {
            vipButton.setVisibility(View.VISIBLE);
            vipText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (diskView != null && playerHelper != null) {
            diskView.onHostPause(playerHelper.isAudioMode());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (diskView != null) {
            diskView.release();
        }
    }

    /**
     * The VIP button gets the initial focus; its click runs playPrevious and then opens the member
     * page.
     */
    private void bindViews(View contentView) {
        diskView = contentView.findViewById(R.id.disk_view);
        vipButton = rootView.findViewById(R.id.bt_vip);
        vipText = rootView.findViewById(R.id.text_view_vip);
        AppUtils.requestViewFocus(vipButton);
        vipButton.setOnClickListener(v -> {
            playPrevious();
            MemberLauncher.start(getContext(), ConstantCommon.project, 1, null, UserConfig.getMemberId(), null, R.drawable.bg_02);
        });
    }

    /**
     * Refreshes the VIP controls each time a play list event sets autoPlay.
     */
    @Override
    protected void setAutoPlay(boolean autoPlay) {
        super.setAutoPlay(autoPlay);
        refreshVipState();
    }

    /**
     * No play list counts as not restricted.
     */
    private boolean isPlayerRestricted() {
        if (playerData == null) {
            return false;
        } else {
            return playerData.isRestricted();
        }
    }

    /**
     * Each view getter returns null before rootView exists; the base class then skips the listener
     * for that view.
     */
    @Override
    protected TextView getCountTimeText() {
        if (rootView != null) {
            return rootView.findViewById(R.id.text_view_count_time);
        }
        return null;
    }

    @Override
    protected TextView getPlayPauseText() {
        if (rootView != null) {
            return rootView.findViewById(R.id.text_view_play_pause);
        }
        return null;
    }

    @Override
    protected TextView getModeText() {
        if (rootView != null) {
            return rootView.findViewById(R.id.text_view_model);
        }
        return null;
    }

    @Override
    protected ImageView getCollectButton() {
        if (rootView != null) {
            return rootView.findViewById(R.id.image_view_collect);
        }
        return null;
    }

    @Override
    protected ImageView getNextButton() {
        if (rootView != null) {
            return rootView.findViewById(R.id.image_view_play_next);
        }
        return null;
    }

    @Override
    protected ImageView getPlayPauseButton() {
        if (rootView != null) {
            return rootView.findViewById(R.id.image_view_play_pause);
        }
        return null;
    }

    @Override
    protected ImageView getPreviousButton() {
        if (rootView != null) {
            return rootView.findViewById(R.id.image_view_play_previous);
        }
        return null;
    }

    @Override
    protected ImageView getModeButton() {
        if (rootView != null) {
            return rootView.findViewById(R.id.image_view_play_model);
        }
        return null;
    }

    @Override
    protected TextView getCurrentTimeText() {
        if (rootView != null) {
            return rootView.findViewById(R.id.text_view_current_time);
        }
        return null;
    }

    @Override
    protected ScrollTextView getSingNameView() {
        if (rootView != null) {
            return rootView.findViewById(R.id.text_view_sing_name);
        }
        return null;
    }

    @Override
    protected ScrollTextView getSongNameView() {
        if (rootView != null) {
            return rootView.findViewById(R.id.text_view_song_name);
        }
        return null;
    }

    @Override
    protected SeekBar getSeekBar() {
        if (rootView != null) {
            return rootView.findViewById(R.id.seek_bar_radio);
        }
        return null;
    }

    /**
     * Each of these overrides keeps the base behavior, then passes the same moment on to the disk
     * view when it exists.
     */
    @Override
    protected void playNextSong() {
        super.playNextSong();
        if (diskView != null) diskView.play();
    }

    @Override
    protected void playPreviousSong() {
        super.playPreviousSong();
        if (diskView != null) diskView.pause();
    }

    @Override
    protected void onPlayStarted() {
        super.onPlayStarted();
        if (diskView != null) diskView.onStarted();
    }

    @Override
    protected void onPlayCompleteMember() {
        super.onPlayCompleteMember();
        if (diskView != null) diskView.onMemberSwitch();
    }

    @Override
    protected void onPlayCompleteTrial() {
        super.onPlayCompleteTrial();
        if (diskView != null) diskView.onTrialSwitch();
    }

    @Override
    protected void refreshAllInfo() {
        super.refreshAllInfo();
        refreshDiskImage();
    }

    /**
     * A resource image URL is used directly; without one, the background list is requested and its
     * answer arrives in onBgListResult.
     */
    private void refreshDiskImage() {
        if (playerData != null) {
            ResVo res = playerData.getCurrentRes();
            if (res != null) {
                String url = res.getImage();
                if (TextUtils.isEmpty(url)) {
                    bgPresenter.loadBackground(res);
                } else {
                    setDiskImage(url);
                }
            }
        }
    }

    /**
     * Only the first image is used; an empty or missing list leaves the disk image as it was.
     */
    @Override
    public void onBgListResult(PlayBgListResponse response) {
        List<String> images = response.getImages();
        if (images != null && images.size() > 0) {
            String url = images.get(0);
            setDiskImage(url);
        }
    }

    public void setDiskImage(String imageUrl) {
        if (diskView != null) {
            diskView.setDiskImage(imageUrl);
        }
    }

    /**
     * Back is always consumed: while the shared player is playing, the activity moves to the
     * background and audio goes on; otherwise playback stops and the activity finishes. The host
     * must be a RadioActivity for the cast to succeed.
     */
    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        KeyCodes config = AppCommon.getInstance().getInnerHelper();
        if (config.isBackKey(event.getKeyCode())) {
            RadioActivity activity = (RadioActivity) getActivity();
            if (AudioPlayer.getInstance().isPlaying()) {
                activity.moveToBackground();
            } else {
                activity.stopPlay();
                activity.finish();
            }
            return true;
        }
        return super.handleKeyEvent(keyCode, event);
    }

}
