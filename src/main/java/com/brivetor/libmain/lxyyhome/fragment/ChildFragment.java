/*
 * Shows one home-screen tab as a vertical scroll view that wraps a 12-column grid RecyclerView,
 * filled from a page fetched by LxyyPresenter. onLazyLoad starts the page request. onPageLoaded
 * stores the response, applies its background and calls bindPageData, which puts up to 8 layout
 * records into the adapter and asks the presenter for a tag list. onMvListLoaded adds up to 8 MV
 * entries. initView must run before any of these callbacks, because it creates the adapter and
 * grid they write into, while scrollToTop and back-key handling return the page to its top and
 * focus the first grid item.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.libmain.entity.response.MvListResponse;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;
import com.brivetor.libmain.lxyyhome.adapter.LxyyChildAdapter;
import com.brivetor.libmain.lxyyhome.callback.PageCallback;
import com.brivetor.libmain.lxyyhome.fragment_first.view.ViewStubFragment;
import com.brivetor.libmain.lxyyhome.trend.LxyyPresenter;
import com.brivetor.libmain.lxyyhome.view.SmoothVerticalScrollView;
import com.brivetor.lxyy.R;

import app.util.Logger;

import java.util.List;

/**
 * Receives page and list results as the presenter's PageCallback and item events as the adapter's
 * OnChildItemListener.
 */
public class ChildFragment extends ViewStubFragment implements PageCallback, LxyyChildAdapter.OnChildItemListener {
    private static final String TAG = "ChildFragment";
    private LxyyPresenter tagPresenter;
    private String bgImage;

    private SmoothVerticalScrollView scrollView;
    /**
     * Package-visible so that ChildSpanSizeLookup can read this view's adapter types on every
     * layout pass.
     */
    RecyclerView recyclerView;
    private LxyyChildAdapter adapter;
    private PageResponse pageResponse;
    private boolean hasPendingScroll;
    /**
     * Back-key scroll distance in pixels; 0 means it has not been read yet, so onPreKeyEvent loads
     * it from resources on first use.
     */
    int scrollThreshold;

    /**
     * Builds the fragment with the given code stored under "colorCode" in its argument bundle.
     */
    public static ChildFragment newInstance(String colorCode) {
        Bundle args = new Bundle();
        args.putString("colorCode", colorCode);
        ChildFragment fragment = new ChildFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Reads the pageResponse field, so onPageLoaded must have stored it first; pageId is used here
     * only as a null guard.
     */
    private void bindPageData(String pageId) {
        if (pageId == null || pageResponse.getPage() == null) {
            return;
        }
        if (pageResponse.getPage().getExtrecs() != null && !pageResponse.getPage().getExtrecs().isEmpty()) {
            // Requests the tag list keyed by the first extra record's eleValue, passing 1, 8 and
            // three type codes through unchanged.
            tagPresenter.loadTagList(pageResponse.getPage().getExtrecs().get(0).eleValue, 1, 8, new String[]{"01", "03", "06"});// "01", "03", "06"
            if (!TextUtils.isEmpty(pageResponse.getPage().getExtrecs().get(0).getImgDesA())) {
                // When the first extra record carries imgDesA text, that text is written into
                // adapter slot 8.
                adapter.setItem(8, pageResponse.getPage().getExtrecs().get(0).getImgDesA());
            }
        }

        List<ElementVo> layRecs = pageResponse.getPage().getLayrecs();
        if (layRecs != null && layRecs.size() > 0) {
            //最多只取前8个
            List<ElementVo> items = layRecs.size() > 8 ? layRecs.subList(0, 8) : layRecs;
            // Layout records fill the adapter from slot 0; for example, 11 records become
            // subList(0, 8), a view over the first eight of layRecs.
            adapter.setItems(0, items);
        }
    }

    @SuppressLint("WrongConstant")
    private void initRecyclerView() {
        recyclerView.setAdapter(adapter);
        bindRecyclerListener(recyclerView);
        // Each row has 12 spans, and ChildSpanSizeLookup decides how many of them each view type
        // takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 12);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gridLayoutManager.setSpanSizeLookup(new ChildSpanSizeLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter keeps this RecyclerView and reports item events back to this fragment as its
        // listener.
        adapter.setRecyclerView(recyclerView);
        adapter.setListener(this);
    }

    private void bindViews() {
        // The inflated root must be a SmoothVerticalScrollView and the content view a
        // RecyclerView, otherwise these casts throw ClassCastException.
        scrollView = (SmoothVerticalScrollView) rootView;
        scrollView.setCenter(true);
        recyclerView = (RecyclerView) getContentView();
    }

    /**
     * 子页面MV数据绑定
     *
     * @param pageId
     * @param response
     */
    @Override
    public void onMvListLoaded(String pageId, MvListResponse response) {
        if (response != null) {
            List<ResVo> itemsList = response.getPb().getDataList();
            if (itemsList != null && itemsList.size() > 0) {
                // Tags the adapter with the page id, then fills slot 9 with at most the first 8
                // entries; a null or empty list leaves the adapter unchanged.
                adapter.setCode(pageId);
                adapter.setItems(9, itemsList.size() > 8 ? itemsList.subList(0, 8) : itemsList);
            }
        }
    }

    @Override
    public void onError(String pageId, String msg) {
        // A failure is only logged, and the adapter keeps whatever it already shows.
        Logger.error(TAG, "onPageDataFail: pageId = " + pageId + ", " + msg);
    }

    /**
     * 滑动到顶部
     */
    public void scrollToTop(boolean focus) {
        // Does nothing until the fragment is resumed and initView has bound both views.
        if (!resumed || recyclerView == null || scrollView == null) {
            return;
        }
        if (focus) {
            // With focus true the scroll view also jumps to its top; with false only the focus
            // moves.
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
        // findViewHolderForAdapterPosition returns null when position 0 is not laid out, and then
        // no focus request is made.
        RecyclerView.ViewHolder childAt = recyclerView.findViewHolderForAdapterPosition(0);
        if (childAt != null && childAt.itemView != null) {
            childAt.itemView.requestFocus();
        }
    }

    @Override
    public void onRefreshRequested() {
        scrollToTop(true);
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
        // A new presenter is built on each lazy load with caching off, and its results come back
        // through this fragment's PageCallback methods.
        tagPresenter = new LxyyPresenter(context, this, null);
        tagPresenter.setCacheEnabled(false);
        tagPresenter.loadPage("nmg_music_eg");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Re-applies the stored background each time the tab becomes visible; bgImage stays null
        // until onPageLoaded sets it.
        if (isVisibleToUser) {
            loadBackground(bgImage);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDelayedShow() {
        // Only when the host's static tabFocused flag is false does focus move to the first grid
        // item, and in that case without scrolling.
        if (!HomeActivity_lxyy.tabFocused) {
            scrollToTop(false);
        }
    }

    @Override
    public void onTextLoaded(String pageId, String msg) {
        // Logs the message as a warning and changes no state.
        Logger.warn(TAG, "onTagDataFail: tagId = " + pageId + ", " + msg);
    }

    /**
     * Cancels any running presenter work and drops the presenter so that the next onLazyLoad
     * builds a new one, then clears the adapter; each step is skipped when its object is null.
     */
    public void initLazy() {
        if (tagPresenter != null) {
            tagPresenter.cancel();
            tagPresenter = null;
        }
        if (adapter != null) {
            adapter.clear(getContext());
        }
    }
    public void initAdapter() {
        adapter = new LxyyChildAdapter(context, this);
    }

    /**
     * Stores classifyPages under "value" and position under "type" in the argument bundle.
     */
    public static ChildFragment newInstance(String classifyPages, int position) {
        Bundle args = new Bundle();
        args.putString("value", classifyPages);
        args.putInt("type", position);
        ChildFragment fragment = new ChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        // Order matters: the adapter must exist and the views must be bound before
        // initRecyclerView attaches them.
        initAdapter();
        bindViews();
        initRecyclerView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void onPageLoaded(String pageId, PageResponse page) {
        // The response is kept for bindPageData; when it has no page, the background is skipped
        // and bindPageData returns at its guard.
        this.pageResponse = page;
        if (pageResponse.getPage() != null) {
            this.bgImage = pageResponse.getPage().getBgImage();
            loadBackground(bgImage);
        }
        bindPageData(pageId);
    }

    @Override
    public void onItemFocused(View itemView, int position) {

    }

    @Override
    public void onEmpty(String tagId, String msg) {

    }

    /**
     * 返回键：页面下滑超过阈值且焦点在列表内时，回到顶部
     *
     * @param event
     * @return
     */
    @Override
    public boolean onPreKeyEvent(KeyEvent event) {
        // Only key-down events while the tab is visible are handled here; all others go straight
        // to the base class.
        if (event.getAction() != KeyEvent.ACTION_DOWN || !getUserVisibleHint()) {
            return super.onPreKeyEvent(event);
        }

        int id = event.getKeyCode();
        switch (id) {
            case KeyEvent.KEYCODE_BACK:
                // The threshold comes from the height_400 dimension and is read only once.
                if (scrollThreshold == 0) {
                    scrollThreshold = (int) getResources().getDimension(R.dimen.height_400);
                }

                // For example, with a threshold of 400 px, a scrollY of 650 goes on to the focus
                // check, while a scrollY of 300 falls through to the base class.
                if (scrollView.getScrollY() > scrollThreshold) {
                    View view = activity.getCurrentFocus();
                    if (view == null) {
                        return super.onPreKeyEvent(event);
                    }

                    // Back is consumed only when focus sits on a direct RecyclerView child or on a
                    // view with id 1001, 1002 or 1003; the page then scrolls up and the first item
                    // takes focus.
                    if (view.getParent() instanceof RecyclerView || view.getId() == 1001
                            || view.getId() == 1002 || view.getId() == 1003) {
                        scrollToTop(true);
                        return true;
                    } else {
                        return super.onPreKeyEvent(event);
                    }
                }
                break;
            default:
                break;
        }
        return super.onPreKeyEvent(event);
    }
}
