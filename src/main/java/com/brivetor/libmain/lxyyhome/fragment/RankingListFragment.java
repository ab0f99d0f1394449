/*
 * Shows a ranking screen with a category list, the songs of the selected ranking in a paged list,
 * and an embedded SmallVideoFragment with collect and full-screen controls. initData requests the
 * page through HomePresenter, using the "value" argument or a default code. The page response
 * fills the categories from its dynrecs. Song lists arrive through onPageDataLoaded, which
 * replaces the list, and onAddDataSuccess, which appends to it; the first full list starts the
 * player. SongPosition events, subscribed between onCreateView and onDestroy, track the playing
 * song, refresh the rows and labels, and request that song's info.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.callback.HomeDataCallback;
import app.home.callback.ResListCallback;
import app.history.HomePresenter;
import app.history.MvListPresenter;
import app.model.VideoItem;
import app.net.HttpHelper;
import app.net.ResponseCallback;
import app.remote.impl.MvListRepository;
import app.ui.adapter.RankingListAdapter;
import app.ui.listener.EndlessScrollListener;
import app.util.Logger;
import app.util.ToastUtils;

import com.dr.iptv.msg.req.user.store.StoreAddRequest;
import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.res.res.ResInfoResponse;
import com.dr.iptv.msg.res.user.store.StoreAddResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.bean.NewSongResListResponse;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.ui.adapter.base.LoadMoreItemAdapter;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.ui.view.TvRecyclerView;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.lib_member.account.MemberManager;
import com.brivetor.libmain.delegate.PromptDialogManager;
import com.brivetor.libmain.entity.response.HomeMoreDataMergeResponse;
import com.brivetor.libmain.lxyyhome.fragment_first.view.SpacingDecoration;
import com.brivetor.lxyy.R;
import com.brivetor.process.ResProcess;
import com.brivetor.process.UserStoreProcess;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.process.constant.OkhttpsArg;
import com.brivetor.videoplay.karaok.event.SongPosition;
import com.brivetor.videoplay.smallvideo.PlayStateCache;
import com.brivetor.videoplay.smallvideo.SmallVideoFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 排行榜页面
 */
public class RankingListFragment extends BaseFragment implements HomeDataCallback,
        ResListCallback, View.OnKeyListener, View.OnClickListener {
    /**
     * Appends one loaded page for load-more; clearing loadingMore lets the next page be requested.
     * An empty result leaves the list and the load state unchanged.
     */
    @Override
    public void onAddDataSuccess(List<ResVo> resList) {
        loadingMore = false;
        if (resList.size() > 0) {
            // The item count before the append marks where the new rows begin.
            int startPosition = resAdapter.getItemCount();
            resAdapter.addData(resList);
            resAdapter.notifyItemRangeInserted(startPosition - 1, resList.size());
            updateLoadState();
        }
    }

    @Override
    public void updateNewSongData(NewSongResListResponse resListResponse) {

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the three views whose click listener is set to this fragment
        // in bindViews.
        switch (v.getId()) {
            case R.id.iv_collect:
                toggleCollect();
                break;
            case R.id.iv_full_screen:
                openFullScreen(fullScreenButton);
                break;
            case R.id.fl_video:
                openFullScreen(videoFrame);
                break;
        }
    }

    /**
     * Does nothing until a song is current. A flag of 0 means not collected: non-members get the
     * prompt dialog and no request, and members get an add request. Any other flag sends a delete
     * for the current song's code. Both requests report to storeCallback.
     */
    public void toggleCollect() {
        if (currentRes == null) return;
        if (currentRes.getFlag() == 0) {
            //需要添加收藏
            if (!UserConfig.isMember()) {
                PromptDialogManager.getInstance().show(getContext());
            } else {
                reqAddCollect();
            }
        } else {
            //需要取消收藏
            new UserStoreProcess(getContext()).delUserStore(
                    new String[]{currentRes.getCode()},
                    resType,
                    DeviceIdUtils.getUserId(),
                    storeCallback, false);
        }

    }


    /**
     * One callback instance is shared by the add and delete requests.
     */
    protected ResponseCallback storeCallback = new StoreAddCallback(this, StoreAddResponse.class);

    /**
     * Builds a store-add request for currentRes's code with this screen's resType and the device
     * user id; callers must ensure currentRes is non-null.
     */
    private void reqAddCollect() {
        StoreAddRequest request = new StoreAddRequest();
        request.setNodeCode(ConstantValue.nodeCode);
        request.setProject(ConstantValue.project);
        request.setResType(resType);
        request.setItem(ConstantCommon.projectItem);
        request.setUserId(DeviceIdUtils.getUserId());
        request.setResCode(currentRes.getCode());
        Logger.info(tag, "reqAddCollect: ");
        HttpHelper.postData(getContext(), ConstantArg.getInstant().store_add_res(""), "", request, storeCallback, false);
    }

    /**
     * The selected state follows currentRes's flag: 1 shows the button as selected, and any other
     * value shows it unselected.
     */
    void updateCollectState(boolean isCollected) {
        if (currentRes == null) return;
        collectButton.setSelected(currentRes.getFlag() == 1);
    }

    private static final String TAG = "RankingListFragment";
    private List<ResVo> resList = new ArrayList<>();
    private PageResponse pageResponse;
    private HomePresenter pageLoader = new HomePresenter();
    TvRecyclerView categoryRecycler;
    private LoadMoreItemAdapter<ElementVo> categoryAdapter;
    TvRecyclerView resRecycler;
    RankingListAdapter resAdapter;
    private PageBean<ResVo> pageBean;
    private TextView noDataText;
    private TextView resNameText;
    private TextView artistNameText;
    private ImageButton collectButton;
    private ImageView fullScreenButton;
    private FrameLayout videoFrame;
    private TextView rankingName;
    /**
     * Resource type sent with collect, delete and resource-info requests.
     */
    private int resType = 1;
    /**
     * Set in initData and cleared by the first onPageDataLoaded, so the first song autoplays at
     * most once.
     */
    private boolean firstLoad;
    boolean pending = false;
    boolean loadFailed = false;
    /**
     * Stays -1 in the shown code; any other value enables autoplay on the first load regardless of
     * elePosition.
     */
    int selectedPosition = -1;
    private String eleValue;
    int pageIndex = 1;
    /**
     * Cleared by every list result and failure callback.
     */
    boolean loadingMore = false;
    /**
     * Its running total is reset to 0 whenever a full list replaces the old one.
     */
    private EndlessScrollListener scrollListener = new LoadMoreTask(this);
    /**
     * Category index from the "position" argument; it is preselected in the category list, and 0
     * allows autoplay on first load.
     */
    int elePosition;
    View loadingView;
    ResVo currentRes;
    /**
     * Row index used to redraw and restore focus; -1 means no row is tracked.
     */
    int focusPosition = -1;
    MvListPresenter rankingPresenter;
    private int pendingCount;
    ElementVo currentElement;

    /**
     * Compares the loaded count with the page bean's total. For example, 20 of 50 loaded gives
     * state 2, the load-more view; once the count reaches the total, state 3 is set. A null
     * pageBean counts as a total of 0, so state 3 is set.
     */
    private void updateLoadState() {
        int total = pageBean != null ? pageBean.getTotalCount() : 0;
        if (resAdapter.getItems().size() >= total) {
            resAdapter.focusHelper.setState(3);
        } else {
            // show load more view
            resAdapter.focusHelper.setState(2);
        }
    }

    /**
     * Runs on the main thread for each SongPosition event; a null event or null song is ignored
     * before any state changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayMediaResVo(SongPosition songPosition) {
        if (songPosition == null)
            return;
        currentRes = songPosition.getSong();
        if (currentRes == null) return;
        if (resAdapter != null) {
            resAdapter.setCurrentPlay(playerFragment);
            // With no tracked focus row, the whole list is rebound; otherwise only the playing row
            // and the focused row are redrawn.
            if (focusPosition == -1)
                resAdapter.notifyDataSetChanged();
            else {
                resAdapter.notifyItemChanged(resAdapter.getPlayingPosition());
                resAdapter.notifyItemChanged(focusPosition);
            }

            rankingName.setText(currentElement.getImgDesA());
        }
        loadResInfo(songPosition.getSong().getCode(), songPosition.getPosition());


        // Empty names keep the previous label text rather than blanking it.
        if (!TextUtils.isEmpty(currentRes.getName())) {
            resNameText.setText(currentRes.getName());
        }
        if (!TextUtils.isEmpty(currentRes.getArtistName())) {
            artistNameText.setText(currentRes.getArtistName());
        }
    }

    /**
     * Cancels pending requests under the get_info tag before issuing a new one, so rapid song
     * changes leave only the latest request running. The list position is handed to the callback.
     */
    public void loadResInfo(String resCode, int position) {
        HttpHelper.cancelByTag(OkhttpsArg.get_info);
        new ResProcess(null).getResInfo(resCode, resType, DeviceIdUtils.getUserId(),
                new RankingResInfoCallback(this,
                        ResInfoResponse.class,
                        position));
    }

    /**
     * Stores the page and fills the categories from its dynrecs, preselecting elePosition; if the
     * page, the dynrecs or the adapter is missing, nothing is shown.
     */
    @Override
    public void onSecondPageDataSuccess(PageResponse response) {
        loadingMore = false;
        pageResponse = response;
        if (pageResponse.getPage() != null && pageResponse.getPage().getDynrecs() != null) {
            if (categoryAdapter != null) {
                categoryAdapter.setItems(pageResponse.getPage().getDynrecs());
                categoryRecycler.setDefaultSelected(elePosition);
            }

        }
    }

    @Override
    public void onMoreDataSuccess(HomeMoreDataMergeResponse response) {
    }

    /**
     * Must run before the recyclers receive their adapters; bindViews calls it just before setting
     * them.
     */
    private void initAdapters() {
        // 分类
        categoryAdapter = new CategoryAdapter2(this,
                getActivity(),
                null,
                false,
                true);
        categoryAdapter.setOnItemClickListener(new CategoryClickListener(this));

        resAdapter = new RankingListAdapter(this.activity);
        resAdapter.setOnItemClickListener(new RankingItemClickListener(this));
        resAdapter.setOnItemFocusListener(new RankingItemFocusListener(this));
    }

    /**
     * The page code comes from the "value" argument, falling back to "nmg_music_phb" when it is
     * absent or empty. firstLoad is armed before the request is sent.
     */
    private void initData() {
        pageLoader = new HomePresenter(this);
        // 获取界面参数
        Bundle arguments = getArguments();
        if (arguments != null) {
            eleValue = arguments.getString("value");
            elePosition = arguments.getInt("position");
            Logger.info(tag, " getArguments() eleValue = " + eleValue + ", elePosition = " + elePosition);
        }

        // 加载分类数据
        if (TextUtils.isEmpty(eleValue)) {
            pageLoader.setPageCode("nmg_music_phb");
        } else {
            pageLoader.setPageCode(eleValue);
        }
        firstLoad = true;
        pageLoader.requestPageData(getContext(), false);
        rankingPresenter = new MvListPresenter(this, new MvListRepository());
    }

    /**
     * bindViews runs before initData, so the views and adapters exist before any data callback
     * touches them. The isRegistered check prevents a second EventBus registration if the view is
     * created again.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_ranking_list, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bindViews(rootView);
        initData();
        return rootView;
    }


    @SuppressLint("WrongConstant")
    private void bindViews(View rootView) {
        categoryRecycler = rootView.findViewById(R.id.newsing_category_rv);
        resRecycler = rootView.findViewById(R.id.new_sing_res_vo_rv);
        noDataText = rootView.findViewById(R.id.tv_no_data);
        resNameText = (TextView) rootView.findViewById(R.id.tv_res_name);
        artistNameText = (TextView) rootView.findViewById(R.id.tv_artist_name);
        collectButton = (ImageButton) rootView.findViewById(R.id.iv_collect);
        fullScreenButton = (ImageView) rootView.findViewById(R.id.iv_full_screen);
        loadingView = rootView.findViewById(R.id.pb_null);
        videoFrame = (FrameLayout) rootView.findViewById(R.id.fl_video);
        rankingName = rootView.findViewById(R.id.ranking_name);
        videoFrame.setOnKeyListener(this);
        collectButton.setOnKeyListener(this);

        videoFrame.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);

        initAdapters();

        // 界面排列
        RankingCategoryLayoutManager layoutManager = new RankingCategoryLayoutManager(this, getActivity());
        layoutManager.setOrientation(androidx.recyclerview.widget.RecyclerView.VERTICAL);
        layoutManager.setCenterMode(true, 2);
        categoryRecycler.setLayoutManager(layoutManager);
        categoryRecycler.setAdapter(categoryAdapter);

        RankingListLayoutManager resLayoutManager = new RankingListLayoutManager(this, getActivity());
        resLayoutManager.setOrientation(androidx.recyclerview.widget.RecyclerView.VERTICAL);
        resLayoutManager.setCenterMode(true, 1);
        resRecycler.setLayoutManager(resLayoutManager);
        resRecycler.addItemDecoration(new SpacingDecoration(0, (int) getResources().getDimension(R.dimen.height_24)));
        resRecycler.setAdapter(resAdapter);
        // The load-more listener is attached to the song list only.
        resRecycler.addOnScrollListener(scrollListener);


    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * A null result or an uncreated adapter leaves the screen unchanged. Otherwise the list is
     * replaced and scrolled to the top, and the load-more count restarts from 0. On the first
     * load, the first song is played only if the list is non-empty and either selectedPosition is
     * set or elePosition is 0. For example, opening at position 3 with selectedPosition -1 shows
     * the list without playback.
     */
    @Override
    public void onPageDataLoaded(List<ResVo> result, PageBean<ResVo> pageBean) {
        loadingMore = false;
        this.pageBean = pageBean;
        if (result != null && resAdapter != null) {
            loadingView.setVisibility(View.INVISIBLE);
            scrollListener.setPreviousTotal(0);
            resAdapter.setData(result);
            resRecycler.scrollToPosition(0);
            updateLoadState();
            if (firstLoad) {
                firstLoad = false;
                // 播放第一首
                if ((selectedPosition != -1 || elePosition == 0) && !result.isEmpty()) {
                    showVideoPlayer("res", result.get(0).getCode(), 0);
                }
            }
        }
    }

    @Override
    public void onAlbumDataSuccess(PageResponse pageResponse) {

    }

    @Override
    public void onFirstPageDataSuccess(PageResponse response) {

    }

    /**
     * Works only when the player, its list manager and its service all exist. It marks the cache
     * for autoplay. When playback sits at position 0 or below and the cache already points at the
     * same type, value and index, the cache is reset before savePlayState writes the current
     * state. A null view only saves the state. Otherwise playback stops and either the member
     * order screen opens, when the controller has an image view, or the full-screen player opens
     * at the same item.
     */
    public void openFullScreen(View v) {
        if (playerFragment != null && playerFragment.playListManager != null && playerFragment.playerService != null) {
            PlayStateCache cache = PlayStateCache.getInstance(AppCommon.getInstance(), "RankingListFragment");
            cache.autoPlay = true;

            if ((int) playerFragment.playerService.getCurrentPositionInternal() <= 0) {
                if (cache.getPlayType().equals(playerFragment.playListManager.getPlayType()) &&
                        cache.getPlayValue().equals(playerFragment.playListManager.getPlayValue()) &&
                        cache.getPosition() == playerFragment.playListManager.getRelativeIndex()) {
                    cache.reset();
                }
            }

            String type = playerFragment.playListManager.getPlayType();
            String value = playerFragment.playListManager.getPlayValue();
            int position = playerFragment.playListManager.getRelativeIndex();
            //保存进度
            playerFragment.savePlayState("RankingListFragment");
            if (v != null) {
                if (playerFragment.playerService != null) {
                    playerFragment.playerService.stopPlayback();
                }
                if (playerFragment.controller.hasImageView()) {
                    MemberManager.submitPayOrder(context, ConstantValue.project, 0,
                            null, UserConfig.getMemberId(), null,  R.drawable.bg_02);
                } else {
                    new PageJumper(getContext()).openVideoPlayer(type, value, position);
                }
            }
        }

    }

    /**
     * Hides the loading view so a failed request does not leave it showing.
     */
    @Override
    public void onFail(String error) {
        loadingMore = false;
        loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onThirdPageDataSuccess(PageResponse response) {

    }

    @Override
    public void onTagsDataSuccess(List<VideoItem> result) {

    }

    public static RankingListFragment newInstance(Bundle bundle) {
        RankingListFragment kSingNewSongFragment = new RankingListFragment();
        kSingNewSongFragment.setArguments(bundle);
        return kSingNewSongFragment;
    }

    /**
     * Null until the first autoplay; openFullScreen and the SongPosition handler pass it on
     * without creating it.
     */
    SmallVideoFragment playerFragment;
    private String mTag;

    /**
     * Each call creates and adds a new player fragment into watching_video_rl. "SaveKey" uses the
     * same key that openFullScreen uses for the state cache and savePlayState.
     */
    private void showVideoPlayer(String type, String value, int position) {
        FragmentManager fm = activity.getSupportFragmentManager();
        playerFragment = new SmallVideoFragment();
        Bundle bundle = new Bundle();
        mTag = new PageJumper(getContext()).resolveType("res", type);

        bundle.putString("type", mTag);
        bundle.putString("value", value);
        bundle.putString("SaveKey", "RankingListFragment");
        bundle.putInt("position", position);
        playerFragment.setArguments(bundle);
        fm.beginTransaction().add(R.id.watching_video_rl, playerFragment).commit();

    }

    /**
     * Balances the registration made in onCreateView.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDataFail(int code, String msg) {
        loadingMore = false;
        ToastUtils.showStyledToast(activity, msg);
        Log.d(tag, "onDataFail: " + msg);
    }

    /**
     * Handles only a D-pad-left key-down on the video frame or the collect button. It returns
     * focus to the focusPosition row, or to row 0 when that row has no laid-out holder. The key is
     * consumed only when a row took focus; otherwise false lets normal focus handling run.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (v.getId()) {
            case R.id.fl_video:
            case R.id.iv_collect:
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // move focus back to the focused list item, or to the first one
                    RecyclerView.ViewHolder holder = resRecycler.findViewHolderForAdapterPosition(focusPosition);
                    if (holder == null)
                        holder = resRecycler.findViewHolderForAdapterPosition(0);
                    if (holder != null) {
                        holder.itemView.requestFocus();
                        return true;
                    }
                }
                break;

        }

        return false;
    }
}
