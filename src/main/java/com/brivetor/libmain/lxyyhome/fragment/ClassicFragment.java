/*
 * Shows a home page as a 12-span grid inside a vertical scroll view. initView creates the adapter,
 * finds the views and wires the grid, and onLazyLoad then starts a presenter that loads one page.
 * onPageLoaded stores the response and applies its background, and fillPageData spreads the page's
 * element lists over fixed adapter offsets. The first extra element also triggers a tag-list
 * request, whose result comes back through onMvListLoaded. setFirstFocus is shared by refresh,
 * delayed-show and back-key handling; it scrolls to the top and focuses adapter position 0.
 * initLazy tears down the presenter and empties the adapter.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.libmain.entity.response.MvListResponse;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;
import com.brivetor.libmain.lxyyhome.adapter.ClassicAdapter;
import com.brivetor.libmain.lxyyhome.callback.PageCallback;
import com.brivetor.libmain.lxyyhome.fragment_first.view.ViewStubFragment;
import com.brivetor.libmain.lxyyhome.trend.LxyyPresenter;
import com.brivetor.libmain.lxyyhome.view.SmoothVerticalScrollView;
import com.brivetor.lxyy.R;
import app.util.Logger;

import java.util.List;

public class ClassicFragment  extends ViewStubFragment implements PageCallback , ClassicAdapter.OnItemFocusListener{
    private final static String TAG = "ClassicFragment";

    /**
     * Stores the colour code under the "colorCode" argument key.
     */
    public static ClassicFragment newInstance(String color) {
        Bundle args = new Bundle();
        args.putString("colorCode", color);
        ClassicFragment fragment = new ClassicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    RecyclerView recyclerView;
    private ClassicAdapter adapter;
    private PageResponse pageResponse;
    private SmoothVerticalScrollView scrollView;
    private LxyyPresenter dataLoader;
    private boolean needsReload = false;
    private String bgImage;

    /**
     * Needs onPageLoaded to have stored pageResponse first. Up to six layout elements go in from
     * offset 0, so they end just before offset 6, where up to three dynamic elements start. Those
     * end before offset 9, which takes the extra element's image text, and the tag list requested
     * here lands at 10. For example, seven layout elements become subList(0, 6), the first six.
     */
    private void fillPageData(String pageId) {
        if (pageId == null || pageResponse.getPage() == null) {
            return;
        }

        if (pageResponse.getPage().getExtrecs() != null && pageResponse.getPage().getExtrecs().size() > 0) {
            ElementVo elementVo = pageResponse.getPage().getExtrecs().get(0);
            if (elementVo != null) {
                // Requests the tag list of the first extra element with arguments 1 and 8; the
                // answer arrives later in onMvListLoaded, not here.
                dataLoader.loadTagList(elementVo.eleValue, 1, 8, null );
                if (!TextUtils.isEmpty(elementVo.getImgDesA())) {
                    adapter.setItemAt(9, elementVo.getImgDesA());
                }
            }
        }

        List<ElementVo> layrecs = pageResponse.getPage().getLayrecs();
        if (layrecs != null && layrecs.size() > 0) {
            List<ElementVo> displayList = layrecs.size() > 6 ? layrecs.subList(0, 6) : layrecs;
            adapter.setItems(0, displayList);
        }

        List<ElementVo> dynrecs = pageResponse.getPage().getDynrecs();
        if (dynrecs != null && dynrecs.size() > 0) {
            List<ElementVo> displayList = dynrecs.size() > 3 ? dynrecs.subList(0, 3) : dynrecs;
            adapter.setItems(6, displayList);
        }
    }

    @SuppressLint("WrongConstant")
    private void initRecyclerView() {
        recyclerView.setAdapter(adapter);
        bindRecyclerListener(recyclerView);
        // Twelve spans per row, and PageSpanSizeLookup decides how many spans each position takes.
        // The adapter must already exist, which initView ensures by calling createAdapter first.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 12);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setSpanSizeLookup(new PageSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        adapter.setRecyclerView(recyclerView);
        adapter.setListener(this);
    }

    private void initViews() {
        // The root view must be the scroll view and the content view the grid; any other layout
        // makes these casts throw ClassCastException.
        scrollView = (SmoothVerticalScrollView) rootView;
        scrollView.setCenter(true);
        recyclerView = (RecyclerView) getContentView();
    }

    /**
     * Does nothing until the fragment is resumed and both views exist. Focus goes to adapter
     * position 0 only if that holder is currently bound; if it is not laid out, the scroll still
     * happens but nothing gets focus.
     */
    public void setFirstFocus(boolean scrollTo) {
        if (!resumed || recyclerView == null || scrollView == null) {
            return;
        }
        if (scrollTo) {
            scrollView.fullScroll(View.FOCUS_UP);
        }
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder != null)
        if (viewHolder.itemView != null) {
            viewHolder.itemView.requestFocus();
        }
    }

    /**
     * Pixel height read from the height_400 dimension. Zero means it has not been read yet, so the
     * first back key loads and caches it.
     */
    int scrollThreshold;
    // 页面已下滑时按返回键，回到顶部并聚焦第一项
    @Override
    public boolean onPreKeyEvent(KeyEvent event) {
        // Consumes the back key only when the page is visible, scrolled past scrollThreshold, and
        // focus is on a direct grid child or one of the three named frames. Every other key event
        // goes to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && getUserVisibleHint() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (scrollThreshold == 0) {
                scrollThreshold = (int) getResources().getDimension(R.dimen.height_400);
            }
            if (scrollView.getScrollY() > scrollThreshold) {
                View focusView = activity.getCurrentFocus();
                if (focusView != null) {
                    if (focusView.getParent() instanceof RecyclerView ||
                            focusView.getId() == R.id.fl_ranking ||
                            focusView.getId() == R.id.fl_radio ||
                            focusView.getId() == R.id.fl_group_chat) {
                        setFirstFocus(true);
                        return true;
                    }
                }
            }
        }
        return super.onPreKeyEvent(event);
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
    public void onError(String pageId, String errorMsg) {
        // Failures are only logged; no reload is scheduled.
        Logger.info(TAG, "onPageDataFail: pageId = " + pageId + ", " + errorMsg);
    }

    @Override
    public void onEmpty(String pageId, String errorMsg) {

    }

    @Override
    public void onRefreshRequested() {
        setFirstFocus(true);
    }


    @Override
    public void onDelayedShow() {
        // While the tab bar holds focus, focus stays there instead of jumping into the grid.
        if (HomeActivity_lxyy.tabFocused) {
            return;
        }
        setFirstFocus(false);
    }

    @Override
    public void onLazyLoad() {
        // Each lazy load builds a new presenter with caching turned off, so the page is fetched
        // fresh and its callbacks return to this fragment.
        dataLoader = new LxyyPresenter(context, this, null);
        dataLoader.setCacheEnabled(false);
        dataLoader.loadPage("nmg_music_sy");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reapplies the stored background each time the page becomes visible; bgImage stays null
        // until a page has loaded.
        if (isVisibleToUser) {
            loadBackground(bgImage);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Cancels the presenter and drops it so a later onLazyLoad starts a fresh one, then empties
     * the adapter.
     */
    public void initLazy() {
        if (dataLoader != null) {
            dataLoader.cancel();
            dataLoader = null;
        }
        if (adapter != null) {
            adapter.clear(getContext());
        }
    }

    public void createAdapter() {
        adapter = new ClassicAdapter(context, this);
    }


    public static ClassicFragment newInstanceWithType(String type, int parties) {
        Bundle args = new Bundle();
        args.putString("value", type);
        args.putInt("type", parties);
        ClassicFragment fragment = new ClassicFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initView(View view) {
        // Order matters: the adapter must exist and the views must be found before
        // initRecyclerView binds them together.
        createAdapter();
        initViews();
        initRecyclerView();
    }

    @Override
    public void onPageLoaded(String pageId, PageResponse pageResponse) {
        this.pageResponse = pageResponse;
        // The background is kept in bgImage so setUserVisibleHint can apply it again later.
        if (this.pageResponse.getPage() != null) {
            bgImage = this.pageResponse.getPage().getBgImage();
            loadBackground(bgImage);
        }
        fillPageData(pageId);
    }

    @Override
    public void onTextLoaded(String pageId, String errorMsg) {
        Logger.debug(TAG, "onTagDataFail: tagId = " + pageId + ", " + errorMsg);
    }

    @Override
    public void onMvListLoaded(String pageId, MvListResponse mvListResponse) {
        if (mvListResponse == null) {
            return;
        }
        List<ResVo> resList = mvListResponse.getPb().getDataList();
        if (resList != null && resList.size() > 0) {
            // The tag code comes back as pageId and is handed to the adapter. At most eight items
            // are placed from offset 10; twelve results, for example, become the first eight.
            adapter.setTagCode(pageId);
            List< ResVo> displayList = resList.size() > 8 ? resList.subList(0, 8) : resList;
            adapter.setItems(10, displayList);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void onItemFocus(View view, int position) {

    }


}
