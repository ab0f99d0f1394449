/*
 * Home grid tab whose content is a 12-span RecyclerView, usually inside a vertically scrolling
 * root. The first lazy load fires four page requests, each with its own caching callback, and each
 * callback inserts its elements into the shared TagClickAdapter; the highlights reply then starts
 * a tag list request through loadTagList. The back key, pressed while scrolled far down, returns
 * focus to the first grid item, and a page record is sent each time the tab becomes visible.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clickrecord.ClickRecords04;
import app.view.listener.ItemEventListener;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.brivetor.common.bean.vo.ClickRecordBean;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;
import com.brivetor.libmain.lxyyhome.adapter.TagClickAdapter;
import com.brivetor.libmain.lxyyhome.fragment_first.view.ViewStubFragment;
import com.brivetor.libmain.lxyyhome.view.LxyyFirstGridView;
import com.brivetor.libmain.lxyyhome.view.SmoothVerticalScrollView;
import com.brivetor.lxyy.R;
import com.brivetor.process.ListProcess;
import com.brivetor.process.PageProcess;
import com.brivetor.process.constant.ConstantArg;

public class HomeGridFragment extends ViewStubFragment implements ItemEventListener {

    private LxyyFirstGridView gridView;

    /**
     * Package-private so the page callbacks can insert items and read its counts.
     */
    TagClickAdapter adapter;
    private boolean loaded;
    private PageProcess pageProcess;
    /**
     * Set by BgPageCallback and reloaded whenever the tab becomes visible.
     */
    String bgImage;
    private ClickRecords04 clickRecord;
    private SmoothVerticalScrollView scrollView;
    private ListProcess listProcess;
    /**
     * Zero until the first back key, when it is read from the height_400 dimension in pixels.
     */
    int scrollThreshold;

    /**
     * Each request gets a new callback, because a callback keeps its own reply text and cache
     * flag; the PageProcess is created once and shared.
     */
    private void loadBgPage(String eleId) {
        if (pageProcess == null) {
            pageProcess = new PageProcess(context);
        }
        BgPageCallback pageCallback = new BgPageCallback(this, PageResponse.class, eleId);
        pageProcess.get(eleId, pageCallback, false);
    }

    private void loadTopPage(String eleId) {
        if (pageProcess == null) {
            pageProcess = new PageProcess(context);
        }
        RecsPageCallback pageCallback = new RecsPageCallback(this, PageResponse.class, eleId);
        pageProcess.get(eleId, pageCallback, false);
    }

    private void loadHighlightPage(String eleId) {
        if (pageProcess == null) {
            pageProcess = new PageProcess(context);
        }
        HighlightsCallback pageCallback = new HighlightsCallback(this, PageResponse.class, eleId);
        pageProcess.get(eleId, pageCallback, false);
    }

    private void loadListPage(String eleId) {
        if (pageProcess == null) {
            pageProcess = new PageProcess(context);
        }
        LayoutPageCallback pageCallback = new LayoutPageCallback(this, PageResponse.class, eleId);
        pageProcess.get(eleId, pageCallback, false);
    }

    private void initRecyclerView() {
        gridView.setLayoutManager(createLayoutManager());
        bindRecyclerListener(gridView);
        // Clears any Glide load on a recycled item view so a reused holder does not receive an
        // image meant for its previous item.
        gridView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
                com.bumptech.glide.Glide.with(context).clear(holder.itemView);
            }
        });
        // The adapter gets the grid and this fragment as its focus listener before it is attached.
        adapter = new TagClickAdapter(this);
        adapter.setRecyclerView(gridView);
        adapter.setItemFocusListener(this);
        gridView.setAdapter(adapter);

    }

    public static HomeGridFragment newInstance() {
        Bundle args = new Bundle();
        HomeGridFragment fragment = new HomeGridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_four_2;
    }

    /**
     * Returns when not resumed or before initView; with ret true the scroll view first jumps to
     * the top. The holder for position 0 is null when that item is not laid out, and then focus
     * does not move.
     */
    public void focusFirstItem(boolean ret) {
        Log.i(tag, "setFirstFocus: ");
        if (!resumed || gridView == null || scrollView == null) {
            return;
        }
        if (ret) {
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
        RecyclerView.ViewHolder holder = gridView.findViewHolderForAdapterPosition(0);
        if (holder != null && holder.itemView != null) {
            holder.itemView.requestFocus();
        }
    }

    @Override
    public void onListEnd() {
        focusFirstItem(true);
    }

    @Override
    public void onLazyLoad() {
        // The loaded flag limits the four requests to one run per fragment; each callback computes
        // its insert position from the adapter's state when it runs.
        if (loaded) return;
        loaded = true;
        loadBgPage("lxyy_syls3.0");

        loadListPage("azlexiang3.0_sylslb");
        loadHighlightPage("syls_rmtj");
        loadTopPage("syls_cpj");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            loadBackground(bgImage);
        }
        super.setUserVisibleHint(isVisibleToUser);
        // A page record is sent on every show, using the id and name ClickRecords04 returns.
        if (isVisibleToUser) {
            if (clickRecord == null) {
                clickRecord = new ClickRecords04();
            }
            ClickRecordBean clickData = clickRecord.recordSyls();
            recordPage(clickData.getId(), clickData.getName());
        }
    }

    @Override
    public void onDelayedShow() {
        if (!HomeActivity_lxyy.tabFocused) {
            focusFirstItem(false);
        }
    }

    @SuppressLint("WrongConstant")
    public RecyclerView.LayoutManager createLayoutManager() {
        // Twelve spans, and no span size lookup is set here.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 12);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        return layoutManager;
    }

    @Override
    public void initView(View view) {
        // scrollView stays null when the root is not a SmoothVerticalScrollView, and
        // focusFirstItem then returns early.
        if (rootView instanceof SmoothVerticalScrollView) {
            scrollView = (SmoothVerticalScrollView) rootView;
            scrollView.setCenter(true);
        }
        gridView = (LxyyFirstGridView) getContentView();
        initRecyclerView();
    }

    /**
     * eleId is the highlights element value; TagListCallback titles the section with tagName and
     * caches the reply under eleId.
     */
    void loadTagList(String eleId, String tagName) {
        if (listProcess == null) {
            listProcess = new ListProcess(getContext());
        }
        listProcess.getTagResList(eleId, 1, 8, ConstantArg.getInstant().get_tag_list(""), ConstantCommon.musicType,
                new TagListCallback(this, ResListResponse.class, tagName, eleId), false);
    }

    /**
     * Acts only on a back key press while the tab is visible. If the scroll offset exceeds the
     * threshold and focus is on a RecyclerView child or a view with id 1001, 1002 or 1003, it
     * scrolls to the top, focuses the first item and consumes the key; otherwise the key goes to
     * the superclass.
     */
    @Override
    public boolean onPreKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN && getUserVisibleHint()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (scrollThreshold == 0) {
                    scrollThreshold = (int) getResources().getDimension(R.dimen.height_400);    ///阈值
                }
                if (scrollView.getScrollY() > scrollThreshold) {
                    View currentFocus = activity.getCurrentFocus();
                    if (currentFocus != null &&
                            (currentFocus.getParent() instanceof RecyclerView ||
                                    currentFocus.getId() == 1001 ||
                                    currentFocus.getId() == 1002 ||
                                    currentFocus.getId() == 1003)
                    ) {
                        focusFirstItem(true);
                        return true;
                    }
                }
            }
        }

        return super.onPreKeyEvent(event);
    }

    /**
     * These item listener callbacks do nothing here.
     */
    @Override
    public void onItemFocusChanged(View view, boolean focus, int position, int recyclerViewId) {
    }

    @Override
    public void onItemClick3(View view, int position) {
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
