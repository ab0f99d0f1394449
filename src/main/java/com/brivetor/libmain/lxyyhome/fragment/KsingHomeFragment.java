/*
 * Builds a home tab from five image tiles, three shortcut tiles and a 12-column hot-search grid,
 * all inside a vertical scroll view. initView wires these in a fixed order: bindViews finds the
 * views and fills gridItems, the grid and its adapter are set up, initLazy attaches the click
 * listeners, focus animations are bound, and onLazyLoad sends the page request and the hot-search
 * request. bindPage loads tile images and the background from a PageResponse, and hot-search
 * results reach hotAdapter through HotSearchCallback. The back key and the adapter's list-end
 * event both call scrollToTop.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dr.iptv.msg.req.search.ResListRequest;
import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.google.gson.Gson;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.ui.view.GleamFrameLayout;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;
import com.brivetor.libmain.lxyyhome.adapter.SingAdapter;
import com.brivetor.libmain.lxyyhome.fragment_first.view.ViewStubFragment;
import com.brivetor.libmain.lxyyhome.view.SmoothVerticalScrollView;
import com.brivetor.lxyy.R;
import com.brivetor.process.PageProcess;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;

import app.net.HttpHelper;
import app.util.AppUtils;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives focus and list-end events from SingAdapter as its OnItemActionListener.
 */
public class KsingHomeFragment extends ViewStubFragment implements SingAdapter.OnItemActionListener {
    private ImageView ivTop1, ivTop5;
    RecyclerView hotRecyclerView;
    SingAdapter hotAdapter;
    PageResponse pageResponse;
    private String bgImage;
    int scrollThreshold;
    private SmoothVerticalScrollView scrollView;
    HomeActivity_lxyy homeActivity;
    GleamFrameLayout gflChooseSong, gflMySongList, gflMyCollect;
    GleamFrameLayout gfl1Bottom;
    private GleamFrameLayout gfl2, gfl3, gfl4, gfl5;
    private View gfl1;
    private View llLeft;
    /**
     * The five page tiles in layout order: bindPage pairs tile i with layout record i, and
     * initLazy gives every tile the same listener.
     */
    List<GleamFrameLayout> gridItems = new ArrayList<>();

    /**
     * The three shortcuts' listener.
     */
    View.OnClickListener clickListener = v -> {
        // Ids that match no case fall through and do nothing.
        int id = v.getId();
        switch (id) {
            case R.id.gfl_choose_song:
                // Only the choose-song tile marks itself selected, and it does so before the
                // search view opens with argument 0.
                v.setSelected(true);
                homeActivity.baseCommon.openSearchPoint(0);
                break;
            case R.id.gfl_my_song_list:
                // Both song-list and collection tiles call openCollectOrPlaybill; the boolean is
                // true here and false for the collection tile.
                homeActivity.baseCommon.openCollectOrPlaybill(true);
                break;
            case R.id.gfl_my_collect:
                homeActivity.baseCommon.openCollectOrPlaybill(false);
                break;
        }
    };

    private void initRecyclerView() {
        // A new adapter is created here, and HotSearchCallback later writes into this same
        // instance.
        hotAdapter = new SingAdapter(context, this);
        hotRecyclerView.setAdapter(hotAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 12);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Of 12 spans, TYPE_TOP takes 3 (four per row), singer classify takes 6 (two per
                // row), option, vertical and classify take 4 (three per row), and hot search and
                // unknown types take the full row.
                switch (hotRecyclerView.getAdapter().getItemViewType(position)) {
                    case SingAdapter.TYPE_TOP:
                        return 3;
                    case SingAdapter.TYPE_SINGER_CLASSIFY:
                        return 6;
                    case SingAdapter.TYPE_OPTION:
                        return 4;
                    case SingAdapter.TYPE_NORMAL_3_VERTICAL:
                        return 4;
                    case SingAdapter.TYPE_CLASSIFY:
                        return 4;
                    case SingAdapter.TYPE_HOT_SEARCH:
                        return 12;
                    default:
                        return 12;
                }
            }
        });
        hotRecyclerView.setLayoutManager(gridLayoutManager);
        hotAdapter.setRecyclerView(hotRecyclerView);
        hotAdapter.setOnItemActionListener(this);
    }

    private void loadHotSearch() {
        ResListRequest request = new ResListRequest();
        // Asks for page 1 with 8 entries ordered by "online", scoped by the project, node and
        // music type constants and the device user id.
        request.setKlokFlag(1);
        request.setUserId(DeviceIdUtils.getUserId());
        request.setResType(1);
        request.setProject(ConstantValue.project);
        request.setNodeCode(ConstantValue.nodeCode);
        request.setMusicType(ConstantCommon.musicType);
        request.setCur(1);
        request.setPageSize(8);
        request.setOrderby("online");
        request.setLetter("");

        Logger.debug(tag, "reqHotSearch, request = " + new Gson().toJson(request));
        // Asynchronous post; the response is handled by HotSearchCallback, which writes into
        // hotAdapter, so initRecyclerView must already have run.
        HttpHelper.postJson(ConstantArg.getInstant().search_reslist(""), request, new HotSearchCallback(this, ResListResponse.class));
    }

    private void bindFocusAnimations() {
        // Focus on gfl1Bottom drives the gfl1 view: on focus it comes to the front so its 1.06
        // scale draws over its neighbours, and on blur it scales back to 1.0 over 200 ms.
        gfl1Bottom.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                gfl1.bringToFront();
            }
            gfl1.animate().scaleX(hasFocus ? 1.06f : 1.0f).scaleY(hasFocus ? 1.06f : 1.0f).setDuration(200).start();
        });
        // Same pattern as above, with gfl5's focus scaling the llLeft view.
        gfl5.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                llLeft.bringToFront();
            }
            llLeft.animate().scaleX(hasFocus ? 1.06f : 1.0f).scaleY(hasFocus ? 1.06f : 1.0f).setDuration(200).start();
        });
    }

    @Override
    public void onListEnd() {
        // The adapter's list-end event brings the page back to the top with focus.
        scrollToTop(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLazyLoad() {
        // Requests page "nmg_music_kg" through PageProcess, handled by HomePageCallback, and sends
        // the hot-search request as well; both are sent on every call.
        new PageProcess(context).get("nmg_music_kg", new HomePageCallback(this, PageResponse.class), false);
        loadHotSearch();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Re-applies the stored background each time the tab becomes visible; bgImage stays null
        // until bindPage sets it.
        if (isVisibleToUser) {
            loadBackground(bgImage);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * One HomeButtonClickListener instance serves every tile, so bindViews must fill gridItems
     * first; the three shortcut tiles share clickListener.
     */
    public void initLazy() {
        // The grid tiles open their page elements through HomeButtonClickListener.
        View.OnClickListener tileListener = new HomeButtonClickListener(this);
        for (int i = 0; i < gridItems.size(); i++) {
            GleamFrameLayout item = gridItems.get(i);
            item.setOnClickListener(tileListener);
        }
        gflChooseSong.setOnClickListener(clickListener);
        gflMySongList.setOnClickListener(clickListener);
        gflMyCollect.setOnClickListener(clickListener);
    }

    @Override
    public void initView(View view) {
        // bindViews runs first because initLazy reads gridItems and the shortcut fields, and
        // onLazyLoad runs last so both requests start after the adapter exists.
        bindViews(view);
        scrollView = (SmoothVerticalScrollView) rootView;
        scrollView.setCenter(true);
        initRecyclerView();
        initLazy();
        bindFocusAnimations();
        onLazyLoad();
    }

    public void bindViews(View view) {
        // The host must be a HomeActivity_lxyy, otherwise this cast fails; clickListener relies on
        // it to open screens.
        homeActivity = (HomeActivity_lxyy) getActivity();

        hotRecyclerView = (RecyclerView) view.findViewById(R.id.hot_recycle_view);
        gflChooseSong = (GleamFrameLayout) view.findViewById(R.id.gfl_choose_song);
        gflMySongList = (GleamFrameLayout) view.findViewById(R.id.gfl_my_song_list);
        gflMyCollect = (GleamFrameLayout) view.findViewById(R.id.gfl_my_collect);
        gfl1Bottom = (GleamFrameLayout) view.findViewById(R.id.gfl_1_bottom);
        llLeft = view.findViewById(R.id.ll_left);
        gfl1 = view.findViewById(R.id.gfl_1);
        gfl2 = (GleamFrameLayout) view.findViewById(R.id.gfl_2);
        gfl3 = (GleamFrameLayout) view.findViewById(R.id.gfl_3);
        gfl4 = (GleamFrameLayout) view.findViewById(R.id.gfl_4);
        gfl5 = (GleamFrameLayout) view.findViewById(R.id.gfl_5);
        ivTop1 = (ImageView) view.findViewById(R.id.iv_1_top);
        ivTop5 = (ImageView) view.findViewById(R.id.iv_5_top);

        // Order matters: the index of each tile in this list pairs it with a layout record in
        // bindPage.
        gridItems.add(gfl1Bottom);
        gridItems.add(gfl2);
        gridItems.add(gfl3);
        gridItems.add(gfl4);
        gridItems.add(gfl5);
    }

    /**
     * Stores classifyPages under "value" and position under "type" in the argument bundle.
     */
    public static KsingHomeFragment newInstance(String classifyPages, int position) {
        Bundle args = new Bundle();
        args.putString("value", classifyPages);
        args.putInt("type", position);
        KsingHomeFragment fragment = new KsingHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void bindPage(PageResponse response) {
        // A null response or page leaves every view unchanged.
        if (response != null && response.getPage() != null) {
            this.bgImage = response.getPage().getBgImage();
            loadBackground(bgImage);
            List<ElementVo> layRecs = response.getPage().getLayrecs();
            // With no layout records, only the background is applied.
            if (layRecs == null || layRecs.size() == 0) {
                return;
            }

            // For example, with three records tiles 0 to 2 get images, then i = 3 returns from the
            // whole method, so the overlay and shortcut images are not loaded.
            for (int i = 0; i < gridItems.size(); i++) {
                if (i >= layRecs.size()) {
                    return;
                }
                ElementVo recs = layRecs.get(i);
                //图片加载
                if (recs != null && !TextUtils.isEmpty(recs.getImageVA())) {
                    GleamFrameLayout gleamFrameLayout = gridItems.get(i);
                    // Each tile's first child must be an ImageView for this cast to succeed.
                    ImageView view = (ImageView) gleamFrameLayout.getChildAt(0);
                    ImageLoader.loadWithPlaceholder(recs.getImageVA(), view, R.mipmap.img_default, true);
                }
            }
            // The imageVB images of the first and fifth records go to the ivTop1 and ivTop5
            // overlays; this line is reached only with at least five records, because the loop
            // returns earlier otherwise.
            if (layRecs.get(0) != null && !TextUtils.isEmpty(layRecs.get(0).getImageVB())) {
                ImageLoader.loadUrl(layRecs.get(0).getImageVB(), ivTop1, true);
            }
            if (layRecs.get(4) != null && !TextUtils.isEmpty(layRecs.get(4).getImageVB())) {
                ImageLoader.loadUrl(layRecs.get(4).getImageVB(), ivTop5, true);
            }
            //选歌、我的歌单、我的收藏
            List<ElementVo> pageRecs = response.getPage().getPagerecs();
            // Shortcut images need at least three page records: index 0 for choose song, 1 for the
            // song list and 2 for collect.
            if (pageRecs == null || pageRecs.size() < 3) {
                return;
            }
            if (pageRecs.get(0) != null && !TextUtils.isEmpty(pageRecs.get(0).getImageVA())) {
                ImageLoader.loadWithPlaceholder(pageRecs.get(0).getImageVA(), (ImageView) gflChooseSong.getChildAt(0), R.mipmap.img_default, true);
            }
            if (pageRecs.get(1) != null && !TextUtils.isEmpty(pageRecs.get(1).getImageVA())) {
                ImageLoader.loadWithPlaceholder(pageRecs.get(1).getImageVA(), (ImageView) gflMySongList.getChildAt(0), R.mipmap.img_default, true);
            }
            if (pageRecs.get(2) != null && !TextUtils.isEmpty(pageRecs.get(2).getImageVA())) {
                ImageLoader.loadWithPlaceholder(pageRecs.get(2).getImageVA(), (ImageView) gflMyCollect.getChildAt(0), R.mipmap.img_default, true);
            }
        }
    }

    /**
     * 滑动到顶部
     */
    public void scrollToTop(boolean focus) {
        // Does nothing until the fragment is resumed and the scroll view is bound.
        if (!resumed || scrollView == null) {
            return;
        }
        if (focus) {
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
        // After scrolling, gfl1Bottom is passed to AppUtils.enableFocus and the host is told that
        // the tab bar no longer holds focus.
        AppUtils.enableFocus(gfl1Bottom);
        ((HomeActivity_lxyy) getActivity()).setTabFocus(false);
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
                if (scrollThreshold == 0) {
                    // The threshold comes from the height_400 dimension and is read only once,
                    // while the field is still 0.
                    scrollThreshold = (int) getResources().getDimension(R.dimen.height_400);
                }

                if (scrollView.getScrollY() > scrollThreshold) {
                    View view = activity.getCurrentFocus();
                    if (view == null) {
                        return super.onPreKeyEvent(event);
                    }

                    // Back is consumed only past the threshold, with focus on a direct
                    // RecyclerView child or on a view with id 1001, 1002 or 1003.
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

    @Override
    public void onItemFocused(View view, int position) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ksing_home;
    }
}
