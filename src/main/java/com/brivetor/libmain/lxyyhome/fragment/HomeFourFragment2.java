/*
 * A home-screen tab that fills a 12-column vertical grid from three page requests and one
 * follow-up tag request, each saving its response to a cache on success and reading that cache on
 * error. bindContentView must run first: initGrid creates the shared TagClickAdapter that every
 * load callback writes into. loadData starts the requests once. Each result is inserted into the
 * adapter at a position read when it arrives, and the highlights page chains the tag-resource
 * request. Back-key and list-end events move focus to the first grid item and can scroll the outer
 * view to the top.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import app.net.ResponseCallback;

import com.bumptech.glide.Glide;
import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.bean.vo.ClickRecordBean;
import com.brivetor.common.constant.ConstantCommon;
import app.view.listener.ItemEventListener;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;
import com.brivetor.libmain.lxyyhome.adapter.TagClickAdapter;
import com.brivetor.libmain.lxyyhome.fragment_first.view.BaseHomeFragment;
import com.brivetor.libmain.lxyyhome.view.LxyyFirstGridView;
import com.brivetor.libmain.lxyyhome.view.SmoothVerticalScrollView;
import app.clickrecord.ClickRecords04;
import com.brivetor.lxyy.R;
import com.brivetor.process.ListProcess;
import com.brivetor.process.PageProcess;
import com.brivetor.process.constant.ConstantArg;

import java.util.List;

public class HomeFourFragment2 extends BaseHomeFragment implements ItemEventListener {
    private TagClickAdapter adapter;
    private PageProcess pageProcess;
    private ListProcess listProcess;
    private LxyyFirstGridView gridView;
    private ClickRecords04 clickRecordHelper;
    /**
     * Set on the first loadData call, so later calls return at once instead of sending the
     * requests again and inserting the same items twice.
     */
    private boolean loadDataStarted;

    /**
     * The argument bundle is empty, so no values reach the fragment this way.
     */
    public static HomeFourFragment2 newInstance() {
        Bundle args = new Bundle();
        HomeFourFragment2 fragment = new HomeFourFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    private SmoothVerticalScrollView scrollView;

    @Override
    public void bindContentView(View contentView) {
        // scrollView is only set when the root view is a SmoothVerticalScrollView; while it is
        // null, requestFirstFocus does nothing.
        if(rootView instanceof SmoothVerticalScrollView){
            scrollView = (SmoothVerticalScrollView)rootView;
            scrollView.setCenter(true);
        }
        // initGrid builds the adapter here, so this must happen before any load callback runs,
        // because every callback writes into that adapter.
        gridView = (LxyyFirstGridView) getInflatedView();
        initGrid();
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        if (isVisible) {
            // The helper is created on the first visible hint and reused. Each time the tab
            // becomes visible, a fresh record is built and its id and name go to recordPage.
            if(clickRecordHelper == null){
                clickRecordHelper = new ClickRecords04();
            }
            ClickRecordBean recordTracker = clickRecordHelper.recordSyls();
            recordPage(recordTracker.getId(), recordTracker.getName());
        }
    }

    @Override
    public void loadData() {
        if(loadDataStarted){
            return;
        }
        loadDataStarted = true;
        // The four requests run independently and their callbacks can finish in any order. Most
        // insert positions are therefore read from the adapter when each result arrives.
        loadSylsHeader("lxyy_syls3.0");
        loadSylsList("azlexiang3.0_sylslb");
        loadHighlights("syls_rmtj");
        loadSylsExtra("syls_cpj");
    }


    private void loadSylsHeader(String pageId) {
        if(pageProcess == null){
            pageProcess = new PageProcess(context);
        }
        // On success the response is saved under pageId. On error the same key is read back, so an
        // earlier response can still fill the grid.
        pageProcess.get(pageId, new CachedPageCallback<PageResponse>(PageResponse.class){
            @Override
            public void onSuccess(PageResponse result) {
                List<ElementVo> eleList = result.getPage().getLayrecs();
                // Header elements go in at the adapter's current column count.
                adapter.addItems(adapter.getColumnCount(), eleList);
                super.saveToCache(result, pageId);
            }

            @Override
            public void onError(okhttp3.Call responseErr, Exception e, int requestCode) {
                super.loadFromCache(pageId);
            }
        }, false);
    }


    private void loadSylsList(String pageId) {
        if(pageProcess == null){
            pageProcess = new PageProcess(context);
        }
        pageProcess.get(pageId, new CachedPageCallback<PageResponse>(PageResponse.class){
            @Override
            public void onSuccess(PageResponse result) {
                List<ElementVo> eleList = result.getPage().getLayrecs();
                // Unlike the other loads, this list goes in at the fixed position 6.
                adapter.addItems(6, eleList);
                super.saveToCache(result, pageId);
            }

            @Override
            public void onError(okhttp3.Call responseErr, Exception e, int requestCode) {
                super.loadFromCache(pageId);
            }
        }, false);
    }

    /**
     * 精彩看点
     * @param pageId
     */
    private void loadHighlights(String pageId) {
        if(pageProcess == null){
            pageProcess = new PageProcess(context);
        }
        pageProcess.get(pageId, new CachedPageCallback<PageResponse>(PageResponse.class){
            @Override
            public void onSuccess(PageResponse result) {
                List<ElementVo> eleList = result.getPage().getLayrecs();
                // Only the first element is used. Its eleValue is both the tag id and the
                // adapter's record value, and its imgDesA becomes the section title, with the
                // highlights string used when the title is empty.
                ElementVo element = eleList.get(0);
                String tagId = element.getEleValue();
                adapter.setRecordValue(tagId);
                String tagName = element.getImgDesA();
                if(TextUtils.isEmpty(tagName)){
                    tagName = getResources().getString(R.string.highlights);
                }
                // The page is cached before the chained tag request, so it is stored even if that
                // request fails.
                super.saveToCache(result, pageId);
                loadTagResources(tagId, tagName);
            }

            @Override
            public void onError(okhttp3.Call responseErr, Exception e, int requestCode) {
                super.loadFromCache(pageId);
            }
        }, false);
    }

    /**
     * @param tagId 标签ID
     * @param tagName 标签名称
     */
    private void loadTagResources(String tagId, String tagName){
        if(listProcess == null){
            listProcess = new ListProcess(getContext());
        }
        // The cache key is tagId rather than a page id, so each tag keeps its own cached resource
        // list.
        listProcess.getTagResList(tagId, 1, 8, ConstantArg.getInstant().get_tag_list(""), ConstantCommon.musicType,
                new CachedPageCallback<ResListResponse>(ResListResponse.class) {
                    @Override
                    public void onSuccess(ResListResponse result) {
                        List<ResVo> resVos = result.getPb().getDataList();
                        // The title text is set at position 9 before the resources are inserted at
                        // the adapter's header count.
                        adapter.updateItemText(9, tagName);
                        adapter.addItems(adapter.getHeaderCount(), resVos);
                        super.saveToCache(result, tagId);
                    }

                    @Override
                    public void onError(okhttp3.Call responseErr, Exception e, int requestCode) {
                        super.loadFromCache(tagId);
                    }
                }, false);
    }

    private void loadSylsExtra(String pageId) {
        if(pageProcess == null){
            pageProcess = new PageProcess(context);
        }
        pageProcess.get(pageId, new CachedPageCallback<PageResponse>(PageResponse.class){
            @Override
            public void onSuccess(PageResponse result) {
                List<ElementVo> eleList = result.getPage().getLayrecs();
                // Extra elements go in at the adapter's section count as it stands when this
                // response arrives.
                adapter.addItems(adapter.getSectionCount(), eleList);
                super.saveToCache(result, pageId);
            }
            @Override
            public void onError(okhttp3.Call responseErr, Exception e, int requestCode) {
                super.loadFromCache(pageId);
            }
        }, false);
    }

    private void initGrid() {
        gridView.setLayoutManager(createLayoutManager());
        installRecyclerListener(gridView);
        // Clearing Glide on each recycled item view keeps a late image load from landing on a view
        // that has been reused for another item.
        gridView.setRecyclerListener(holder -> {
            Glide.with(context).clear(holder.itemView);
        });

        adapter = new TagClickAdapter(this);
        adapter.setRecyclerView(gridView);
        adapter.setItemFocusListener(this);
        gridView.setAdapter(adapter);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        // The grid has twelve spans and lays out vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 12);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        return layoutManager;
    }
    /**
     * Read lazily from the height_400 dimension on the first back press; zero means it has not
     * been read yet.
     */
    int scrollThreshold;

    @Override
    public boolean onPreKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only key-down events are handled, and only while this tab is visible.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && getUserVisibleHint()) {
            switch (keyCode){
                case KeyEvent.KEYCODE_BACK:{
                    if(scrollThreshold == 0){
                        scrollThreshold = (int) getResources().getDimension(R.dimen.height_400);
                    }
                    // Back is consumed only when the view has scrolled past the threshold and
                    // focus sits in a RecyclerView child or on a view with id 1001, 1002 or 1003.
                    // For example, with a threshold of 400 and scrollY 600, focus jumps to the
                    // first item and the view scrolls up; at scrollY 300 the event passes to
                    // super.
                    if(scrollView.getScrollY() > scrollThreshold){
                        View focus = activity.getCurrentFocus();
                        if(focus != null && (focus.getParent() instanceof RecyclerView
                                ||focus.getId() == 1001
                                ||focus.getId() == 1002
                                ||focus.getId() == 1003)){
                            requestFirstFocus(true);
                            return true;
                        }
                    }
                }break;
            }
        }

        return super.onPreKeyEvent(event);
    }


    /**
     * The item callbacks are empty here; only onListEnd and onVisibleRefresh act on focus.
     */
    @Override
    public void onItemSelected(View view, int position) {

    }

    @Override
    public void onItemFocusChanged(View view, boolean hasFocus, int position, int offset) {

    }

    @Override
    public void onItemClick3(View view, int position) {
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_four_2;
    }

    /**
     * Reaching the end of the list scrolls to the top and focuses the first item.
     */
    @Override
    public void onListEnd() {
        requestFirstFocus(true);
    }

    @Override
    public void onVisibleRefresh() {
        // Focus moves to the first item, without scrolling, only when the static tabFocused flag
        // says the tab bar does not hold focus.
        if(!HomeActivity_lxyy.tabFocused){
            requestFirstFocus(false);
        }
    }

    public void requestFirstFocus(boolean isScrollTop) {
        Log.i(tag, "setFirstFocus: ");
        // This needs the fragment to be resumed and both views bound. If position 0 has no view
        // holder yet, for example before layout, focus stays where it is.
        if (resumed && gridView != null && scrollView != null) {
            if(isScrollTop) {
                scrollView.fullScroll(View.FOCUS_UP);
            }
            RecyclerView.ViewHolder viewHolder = gridView.findViewHolderForAdapterPosition(0);
            if(viewHolder != null && viewHolder.itemView != null){
                viewHolder.itemView.requestFocus();
            }
        }
    }
}
