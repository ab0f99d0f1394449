/*
 * Shows a grid page of recommendations. onLazyLoad builds a presenter that requests two pages, and
 * onPageLoaded routes each response by page id. One page supplies the background and up to six
 * category entries. The other starts an 8-item tag list request for its first extra element,
 * labels item 7 and puts up to six layout elements at index 0. The tag list result comes back
 * through onMvListLoaded and is put at index 8. The Back key, when scrolled down, and onNeedMore
 * both return focus to the first grid item.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Logger;
import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.libmain.entity.response.MvListResponse;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;
import com.brivetor.libmain.lxyyhome.adapter.PopularAdapter2;
import com.brivetor.libmain.lxyyhome.callback.PageCallback;
import com.brivetor.libmain.lxyyhome.fragment_first.view.ViewStubFragment;
import com.brivetor.libmain.lxyyhome.trend.LxyyPresenter;
import com.brivetor.libmain.lxyyhome.view.SmoothVerticalScrollView;
import com.brivetor.lxyy.R;

import java.util.List;

public class PopularFragment extends ViewStubFragment implements PageCallback, PopularAdapter2.FocusListener {
    private static final String TAG = "PopularFragment";
    private LxyyPresenter dataPresenter;
    private PopularAdapter2 categoryAdapter;
    RecyclerView recyclerView;
    private String bgImage;
    private boolean initialized;
    private SmoothVerticalScrollView scrollView;
    /**
     * Scroll distance in pixels beyond which Back jumps to the top. A value of 0 means it has not
     * been read yet; it is filled from height_400 on the first Back press.
     */
    int focusThreshold;

    public static PopularFragment newInstance(String colorCode) {
        Bundle args = new Bundle();
        args.putString("colorCode", colorCode);
        PopularFragment fragment = new PopularFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static PopularFragment newInstance(String value, int type) {
        Bundle args = new Bundle();
        args.putString("value", value);
        args.putInt("type", type);
        PopularFragment fragment = new PopularFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    /**
     * The adapter must exist before initRecyclerView attaches it, and initViews must run before
     * that step because it obtains the RecyclerView.
     */
    @Override
    public void initView(View contentView) {
        initAdapter();
        initViews();
        initRecyclerView();
    }

    public void initAdapter() {
        categoryAdapter = new PopularAdapter2(context, this);
    }

    private void initViews() {
        // rootView must be a SmoothVerticalScrollView and the content view a RecyclerView, or
        // these casts throw ClassCastException.
        scrollView = (SmoothVerticalScrollView) rootView;
        scrollView.setCenter(true);
        recyclerView = (RecyclerView) getContentView();
    }

    private void initRecyclerView() {
        recyclerView.setAdapter(categoryAdapter);
        bindRecyclerListener(recyclerView);
        // The grid has 12 columns, and ItemSpanSizeLookup decides how many each item takes. For
        // example, a span size of 4 puts three items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 12);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setSpanSizeLookup(new ItemSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        categoryAdapter.setRecyclerView(recyclerView);
        // This fragment is registered as the adapter's FocusListener, but its onItemFocused is
        // empty.
        categoryAdapter.setListener(this);
    }

    @Override
    public void onPageLoaded(String pageId, PageResponse pageResponse) {
        if (pageResponse != null && pageId != null) {
            // Page ids are compared case-insensitively, so each response reaches at most one of
            // the two branches.
            if (pageId != null && pageId.equalsIgnoreCase("nmg_music_lxqbjc")) {
                if (pageResponse.getPage() != null) {
                    bgImage = pageResponse.getPage().getBgImage();
                    loadBackground(bgImage);
                }
                List<ElementVo> list = pageResponse.getPage() != null ? pageResponse.getPage().getPagerecs() : null;
                if (list != null && list.size() > 0) {
                    // For example, nine elements are cut to the first six. subList returns a view
                    // backed by the response's list.
                    if (list.size() > 6) {
                        list = list.subList(0, 6);
                    }
                    //分页分类推荐元素
                    categoryAdapter.setCategories(list);
                }
            }
            if (pageId != null && pageId.equalsIgnoreCase("nmg_music_lx")) {
                bindPageRecs(pageId, pageResponse);
            }
        }
    }

    @Override
    public boolean onPreKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN of Back is handled, and only while this fragment is visible.
        // Everything else goes to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && getUserVisibleHint() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (focusThreshold == 0) {
                focusThreshold = (int) getResources().getDimension(R.dimen.height_400);
            }
            // back key while scrolled down: return focus to the first item at the top
            if (scrollView.getScrollY() > focusThreshold) {
                View currentFocus = activity.getCurrentFocus();
                // Focus is moved only when the current focus is a direct child of a RecyclerView
                // or has id 1001, 1002 or 1003. Returning true consumes the key, so Back does not
                // navigate away.
                if (currentFocus != null && (currentFocus.getParent() instanceof RecyclerView
                        || currentFocus.getId() == 1001 || currentFocus.getId() == 1002 || currentFocus.getId() == 1003)) {
                    focusFirstItem(true);
                    return true;
                }
            }
        }
        return super.onPreKeyEvent(event);
    }

    private void bindPageRecs(String pageId, PageResponse pageResponse) {
        if (pageId != null && pageResponse.getPage() != null) {
            if (pageResponse.getPage().getExtrecs() != null && pageResponse.getPage().getExtrecs().size() > 0) {
                // Only the first extra element is used. It both starts the tag request and, when
                // it has non-empty getImgDesA text, labels item 7.
                ElementVo vo = pageResponse.getPage().getExtrecs().get(0);
                if (vo != null) {
                    //加载标签下的资源列表
                    dataPresenter.loadTagList(vo.eleValue, 1, 8, null);
                    if (!TextUtils.isEmpty(vo.getImgDesA())) {
                        categoryAdapter.updateItem(7, pageResponse.getPage().getExtrecs().get(0).getImgDesA());
                    }
                }
            }
            List<ElementVo> list = pageResponse.getPage().getLayrecs();
            if (list == null) {
                return;
            }
            if (list.size() > 0) {
                if (list.size() > 6) {
                    list = list.subList(0, 6);
                }
                // Layout elements use start index 0, next to index 7 for the tag label and index 8
                // for the tag resources in onMvListLoaded.
                categoryAdapter.putItems(0, list);
            }
        }
    }

    @Override
    public void onTextLoaded(String tagId, String msg) {
        //加载标签下的资源列表失败
        Logger.warn(TAG, "onTagDataFail: tagId = " + tagId + ", " + msg);
    }

    @Override
    public void onMvListLoaded(String elementId, MvListResponse mvListResponse) {
        if (mvListResponse != null) {
            List<ResVo> data = mvListResponse.getPb().getDataList();
            if (data != null && data.size() > 0) {
                // The element id is passed to the adapter only when the tag list has data.
                categoryAdapter.setElementValue(elementId);
                // More than eight resources are cut to the first eight, matching the page size of
                // 8 requested in bindPageRecs.
                if (data.size() > 8) {
                    data = data.subList(0, 8);
                }
                categoryAdapter.putItems(8, data);
            }
        }
    }

    @Override
    public void onEmpty(String tagId, String msg) {
        //加载标签下的资源列表为空
    }

    @Override
    public void onError(String pageId, String msg) {
        Logger.error(TAG, "onPageDataFail: pageId = " + pageId +", "+ msg);
    }

    @Override
    public void onNeedMore() {
        focusFirstItem(true);
    }

    public void focusFirstItem(boolean scrollTop) {
        // Does nothing until the fragment is resumed and both views exist. When scrollTop is true,
        // fullScroll(FOCUS_UP) scrolls the outer view to the top first.
        if (!resumed || recyclerView == null || scrollView == null) {
            return;
        }
        if (scrollTop) {
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
        // The holder is null if position 0 is not laid out, and then focus is left unchanged.
        RecyclerView.ViewHolder focusViewHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (focusViewHolder != null && focusViewHolder.itemView != null) {
            View v = focusViewHolder.itemView;
            v.requestFocus();
        }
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
        //构造推荐分页和标签接口的Presenter
        dataPresenter = new LxyyPresenter(context, this, null);
        // Both pages go through this one presenter with caching off. Their responses can arrive in
        // either order, because onPageLoaded handles each page id on its own.
        dataPresenter.setCacheEnabled(false);
        dataPresenter.loadPage("nmg_music_lx");
        //加载分页分类下的信息
        dataPresenter.loadPage("nmg_music_lxqbjc");
    }

    @Override
    public void onDelayedShow() {
        // The first item takes focus only when the tab bar does not have it, and the view does not
        // scroll.
        if(!HomeActivity_lxyy.tabFocused){
            focusFirstItem(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The background is reapplied on every visibility change. bgImage stays null until the
        // category page has loaded.
        loadBackground(bgImage);
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void initLazy() {
        // Cancelling drops outstanding requests. Nulling the field makes repeated initLazy calls
        // skip the cancel.
        if (dataPresenter != null) {
            dataPresenter.cancel();
            dataPresenter = null;
        }
        if (categoryAdapter != null) {
            categoryAdapter.clear(getContext());
        }
    }

    @Override
    public void onItemFocused(View view, int position) {
    }

}
