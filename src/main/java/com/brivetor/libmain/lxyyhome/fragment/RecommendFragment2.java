/*
 * Shows a recommendation grid inside a vertically scrolling container, filled by several
 * asynchronous loads that onLazyLoad starts: a song list from NewSongPresenter, and three pages
 * plus per-rank tag lists from LxyyPresenter. Each result arrives through a callback that picks
 * the PopularAdapter section to update, by page id or rank id. The rank lists rely on the elements
 * stored when the nmg_music_phb page arrives. The callbacks use the adapter and grid set up in
 * initView. Focus moves to the first grid item on refresh, on delayed show, and on Back after
 * scrolling far down.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.brivetor.libmain.classicalsong.model.NewSongRemoteModel;
import com.brivetor.libmain.classicalsong.presenter.NewSongPresenter;
import com.brivetor.libmain.entity.response.MvListResponse;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;
import com.brivetor.libmain.lxyyhome.adapter.PopularAdapter;
import com.brivetor.libmain.lxyyhome.callback.PageCallback;
import com.brivetor.libmain.lxyyhome.fragment_first.view.ViewStubFragment;
import com.brivetor.libmain.lxyyhome.trend.LxyyPresenter;
import com.brivetor.libmain.lxyyhome.view.SmoothVerticalScrollView;
import com.brivetor.lxyy.R;

import app.home.callback.ResListCallback;
import app.util.Logger;

import java.util.List;

public class RecommendFragment2 extends ViewStubFragment implements PageCallback, ResListCallback, PopularAdapter.ItemActionListener {

    private static final String TAG = "NewRecommendFragment";
    RecyclerView recyclerView;
    private LxyyPresenter tagLoader;
    private NewSongPresenter songTagPresenter;
    /**
     * Last nmg3.6_music page response; bindPageSections reads its page sections.
     */
    private PageResponse pageResponse;
    /**
     * Ranking elements from the nmg_music_phb page. onMvListLoaded maps a rank id back to its
     * index in this list.
     */
    private List<ElementVo> elements;
    private PopularAdapter adapter;
    private SmoothVerticalScrollView scrollView;

    /**
     * 按返回键时，滚动距离超过该值则回到顶部
     */
    int scrollThreshold;
    private String bgImage;

    public static RecommendFragment2 newInstanceWithColor(String colorCode) {
        Bundle bundle = new Bundle();
        bundle.putString("colorCode", colorCode);
        RecommendFragment2 fragment = new RecommendFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Requires pageResponse to hold a non-null page, which onPageLoaded checks before calling.
     * Each list is capped at its first six entries through subList, a view onto the original list;
     * for example, nine pagerecs pass entries 0 to 5. Pagerecs go to updateElements with 1 and
     * layrecs with 0, and only the first extrec goes to item 11. An empty or null list leaves its
     * section untouched.
     */
    private void bindPageSections(String pageId) {
        if (pageId != null) {
            final List<ElementVo> pagerecs = pageResponse.getPage().getPagerecs();
            if (pagerecs != null && pagerecs.size() > 0) {
                adapter.updateElements(pagerecs.size() > 6 ? pagerecs.subList(0, 6) : pagerecs, 1);
            }
            if (pageResponse.getPage().getExtrecs() != null
                    && pageResponse.getPage().getExtrecs().size() > 0) {
                adapter.updateItem(11, pageResponse.getPage().getExtrecs().get(0));
            }
            final List<ElementVo> layrecs = pageResponse.getPage().getLayrecs();
            if (layrecs != null && layrecs.size() > 0) {
                adapter.updateElements(layrecs.size() > 6 ? layrecs.subList(0, 6) : layrecs, 0);
            }
        }
    }

    private void initRecyclerView() {
        recyclerView.setAdapter(adapter);
        bindRecyclerListener(recyclerView);
        // The grid has 20 spans per row, and RecommendSpanSizeLookup supplies how many of them
        // each position takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 20);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gridLayoutManager.setSpanSizeLookup(new RecommendSpanSizeLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter.setRecyclerView(recyclerView);
        adapter.setItemActionListener(this);
    }

    private void findViews() {
        // The casts assume the inflated root is a SmoothVerticalScrollView and the content view a
        // RecyclerView. Any other layout throws ClassCastException here.
        scrollView = (SmoothVerticalScrollView) rootView;
        scrollView.setCenter(true);
        recyclerView = (RecyclerView) getContentView();
    }

    @Override
    public void onPageDataLoaded(List<ResVo> res, PageBean<ResVo> pager) {
        // A null or empty song list leaves the grid as it is.
        if (res != null && res.size() > 0) {
            adapter.updateItems(3, res);
        }
    }

    @Override
    public void onAddDataSuccess(List<ResVo> res) {
    }

    @Override
    public void onFail(String msg) {
    }

    @Override
    public void onPageLoaded(String pageId, PageResponse pageResponse) {
        // A missing response, page or page id is ignored. Page ids are matched without regard to
        // case against the three ids requested in onLazyLoad, and any other id is ignored.
        if (pageResponse == null || pageResponse.getPage() == null) {
            return;
        }
        if (pageId == null) {
            return;
        }
        if (pageId != null && pageId.equalsIgnoreCase("nmg3.6_music")) {
            this.pageResponse = pageResponse;
            if (this.pageResponse != null) {
                // The background image is kept so setUserVisibleHint can apply it again later.
                bgImage = this.pageResponse.getPage().getBgImage();
            }
            loadBackground(bgImage);
            bindPageSections(pageId);
        } else if (pageId != null && pageId.equalsIgnoreCase("musiczt_nmg")) {
            final List<ElementVo> layrecs = pageResponse.getPage().getLayrecs();
            if (layrecs != null && layrecs.size() > 0) {
                // At most the first four layrecs are passed to updateItems with 19.
                adapter.updateItems(19,
                        layrecs.size() > 4 ? layrecs.subList(0, 4) : layrecs);
            }
        } else if (pageId != null && pageId.equalsIgnoreCase("nmg_music_phb")) {
            elements = pageResponse.getPage().getDynrecs();
            if (elements != null && elements.size() > 0) {
                // Only the first five elements are shown, but a tag list is requested for every
                // element. Each request asks for page 1 with size 5 and the same code array.
                adapter.updateItems(13,
                        elements.size() > 5 ? elements.subList(0, 5) : elements);
                for (int i = 0; i < elements.size(); i++) {
                    tagLoader.loadTagList(elements.get(i).eleValue,
                            1, 5, new String[]{"01", "03", "06", "07"});
                }
            }
        }
    }

    @Override
    public void onTextLoaded(String tagId, String result) {
        Logger.warn(TAG, "onTagDataFail: tagId = " + tagId + ", " + result);
    }

    @Override
    public void onMvListLoaded(String rankId, MvListResponse res) {
        if (res == null || res.getPb() == null) {
            return;
        }
        // Falls back to index 0 when no element value matches rankId. For example, with element
        // values A, B and C and rankId b, the match is index 1.
        int position = 0;
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).getEleValue().equalsIgnoreCase(rankId)) {
                position = i;
                break;
            }
        }
        adapter.putResourceList(rankId, res.getPb().getDataList(), position);
    }

    @Override
    public void onError(String pageId, String error) {
        Logger.info(TAG, "onPageDataFail: pageId = " + pageId + ", " + error);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    /**
     * Does nothing until the fragment is resumed and its views exist. With always set, the scroll
     * view first jumps to the top. The item at position 0 then takes focus if it has a view
     * holder; otherwise focus stays where it is.
     */
    public void focusFirstItem(boolean always) {
        if (!resumed) {
            return;
        }
        if (recyclerView == null || scrollView == null) {
            return;
        }
        final View firstChild;
        if (always) {
            scrollView.fullScroll(View.FOCUS_UP);
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
        if (holder != null && holder.itemView != null) {
            firstChild = holder.itemView;
        } else {
            return;
        }
        if (firstChild != null) {
            firstChild.requestFocus();
        }
    }

    @Override
    public void onRefreshRequested() {
        focusFirstItem(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLazyLoad() {
        // Both presenters report back to this fragment. This code does not fix the order in which
        // the four loads finish, and each callback updates only the sections tied to its own
        // result.
        songTagPresenter = new NewSongPresenter(context, this, new NewSongRemoteModel(), 8);
        tagLoader = new LxyyPresenter(context, this, null);
        tagLoader.setCacheEnabled(false);
        songTagPresenter.load();
        tagLoader.loadPage("nmg3.6_music");
        tagLoader.loadPage("nmg_music_phb");
        tagLoader.loadPage("musiczt_nmg");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reapplies the stored background whenever the fragment becomes visible. Before the first
        // nmg3.6_music page arrives, bgImage is null and is passed as is.
        if (isVisibleToUser) {
            loadBackground(bgImage);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onItemFocused(View view, int position) {
    }

    @Override
    public void onDelayedShow() {
        // Focuses the first item without scrolling, and only while HomeActivity_lxyy.tabFocused is
        // false.
        if (!HomeActivity_lxyy.tabFocused) {
            focusFirstItem(false);
        }
    }

    /**
     * Cancels and discards the tag loader, so a later onLazyLoad creates a fresh one, then clears
     * the adapter.
     */
    public void initLazy() {
        if (tagLoader != null) {
            tagLoader.cancel();
            tagLoader = null;
        }
        if (adapter != null) {
            adapter.clear(getContext());
        }
    }

    public void initAdapter() {
        adapter = new PopularAdapter(getActivity(), this);
    }

    public static RecommendFragment2 newInstance(String value, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        bundle.putInt("type", type);
        RecommendFragment2 fragment = new RecommendFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        // The order matters. The adapter must exist before initRecyclerView attaches it, and
        // findViews must set recyclerView and scrollView before the grid is configured.
        initAdapter();
        findViews();
        initRecyclerView();
    }

    @Override
    public void onEmpty(String tag, String msg) {
    }

    /**
     * A Back key-down while visible and scrolled past scrollThreshold scrolls up, focuses the
     * first item and consumes the event, but only when focus sits on a direct child of a
     * RecyclerView or on view id 1001, 1002 or 1003. Any other key, action, scroll position or
     * focus goes to the base handler.
     */
    @Override
    public boolean onPreKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getUserVisibleHint()) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // The threshold is read from the height_400 dimension on the first Back press
                    // and kept after that.
                    if (scrollThreshold == 0) {
                        scrollThreshold = (int) getResources().getDimension(R.dimen.height_400);
                    }
                    if (scrollView.getScrollY() > scrollThreshold) {
                        View currentView = activity.getCurrentFocus();
                        if (currentView != null) {
                            if (currentView.getParent() instanceof RecyclerView
                                    || currentView.getId() == 1001
                                    || currentView.getId() == 1002
                                    || currentView.getId() == 1003) {
                                focusFirstItem(true);
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return super.onPreKeyEvent(event);
    }
}
