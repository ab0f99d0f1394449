/*
 * Drives the full radio screen on the shared ServicePlayerManager: a DiskView cover with
 * animations, synced lyrics, transport controls, a VIP prompt and an exit dialog on the back key.
 * onCreateView inflates once and binds views; init then creates the background presenter, and
 * initData attaches the player, reloads or records the track and sets the disk's first state.
 * Playback callbacks and lifecycle methods pass through to DiskView transitions. Lyrics are
 * fetched again on PlayerLrcUpdate events, and LrcLoadCallback reports back by loading the text
 * and setting lrcLoaded, which lets refreshProgress move the lyric position.
 */
package app.radio.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.collect.presenter.BgListPresenter;
import app.collect.request.CollectRequester;
import app.net.HttpHelper;
import app.util.AppUtils;

import com.dr.iptv.msg.res.play.PlayBgListResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.audio.act.RadioActivity;
import com.brivetor.audio.view.DiskView;
import com.brivetor.audio.view.lrc.LrcView;
import com.brivetor.common.bean.listener.PlayerLrcUpdate;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.play.list.ServicePlayerManager;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.lib_member.account.MemberManager;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.process.constant.Okhttps_host;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RadioFragment extends BasePlayerFragment {
    public static String TAG3 = "n";
    private ImageView bgImageView;
    private Button vipButton;
    private TextView vipTextView;
    private DiskView diskView;
    /**
     * Singleton player, assigned in initData and also handed to setPlayer.
     */
    private ServicePlayerManager servicePlayer;
    /**
     * Fetches fallback cover images; created in init ahead of initData.
     */
    private BgListPresenter presenter;
    /**
     * Set true by LrcLoadCallback on a successful download and false at the start of each reload;
     * gates lyric progress updates.
     */
    boolean lrcLoaded;
    LrcView lrcView;
    private boolean hasSavedTrack;
    /**
     * Only ever assigned true, in initViews, so every lyric event after the views are bound takes
     * the delayed path.
     */
    private boolean needsDelay; //视图创建后延时加载歌词

    /**
     * Reads from both rootView and the passed view, which onCreateView makes the same object.
     */
    private void initViews(View view) {
        bgImageView = (ImageView) rootView.findViewById(R.id.img_bg);
        lrcView = (LrcView) rootView.findViewById(R.id.lrc_view);
        diskView = (DiskView) view.findViewById(R.id.disk_view);
        //vip
        vipButton = (Button) rootView.findViewById(R.id.bt_vip);
        vipTextView = (TextView) rootView.findViewById(R.id.text_view_vip);
        // The purchase button is made focusable. A click resumes playback first and then opens the
        // payment order.
        AppUtils.enableFocus(vipButton);
        vipButton.setOnClickListener(v -> {
            tryResume();
            MemberManager.submitPayOrder(getContext(),
                    ConstantValue.project, 1, null, UserConfig.getMemberId(), null, R.drawable.bg_02);
        });
        needsDelay = true;
    }

    /**
     * When the request finishes, the callback updates this fragment's lrcView, lrcLoaded and
     * title.
     */
    private void loadLrc(String lrcUrl) {
        HttpHelper.requestWithListener(context, lrcUrl, new LrcLoadCallback(this, lrcUrl));
    }

    /**
     * Without noAudioReplay, the play list is reset and reloaded; with it, a track recovered by
     * readArguments is stored instead. The disk then starts in a state built from isPlayingState
     * and whether the player is paused.
     */
    private void initData() {
        servicePlayer = ServicePlayerManager.getInstance();
        setPlayer(servicePlayer);
        playController.setVipMode(true);
        if (!noAudioReplay) {
            playController.reset();
            loadPlayList();
        } else if (hasSavedTrack) {
            player.saveRecord(mediaType, mediaValue, mediaPosition); //最后播放保存数据
        }
        if (diskView != null && servicePlayer != null)
            diskView.onCreateState(isPlayingState(), servicePlayer.isPaused());
    }

    /**
     * Each view getter here returns null until rootView has been inflated.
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
        if (rootView != null) {
            return (ScrollTextView) rootView.findViewById(R.id.text_view_song_name);
        }
        return null;
    }


    /**
     * Stop, pause request, start, pause and resume each run the base handler first and then drive
     * the matching DiskView transition or animation.
     */
    @Override
    protected void onStopRequested() {
        super.onStopRequested();
        if (diskView != null) {
            diskView.switchToNext();
        }
    }

    @Override
    protected void onPauseRequested() {
        super.onPauseRequested();
        if (diskView != null) {
            diskView.showPrevious();
        }
    }

    @Override
    protected void onPlayStarted() {
        super.onPlayStarted();
        if (diskView != null) {
            diskView.switchDisk();
        }
    }

    @Override
    protected void onPlayPaused() {
        super.onPlayPaused();
        if (diskView != null) {
            diskView.pauseAnimation();
        }
    }

    @Override
    protected void onPlayResumed() {
        super.onPlayResumed();
        if (diskView != null) {
            diskView.resumeAnimation();
        }
    }

    /**
     * Title views are hidden here; in this class they come back through showTitle only when a
     * track has no lyrics or the download fails.
     */
    @Override
    protected void refreshCollectIcon() {
        super.refreshCollectIcon();
        loadCoverImage();
        hideTitleViews();
    }

    private boolean isPlaying() {
        return playController == null ? false : playController.isAlbumPlay();
    }

    /**
     * The current item's image URL becomes the disk image. With no URL, the presenter is asked for
     * background images, and the first of those is applied in onBgListLoaded. Without a controller
     * or current item, nothing changes.
     */
    private void loadCoverImage() {
        if (playController != null) {
            ResVo currentRes = playController.getCurrentRes();
            if (currentRes != null) {
                String logoUrl = currentRes.getImage();
                if (TextUtils.isEmpty(logoUrl)) {
                    //使用默认图片
                    presenter.loadBgList(currentRes);
                } else {
                    setDiskImage(logoUrl);
                }
            }
        }
    }

    /**
     * Shows the searching text and clears lrcLoaded before choosing a path. A lyric path that is
     * empty or "null" in any case clears the label and shows the title, the same outcome as a
     * failed download in LrcLoadCallback. Any other path is requested as Host_file + path.
     */
    public void updateCollectIcon() {
        if (servicePlayer.getPlayResVo() == null)
            return;
        lrcView.loadText(getString(R.string.search_lrc));
        lrcLoaded = false;
        //更新歌词
        String lrcUrl = servicePlayer.getPlayResVo().getLrc();
        if (TextUtils.isEmpty(lrcUrl) || lrcUrl.equalsIgnoreCase("null")) {
            lrcView.setLabel("");
            showTitle();
        } else
            loadLrc(Okhttps_host.Host_file + lrcUrl);

    }

    /**
     * Pushes the player's current position to the lyric view only after a successful load and
     * while the view is not INVISIBLE.
     */
    public void updatePlayModeView() {
        if (!lrcLoaded) {
            return;
        }
        if (lrcView.getVisibility() == View.INVISIBLE) {
            return;
        }
        if (servicePlayer != null && lrcView != null ) {

            long currentPosition = servicePlayer.getCurrentPosition();
            lrcView.updateProgress(currentPosition);
        }
    }

    public void setDiskImage(String logoUrl) {
        if (diskView != null) {
            diskView.setDiskImage(logoUrl);
        }

    }

    /**
     * Builds the presenter on a CollectRequester for this fragment, so it exists before initData
     * and any cover load.
     */
    protected void init() {
        presenter = new BgListPresenter(new CollectRequester(this));
        initData();
    }


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, Bundle savedInstanceState) {
        // An inflated rootView is reused, but views are bound and init runs again on every call.
        View view = rootView;
        if (view == null) {
            rootView = inflater.inflate(R.layout.fragment_radio, container, false);
            view = rootView;
        }
        initViews(view);
        init();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the disk animation when the fragment is destroyed.
        if (diskView != null) {
            diskView.cancelAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tells the disk whether the player is playing or paused at the moment the fragment
        // pauses.
        if (diskView != null && servicePlayer != null) {
            diskView.pause(servicePlayer.isPlayingOrPaused());
        }
    }

    /**
     * Main-thread event; each non-null event reloads the lyrics. While needsDelay is true, the
     * reload is posted 500 ms later on lrcView rather than run at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerLrcUpdateListener(PlayerLrcUpdate update) {
        if (update == null) {
            return;
        }
        if (needsDelay) {
            lrcView.postDelayed(() -> updateCollectIcon(), 500);
        } else {
            updateCollectIcon();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // The disk state is rebuilt from the player's playing and paused flags, then the VIP
        // prompt is checked again.
        if (diskView != null && servicePlayer != null)
            diskView.restoreState(isPlayingState(), servicePlayer.isPaused());
        updateVipView();
    }

    /**
     * For a VIP member the purchase button and text are hidden and the play/pause button gets
     * focus enabled; otherwise both are shown.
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
     * After the base progress refresh, the lyric line is moved to the same position.
     */
    @Override
    public void refreshProgress() {  //进度条
        super.refreshProgress();
        updatePlayModeView();
    }

    /**
     * Only the first URL of a non-empty list is used for the disk; a null or empty list leaves the
     * cover as it was.
     */
    @Override
    public void onBgListLoaded(PlayBgListResponse response) {
        List<String> urlList = response.getImages();
        if (urlList != null && urlList.size() > 0) {
            setDiskImage(urlList.get(0));
        }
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
     * Only with noAudioReplay does this read the saved track, through servicePlayer, which must
     * already be assigned. A non-empty type with position >= 0 sets hasSavedTrack and copies
     * value, type, index and resume position. The saved record is cleared in both cases, so it is
     * used once.
     */
    @Override
    protected void readArguments() {
        super.readArguments();
        if (noAudioReplay) {
            String playValue = servicePlayer.getSavedValue(getActivity());
            String playType = servicePlayer.getSavedType(getActivity());
            int playProgress = servicePlayer.getSavedPosition(getActivity());
            int playpostion = servicePlayer.getPlayProgressPosition(getActivity());
            if (!TextUtils.isEmpty(playType) && playProgress >= 0) {
                hasSavedTrack = true;
                mediaValue = playValue;
                mediaType = playType;
                mediaPosition = playProgress;
                resumePosition = playpostion;
            } else {
                hasSavedTrack = false;
            }
            servicePlayer.clearPlayRecord(getActivity());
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
     * A null bundle leaves the fragment without arguments.
     */
    public static RadioFragment newInstance(Bundle bundle) {
        RadioFragment fragment = new RadioFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * In a RadioActivity the exit key is consumed here and opens its exit dialog; another host
     * (AudioActivity) handles the key itself. Other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //强制退出处理
        if (AppCommon.getInstance().getInnerHelper().isBackKey(event.getKeyCode())
                && getActivity() instanceof RadioActivity) {
            RadioActivity activity = (RadioActivity) getActivity();
            activity.showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
