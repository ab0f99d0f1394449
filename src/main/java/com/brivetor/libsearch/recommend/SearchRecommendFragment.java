/*
 * Shows the search page's recommendation panel: past search keywords, popular artists, and a
 * two-row grid of most-played resources, or a no-result layout in their place. onCreateView
 * inflates the layout once and reuses it. It then binds the views, builds the three lists, loads
 * history from shared preferences and fires two HTTP requests whose callbacks receive this
 * fragment. History lives in historyItems and in the "searchItems" preference as one
 * underscore-joined string; addHistory appends to both and loadHistory reads them back. The
 * fragment is registered on the EventBus while its view exists.
 */
package com.brivetor.libsearch.recommend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dr.iptv.msg.req.search.ResListRequest;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ArtistVo;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.bean.request.ArtistListRequest;
import com.brivetor.common.bean.response.ArtistListResponse;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.libsearch.FlowLayoutManager;
import com.brivetor.libsearch.SearchCallback;
import com.brivetor.libsearch.model.SearchEvent;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.net.HttpHelper;
import app.ui.adapter.base.BaseRecyclerAdapter;
import app.util.SpUtil;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoHorizontalGridView;

/**
 * @ function: 推荐的fragment
 */
public class SearchRecommendFragment extends BaseFragment implements SearchCallback {

    public static final String TAG = "SearchRecommendFragment";
    private int artistPageSize = 10;
    /**
     * Cap on shown history entries; loadHistory truncates to it, and addHistory drops the oldest
     * entry when the list reaches it.
     */
    private int maxHistorySize = 6;
    private View contentView;
    private RecyclerView artistList;
    BaseRecyclerAdapter<ArtistVo> artistAdapter;
    private PrisazoHorizontalGridView everybodyGrid;
    BaseRecyclerAdapter<ResVo> everybodyAdapter;
    RecyclerView historyList;
    BaseRecyclerAdapter<String> historyAdapter;
    /**
     * In-memory history, oldest first, handed to historyAdapter through resetData after every
     * change.
     */
    List<String> historyItems = new ArrayList<>();
    private RelativeLayout noResultLayout;
    LinearLayout historyContainer;
    private LinearLayout artistContainer;
    private boolean resultShown;
    com.bumptech.glide.request.RequestOptions requestManager;
    /**
     * When true, the next addHistory call stores nothing; addHistory clears it afterwards, so it
     * suppresses exactly one keyword.
     */
    boolean skipHistory;

    public static SearchRecommendFragment newInstance() {
        return new SearchRecommendFragment();
    }

    /**
     * Splits the stored string on underscores, so "rock_jazz" gives two entries; with more than
     * maxHistorySize entries only the first six are kept. An empty or missing value hides the
     * history section and leaves historyItems and the adapter as they were.
     */
    private void loadHistory() {
        // History
        String items = SpUtil.getString(context, "searchItems", "");
        if (!TextUtils.isEmpty(items)) {
            historyContainer.setVisibility(View.VISIBLE);
            List<String> storedItems = Arrays.asList(items.split("_"));
            // onCreateView can run again on this fragment while the list still holds the earlier
            // entries, so it is cleared before refilling to avoid doubling them.
            historyItems.clear();
            if (storedItems.size() > maxHistorySize) {
                historyItems.addAll(storedItems.subList(0, maxHistorySize));
                historyAdapter.resetData(historyItems);
            } else {
                historyItems.addAll(storedItems);
                historyAdapter.resetData(historyItems);
            }
        } else {
            historyContainer.setVisibility(View.GONE);
        }
    }

    private void setupEverybodyWatching() {
        everybodyGrid.setNumRows(2);
        ((PrisazoGridLayoutManager) everybodyGrid.getLayoutManager()).setFocusOutAllowed(true, false);
        // The grid view is kept across onCreateView calls, so the spacing decoration is added only
        // when none exists; otherwise each call would stack another one.
        if (everybodyGrid.getItemDecorationCount() == 0) {
            everybodyGrid.addItemDecoration(new SpaceItemDecoration(this));
        }
        everybodyAdapter = new ResAdapter(this, context, R.layout.item_general_search);
        everybodyAdapter.setItemEventListener(new ResItemListener2(this));
        everybodyGrid.setAdapter(everybodyAdapter);
    }

    private void setupHistoryList() {

        // Each list gets its own FlowLayoutManager from createLayoutManager, since a RecyclerView
        // layout manager can be attached to only one RecyclerView.
        historyList.setLayoutManager(createLayoutManager());
        historyAdapter = new SearchHistoryAdapter(this, getContext(), R.layout.item_keyboard_recyclerviewtv);
        historyAdapter.setItemEventListener(new SearchHistoryItemListener(this));
        historyList.setAdapter(historyAdapter);
    }

    private void setupArtistList() {
        artistList.setLayoutManager(createLayoutManager());
        artistAdapter = new ArtistAdapter(this, getContext(), R.layout.item_keyboard_recyclerviewtv);
        artistAdapter.setItemEventListener(new ItemFocusListener(this));
        artistList.setAdapter(artistAdapter);
    }


    /**
     * Asks for the first page of ten artists ordered by "hot"; ArtistCallback gets this fragment
     * and parses the reply as an ArtistListResponse.
     */
    private void requestArtists() {
        ArtistListRequest request = new ArtistListRequest();
        request.setOrderby("hot");
        request.setCur(1);
        request.setPageSize(10);
        String url = ConstantArg.getInstant().search_artist_list("");
        HttpHelper.postJson(url, request, new ArtistCallback(this, ArtistListResponse.class));
    }

    /**
     * Asks for the first page of six resources of type 1, ordered by "play" with an empty letter
     * filter, scoped by music type, node, project and user id; RecommendResCallback handles the
     * ResListResponse.
     */
    private void requestResList() {
        ResListRequest request = new ResListRequest();
        request.setMusicType(ConstantCommon.musicType);
        request.setCur(1);
        request.setLetter("");
        request.setOrderby("play");
        request.setNodeCode(ConstantValue.nodeCode);
        request.setPageSize(6);
        request.setProject(ConstantValue.project);
        request.setResType(1);
        request.setUserId(DeviceIdUtils.getUserId());
        String url = ConstantArg.getInstant().search_reslist("");

        HttpHelper.postJson(url, request, new RecommendResCallback(this, ResListResponse.class));
    }

    /**
     * The setup calls must come first, because loadHistory calls historyAdapter.resetData and
     * needs the adapter to exist.
     */
    public void init() {
        setupHistoryList();
        setupArtistList();
        setupEverybodyWatching();
        loadHistory();
        // 请求所有数据
        requestArtists();
        requestResList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once; later calls reuse the same view after removing it from container,
        // then rebind and rebuild everything through init.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_search_recommend, container, false);
        } else {
            container.removeView(contentView);
        }
        // Paired with unregister in onDestroyView, so each view lifetime registers once.
        EventBus.getDefault().register(this);
        bindViews(contentView);

        init();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new FlowLayoutManager();
    }


    private void bindViews(View view) {
        historyContainer = view.findViewById(R.id.ll_search_his);
        historyList = view.findViewById(R.id.recycler_view_his);
        artistList = view.findViewById(R.id.recycler_view_tv_right_center);
        noResultLayout = view.findViewById(R.id.rel_search_unresult);
        everybodyGrid = view.findViewById(R.id.recycler_view_everybody_watching);
        artistContainer = view.findViewById(R.id.ll_search_artist);
    }

    public void setResultShown(boolean shown) {
        resultShown = shown;
        // With results shown, history reappears only if it has entries, while the artist section
        // always reappears; otherwise the no-result layout replaces both sections.
        if (shown) {
            noResultLayout.setVisibility(View.GONE);
            if (historyItems.size() > 0) {
                historyContainer.setVisibility(View.VISIBLE);
            }
            artistContainer.setVisibility(View.VISIBLE);
        } else {
            noResultLayout.setVisibility(View.VISIBLE);
            historyContainer.setVisibility(View.GONE);
            artistContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void addHistory(String keyword) {

        // Empty keywords are ignored, and a keyword already in the list is appended again. Example
        // with six entries a to f and keyword g: a is removed, g is appended, and "b_c_d_e_f_g" is
        // saved.
        if (!TextUtils.isEmpty(keyword) && !skipHistory) {
            // 处理历史记录的新增或者更新

            // 搜索记录
            int cursor = historyItems.size();
            if (cursor > 0) {
                // Only an exact match with the cap drops the oldest entry, so one in and one out
                // keeps the list at six.
                if (cursor == maxHistorySize) {
                    historyItems.remove(0);

                }
                historyItems.add(keyword);
                historyAdapter.resetData(historyItems);

                String join = TextUtils.join("_", historyItems);
                SpUtil.putString(context, "searchItems", join);
            } else {
                // The first entry is saved as is, since a single item needs no separator.
                historyItems.add(keyword);
                historyAdapter.resetData(historyItems);
                SpUtil.putString(context, "searchItems", keyword);
            }
        }
        // This reset sits outside the if, so a skipped call and an empty keyword both clear the
        // flag.
        skipHistory = false;
    }

    /**
     * Main-thread EventBus subscriber that takes a SearchEvent and does nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSearchResult(SearchEvent event) {

    }

}
