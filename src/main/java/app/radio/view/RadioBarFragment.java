/*
 * Drives a compact player bar on the shared ServicePlayerManager singleton: transport controls,
 * one lyric line kept in step with playback, the next track's name and a VIP purchase prompt.
 * onCreateView inflates the layout once and binds views and click handlers in initViews. initData
 * then attaches the player and either reloads the play list or records a track that readArguments
 * recovered. Lyrics are fetched again on each PlayerLrcUpdate event through updateCollectIcon, and
 * lrcLoaded gates the lyric progress updates that refreshProgress triggers. Playback state is
 * written through SpUtil on pause and whenever updateProgressViews runs.
 */
package app.radio.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.net.HttpHelper;
import app.util.AppUtils;
import app.util.SpUtil;

import com.dr.iptv.msg.res.play.PlayBgListResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.audio.view.lrc.LrcView;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.bean.listener.PlayerLrcUpdate;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.play.list.DefaultPlayList;
import com.brivetor.common.play.list.ServicePlayerManager;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.lib_member.account.MemberManager;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.process.constant.Okhttps_host;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Supplies its views to BasePlayerFragment through the getter overrides and adds behaviour to the
 * base lifecycle and playback callbacks.
 */
public class RadioBarFragment extends BasePlayerFragment {
    /**
     * One-shot flag: the next onPlayStarted clears it and calls tryResume instead of running the
     * base start handling.
     */
    public boolean pendingPause;
    private TextView nextSongView;
    private ImageView playImageView;
    public static String TAG2 = "l";
    private Button vipButton;
    private TextView vipTextView;


    /**
     * Obtained from ServicePlayerManager.getInstance() in initData and also handed to setPlayer.
     */
    public ServicePlayerManager player2;
    /**
     * True when readArguments found a saved type with a non-negative saved position; initData then
     * stores that track as the play record.
     */
    private boolean hasSavedTrack;

    /**
     * Every lookup goes through rootView, so onCreateView must have inflated it before this runs.
     */
    private void initViews(View view) {
        //lrc
        lrcView = (LrcView) rootView.findViewById(R.id.lrc_view);
        lrcView.setCentered(true);

        nextSongView = (TextView) rootView.findViewById(R.id.tv_song_next);
        playImageView = (ImageView) rootView.findViewById(R.id.image_view_audioplay);
        //vip
        vipButton = (Button) rootView.findViewById(R.id.bt_vip);
        vipTextView = (TextView) rootView.findViewById(R.id.text_view_vip);
        // Playback is resumed before the membership payment order is opened.
        vipButton.setOnClickListener(v -> {
            tryResume();
            MemberManager.submitPayOrder(getContext(),
                    ConstantValue.project, 1, null, UserConfig.getMemberId(), null, R.drawable.bg_02);
        });


        // Before switching screens, the current type, value, list index and playback position are
        // saved through player2, and resume play is flagged on the singleton.
        playImageView.setOnClickListener(v -> {
            tryResume();
            String typeToOpen = mediaType;
            String valueToOpen = mediaValue;
            player2.saveType(getActivity(), mediaType);
            player2.saveValue(getActivity(), mediaValue);
            player2.savePosition(getActivity(), playController.getRelativeIndex());
            player2.savePlayProgress(getActivity(), (int) player2.getCurrentPosition());

            ServicePlayerManager.getInstance().setResumePlay(true);

            // A "search" type (any case) opens audio with an empty value and type. Any other type,
            // including null, passes the current mediaValue and mediaType. For example, "album"
            // opens (value, "album").
            if (typeToOpen != null && typeToOpen.equalsIgnoreCase("search")) {
                ((BaseActivity) getActivity()).baseCommon.openAudio("", "", -1, false);

            } else {
                ((BaseActivity) getActivity()).baseCommon.openAudio(valueToOpen, typeToOpen, -1, false);

            }

        });


    }


    /**
     * Without noAudioReplay, the list controller is reset and the play list reloaded. With it,
     * only a track recovered by readArguments is saved as the last record, and the list is not
     * reloaded.
     */
    private void initData() {

        player2 = ServicePlayerManager.getInstance();   //播放服务
        setPlayer(player2);
        playController.setVipMode(true);
        if (!noAudioReplay) {
            playController.reset();
            loadPlayList();
        } else if (hasSavedTrack) {
            player.saveRecord(mediaType, mediaValue, mediaPosition); //最后播放保存数据
        }

    }


    /**
     * Each view getter here returns null until rootView has been inflated, so callers must cope
     * with a missing view.
     */
    @Override
    protected TextView getPlayPauseTextView() {
        if (rootView != null) {
            return (TextView) rootView.findViewById(R.id.text_view_play_pause);
        }

        return null;
    }

    @Override
    protected ImageView getPreviousButton() {
        if (rootView != null) {
            return (ImageView) rootView.findViewById(R.id.image_view_play_previous);
        }
        return null;
    }

    @Override
    protected SeekBar getSeekBar() {
        if (rootView != null) {
            return (SeekBar) rootView.findViewById(R.id.seek_bar_radio);
        }
        return null;
    }

    @Override
    protected ScrollTextView getArtistView() {
        if (rootView != null) {
            return (ScrollTextView) rootView.findViewById(R.id.text_view_sing_name);
        }
        return null;
    }

    @Override
    protected ScrollTextView getNameView() {
        // Turns marquee scrolling on at every call and then returns the same view.
        if (rootView != null) {
            ((ScrollTextView) rootView.findViewById(R.id.text_view_song_name)).setMarquee();
            return (ScrollTextView) rootView.findViewById(R.id.text_view_song_name);
        }
        return null;
    }


    @Override
    protected void onStopRequested() {
        super.onStopRequested();

    }

    @Override
    protected void onPauseRequested() {
        super.onPauseRequested();

    }

    @Override
    protected void onPlayStarted() {
        // A pending pause consumes this start: the flag is cleared and tryResume runs in place of
        // the base handling.
        if (pendingPause) {
            pendingPause = false;
            tryResume();
        } else {
            super.onPlayStarted();
        }

    }

    @Override
    protected void onPlayPaused() {
        super.onPlayPaused();

    }

    @Override
    protected void onPlayResumed() {
        super.onPlayResumed();

    }

    /**
     * After the base refresh, the title is shown again and the next item's name goes into the
     * next-song label. With no controller or no next item, the label keeps its old text.
     */
    @Override
    protected void refreshCollectIcon() {
        super.refreshCollectIcon();
        showTitle();
        //设置下一首
        if (playController != null) {
            ResVo nextRes = playController.getNextRes();
            if (nextRes != null) {
                if (nextSongView != null) {
                    nextSongView.setText(nextRes.getName());
                }
            }
        }
    }

    LrcView lrcView;


    public DefaultPlayList getPlayController() {
        return playController;
    }

    public static RadioBarFragment newInstance(Bundle bundle) {
        RadioBarFragment fragment = new RadioBarFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }


    private boolean isPlaying() {
        return playController == null ? false : playController.isAlbumPlay();
    }

    /**
     * Reloads lyrics for the item player2 is playing. It shows the searching text and clears
     * lrcLoaded so progress updates stop. A path that is empty or the word "null" in any case gets
     * the no-lyrics label; otherwise Host_file + path is requested. For example, "a/1.lrc" is
     * fetched from Host_file followed by "a/1.lrc".
     */
    public void updateCollectIcon() {
        if (player2.getPlayResVo() == null)
            return;
        lrcView.loadText(getString(R.string.search_lrc));
        lrcLoaded = false;
        //更新歌词
        String lrcUrl = player2.getPlayResVo().getLrc();
        if (TextUtils.isEmpty(lrcUrl) || lrcUrl.equalsIgnoreCase("null")) {
            lrcView.setLabel(getString(R.string.none_lrc));
        } else
            loadLrc(Okhttps_host.Host_file + lrcUrl);

    }

    /**
     * Set false whenever a lyric reload starts; updatePlayModeView moves the lyric view only while
     * it is true.
     */
    boolean lrcLoaded;

    /**
     * The response goes to a LyricLoadCallback built with this fragment and the full URL.
     */
    private void loadLrc(String lrcUrl) {
        HttpHelper.requestWithListener(context, lrcUrl, new LyricLoadCallback(this, lrcUrl));
    }


    /**
     * Moves the lyric view to player2's current position. It skips while lyrics are not loaded or
     * the view is INVISIBLE; a GONE view passes this check.
     */
    public void updatePlayModeView() {
        if (!lrcLoaded) {
            return;
        }
        if (lrcView.getVisibility() == View.INVISIBLE)
            return;
        if (player2 != null && lrcView != null ) {

            long currentPosition = player2.getCurrentPosition();
            lrcView.updateProgress(currentPosition);
        }
    }


    public boolean updatePlayPauseView() {
        return tryPlay();
    }

    /**
     * State is saved before tryResume, so the stored position is the one from just before
     * resuming.
     */
    public boolean updateProgressViews() {
        savePlayState();

        return tryResume();
    }

    /**
     * Stores type, value and list index from playController, then the same current position under
     * both playProgress and playProgressPosition, each narrowed to int.
     */
    private void savePlayState() {
        SpUtil.put(getActivity(), "playType", playController.getDataType());
        SpUtil.put(getActivity(), "playValue", playController.getDataValue());
        SpUtil.put(getActivity(), "playPosition", playController.getRelativeIndex());
        SpUtil.put(getActivity(), "playProgress", (int) player2.getCurrentPosition());
        //进度保存
        SpUtil.put(getActivity(), "playProgressPosition", (int) player2.getCurrentPosition());
    }


    public void init() {
        initData();
    }


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, Bundle savedInstanceState) {
        // An already inflated rootView is reused, but initViews and init still run on every call,
        // which rebinds listeners and runs initData again.
        View view = rootView;
        if (view == null) {
            rootView = inflater.inflate(R.layout.fragment_radio_bar, container, false);
            view = rootView;
        }
        initViews(view);
        init();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        savePlayState();
    }


    /**
     * EventBus delivers this on the main thread, and each non-null event reloads the lyrics at
     * once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerLrcUpdateListener(PlayerLrcUpdate update) {
        if (update == null) return;
            updateCollectIcon();
    }


    @Override
    public void onResume() {
        super.onResume();
        updateVipView();
    }

    /**
     * For a VIP member the purchase button and text are hidden and the play/pause button gets
     * focus enabled; for anyone else both are shown. This runs on resume and whenever auto play
     * changes.
     */
    private void updateVipView() {
        if (UserConfig.isVipAndMember()) {
            vipButton.setVisibility(View.INVISIBLE);
            vipTextView.setVisibility(View.INVISIBLE);
            AppUtils.enableFocus(playPauseButton);
        } else {
            vipButton.setVisibility(View.VISIBLE);
            vipTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Once the base has refreshed the progress bar, the lyric line follows the same position.
     */
    @Override
    public void refreshProgress() {  //进度条
        super.refreshProgress();
        updatePlayModeView();
    }

    @Override
    public void onBgListLoaded(PlayBgListResponse response) {

    }

    @Override
    protected ImageView getCollectButton() {
        if (rootView != null) {
            return (ImageView) rootView.findViewById(R.id.image_view_collect);
        }
        return null;
    }

    @Override
    protected TextView getTotalTimeView() {
        if (rootView != null) {
            return (TextView) rootView.findViewById(R.id.text_view_count_time);
        }
        return null;
    }

    @Override
    protected TextView getCurrentTimeView() {
        if (rootView != null) {
            return (TextView) rootView.findViewById(R.id.text_view_current_time);
        }

        return null;
    }

    /**
     * Only with noAudioReplay does this read the saved track, through player2, which must already
     * be assigned. A non-empty type with position >= 0 is accepted: "album" with position 2 sets
     * hasSavedTrack, while an empty type leaves it false. The saved record is cleared either way,
     * so it is used once.
     */
    @Override
    protected void readArguments() {  //获取当前模式和类型
        super.readArguments();
        if (this.noAudioReplay) {
            String playValue = this.player2.getSavedValue(this.getActivity());
            String playType = this.player2.getSavedType(this.getActivity());
            int playProgress = this.player2.getSavedPosition(this.getActivity());
            int playpostion = this.player2.getPlayProgressPosition(this.getActivity());
            if (!TextUtils.isEmpty(playType) && playProgress >= 0) {
                hasSavedTrack = true;
                mediaValue = playValue;
                mediaType = playType;
                mediaPosition = playProgress;
                resumePosition = playpostion;
            } else {
                hasSavedTrack = false;
            }

            this.player2.clearPlayRecord(this.getActivity());
        }
    }

    @Override
    protected TextView getPlayModeTextView() {
        if (rootView != null) {
            return (TextView) rootView.findViewById(R.id.text_view_model);
        }

        return null;
    }

    @Override
    protected ImageView getPlayModeButton() {
        if (rootView != null) {
            return (ImageView) rootView.findViewById(R.id.image_view_play_model);
        }

        return null;
    }

    @Override
    protected ImageView getNextButton() {
        if (rootView != null) {
            return (ImageView) rootView.findViewById(R.id.image_view_play_next);
        }

        return null;
    }

    @Override
    protected ImageView getPlayPauseButton() {
        if (rootView != null) {
            return (ImageView) rootView.findViewById(R.id.image_view_play_pause);
        }
        return null;
    }

    /**
     * Rechecks the VIP prompt whenever the auto play setting changes.
     */
    @Override
    protected void setAutoPlay(boolean autoPlay) {
        super.setAutoPlay(autoPlay);
        updateVipView();
    }
}
