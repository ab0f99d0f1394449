/*
 * Music tab that hosts a RadioBarFragment in the iv_fragment container and shows seven clickable
 * tiles filled from one page reply through onPageLoaded. Visibility changes and onResume pick
 * play, pause or select from the child player's state and schedule that message on
 * radioBarHandler; hiding the tab cancels pending messages. A PlayerRecoverEvent restarts the
 * child player from values saved in shared preferences. initView must run first, since it finds
 * the tiles, creates the player and binds clicks.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.bean.listener.PlayerRecoverEvent;
import com.brivetor.common.play.host.PlayerHost;
import com.brivetor.common.play.list.ServicePlayerManager;
import com.brivetor.common.ui.view.GleamFrameLayout;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;
import com.brivetor.libmain.lxyyhome.fragment_first.view.ViewStubFragment;
import com.brivetor.lxyy.R;
import com.brivetor.process.PageProcess;

import app.radio.view.RadioBarFragment;
import app.util.Logger;
import app.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab with a radio bar player and seven image tiles filled from one page response. Play,
 * pause or select is sent to radioBarHandler one second after the tab becomes visible.
 */
public class HifiFragment extends ViewStubFragment {

    private GleamFrameLayout container1, container2, container3;
    private GleamFrameLayout container21, container22, container23;
    GleamFrameLayout fmFrame;

    /**
     * Tiles in display order: fmFrame, then container1 to container3, then container21 to
     * container23; tile i shows recommendations entry i.
     */
    List<GleamFrameLayout> frames = new ArrayList<>();
    /**
     * Filled by onPageLoaded with the first page recommendation, if any, followed by at most six
     * layout elements.
     */
    List<ElementVo> recommendations = new ArrayList<>();

    private String bgImage;

    /**
     * Static, so all instances share it; setUserVisibleHint writes it and onResume reads it to
     * decide whether to schedule a message.
     */
    public static boolean visible;
    /**
     * Message codes for radioBarHandler, always sent with a 1000 ms delay. They are dropped when
     * the tab is hidden or the fragment is destroyed.
     */
    private final int playMsg = 101, pauseMsg = 102, selectMsg = 103;
    /**
     * When true, the next resume with an idle or ended player clears pendingPause instead of
     * setting it; that resume resets the flag, so it applies once.
     */
    public boolean skipReplay;

    public RadioBarFragment player;

    @SuppressLint("HandlerLeak")
    protected Handler radioBarHandler = new RadioBarHandler(this);

    /**
     * Host activity cast in initViews; initLazy needs its fragment manager, so initViews must run
     * first.
     */
    HomeActivity_lxyy activity5;

    public static HifiFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("", "");
        HifiFragment playFragment = new HifiFragment();
        playFragment.setArguments(args);
        return playFragment;
    }

    /**
     * Chooses preference keys by play mode: album play reads type, value and position with default
     * position -1, other play reads playType, playValue and playPosition with default 0. With no
     * saved album position, -1 reaches startPlayer and sets NO_AUDIO_REPLAY; a missing non-album
     * position gives 0 and leaves it false. Returns early before initLazy has created the player.
     */
    final void restoreLastPlay() {
        if (player == null) {
            return;
        }
        String playType, playValue;
        int position;
        if (ServicePlayerManager.getInstance().isAlbumPlay()) {
            playType = SpUtil.getString(getActivity(), "type", "search");
            playValue = SpUtil.getString(getActivity(), "value", "");
            position = SpUtil.getInt(getActivity(), "position", -1);
            SpUtil.getInt(getActivity(), "playProgressPosition", 0);
        } else {
            playType = SpUtil.getString(getActivity(), "playType", "search");
            playValue = SpUtil.getString(getActivity(), "playValue", "");
            position = SpUtil.getInt(getActivity(), "playPosition", 0);
            SpUtil.getInt(getActivity(), "playProgressPosition", 0);
        }
        startPlayer(playType, playValue, position);
    }

    @Override
    public void onDestroy() {
        if (radioBarHandler != null) {
            radioBarHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(tag, " onPause ");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hifi_layout;
    }

    /**
     * Delivered on the main thread; a null event is ignored, otherwise the last play is restored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecoverPlayer(PlayerRecoverEvent event) {
        if (event == null) {
            return;
        }
        restoreLastPlay();
    }

    @Override
    public void onResume() {
        Logger.debug(tag, " onResume, isVisible = " + visible);
        // Acts only when the tab was last reported visible: an idle or ended player gets a play
        // message, a paused player with a selected position gets a pause message, and any other
        // state schedules nothing.
        if (visible) {
            if (player != null && player.getPlayController() != null &&
                    player.player2 != null &&
                    (player.player2.getPlayerState() == PlayerHost.PlayerState.player_state_idle ||
                            player.player2.getPlayerState() == PlayerHost.PlayerState.player_state_end)) {
                if (radioBarHandler != null) {
                    // pendingPause is set only outside album play, then forced false if skipReplay
                    // was requested; skipReplay is cleared either way.
                    if (!ServicePlayerManager.getInstance().isAlbumPlay()) {
                        player.pendingPause = true;
                    }
                    if (skipReplay) {
                        player.pendingPause = false;
                    }
                    skipReplay = false;
                    radioBarHandler.sendEmptyMessageDelayed(playMsg, 1000L);
                }
            } else if (player != null && player.getPlayController() != null &&
                    player.getPlayController().getPlayPosition() >= 0 && player.player2 != null &&
                    player.player2.getPlayerState() == PlayerHost.PlayerState.player_state_paused) {
                if (radioBarHandler != null) {
                    radioBarHandler.sendEmptyMessageDelayed(pauseMsg, 1000L);
                }
            }
        }
        super.onResume();
    }

    @Override
    public void onLazyLoad() {
        // Requests the nmg_music_dt page, with PageRequestCallback receiving the reply for this
        // fragment.
        new PageProcess(context).get("nmg_music_dt", new PageRequestCallback(this, PageResponse.class), false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The background is reloaded before super so the stored image shows as the tab appears;
        // before any page reply bgImage is still null.
        if (isVisibleToUser) {
            loadBackground(bgImage);
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Recorded after super, so a later onResume sees the latest visibility.
        visible = isVisibleToUser;
        Logger.debug(tag, " isVisibleToUser = " + isVisibleToUser + " hasCreateView = " + viewCreated);
        // Scheduling waits until the view exists, since the player is created in initView. Checks
        // run in order: no selected position (-1) selects, an idle or ended player plays, any
        // other selected position pauses. For example position 3 with an idle player plays,
        // position 3 while playing pauses, and position -1 selects whatever the state.
        if (isVisibleToUser && viewCreated) {
            if (player.getPlayController() != null && player.player2 != null) {
                Logger.debug(tag, " isVisibleToUser,  getSelectPosition = " + player.getPlayController().getPlayPosition() +
                        " getPlayState() = " + player.player2.getPlayerState());
            }
            if (player != null && player.getPlayController() != null && player.getPlayController().getPlayPosition() == -1) {
                if (radioBarHandler != null) {
                    radioBarHandler.sendEmptyMessageDelayed(selectMsg, 1000L);
                }
            } else if (player != null && player.getPlayController() != null &&
                    player.player2 != null &&
                    (player.player2.getPlayerState() == PlayerHost.PlayerState.player_state_idle ||
                            player.player2.getPlayerState() == PlayerHost.PlayerState.player_state_end)) {
                if (radioBarHandler != null) {
                    radioBarHandler.sendEmptyMessageDelayed(playMsg, 1000L);
                }
            } else if (player != null && player.getPlayController() != null && player.getPlayController().getPlayPosition() >= 0) {
                if (radioBarHandler != null) {
                    radioBarHandler.sendEmptyMessageDelayed(pauseMsg, 1000L);
                }
            }
        } else {
            // Hiding the tab clears pendingPause and drops every pending message, so a message
            // scheduled less than a second earlier never runs.
            if (radioBarHandler != null) {
                if (player != null) {
                    player.pendingPause = false;
                }
                radioBarHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Puts a new RadioBarFragment into iv_fragment through the activity's fragment manager; player
     * is assigned before the commit takes effect, so it is non-null at once while its views may
     * not exist yet.
     */
    public void initLazy() {
        FragmentTransaction transaction = activity5.getSupportFragmentManager().beginTransaction();
        player = RadioBarFragment.newInstance((Bundle) null);
        transaction.replace(R.id.iv_fragment, player);
        transaction.commit();
    }

    /**
     * All tiles share one listener instance; frames must already be filled by initViews.
     */
    public void bindClickListeners() {
        for (int i = 0; i < frames.size(); i++) {
            frames.get(i).setOnClickListener(clickListener);
        }
    }

    View.OnClickListener clickListener = new HifiItemClickListener(this);

    /**
     * Order matters: initViews fills activity5 and frames, which initLazy and bindClickListeners
     * read.
     */
    @Override
    public void initView(View view) {
        initViews(view);
        initLazy();
        bindClickListeners();
    }

    public void initViews(View view) {
        activity5 = (HomeActivity_lxyy) getActivity();
        fmFrame = view.findViewById(R.id.glf_fm);
        container1 = view.findViewById(R.id.glf_container1);
        container2 = view.findViewById(R.id.glf_container2);
        container3 = view.findViewById(R.id.glf_container3);
        container21 = view.findViewById(R.id.glf_container21);
        container22 = view.findViewById(R.id.glf_container22);
        container23 = view.findViewById(R.id.glf_container23);
        frames.add(fmFrame);
        frames.add(container1);
        frames.add(container2);
        frames.add(container3);
        frames.add(container21);
        frames.add(container22);
        frames.add(container23);
    }

    /**
     * Replaces the player's arguments and re-initialises it, with position -1 turning on
     * NO_AUDIO_REPLAY; a null player makes this a no-op.
     */
    void startPlayer(String playType, String playValue, int position) {
        if (player != null) {
            Bundle args = new Bundle();
            args.putString("value", playValue);
            args.putString("type", playType);
            args.putInt("position", position);
            args.putBoolean("NO_AUDIO_REPLAY", position == -1);
            args.putInt("resType", 2);
            player.setArguments(args);
            player.init();
        }
    }

    /**
     * The badge is the child at index 2 of a tile; a tile with fewer than three children yields
     * null and is left alone.
     */
    private void setBadgeVisible(ViewGroup parent, boolean visible) {
        ImageView view = (ImageView) parent.getChildAt(2);
        if (view != null) {
            if (visible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the first pagerec is used and layrecs are cut to six, giving at most seven entries for
     * seven tiles. For example one pagerec and nine layrecs fill every tile, while no pagerecs and
     * three layrecs put layrec 0 on fmFrame and fill three tiles. Entries without a VA image are
     * skipped, and their tile keeps its current content.
     */
    public void onPageLoaded(PageResponse pageResponse) {
        if (pageResponse == null || pageResponse.getPage() == null) {
            return;
        }
        bgImage = pageResponse.getPage().getBgImage();
        loadBackground(bgImage);
        if (pageResponse.getPage().getPagerecs() != null && !pageResponse.getPage().getPagerecs().isEmpty()) {
            recommendations.add(pageResponse.getPage().getPagerecs().get(0));
        }
        if (pageResponse.getPage().getLayrecs() != null) {
            List<ElementVo> elements = pageResponse.getPage().getLayrecs().size() > 6 ? pageResponse.getPage().getLayrecs().subList(0, 6) : pageResponse.getPage().getLayrecs();
            recommendations.addAll(elements);
        }
        if (recommendations == null || recommendations.size() == 0) {
            return;
        }
        for (int i = 0; i < frames.size(); i++) {
            if (i >= recommendations.size()) {
                break;
            }
            ElementVo vo = recommendations.get(i);
            if (vo == null || TextUtils.isEmpty(vo.getImageVA())) {
                continue;
            }
            // Child 0 of each tile is the image view; the badge shows when freeFlag is 0.
            ImageView imageView = (ImageView) frames.get(i).getChildAt(0);
            ImageLoader.loadWithPlaceholder(vo.getImageVA(), imageView, R.mipmap.img_default, true);
            setBadgeVisible(frames.get(i), vo.freeFlag == 0);
        }
    }

}
