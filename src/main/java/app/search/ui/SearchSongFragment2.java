/*
 * Shows keyword search results as two tabbed lists, songs and artists, and lets the user play, add
 * to the point list or favourite a song. A SearchKeyEvent from the event bus, or onResume
 * replaying the last key, clears both lists and fires two requests at once. One is a paged song
 * search that the scroll listener extends through hasMore and loadMore; the other is a single
 * search-engine request for artists. The two result handlers share searchStage, so whichever
 * finishes second with nothing found posts the empty LabelState. selectType decides which part of
 * a focused song row is highlighted and what selecting it does.
 */
package app.search.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dr.iptv.msg.req.media.MediaAddResRequest;
import com.dr.iptv.msg.req.media.MediaResListOptRequest;
import com.dr.iptv.msg.req.search.ResListRequest;
import com.dr.iptv.msg.req.search.SearchResListRequest;
import com.dr.iptv.msg.req.user.store.StoreAddRequest;
import com.dr.iptv.msg.req.user.store.StoreDelRequest;
import com.dr.iptv.msg.res.media.MediaAddResResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.res.user.store.StoreAddResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.msg.vo.SearchResVo;
import com.dr.iptv.util.PageBean;
import com.google.gson.Gson;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.bean.response.EngineResListResponse;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.AnimationFactory;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.privinix.act.ChoosePointSongActivity;
import com.brivetor.libmain.delegate.PromptDialogManager;
import com.brivetor.libmain.lxyyhome.fragment_first.view.CenterGridLayoutManager;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.process.constant.ConstantValue;

import app.net.HttpHelper;
import app.event.LabelState;
import app.event.SearchKeyEvent;
import app.ui.adapter.base.BaseRecyclerAdapter;
import app.util.Logger;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;
import tv.prisazo.cn.libfocuslayout.scroll.LoadMoreCallback;
import tv.prisazo.cn.libfocuslayout.scroll.LoadMoreScrollListener;

public class SearchSongFragment2 extends BaseFragment implements LoadMoreCallback, View.OnClickListener {

    public static String TAG  = "SearchSongFragment";

    boolean artistHighlighted;

    private int pageLimit = 60;
    private ArrayList<SearchResVo> artistList = new ArrayList<>();

    private List<ResVo> resList = new ArrayList<>();
    /**
     * Index into tabViews of the visible tab: 0 shows the song list and 1 the artist list. It
     * starts at 0, matching the song tab that bindViews marks as selected.
     */
    private int currentTab;
    /**
     * Which part of a focused song row is active: 0 the row itself, 1 the point button, 2 the
     * favourite button. onItemSelected and onItemFocusChange both branch on it.
     */
    int selectType;
    /**
     * Each searching flag is set when a search starts and cleared by the first handler call that
     * sees either a non-empty or an empty page. A later empty page, such as the end of paging,
     * therefore does not wipe rows already shown.
     */
    private boolean isArtistSearching;
    private boolean isResSearching;
    // 1: the artist search found nothing, 2: the song search found nothing
    private int searchStage;
    private LoadMoreScrollListener scrollListener;
    /**
     * Written by handleResResult from the returned page bean and read by the scroll listener
     * through hasMore.
     */
    private boolean hasMoreResults;
    View.OnClickListener itemClickListener = new NoopClickListener(this);
    View.OnFocusChangeListener itemFocusListener = new FocusAnimListener(this);
    private TextView topTextView;
    private String searchKey;
    private TextView resTabView;
    private TextView artistTabView;
    private int rightPadding;
    CenterGridLayoutManager resLayoutManager;
    private RecyclerView resRecyclerView;
    BaseRecyclerAdapter<ResVo> resAdapter;
    RecyclerView artistRecyclerView;
    private BaseRecyclerAdapter<SearchResVo> artistAdapter;
    View selectedView;
    Pattern keywordPattern;
    Matcher keywordMatcher;
    SpannableString resSpan;
    SpannableString artistSpan;
    Matcher spanMatcher;
    boolean highlighted;
    /**
     * Next song page to request. It is reset to 1 with each new search and advanced by
     * handleResResult while more pages remain.
     */
    private int resPage = 1;
    private int artistPage = 1;
    private int pageSize = 20;
    List<SearchResVo> artistItems = new ArrayList<>();
    /**
     * Tabs in index order, with the song tab first and the artist tab second, filled by bindViews.
     * selectTab and onTabClick rely on that order.
     */
    private ArrayList<TextView> tabViews = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, while registration happens on every
        // view creation. The views are still rebound every time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_privinix_song, container, false);
        }
        // Pairs with the unregister in onDestroyView, so search events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        bindViews(rootView);

        // Adapters and listeners are built once. On later view creations the kept rootView still
        // holds the recycler views they were attached to.
        if (resAdapter == null) init();
        initTabs();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the last keyword, which clears both lists and requests page 1 again. Before any
        // keyword exists, it only posts the empty LabelState.
        onSearchKeyResult(new SearchKeyEvent(searchKey));
    }

    private void init() {
        initRecyclerView();
        initArtistRecyclerView();
    }

    private void initRecyclerView() {
        resLayoutManager = new CenterGridLayoutManager(getContext(), 1);
        if (!(resRecyclerView instanceof PrisazoVerticalGridView)) {
            resRecyclerView.setLayoutManager(resLayoutManager);
        }
        resLayoutManager.setOffsets(40, 40);
        resAdapter = new SearchResAdapter(this, getContext(), R.layout.item_point_songres_result);
        // The listener is built from whatever layout manager the view holds now, so it must come
        // after the setLayoutManager call above. A PrisazoVerticalGridView keeps its own manager,
        // and resLayoutManager is then not attached.
        scrollListener = new LoadMoreScrollListener(resRecyclerView.getLayoutManager(), this);
        resRecyclerView.addOnScrollListener(scrollListener);
        resRecyclerView.setAdapter(resAdapter);
    }

    /**
     * Only the page counter and the adapter rows are reset. The searching flags and searchStage
     * are set by onSearchKeyResult.
     */
    private void resetArtistData() {
        artistPage = 1;
        if (artistAdapter != null) {
            artistAdapter.resetData(new ArrayList<SearchResVo>());
        }
    }

    private void resetResData() {
        resPage = 1;
        if (resAdapter != null) {
            resAdapter.resetData(new ArrayList<ResVo>());
        }
    }

    @Override
    public boolean hasMore() {
        // Queried by the LoadMoreScrollListener. It stays false until a song page reports that it
        // is not the last one.
        return hasMoreResults;
    }


    @Override
    public void loadMore() {
        // resPage was already advanced by handleResResult, so this fetches the following page with
        // the same lowercased keyword.
        requestResList(searchKey);
    }

    private void initArtistRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        if (!(artistRecyclerView instanceof PrisazoVerticalGridView)) {
            artistRecyclerView.setLayoutManager(gridLayoutManager);
        }
        artistRecyclerView.setFocusable(true);
        // The adapter gets artistItems at construction; later resets and appends go through the
        // adapter's resetData and addData.
        artistAdapter = new ArtistResultAdapter(this, getContext(), artistItems, R.layout.item_search_result_1);
        artistAdapter.setItemEventListener(new SearchItemListener(this));
        artistRecyclerView.setAdapter(artistAdapter);

    }

    private void initTabs() {
        // rightPadding is read from resources here, and in this class it is only printed in the
        // focus log of onItemFocusChange.
        rightPadding = (int) context.getResources().getDimension(R.dimen.width_170);
        for (int i = 0; i < tabViews.size(); i++) {
            // Each tab slides in from the right and shares the same click and focus listeners.
            tabViews.get(i).startAnimation(AnimationFactory.createSlide("right", 0.1f));
            tabViews.get(i).setOnClickListener(itemClickListener);
            tabViews.get(i).setOnFocusChangeListener(itemFocusListener);
        }
    }

    @Override
    public void onClick(View view) {
        // Records a page click log that names this fragment, the choose-point activity and a
        // button name from resources, then asks baseCommon to open the choose-point screen.
        // bindViews wires this handler only to image_view_al_point.
        PageOnclickRecordBean pageOnclickRecordBean = activity.getPageOnclickRecordBean(SearchSongFragment2.class.getSimpleName());
        pageOnclickRecordBean.setValue(ChoosePointSongActivity.class.getSimpleName());
        pageOnclickRecordBean.setType("page");
        pageOnclickRecordBean.setButtonByName(getResources().getString(R.string.byname_point_result_top_already));
        activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
        activity.baseCommon.openChoosePoint();
    }

    private void selectTab(int index) {
        // Returns early when the tab is already current, so choosing the visible tab again does
        // not scroll it back to the top.
        if (currentTab == index) {
            return;
        }
        for (int i = 0; i < tabViews.size(); i++) {
            TextView textView = tabViews.get(i);
            if (i == index) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
        }
        currentTab = index;
        // Only indices 0 and 1 change which list is visible; any other index just updates the
        // selected state and currentTab.
        if (currentTab == 0) {
            resRecyclerView.setVisibility(View.VISIBLE);
            artistRecyclerView.setVisibility(View.GONE);
            if (resAdapter != null) {
                resRecyclerView.scrollToPosition(0);
            }
        } else if (currentTab == 1) {
            resRecyclerView.setVisibility(View.GONE);
            artistRecyclerView.setVisibility(View.VISIBLE);
            if (artistAdapter != null) {
                artistRecyclerView.scrollToPosition(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchKeyResult(SearchKeyEvent event) {
        searchKey = event.getKeyword();
        // The heading shows the keyword as typed, and only afterwards is the keyword lowercased
        // for the requests.
        if (!TextUtils.isEmpty(searchKey)) {
            topTextView.setText(getResources().getString(R.string.search_find_result, searchKey));
            searchKey = searchKey.toLowerCase();

        }
        // Both lists are cleared before any request goes out, so stale rows from the previous
        // keyword never mix with new pages.
        resetResData();
        resetArtistData();
        if (TextUtils.isEmpty(searchKey)) {
            EventBus.getDefault().post(new LabelState(false, true, searchKey));
        } else {
            // Resets searchStage and both searching flags, then sends the two requests without
            // waiting. Their handlers may run in either order.
            searchStage = 0;
            isResSearching = true;
            isArtistSearching = true;
            requestResList(searchKey);
            requestSearchEngine(searchKey);
        }
    }

    private void bindViews(View view) {
        resTabView = (TextView) view.findViewById(R.id.text_view_res);
        artistTabView = (TextView) view.findViewById(R.id.text_view_artist);
        // The song tab starts selected, matching the initial currentTab of 0.
        resTabView.setSelected(true);
        tabViews.add(resTabView);
        tabViews.add(artistTabView);
        resRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_res);
        artistRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_artist);
        topTextView = (TextView) view.findViewById(R.id.text_view_top);
        view.findViewById(R.id.image_view_al_point).setOnClickListener(this);
    }

    private void requestSearchEngine(String res) {
        if (!TextUtils.isEmpty(res)) {
            res = res.toLowerCase();
        }
        SearchResListRequest searchResListRequest = new SearchResListRequest();
        // The cursor comes from resPage, which is 1 right after onSearchKeyResult resets it. This
        // request is sent once per search and never by loadMore.
        searchResListRequest.setCur(resPage);
        searchResListRequest.setLetter(res);
        searchResListRequest.setResType(1);
        searchResListRequest.setMusicType("");
        // Artist results use pageLimit, 60, rather than the song page size of 20.
        searchResListRequest.setPageSize(pageLimit);
        Logger.debug(TAG, "reqData: ");
        HttpHelper.postData(context, ConstantArg.getInstant().search_engine_reslist("")
                , "", searchResListRequest, new EngineResCallback(this, EngineResListResponse.class), true);
    }

        /**
         * Acts on the song at position according to selectType. With 0 its code is passed to
         * openKtv, with 1 it is toggled in the point list, and with 2 it is toggled as a
         * favourite. selectType holds a single value, so only one branch runs.
         */
        void onItemSelected(int position) {
            if (selectType == 0) {
                ResVo resVo = resAdapter.getDataList().get(position);
                String resCode = resVo.getCode();
                activity.baseCommon.openKtv(resCode, false);
            }
            if (selectType == 1) {
                toggleChoosePoint(position);
            }
            if (selectType == 2) {
                //收藏
                toggleFavorite(position);
            }
        }

        private void toggleFavorite(int position) {
            List<ResVo> resVos = resAdapter.getDataList();
            // Positions at or beyond the current list size are ignored.
            if (resVos.size() <= position) {
                return;
            }
            ResVo resVo = resVos.get(position);
            // A flag of 1 marks a song that is already a favourite. Non-members may remove
            // favourites, but trying to add one shows the prompt dialog and sends nothing.
            boolean isStore = resVo.getFlag() == 1;
            if (!isStore && !UserConfig.isMember()) {
                PromptDialogManager.getInstance().show(context);
                return;
            }
            // The request type and URL follow isStore: a delete when the song is already stored,
            // an add otherwise. The callback receives resVo, isStore and position.
            Object request = buildStoreRequest(isStore, resVo.getCode());
            String url = "";
            if (isStore) {
                //取消收藏
                url = ConstantArg.getInstant().store_del_res("");
            } else {
                url = ConstantArg.getInstant().store_add_res("");
            }
            HttpHelper.postData(getContext(), url, "", request,
                    new StoreAddCallback(this, StoreAddResponse.class, resVo, isStore, position), true);

        }

        private void toggleChoosePoint(int position) {
            List<ResVo> resVos = resAdapter.getDataList();
            if (resVos.size() <= position) {
                return;
            }
            ResVo resVo = resVos.get(position);
            if (resVo == null) {
                return;
            }
            // A choose value of 1 means the song is already in the point list, so the toggle
            // removes it with an opt_reslist "del" request. Otherwise the song is added through
            // add_res with optType "top".
            boolean isChoose = resVo.getChoose() == 1;
            MediaResListOptRequest mediaResListOptRequest = new MediaResListOptRequest();
            MediaAddResRequest mediaAddResRequest = new MediaAddResRequest();
            String url = "";
            if (isChoose) {
                //del
                mediaResListOptRequest.setOptType("del");
                mediaResListOptRequest.setMediaType(ConstantValue.mediaType_point);
                mediaResListOptRequest.setUserId(DeviceIdUtils.getUserId());
                mediaResListOptRequest.project = ConstantValue.project;
                mediaResListOptRequest.playStatus = 0;
                mediaResListOptRequest.setResCode(resVo.getCode());
                url = ConstantArg.getInstant().opt_reslist("");
                mediaAddResRequest = null;
            } else {
                url = ConstantArg.getInstant().add_res("");
                mediaAddResRequest.project = ConstantValue.project;
                mediaAddResRequest.optType = "top";
                mediaAddResRequest.setUserId(DeviceIdUtils.getUserId());
                mediaAddResRequest.setResCode(resVo.getCode());
                mediaResListOptRequest = null;
            }
            // Exactly one of the two request objects is left non-null by the branches above, and
            // this ternary sends that one.
            HttpHelper.postData(context, url, "", mediaResListOptRequest != null ? mediaResListOptRequest : mediaAddResRequest,
                    new MediaAddCallback(this, MediaAddResResponse.class, position, resVo, isChoose), false);

        }

        final void onTabClick(View view) {
            // Compares each tab to the clicked view by identity and selects the matching index.
            for (int i = 0; i < tabViews.size(); i++) {
                TextView textView = (TextView) tabViews.get(i);
                if (view == textView) {
                    selectTab(i);
                }
            }
        }

        /**
         * Shared by a new search and by loadMore. The page sent is resPage, and each page holds
         * pageSize (20) songs.
         */
        private void requestResList(String query) {
            ResListRequest searchKeyRequest = new ResListRequest();
            searchKeyRequest.setMusicType(ConstantCommon.musicType);
            searchKeyRequest.setCur(resPage);
            searchKeyRequest.setLetter(query);
            searchKeyRequest.setNodeCode(ConstantValue.nodeCode);
            searchKeyRequest.setPageSize(pageSize);
            searchKeyRequest.setProject(ConstantValue.project);
            searchKeyRequest.setResType(1);
            searchKeyRequest.setUserId(DeviceIdUtils.getUserId());
            searchKeyRequest.setKlokFlag(1);
            searchKeyRequest.setOrderby(getResources().getString(R.string.orderby));
            Logger.info(TAG, "reqSearchData,  result = " + query + ", mCur = " + resPage + ", " + new Gson().toJson(searchKeyRequest));
            HttpHelper.postData(context, ConstantArg.getInstant().search_reslist("")
                    , "", searchKeyRequest, new SongSearchCallback(this, ResListResponse.class), true);

        }

        void handleResResult(ResListResponse result) {
            if (result != null && result.getCode() == ConstantCode.code_success) {
                PageBean<ResVo> pb = result.getPb();
                // Paging example: with cur 1 and totalPage 3, hasMoreResults is true and resPage
                // goes to 2, so the next loadMore asks for page 2. Once cur equals totalPage,
                // paging stops and resPage is left unchanged.
                hasMoreResults = pb.getCur() != pb.getTotalPage();
                if (hasMoreResults) {
                    resPage++;
                }
                List<ResVo> resVos = pb.getDataList();
                // A non-empty page replaces the list when the list is empty, as on the first page,
                // and is appended otherwise. It then reports that results exist.
                if (resVos != null && resVos.size() > 0) {
                    resTabView.setVisibility(View.VISIBLE);
                    isResSearching = false;
                    if (resAdapter.getDataList().isEmpty()) {
                        resAdapter.resetData(resVos);
                    } else {
                        resAdapter.addData(resVos);
                    }
                    EventBus.getDefault().post(new LabelState(true, false, searchKey));
                    return;
                }
                // An empty page after rows were already shown is ignored, so reaching the end of
                // the results keeps them on screen.
                if (!isResSearching) {
                    return;
                }
                // searchStage links the two handlers. If the artist handler has already set 1,
                // both searches are empty and the empty LabelState is posted now; otherwise 2 is
                // stored so the artist handler posts it. Example: empty artists first give stage
                // 1, and an empty first song page then posts LabelState(true, true, key).
                isResSearching = false;
                resetResData();
                resTabView.setVisibility(View.GONE);

                //没找到
                if (searchStage == 1) {
                    EventBus.getDefault().post(new LabelState(true, true, searchKey));
                } else {
                    searchStage = 2;
                }
                return;
            }
            // A failed or null response is treated like an empty first page while the song search
            // is still pending, and ignored once rows have been shown.
            if (!isResSearching) {
                return;
            }
            resetResData();
            resTabView.setVisibility(View.GONE);

            //没找到
            if (searchStage == 1) {
                EventBus.getDefault().post(new LabelState(true, true, searchKey));
            } else {
                searchStage = 2;
            }

        }

        /**
         * Same dispatch as onItemSelected, but the action comes from type instead of selectType.
         * The else-if keeps types 1 and 2 exclusive.
         */
        public void onItemClick(int type, int index) {
            if (type == 0) {
                ResVo resVo = resAdapter.getDataList().get(index);
                String resCode = resVo.getCode();
                activity.baseCommon.openKtv(resCode, false);
            }
            if (type == 1) {
                //点歌
                toggleChoosePoint(index);
            }
            else if (type == 2) {
                //收藏
                toggleFavorite(index);
            }
        }

        /**
         * Returns Object because the two request classes differ. A removal sends a one-element
         * codes array with range 0, and an add sends the single resCode together with the project
         * item.
         */
        private Object buildStoreRequest(boolean isStore, String code) {
            if (isStore) {
                //取消收藏
                StoreDelRequest request = new StoreDelRequest();
                request.setNodeCode(ConstantValue.nodeCode);
                String[] codes = new String[1];
                codes[0] = code;
                request.setCodes(codes);
                request.setUserId(DeviceIdUtils.getUserId());
                request.setProject(ConstantValue.project);
                request.setResType(1);
                request.setRange(0);
                return request;
            } else {
                //收藏
                StoreAddRequest request = new StoreAddRequest();
                request.setNodeCode(ConstantValue.nodeCode);
                request.setProject(ConstantValue.project);
                request.setItem(ConstantCommon.projectItem);
                request.setResType(1);
                request.setUserId(DeviceIdUtils.getUserId());
                request.setResCode(code);
                return request;
            }
        }

        /**
         * isChoose is the state before the request, as handed to MediaAddCallback in
         * toggleChoosePoint, so the stored choose value is flipped: 1 becomes 0 after a removal
         * and 0 becomes 1 after an add. The toast follows the same direction, and only that row is
         * rebound.
         */
        void updateChooseState(int position, ResVo resVo, boolean isChoose) {
            if (resVo != null) {
                resVo.setChoose(isChoose ? 0 : 1);
            }
            int msgId;
            if (isChoose) {
                msgId = R.string.cancle_point_success;
            } else {
                msgId = R.string.add_point_success;
            }
            ToastUtils.show(context, getString(msgId));
            resAdapter.notifyItemChanged(position);
        }

        void handleArtistResult(EngineResListResponse result) {
            if (result != null && result.getCode() == ConstantCode.code_success) {
                // Artist results come from the page bean's artList and use the same
                // reset-or-append step as songs.
                List<SearchResVo> artList = result.getPb().getArtList();
                if (artList != null && artList.size() > 0) {
                    artistTabView.setVisibility(View.VISIBLE);
                    isArtistSearching = false;
                    if (artistAdapter.getDataList().isEmpty()) {
                        artistAdapter.resetData(artList);
                    } else {
                        artistAdapter.addData(artList);
                    }
                    EventBus.getDefault().post(new LabelState(true, false, searchKey));
                    return;
                }
                // Mirrors the song handler: an empty list after artists were already shown is
                // ignored.
                if (!isArtistSearching) {
                    return;
                }
                // Here stage 2 means the song search already came back empty, so the both-empty
                // state is posted now. Otherwise stage 1 is left for the song handler to find.
                isArtistSearching = false;
                resetArtistData();
                artistTabView.setVisibility(View.GONE);
                //没找到
                if (searchStage == 2) {
                    EventBus.getDefault().post(new LabelState(true, true, searchKey));
                } else {
                    searchStage = 1;
                }
                return;
            }
            // A failed or null response clears the artist list and hides its tab without checking
            // isArtistSearching, then joins the same searchStage hand-off.
            resetArtistData();
            artistTabView.setVisibility(View.GONE);
            //没找到
            if (searchStage == 2) {
                EventBus.getDefault().post(new LabelState(true, true, searchKey));
            } else {
                searchStage = 1;
            }
        }
    /**
     * Null views are ignored. Layout params that are not MarginLayoutParams are wrapped in a new
     * MarginLayoutParams built from them, and the result is set back on the view so the new
     * margins take effect.
     */
    public void setViewMargins(View view, int left, int top, int right, int bottom) {
        if(view == null) return;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams p = null;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            p = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            p = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        p.setMargins(left, top, right, bottom);
        view.setLayoutParams(p);
    }

        /**
         * The point and favourite buttons show only while the row has focus. selectType picks what
         * is highlighted: the whole row for 0, the point button for 1, and the favourite button
         * for any other value. On focus loss the buttons are hidden and the row background is made
         * transparent. resVo is read only when focus is gained.
         */
        void onItemFocusChange(View view, boolean hasFocus, ResVo resVo) {
            Logger.debug(TAG, "setItemFocusChange:" +
                    "hasFocus = " + hasFocus + " selectType = " + selectType + " rightPadding = " + rightPadding);
            View view_point = view.findViewById(R.id.view_point);
            View view_love = view.findViewById(R.id.view_love);
            TextView textView = (TextView) view.findViewById(R.id.text_view_song);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_song);

            if (textView instanceof ScrollTextView) {
                ((ScrollTextView) textView).setMyFocus(hasFocus);
            }
            if (hasFocus) {
                view_point.setVisibility(View.VISIBLE);
                view_love.setVisibility(View.VISIBLE);
            } else {
                view_point.setVisibility(View.GONE);
                view_love.setVisibility(View.GONE);
                linearLayout.setBackgroundResource(R.drawable.transparency);
            }

            if (hasFocus) {
                boolean isChoose = resVo.getChoose() == 1;
                boolean isStore = resVo.getFlag() == 1;
                if (selectType == 0) {
                    setPointBackground(view_point, isChoose, false);
                    setFavoriteBackground(view_love, isStore, false);
                    linearLayout.setBackgroundResource(R.drawable.shape_focus_1);
                } else if (selectType == 1) {
                    setPointBackground(view_point, isChoose, true);
                    setFavoriteBackground(view_love, isStore, false);
                    linearLayout.setBackgroundResource(R.drawable.transparency);
                } else {
                    setPointBackground(view_point, isChoose, false);
                    setFavoriteBackground(view_love, isStore, true);
                    linearLayout.setBackgroundResource(R.drawable.transparency);
                }
            }
        }

        /**
         * Picks one of four drawables from two facts: whether the song is a favourite and whether
         * this button is the focused part.
         */
        void setFavoriteBackground(View view_love, boolean isStore, boolean isFocused) {
            if (isFocused) {
                if (isStore) {
                    view_love.setBackgroundResource(R.drawable.btn_fevorited_focused);
                } else {
                    view_love.setBackgroundResource(R.drawable.btn_favorite_focused);
                }
            } else {
                if (isStore) {
                    view_love.setBackgroundResource(R.drawable.btn_favorited);
                } else {
                    view_love.setBackgroundResource(R.drawable.btn_fevorite);
                }
            }
        }

        /**
         * When the button is focused, the same drawable is used whether or not the song is chosen.
         * The chosen state shows only on the unfocused button.
         */
        void setPointBackground(View view_point, boolean isChoose, boolean isFocused) {
            if (isFocused) {
                view_point.setBackgroundResource(R.drawable.btn_2ksong_focused);
            } else {
                if (isChoose) {
                    view_point.setBackgroundResource(R.drawable.btn_2ksonged);
                } else {
                    view_point.setBackgroundResource(R.drawable.btn_2ksong);
                }
            }
        }

}
