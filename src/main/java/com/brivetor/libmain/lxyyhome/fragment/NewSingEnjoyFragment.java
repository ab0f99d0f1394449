/*
 * Runs one tab of the home screen: a category list, a song list beside it, and a small video
 * player for the current song. onCreateView builds the views and adapters, then asks HomePresenter
 * for page data. onSecondPageDataSuccess fills the categories, and song pages arrive through
 * onPageDataLoaded and onAddDataSuccess. SongPosition events from EventBus set currentRes, refresh
 * the playing rows and fetch song info, while visibility changes post delayed messages to
 * newSingHandler. Playback goes through startPlayer or resumeLastPlay, which share playerShown,
 * playingPosition, currentRes and the PlayStateCache entry kept under TAG.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.home.callback.HomeDataCallback;
import app.home.callback.ResListCallback;
import app.remote.impl.MvListRepository;
import app.model.VideoItem;
import app.history.HomePresenter;
import app.history.MvListPresenter;
import app.net.HttpHelper;
import app.net.ResponseCallback;
import app.ui.adapter.ResAdapter;
import app.ui.listener.EndlessScrollListener;
import app.util.Logger;
import app.util.ToastUtils;

import com.dr.iptv.msg.req.user.store.StoreAddRequest;
import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.res.res.ResInfoResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.res.user.store.StoreAddResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.google.gson.Gson;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.bean.NewSongResListRequest;
import com.brivetor.common.bean.NewSongResListResponse;
import com.brivetor.common.bean.request.NewResListRequest;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.play.list.ServicePlayerManager;
import com.brivetor.common.ui.adapter.base.LoadMoreItemAdapter;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.ui.view.TvRecyclerView;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.lib_member.account.MemberManager;
import com.brivetor.libmain.delegate.PromptDialogManager;
import com.brivetor.libmain.entity.response.HomeMoreDataMergeResponse;
import com.brivetor.libmain.lxyyhome.fragment_first.view.SpacingDecoration;
import com.brivetor.libmain.lxyyhome.fragment_first.view.TopHeavySpacingDecoration;
import com.brivetor.libmain.lxyyhome.fragment_first.view.ViewStubFragment;
import com.brivetor.library_player.BasePlayerFragment;
import com.brivetor.library_player.keys.ResTypeKeys;
import com.brivetor.lxyy.R;
import com.brivetor.process.ResProcess;
import com.brivetor.process.UserStoreProcess;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.process.constant.OkhttpsArg;
import com.brivetor.process.constant.Okhttps_host;
import com.brivetor.videoplay.karaok.event.SongPosition;
import com.brivetor.videoplay.smallvideo.PlayStateCache;
import com.brivetor.videoplay.smallvideo.SmallVideoFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页< 首发新歌 ViewPager的fragment
 */
public class NewSingEnjoyFragment extends ViewStubFragment implements HomeDataCallback, ResListCallback, View.OnFocusChangeListener, View.OnKeyListener, View.OnClickListener {
    /**
     * Besides logging, this keys the tab's PlayStateCache entry and is passed to the player as
     * SaveKey and to savePlayState, so reading and saving the play state rely on every use keeping
     * the same value.
     */
    public static final String TAG = "NewSingEnjoyFragment";
    TvRecyclerView categoryRecyclerView;
    LoadMoreItemAdapter<ElementVo> categoryAdapter;
    TvRecyclerView resRecyclerView;
    ResAdapter resAdapter;
    private TextView noDataView;
    private View watchingVideoView;
    private TextView resNameView;
    private TextView artistNameView;
    private ImageView collectView;
    private ImageView fullScreenView;
    View loadingView;
    SmallVideoFragment videoPlayFragment;
    boolean visibleToUser;
    /**
     * Song that the collect button acts on and that the name and artist views show; set by
     * SongPosition events, and by resumeLastPlay from the first row when nothing else is set.
     */
    ResVo currentRes;
    /**
     * Last page bean from onPageDataLoaded; its total count decides in updateFooterState whether
     * more rows can be loaded.
     */
    PageBean<ResVo> resPage;
    ElementVo currentElement;
    /**
     * Player type that PageJumper resolves in startPlayer; it is passed to the player under
     * "type".
     */
    private String mTag;
    private PageResponse pageResponse;
    /**
     * Resource type sent with the store add, store delete and song info requests.
     */
    private int resType = 1;
    /**
     * Replaced in initPlayerState by a presenter that has this fragment as its callback.
     */
    private HomePresenter homePresenter = new HomePresenter();
    MvListPresenter mvListPresenter;
    int pageIndex = 1;
    EndlessScrollListener scrollListener;
    List<ElementVo> elements;
    /**
     * Set when up is pressed on the collect button. onKey reads it to skip refreshing the playing
     * row, and clears it when the view has no explicit up target.
     */
    private boolean upwardSlide;
    /**
     * Kept from the page response so that showing the tab again reloads the same background.
     */
    private String bgImage;
    protected ResponseCallback storeCallback;

    /**
     * Creates the scroll listener, the category list and the store callback before any view
     * exists, because initView attaches scrollListener and the collect requests report to
     * storeCallback.
     */
    public NewSingEnjoyFragment() {
        scrollListener = new LoadMoreCallback(this);
        elements = new ArrayList<>();
        upwardSlide = false;
        storeCallback = new NewSingStoreAddCallback(this, StoreAddResponse.class);
    }

    public static NewSingEnjoyFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putString("", "");
        NewSingEnjoyFragment fragment = new NewSingEnjoyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs inside initView before the layout managers are set, so both adapters exist when they
     * are attached to their lists. Clicks and focus on song rows go to listener objects bound to
     * this fragment.
     */
    private void initAdapters() {
        categoryAdapter = new CategoryAdapter(this, getActivity(), null, false, true);

        categoryAdapter.setOnItemClickListener(new CategoryItemClickListener(this));
        resAdapter = new ResAdapter(activity);
        resAdapter.setClickListener(new ResItemClickListener(this));
        resAdapter.setFocusListener(new ResItemSelectedListener(this));
    }

    /**
     * Clears the focused row and asks HomePresenter for the data of a fixed page code. The results
     * come back through the HomeDataCallback methods, and onSecondPageDataSuccess builds the
     * category list from them.
     */
    private void initPlayerState() {
        focusedPosition = -1;
        homePresenter = new HomePresenter(this);
        homePresenter.setPageCode("nmg_music_lxqbjc");
        homePresenter.requestPageData(getContext(), false);
        mvListPresenter = new MvListPresenter(this, new MvListRepository());
    }

    /**
     * Toggles the stored state of currentRes from the collect button. A flag of 0 sends an add
     * request for members or shows the prompt dialog to non-members; any other flag sends a delete
     * request. Nothing happens while no song is current, and both requests report to
     * storeCallback.
     */
    public void initLazy() {
        if (null == currentRes) {
            return;
        }

        if (currentRes.getFlag() == 0) {

            if (!UserConfig.isMember()) {
                PromptDialogManager.getInstance().show(getContext());
            } else {
                StoreAddRequest request = new StoreAddRequest();
                request.setNodeCode(ConstantValue.nodeCode);
                request.setProject(ConstantValue.project);
                request.setResType(resType);
                request.setItem(ConstantCommon.projectItem);
                request.setUserId(DeviceIdUtils.getUserId());
                request.setResCode(currentRes.getCode());
                Logger.info(tag, "reqAddCollect: ");
                // Posts the store-add request built above; storeCallback handles the reply.
                HttpHelper.postData(getContext(), ConstantArg.getInstant().store_add_res(""), "", request, storeCallback, false);
            }
        } else {
            // Deletes by code, passed as a one-element array.
            new UserStoreProcess(getContext()).delUserStore(new String[]{currentRes.getCode()},
                    resType, DeviceIdUtils.getUserId(),
                    storeCallback, false);
        }
    }

    /**
     * Requests one page of 20 recent songs of resource type 1, using the pageNo field as the page
     * number; a NewSongListCallback bound to this fragment handles the reply.
     */
    final void requestLatelyResList() {
        NewSongResListRequest request = new NewSongResListRequest();
        request.setCur(pageNo);// 设置页数
        request.setPageSize(20);

        request.setResType(1);
        request.setMusicType(ConstantCommon.musicType);

        Logger.debug(tag, "reqHotSearch, request = " + new Gson().toJson(request));
        HttpHelper.postJson(Okhttps_host.Host_rop + "res/get/lately", request,
                new NewSongListCallback(this, NewSongResListResponse.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_sing_enjoy;
    }


    /**
     * Inflates the view after the superclass call. playerShown is cleared so that the first play
     * on this view builds a new player.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_new_sing_enjoy, container, false);

        playerShown = false;
        // EventBus throws when a subscriber registers twice, and this method can run again for a
        // new view, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // initView runs before initPlayerState so the adapters exist when page data comes back;
        // onSecondPageDataSuccess skips filling the categories while categoryAdapter is null.
        initView(rootView);

        initPlayerState();

        return rootView;
    }

    /**
     * Handles a song chosen elsewhere, and only on the visible tab. A playingPosition of -1
     * refreshes every row; otherwise it refreshes the row the adapter reports as playing and the
     * row at playingPosition. It then requests song info for the chosen position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayMediaResVo(SongPosition songPosition) {
        if (songPosition == null)
            return;

        if (visibleToUser) {// 不可见的Fragment，接不到数据

            currentRes = songPosition.getSong();
            if (currentRes == null)
                return;

            // Hands the adapter the current player before the rows rebind.
            if (resAdapter != null) {

                resAdapter.setPlayer(videoPlayFragment);
                if (playingPosition == -1) {
                    resAdapter.notifyDataSetChanged();
                } else {
                    resAdapter.notifyItemChanged((resAdapter.getPlayingIndex()));
                    resAdapter.notifyItemChanged(playingPosition);
                }
            }

            requestResInfo(songPosition.getSong().getCode(), songPosition.getPosition());
            // Without a player the method returns here, so msgPlay is not posted and the name and
            // artist views are not updated.
            if (videoPlayFragment == null)
                return;
            if (newSingHandler != null) {
                newSingHandler.sendEmptyMessageDelayed(msgPlay, 3000);
            }


            // An empty name or artist leaves the previous text in place.
            if (!TextUtils.isEmpty(currentRes.getName())) {
                resNameView.setText(currentRes.getName());
            }
            if (!TextUtils.isEmpty(currentRes.getArtistName())) {
                artistNameView.setText(currentRes.getArtistName());
            }
        }
    }

    @Override
    public void onDelayedShow() {
        super.onDelayedShow();
    }

    /**
     * The collect button toggles the stored state. The player area opens full screen with
     * fullScreenView as the view, so enterFullScreen takes its non-null branch.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_collect) {
            initLazy();
        } else if (id == R.id.watching_video_view) {
            enterFullScreen(fullScreenView);
        }
    }


    /**
     * Binds the views, builds both adapters and layout managers, and wires the listeners. Change
     * animations are off on the song list, so the notifyItemChanged calls for the playing rows
     * rebind in place. The cast relies on the list keeping a SimpleItemAnimator, which the default
     * animator is.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void initView(View view) {
        categoryRecyclerView = (TvRecyclerView) view.findViewById(R.id.newsing_category_rv);
        resRecyclerView = (TvRecyclerView) view.findViewById(R.id.new_sing_res_vo_rv);
        watchingVideoView = view.findViewById(R.id.watching_video_view);
        noDataView = (TextView) view.findViewById(R.id.tv_no_data);
        resNameView = (TextView) view.findViewById(R.id.tv_res_name);
        artistNameView = (TextView) view.findViewById(R.id.tv_artist_name);
        collectView = (ImageView) view.findViewById(R.id.iv_collect);
        fullScreenView = (ImageView) view.findViewById(R.id.iv_full_screen);
        loadingView = view.findViewById(R.id.pb_null);

        ((SimpleItemAnimator) resRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        initAdapters();


        // The category list uses ResFocusLayoutManager and the song list uses
        // CategoryFocusLayoutManager, both built with this fragment.
        LinearLayoutManager categoryLayoutManager = new ResFocusLayoutManager(this, getActivity());
        categoryLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        categoryRecyclerView.setLayoutManager(categoryLayoutManager);

        // getDimension gives pixels as a float, and the cast drops the fraction.
        categoryRecyclerView.addItemDecoration(new TopHeavySpacingDecoration(0, (int)
                getResources().getDimension(R.dimen.height_12)));
        categoryRecyclerView.setAdapter(categoryAdapter);

        CategoryFocusLayoutManager resFocusLayoutManager = new CategoryFocusLayoutManager(this, getActivity());
        resFocusLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        resFocusLayoutManager.setCenterMode(true, 2);
        resRecyclerView.setLayoutManager(resFocusLayoutManager);
        resRecyclerView.addItemDecoration(new SpacingDecoration(0, (int) getResources().getDimension(R.dimen.height_20)));
        resRecyclerView.setAdapter(resAdapter);

        // set scroll listener
        resRecyclerView.addOnScrollListener(scrollListener);

        // The collect button takes focus, key and click events, the player area takes clicks and
        // keys, and the full screen icon takes clicks only.
        collectView.setOnFocusChangeListener(this);
        collectView.setOnKeyListener(this);
        collectView.setOnClickListener(this);

        fullScreenView.setOnClickListener(this);
        watchingVideoView.setOnClickListener(this);
        watchingVideoView.setOnKeyListener(this);

    }

    /**
     * With no saved type or value, plays currentRes from position 0; with none yet (the song list
     * has not come), the list's first page plays its first song when it comes. Otherwise it reuses
     * the shown player or builds a new one at the saved position.
     */
    final void resumeLastPlay() {
        PlayStateCache state = PlayStateCache.getInstance(AppCommon.getInstance(), TAG);
        String playType = state.getPlayType();
        String playValue = state.getPlayValue();
        int position = state.getPosition();
        if (TextUtils.isEmpty(playType) || TextUtils.isEmpty(playValue)) {

            if (currentRes == null && !resAdapter.getResList().isEmpty()) {
                // the list has come, and its first row is not bound yet
                currentRes = resAdapter.getResList().get(0);
            }
            autoPlayFirst = currentRes == null;
            if (currentRes == null) {
                return;
            }
            startPlayer(ResTypeKeys.RES_TYPE, currentRes.getCode(), 0);

        } else {
            if (playerShown) {
                if (videoPlayFragment != null) {
                    videoPlayFragment.playLittleVideo(playType, playValue, position, TAG);
                }
            } else {
                // Cleared before a new player is built, so the next SongPosition refreshes every
                // row.
                playingPosition = -1;
                startPlayer(playType, playValue, position);
            }

        }
    }

    /**
     * Marks the player as shown even when there is no activity yet; a later resumeLastPlay then
     * takes its reuse branch, where a null player does nothing. Otherwise it builds a new
     * SmallVideoFragment with the resolved type, value, save key and start position, and replaces
     * whatever is in the player container.
     */
    private void startPlayer(String playType, String playString, int position) {
        playerShown = true;
        if (activity == null) {
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        videoPlayFragment = new SmallVideoFragment();
        Bundle bundle = new Bundle();
        mTag = new PageJumper(
                getContext()).resolveType(
                "res", playType);
        bundle.putString("type", mTag);
        bundle.putString("value", playString);
        bundle.putString("SaveKey", TAG);
        bundle.putInt("position", position);
        videoPlayFragment.setArguments(bundle);
        // commit schedules the transaction, so the new player is attached later on the main
        // thread, not when this call returns.
        fm.beginTransaction()
                .replace(R.id.watching_video_rl, videoPlayFragment)
                .commit();
    }


    /**
     * 相关页面跳转到 全屏页面
     */
    public void enterFullScreen(View v) {
        // Needs a player with both a list manager and a service; without them nothing happens. It
        // sets autoPlay on the cached state, reads the type, value and index from the list
        // manager, and saves the play state under TAG before stopping playback, so the saved state
        // holds the position from before the stop. A null view only saves the state.
        BasePlayerFragment playFragment = videoPlayFragment;
        if (playFragment != null && playFragment.playListManager != null && playFragment.playerService != null) {
            PlayStateCache playStateCache = PlayStateCache.getInstance(AppCommon.getInstance(), TAG);
            playStateCache.autoPlay = true;
            long currentPosition = playFragment.playerService.getCurrentPositionInternal();
            if ((int) currentPosition <= 0) {
                if (playStateCache.getPlayType().equals(playFragment.playListManager.getPlayType())
                        && playStateCache.getPlayValue().equals(playFragment.playListManager.getPlayValue())
                        && playStateCache.getPosition() == playFragment.playListManager.getRelativeIndex()) {
                    playStateCache.getProcess();
                }
            }
            String playType = playFragment.playListManager.getPlayType();
            String playValue = playFragment.playListManager.getPlayValue();
            int position = playFragment.playListManager.getRelativeIndex();

            videoPlayFragment.savePlayState(TAG);
            if (null != v) {
                if (playFragment.playerService != null) {
                    playFragment.playerService.stopPlayback();
                }
                // When the controller has an image view, it submits a pay order for the member
                // instead of opening the full screen player with the values read above.
                if (videoPlayFragment.controller.hasImageView()) {
                    MemberManager.submitPayOrder(context, ConstantValue.project, 0, null,
                            UserConfig.getMemberId(), null, R.drawable.bg_02);
                } else {
                    new PageJumper(getContext()).openVideoPlayer(playType, playValue, position);
                }
            }
        }
    }


    /**
     * Showing reloads the background, resumes the app lifecycle handler, pauses the service player
     * and posts msgVisible after 300 ms. Hiding first cancels a pending msgVisible, so a quick
     * swipe past never fires it, and a start left waiting for the song list, then posts msgHidden
     * after 500 ms. newSingHandler is a field
     * initializer, so it already exists here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        this.visibleToUser = isVisibleToUser;
        Log.e(tag, "  isVisibleToUser = " + isVisibleToUser);

        if (isVisibleToUser) {
            pageIndex = 1;
            if (isVisibleToUser) {
                loadBackground(bgImage);
            }

            // Takes audio focus and pauses the shared service player before the delayed message.
            // Hiding gives the focus back.
            AppCommon.getInstance().lifecycleHandler.requestAudioFocus();
            ServicePlayerManager.getInstance().pausePlayback();


            newSingHandler.sendEmptyMessageDelayed(msgVisible, 300);
        } else {
            newSingHandler.removeMessages(msgVisible);
            autoPlayFirst = false;
            AppCommon.getInstance().lifecycleHandler.abandonAudioFocus();

            newSingHandler.sendEmptyMessageDelayed(msgHidden, 500);
        }

        // The superclass is told last, after the visibility flag and the messages are set.
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * A resume while this tab is not the one shown posts msgHidden after 500 ms, the same as
     * hiding does.
     */
    @Override
    public void onResume() {
        if (!visibleToUser) {
            newSingHandler.sendEmptyMessageDelayed(msgHidden, 500);
        }

        super.onResume();
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onTagsDataSuccess(List<VideoItem> categories) {
    }

    @Override
    public void onMoreDataSuccess(HomeMoreDataMergeResponse pages) {
    }

    @Override
    public void onFirstPageDataSuccess(PageResponse pageResponse) {
    }

    /**
     * Rebuilds the category list from two fixed entries followed by the page's own records. With
     * three records the adapter gets five items: positions 0 and 1 are fixed and positions 2 to 4
     * come from the server.
     */
    @Override
    public void onSecondPageDataSuccess(PageResponse pageResponse) {

        // The old entries are dropped first, so a reply without records leaves this list empty
        // while the adapter keeps its earlier items.
        elements.clear();
        this.pageResponse = pageResponse;
        if (pageResponse.getPage() == null || pageResponse.getPage().getPagerecs() == null) {
            return;
        }


        if (categoryAdapter != null) {
            bgImage = pageResponse.getPage().getBgImage();
            loadBackground(bgImage);
            ElementVo newSing = new ElementVo();
            newSing.setEleValue("");
            newSing.setImgDesA("首发新歌");

            ElementVo highLight = new ElementVo();
            highLight.setEleValue("");
            highLight.setImgDesA("精彩推荐");

            elements.add(newSing);
            elements.add(highLight);
            List<ElementVo> pagerecs = pageResponse.getPage().getPagerecs();
            elements.addAll(pagerecs);
            categoryAdapter.setItems(elements);

            // Because of the shared flag, only the first load that finds it at 0 focuses the first
            // category, 500 ms later; setting it to -1 keeps later loads from taking focus.
            if (ConstantCommon.setPageNo == 0) {
                ConstantCommon.setPageNo = -1;
                if (null != categoryRecyclerView) {
                    categoryRecyclerView.postDelayed(new FirstItemFocuser(this), 500);
                }
            }
        }

    }

    @Override
    public void onAlbumDataSuccess(PageResponse pageResponse) {

    }

    @Override
    public void onThirdPageDataSuccess(PageResponse pageResponse) {
    }

    /**
     * Replaces the song list with a new first page. loadingMore is cleared even for a null list,
     * and then the rows and the spinner stay as they were.
     */
    @Override
    public void onPageDataLoaded(List<ResVo> objects, PageBean<ResVo> page) {
        loadingMore = false;
        this.resPage = page;
        if (objects != null && resAdapter != null) {
            loadingView.setVisibility(View.INVISIBLE);
            // Load-more counting starts over for the new list.
            scrollListener.setPreviousTotal(0);
            resAdapter.setShowPlayingIndicator(false);
            resAdapter.replaceData(objects);
            resRecyclerView.scrollToPosition(0);

            updateFooterState();
        }
    }

    /**
     * Appends a further page; positionStart is the item count before the append.
     */
    @Override
    public void onAddDataSuccess(List<ResVo> objects) {
        // Cleared before the size check, so an empty page still lets another load start; the
        // footer changes only when rows were added.
        loadingMore = false;
        if (objects.size() > 0) {
            int positionStart = resAdapter.getItemCount();
            resAdapter.addData(objects);
            resAdapter.notifyItemRangeInserted(positionStart - 1, objects.size());


            updateFooterState();
        }
    }

    /**
     * Shows the server message as a toast and leaves the list and the spinner alone.
     */
    @Override
    public void onDataFail(int resultCode, String msg) {
        ToastUtils.showStyledToast(activity, msg);
        Log.d(tag, "onDataFail: " + msg);
    }

    /**
     * Clears the load guard and hides the spinner; rows already shown stay.
     */
    @Override
    public void onFail(String msg) {

        loadingMore = false;
        loadingView.setVisibility(View.INVISIBLE);
    }

    /**
     * A flag above 0 picks the stored drawable and any other flag the plain one, and the selected
     * state follows focus. Nothing changes while no song is current.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.iv_collect) {
            if (currentRes == null) return;

            if (currentRes.getFlag() > 0) {
                collectView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.select_hobby_collectioned));
                collectView.setSelected(hasFocus);
            } else {
                collectView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.select_hobby_collection));
                collectView.setSelected(hasFocus);
            }
        }
    }

    /**
     * Makes the same drawable choice as onFocusChange, with the selected state given by the
     * caller.
     */
    void updateCollectIcon(boolean selected) {
        if (currentRes == null) return;

        if (currentRes.getFlag() > 0) {
            collectView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.select_hobby_collectioned));
            collectView.setSelected(selected);
        } else {
            collectView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.select_hobby_collection));
            collectView.setSelected(selected);
        }
    }

    /**
     * Handles keys for the collect button and the player area and returns false for other views.
     * Left moves focus to the playing row, or to row 0 when playingPosition is -1 or that row is
     * not laid out, and consumes the key only if a row is found. The key action is not checked, so
     * each branch runs for both the down and the up event of a press.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int id = v.getId();
        if (id != R.id.iv_collect) {
            if (id != R.id.watching_video_view) {
                return false;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            // left from the collect button moves focus back to the playing item, or the first one
            RecyclerView.ViewHolder focusChild = resRecyclerView.findViewHolderForAdapterPosition(playingPosition);
            if (focusChild == null) {
                focusChild = resRecyclerView.findViewHolderForAdapterPosition(0);
            }

            if (focusChild != null) {
                focusChild.itemView.requestFocus();
                return true;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            upwardSlide = true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            RecyclerView.ViewHolder focusChild = resRecyclerView.findViewHolderForAdapterPosition(playingPosition);
            if (focusChild == null) {
                focusChild = resRecyclerView.findViewHolderForAdapterPosition(0);
            }

            if (focusChild != null) {
                focusChild.itemView.requestFocus();
                return true;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            // While upwardSlide is clear, up refreshes the playing row.
            if (!upwardSlide) {
                resAdapter.notifyItemChanged(playingPosition);
                upwardSlide = false;
            }
            // With no explicit up target, upwardSlide is reset so the next press starts clear.
            int nextFocusUp = v.getNextFocusUpId();
            // No explicit up target is set.
            if (nextFocusUp == View.NO_ID) {
                upwardSlide = false;
            }
        }
        return false;
    }

    /**
     * Sets footer state 3 once every row the server counts has been loaded, else 2. With a total
     * of 45, 40 loaded rows give 2 and 45 give 3; before any page arrives the total counts as 0,
     * which gives 3.
     */
    final void updateFooterState() {
        int totalCount = resPage != null ? resPage.getTotalCount() : 0;
        if (resAdapter.getResList().size() >= totalCount) {
            resAdapter.footerHelper.setState(3);
        } else {
            resAdapter.footerHelper.setState(2);
        }
    }

    @Override
    public void updateNewSongData(NewSongResListResponse mData) {
    }

    /**
     * Unregisters, and with a null token removes every pending message, so none runs after the
     * fragment is gone.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (newSingHandler != null)
            newSingHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Message codes posted to newSingHandler: msgVisible after 300 ms, msgPlay after 3 s and
     * msgHidden after 500 ms.
     */
    private final int msgVisible = 101;
    private final int msgPlay = 102;
    private final int msgHidden = 103;
    /**
     * Built in a field initializer, which runs before the constructor body, so setUserVisibleHint
     * and onResume can use it without a null check.
     */
    @SuppressLint("HandlerLeak")
    protected Handler newSingHandler = new NewSingHandler(this);
    boolean firstLoaded = false;
    boolean pendingLoad = false;
    int focusedPosition = -1;
    /**
     * Adapter position of the playing row, where -1 means none. With -1, the next SongPosition
     * refreshes every row and the left key falls back to row 0.
     */
    int playingPosition = -1;
    /**
     * Set by startPlayer; it decides whether resumeLastPlay reuses the player or builds a new one.
     */
    private boolean playerShown = false;


    /**
     * Cancels pending requests under the get_info tag before asking for this code's info, so an
     * earlier pending request is dropped. The position travels with the callback.
     */
    public void requestResInfo(String code, int position) {

        HttpHelper.cancelByTag(OkhttpsArg.get_info);

        new ResProcess(null).getResInfo(
                code,
                resType,
                DeviceIdUtils.getUserId(),
                new ResInfoCallback(this, ResInfoResponse.class, position));
    }

    /**
     * Page number that requestLatelyResList sends.
     */
    int pageNo = 1;
    /**
     * Cleared by onPageDataLoaded, onAddDataSuccess and onFail.
     */
    boolean loadingMore = false;
    int lastFocusPosition = -1;
    /**
     * Set when focus left the category list (right, or up from its first row) and when it left
     * the song list to the right; the row left keeps its underline while they are set.
     */
    boolean categoryFocusOut;
    boolean resFocusOut;
    int unfocusedCategoryPosition = -1;
    int unfocusedResPosition = -1;
    /**
     * The first recent song is played automatically only with autoPlayFirst set (the tab was shown
     * before its song list came) and nothing played before.
     */
    ResVo lastPlayRes;
    boolean autoPlayFirst;

    /**
     * Requests a page of 20 songs of resource type 1 ordered by play; a ResSearchCallback bound to
     * this fragment handles the reply.
     */
    void requestResList(int pageNo) {
        NewResListRequest newResListRequest = new NewResListRequest();
        newResListRequest.setUserId(DeviceIdUtils.getUserId());
        newResListRequest.setResType(1);
        newResListRequest.setProject(ConstantValue.project);
        newResListRequest.setLetter("");
        newResListRequest.setOrderby("play");
        newResListRequest.setPx(2);
        newResListRequest.setNodeCode(ConstantValue.nodeCode);
        newResListRequest.setMusicType(ConstantCommon.musicType);
        newResListRequest.setCur(pageNo);
        newResListRequest.setPageSize(20);
        // Only the first page shows the spinner, so loading more keeps the list visible.
        if (pageNo == 1) {
            loadingView.setVisibility(View.VISIBLE);
        }
        HttpHelper.postJson(ConstantArg.getInstant().search_reslist(""), newResListRequest, new ResSearchCallback(this, ResListResponse.class));
    }

    int scrollOffset = 0;
}
