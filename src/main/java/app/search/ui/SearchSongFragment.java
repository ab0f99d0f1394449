/*
 * Shows search results for a keyword in two lists: matching songs in a paged two-column grid and
 * matching artists in a flow layout. A song can be played, added to the point list or favourited.
 * A SearchKeyEvent or onResume starts a search that clears both lists and sends one song-page
 * request and one engine request. Their callbacks pass replies to handleResResult and
 * handleEngineResult unless searchSeq has moved on. Further song pages come through the
 * LoadMoreCallback methods. Point and favourite toggles post a request, and the matching callback
 * flips the item's value and rebinds its row.
 */
package app.search.ui;

import android.os.Bundle;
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
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.bean.response.EngineResListResponse;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.privinix.act.ChoosePointSongActivity;
import com.brivetor.libmain.delegate.PromptDialogManager;
import com.brivetor.libsearch.FlowLayoutManager;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.process.constant.ConstantValue;

import app.event.LabelState;
import app.event.SearchKeyEvent;
import app.net.HttpHelper;
import app.ui.adapter.base.BaseRecyclerAdapter;
import app.util.Logger;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;
import tv.prisazo.cn.libfocuslayout.scroll.LoadMoreCallback;
import tv.prisazo.cn.libfocuslayout.scroll.LoadMoreScrollListener;

public class SearchSongFragment extends BaseFragment implements LoadMoreCallback, View.OnClickListener {
    public static String TAG  = "SearchSongFragment";

    /**
     * Package-visible so LoveResponseCallback can refresh a row. It holds the songs of all loaded
     * pages, and row positions index straight into its data list.
     */
    BaseRecyclerAdapter<ResVo> resAdapter;
    BaseRecyclerAdapter<SearchResVo> artistAdapter;

    private RecyclerView resRecyclerView;
    private RecyclerView artistRecyclerView;
    private LinearLayout artistLayout;
    private TextView hotPriviNixText;
    private LoadMoreScrollListener scrollHelper;
    private View alPointView;

    private String keyword;

    /**
     * Each flag is true from the start of a search until that list's first reply is handled. This
     * lets an empty or failed first page clear the list, while an empty later page is ignored.
     */
    private boolean artistLoading;
    private boolean resLoading;
    /**
     * Set from each song page as "current page differs from total pages" and returned to the
     * load-more listener.
     */
    private boolean hasMore;
    // Bumped by each new search; replies to requests sent for an older search are dropped.
    int searchSeq;

    int selectType = 0; //0  name; 1 point; 2  flag
    /**
     * Next song page to request. It returns to 1 on each new search and advances only while more
     * pages remain. The engine request asks for 60 items per page and the song list for 20.
     */
    private int pageCur = 1;
    private int artistPage = 1;
    private int pageSize = 20;
    private int enginePageSize = 60;

    private void init() {
        initArtistList();
        initRecyclerView();
    }

    private void initRecyclerView() {

        // The focus-aware grid gets two columns and may let focus leave it at its edges. Any other
        // RecyclerView gets a two-span GridLayoutManager.
        if (resRecyclerView instanceof PrisazoVerticalGridView) {
            PrisazoVerticalGridView gv = (PrisazoVerticalGridView) resRecyclerView;
            gv.setNumColumns(2);
            PrisazoGridLayoutManager lm = (PrisazoGridLayoutManager) gv.getLayoutManager();
            lm.setFocusOutAllowed(true, true);
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            resRecyclerView.setLayoutManager(layoutManager);
        }
        resRecyclerView.addItemDecoration(new ResultItemDecoration(this));
        resAdapter = new SongResultAdapter(this, getContext(), R.layout.item_point_song_result_vip);

        // Built only after a layout manager is in place, because it is handed that manager.
        scrollHelper = new LoadMoreScrollListener(resRecyclerView.getLayoutManager(), this);
        resRecyclerView.addOnScrollListener(scrollHelper);
        resRecyclerView.setAdapter(resAdapter);

    }

    /**
     * Clears and hides the artist block after an empty or failed engine reply. LabelState(true,
     * true, keyword) is posted only when the song list is empty as well.
     */
    private void resetArtistSearch() {

        artistPage = 1;
        if (artistAdapter != null) {
            artistLayout.setVisibility(View.GONE);
            artistAdapter.resetData(new ArrayList<SearchResVo>());
        }
        if (resAdapter.getDataList().size() == 0) {
            EventBus.getDefault().post(new LabelState(true, true, keyword));
        }
    }

    /**
     * Empties both lists and rewinds both page counters at the start of each search. Visibility is
     * left unchanged until the replies arrive.
     */
    private void resetSearchResults() {
        pageCur = 1;
        artistPage = 1;
        if (artistAdapter != null) {
            artistAdapter.resetData(new ArrayList<SearchResVo>());
        }

        if (resAdapter != null) {
            resAdapter.resetData(new ArrayList<>());
        }
    }

    /**
     * Clears and hides the song grid and its heading after an empty or failed first song page.
     * Like resetArtistSearch, it posts LabelState(true, true, keyword) only when the artist list
     * is empty too.
     */
    private void resetResSearch() {
        pageCur = 1;
        if (resAdapter != null) {
            hotPriviNixText.setVisibility(View.GONE);
            resRecyclerView.setVisibility(View.GONE);
            resAdapter.resetData(new ArrayList<>());
        }
        if (artistAdapter.getDataList().size() == 0) {
            EventBus.getDefault().post(new LabelState(true, true, keyword));
        }
    }

    /**
     * The artist list uses the flow layout from createLayoutManager and reports item events to
     * ResultItemListener.
     */
    private void initArtistList() {
        artistRecyclerView.setLayoutManager(createLayoutManager());
        artistAdapter = new SearchResultAdapter(this, getContext(), R.layout.item_keyboard_recyclerviewtv);
        artistAdapter.setItemEventListener(new ResultItemListener(this));
        artistRecyclerView.setAdapter(artistAdapter);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void loadMore() {
        requestResList(keyword);
    }

    @Override
    public void onClick(View v) {
        PageOnclickRecordBean pageOnclickRecordBean = activity.getPageOnclickRecordBean(SearchSongFragment.class.getSimpleName());
        pageOnclickRecordBean.setValue(ChoosePointSongActivity.class.getSimpleName());
        pageOnclickRecordBean.setType("page");
        pageOnclickRecordBean.setButtonByName(getResources().getString(R.string.byname_point_result_top_already));
        activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
        activity.baseCommon.openChoosePoint();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is inflated once and reused. Views are rebound on every call, but the
        // lists are built only once.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_privinix_song_result, container, false);
        }
        // Registered on each view creation and unregistered in onDestroyView, so the two calls
        // stay paired when the view is rebuilt.
        EventBus.getDefault().register(this);
        bindViews(rootView);
        if (resAdapter == null) {
            init();
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onResume() {
        // Re-runs the search for the last keyword on every resume. The searchSeq bump inside drops
        // replies still pending from before. With no keyword yet, only the empty-keyword
        // LabelState is posted.
        super.onResume();
        onSearchKeyResult(new SearchKeyEvent(keyword));
    }

    /**
     * Starts a new search. The keyword is lower-cased, and searchSeq is bumped before any request,
     * so the new callbacks capture the new value and older callbacks no longer match. Both lists
     * are then cleared. An empty keyword posts LabelState(false, true, keyword) and sends nothing.
     * Otherwise both loading flags are raised and one song request and one engine request go out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchKeyResult(SearchKeyEvent event) {
        keyword = event.getKeyword();
        if (!TextUtils.isEmpty(keyword)) {
            keyword = keyword.toLowerCase();
        }
        searchSeq++;
        resetSearchResults();
        if (TextUtils.isEmpty(keyword)) {
            EventBus.getDefault().post(new LabelState(false, true, keyword));
        } else {
            resLoading = true;
            artistLoading = true;
            requestResList(keyword);
            requestEngineSearch(keyword);
        }

    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new FlowLayoutManager();
    }

    /**
     * Acts on a row according to the current mode. Mode 0 passes the song's code to openKtv, mode
     * 1 toggles its point state and mode 2 toggles its favourite. Any other value does nothing.
     */
    void dispatchItemClick(int position) {
        if (selectType == 0) {
            String code = resAdapter.getDataList().get(position).getCode();
            activity.baseCommon.openKtv(code, false);
        } else if (selectType == 1) {
            togglePoint(position);
        } else if (selectType == 2) {
            toggleLove(position);
        }
    }

    /**
     * Sends the request that flips a row's point state; a position past the list or a null item
     * sends nothing. A chosen item (choose 1) gets a "del" request on the opt_reslist endpoint;
     * any other item gets an add request with optType "top" on add_res. Both replies are parsed as
     * MediaAddResResponse and passed to PointResponseCallback along with the old state.
     */
    private void togglePoint(int position) {
        List<ResVo> data = resAdapter.getDataList();
        if (data.size() <= position) return;
        ResVo item = data.get(position);
        if (item == null) {
            return;
        }

        boolean hasChoose = item.getChoose() == 1;

        Object pointSongRequest;
        String url;

        if (hasChoose) {
            MediaResListOptRequest removeRequest = new MediaResListOptRequest();
            removeRequest.setOptType("del");
            removeRequest.setMediaType(ConstantValue.mediaType_point);
            removeRequest.setUserId(DeviceIdUtils.getUserId());
            removeRequest.project = ConstantValue.project;
            removeRequest.playStatus = 0;
            removeRequest.setResCode(item.getCode());
            url = ConstantArg.getInstant().opt_reslist("");

            pointSongRequest = removeRequest;
        } else {
            MediaAddResRequest addRequest = new MediaAddResRequest();
            url = ConstantArg.getInstant().add_res("");
            addRequest.project = ConstantValue.project;
            addRequest.optType = "top";
            addRequest.setUserId(DeviceIdUtils.getUserId());
            addRequest.setResCode(item.getCode());

            pointSongRequest = addRequest;
        }
        PointResponseCallback callback = new PointResponseCallback(this, MediaAddResResponse.class, position, item, hasChoose);
        HttpHelper.postData(context, url,"", pointSongRequest, callback, false);
    }


    /**
     * Sends the request that flips a row's favourite state. An item with flag 1 is removed through
     * store_del_res, and any other item is added through store_add_res.
     */
    private void toggleLove(int position) {
        List<ResVo> data = resAdapter.getDataList();
        if (data.size() <= position) return;
        ResVo item = data.get(position);
        boolean hasLove = item.getFlag() == 1;
        // In the OTT build, adding a favourite without membership shows the prompt dialog and
        // sends nothing. Removing a favourite is still allowed.
        if (UserConfig.isOttApp() && !hasLove && !UserConfig.isMember()) {
            PromptDialogManager.getInstance().show(context);
            return;
        }
        Object request = buildFavoriteRequest(hasLove, item.getCode());
        String url = hasLove ? ConstantArg.getInstant().store_del_res("") : ConstantArg.getInstant().store_add_res("");
        LoveResponseCallback callback = new LoveResponseCallback(this, StoreAddResponse.class, item, hasLove, position);
        HttpHelper.postData(getContext(), url,"", request, callback, true);
    }

    /**
     * 收藏
     */
    private Object buildFavoriteRequest(boolean hasFavorite, String code) {
        // Both request forms carry resource type 1 and this node, project and user. The delete
        // form puts the code in a one-element array with range 0; the add form carries a single
        // res code and the project item.
        if (hasFavorite) {
            StoreDelRequest request = new StoreDelRequest();
            request.setNodeCode(ConstantValue.nodeCode);
            request.setCodes(new String[]{code});
            request.setUserId(DeviceIdUtils.getUserId());
            request.setProject(ConstantValue.project);
            request.setResType(1);
            request.setRange(0);
            return request;
        } else {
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

    private void bindViews(View view) {

        resRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_res);
        artistRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_artist);
        artistLayout = (LinearLayout) view.findViewById(R.id.ll_search_artist);
        hotPriviNixText = (TextView) view.findViewById(R.id.text_view_hot_k_song);
        alPointView = view.findViewById(R.id.image_view_al_point);
        alPointView.setOnClickListener(new AlPointClickListener(this));
    }

    /**
     * Asks the search engine for artists matching the keyword: one page of enginePageSize items at
     * pageCur. pageCur is always 1 here, because every search resets it first.
     */
    private void requestEngineSearch(String titleKey) {
        if (!TextUtils.isEmpty(titleKey)) {
            titleKey = titleKey.toLowerCase();
        }
        SearchResListRequest request = new SearchResListRequest();
        request.setCur(pageCur);
        request.setLetter(titleKey);
        request.setResType(1);
        request.setMusicType("01,03");
        request.setPageSize(enginePageSize);

        String url = ConstantArg.getInstant().search_engine_reslist("");
        EngineResListCallback callback = new EngineResListCallback(this, EngineResListResponse.class);
        HttpHelper.postData(context, url,"", request, callback, true);
    }


    /**
     * Same dispatch as dispatchItemClick, but the mode arrives as itemPosition and the row index
     * as viewId instead of coming from selectType.
     */
    public void onItemClick(int itemPosition, int viewId) {
        if (itemPosition == 0) {
            String code = resAdapter.getDataList().get(viewId).getCode();
            activity.baseCommon.openKtv(code, false);
        } else if (itemPosition == 1) {
            togglePoint(viewId);
        } else if (itemPosition == 2) {
            toggleLove(viewId);
        }
    }

    /**
     * Focus wins over state: a focused button always shows the focused drawable whatever hasChoose
     * is. Only an unfocused button shows whether the song is chosen.
     */
    void setPointBackground(View pointView, boolean hasChoose, boolean isFocused) {
        if (isFocused) {
            pointView.setBackgroundResource(R.drawable.btn_2ksong_focused);
        } else if (hasChoose) {
            pointView.setBackgroundResource(R.drawable.btn_2ksonged);
        } else {
            pointView.setBackgroundResource(R.drawable.btn_2ksong);
        }
    }

    /**
     * Unlike the point button, the favourite button keeps showing its state while focused, so
     * focus and favourite together choose among four drawables.
     */
    void setLoveBackground(View view, boolean hasFavor, boolean isFocused) {
        if (isFocused) {
            if (hasFavor) {
                view.setBackgroundResource(R.drawable.btn_fevorited_focused);
            } else {
                view.setBackgroundResource(R.drawable.btn_favorite_focused);
            }
        } else {
            if (hasFavor) {
                view.setBackgroundResource(R.drawable.btn_favorited);
            } else {
                view.setBackgroundResource(R.drawable.btn_fevorite);
            }
        }
    }

    /**
     * Requests page pageCur of pageSize songs for the keyword. It serves both the first page and
     * load-more. The callback built here captures the current searchSeq.
     */
    private void requestResList(String keyword) {
        ResListRequest request = new ResListRequest();
        request.setMusicType(ConstantCommon.musicType);
        request.setCur(pageCur);
        request.setLetter(keyword);
        request.setNodeCode(ConstantValue.nodeCode);
        request.setPageSize(pageSize);
        request.setProject(ConstantValue.project);
        request.setResType(1);
        request.setUserId(DeviceIdUtils.getUserId());
        request.setKlokFlag(1);

        String url = ConstantArg.getInstant().search_reslist("");
        SongPageCallback reslistCallback = new SongPageCallback(this, ResListResponse.class);
        HttpHelper.postData(context, url,"", request, reslistCallback, true);
    }

    /**
     * Flips the item's choose value from its state before the request (a chosen item becomes 0,
     * otherwise 1). It then shows the cancel or add success toast and rebinds the row so its icon
     * updates. A null item still gets the toast and the refresh.
     */
    void updatePointResult(int position, ResVo item, boolean hasChoose) {
        if (item != null) {
            item.setChoose(hasChoose ? 0 : 1);
        }
        ToastUtils.showToast(context, getString(hasChoose ? R.string.cancle_point_success : R.string.add_point_success));
        resAdapter.notifyItemChanged(position);
    }

    /**
     * Fills the artist list from a successful engine reply. A non-empty list is appended when
     * artists are already shown and otherwise replaces the list; the block is then shown and
     * LabelState(true, false, keyword) is posted. An empty list clears the block only while the
     * first reply is pending. A null or failed reply always clears it.
     */
    void handleEngineResult(EngineResListResponse response) {

        if (response != null && response.getCode() == ConstantCode.code_success) {
            List<SearchResVo> artistList = response.getPb().getArtList();
            if (artistList == null || artistList.size() <= 0) {
                if (!artistLoading) {
                    return;
                }
                artistLoading = false;
                resetArtistSearch();
                return;
            } else {
                artistLoading = false;
                if (!artistAdapter.getDataList().isEmpty()) {
                    artistAdapter.addData(artistList);
                } else {
                    artistAdapter.resetData(artistList);
                }
                artistLayout.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new LabelState(true, false, keyword));
                return;
            }
        }
        resetArtistSearch();
    }

    /**
     * A null response means a network error and clears the song list while no page has arrived.
     */
    void handleResResult(ResListResponse response) {
        if (response != null && response.getCode() == ConstantCode.code_success) {
            PageBean<ResVo> pageRes = response.getPb();
            // Example: page 1 of 3 sets hasMore and moves pageCur to 2. Page 3 of 3 clears hasMore
            // and leaves pageCur alone, so load-more stops.
            hasMore = (pageRes.getCur() != pageRes.getTotalPage());
            if (hasMore) {
                pageCur = pageCur + 1;
            }
            List<ResVo> resultList = pageRes.getDataList();
            if (resultList == null || resultList.size() <= 0) {
                // An empty page after earlier pages, when resLoading is already false, is ignored.
                // An empty first page hides the grid through resetResSearch.
                if (!resLoading) {
                    return;
                }
                resLoading = false;
                resetResSearch();
                return;
            } else {
                resLoading = false;
                // The first page replaces the list and later pages are appended.
                if (resAdapter.getDataList().isEmpty()) {
                    resAdapter.resetData(resultList);
                } else {
                    resAdapter.addData(resultList);
                }
                hotPriviNixText.setVisibility(View.VISIBLE);
                resRecyclerView.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new LabelState(true, false, keyword));
                return;
            }
        }
        // A failed reply for a later page leaves the songs already loaded in place.
        if (!resLoading) return;
        resetResSearch();
    }

    /**
     * Sets all four margins on a view, wrapping its layout params in MarginLayoutParams when they
     * are of another type. A null view is ignored.
     */
    public void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (null == view) return;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        marginLayoutParams.setMargins(left, top, right, bottom);
        view.setLayoutParams(marginLayoutParams);
    }

    /**
     * Restyles a song row on focus change. A focused row shows its point and favourite buttons in
     * place of the singer name. An unfocused row hides them, shows the singer again and clears the
     * song text background.
     */
    void onItemFocusChange(View v, boolean hasFocus, ResVo item) {
        Logger.debug(TAG, "setItemFocusChange:hasFocus = " + hasFocus + " selectType = " + selectType);
        if (hasFocus) {
            v.setBackgroundResource(R.drawable.focus_shape_1_v4);
        } else {
            v.setBackgroundResource(R.drawable.shape_normal_13);
        }
        View viewPoint = v.findViewById(R.id.view_point);
        View viewLove = v.findViewById(R.id.view_love);
        TextView artistTV = v.findViewById(R.id.text_view_singer);
        TextView textTV = (TextView) v.findViewById(R.id.text_view_song);
        // Only a ScrollTextView is told the focus state.
        if (textTV instanceof ScrollTextView) {
            ((ScrollTextView) textTV).setMyFocus(hasFocus);
        }

        if (hasFocus) {
            viewLove.setVisibility(View.VISIBLE);
            viewPoint.setVisibility(View.VISIBLE);
            artistTV.setVisibility(View.GONE);
        } else {
            viewLove.setVisibility(View.GONE);
            viewPoint.setVisibility(View.GONE);
            artistTV.setVisibility(View.VISIBLE);
            textTV.setBackgroundResource(R.drawable.transparency);
        }

        // selectType picks what is highlighted on the focused row: 0 the song text, 1 the point
        // button, and any other value the favourite button.
        if (hasFocus) {
            boolean hasChoose = item.getChoose() == 1;
            boolean hasFavor = item.getFlag() == 1;
            if (selectType == 0) {
                setPointBackground(viewPoint, hasChoose, false);
                setLoveBackground(viewLove, hasFavor, false);
                textTV.setBackgroundResource(R.drawable.shape_focus_1);
            } else if (selectType == 1) {
                setPointBackground(viewPoint, hasChoose, true);
                setLoveBackground(viewLove, hasFavor, false);
                textTV.setBackgroundResource(R.drawable.transparency);
            } else {
                setPointBackground(viewPoint, hasChoose, false);
                setLoveBackground(viewLove, hasFavor, true);
                textTV.setBackgroundResource(R.drawable.transparency);
            }
        }
    }


}
