/*
 * Drives a TV-style home page with a carousel, five fixed tiles, a 12-column grid and a bottom
 * bar, and routes each click to a navigation call. A presenter fills its data object and then
 * calls onPageDataLoaded once per range of positions. A range starting at 0 draws the carousel and
 * fixed tiles from the page response. A range starting at 13 passes recommendations to the grid
 * adapter, and any other range refreshes that block of grid items. Click handlers read
 * presenter.data by index, so the order of focusableViews must match the order of the page's
 * layrecs list.
 */
package com.brivetor.libmain.lxyyhome.fragment_first.view;

import android.graphics.Point;
import androidx.recyclerview.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import app.util.AppUtils;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.common.view.GleamFrameLayout;
import com.brivetor.libmain.R;
import com.brivetor.libmain.act.WebviewActivity;
import com.brivetor.libmain.delegate.HomeBackgroundProvider;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;
import com.brivetor.libmain.lxyyhome.fragment_first.adapter.HomeFirstAdapter;
import com.brivetor.libmain.lxyyhome.fragment_first.contract.HomeFirstContract;
import com.brivetor.libmain.lxyyhome.fragment_first.model.HomeFirstModel;
import com.brivetor.libmain.lxyyhome.fragment_first.presenter.HomeFirstPresenter;
import com.brivetor.libmain.lxyyhome.fragment_first.presenter.PageData;
import com.brivetor.libmain.lxyyhome.view.LxyyBottomView;
import com.brivetor.libmain.lxyyhome.view.LxyyFirstGridView;
import com.brivetor.libmain.lxyyhome.view.SmoothVerticalScrollView;
import com.brivetor.libmain.views.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment side of HomeFirstContract: the presenter pushes loaded ranges in through
 * onPageDataLoaded, and isActive reports whether the fragment is still attached.
 */
public class HomeFirstFragment extends BaseHomeFragment implements HomeFirstContract.FirstView {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_first;
    }

    public static HomeFirstFragment newInstance() {
        return new HomeFirstFragment();
    }

    SmoothVerticalScrollView scrollView;
    RelativeLayout topView;
    GleamFrameLayout firstRowLeftItem; //顶部一行第1列
    CirculationView circulationView; //轮播
    /**
     * Built when the fragment object is created, with this fragment as its view; its data field is
     * the source every click handler reads.
     */
    HomeFirstPresenter presenter = new HomeFirstPresenter(this, new HomeFirstModel());
    //顶部第二行参数
    GleamFrameLayout row2Item1;
    GleamFrameLayout row2Item2;
    GleamFrameLayout row2Item3;
    GleamFrameLayout row2Item4;
    /**
     * Index 0 is the first-row left tile and 1 to 4 are the second-row tiles; index i shows and
     * opens element i of the page's layrecs list.
     */
    public List<View> focusableViews = new ArrayList<>();
    LxyyFirstGridView gridView;
    HomeFirstAdapter adapter;
    LxyyBottomView bottomView;

    /**
     * Holds the last non-null PageData passed to onPageDataLoaded.
     */
    PageData pageData;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The callback can arrive before initViews has run, so the carousel may still be null
        // here.
        if (circulationView != null) {
            circulationView.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (circulationView != null) {
            circulationView.stopPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (circulationView != null) {
            circulationView.startPlay();
        }
    }

    @Override
    public void initViews(View v) {
        // The root content view must be a SmoothVerticalScrollView, or this cast throws
        // ClassCastException.
        scrollView = (SmoothVerticalScrollView) contentView;
        scrollView.setCenter(true);
        circulationView = v.findViewById(R.id.circulation_view);
        firstRowLeftItem = v.findViewById(R.id.srl_first_row1_1);
        //第二行参数
        row2Item1 = v.findViewById(R.id.srl_first_row2_1);
        row2Item2 = v.findViewById(R.id.srl_first_row2_2);
        row2Item3 = v.findViewById(R.id.srl_first_row2_3);
        row2Item4 = v.findViewById(R.id.srl_first_row2_4);
        topView = v.findViewById(R.id.rl_top_view);
        gridView = v.findViewById(R.id.rcv_first);
        //底部视图
        bottomView = v.findViewById(R.id.lxyy_bottom_view);
        //focusViews
        focusableViews.add(firstRowLeftItem);
        focusableViews.add(row2Item1);
        focusableViews.add(row2Item2);
        focusableViews.add(row2Item3);
        focusableViews.add(row2Item4);
        // These must run after the views are found; bindClickListeners walks focusableViews, so
        // the list has to be filled first.
        setupGridView();
        bindClickListeners();
        bindFocusListeners();
    }


    //焦点变化时切换标题背景
    private void bindFocusListeners() {
        View.OnFocusChangeListener listener = (v, hasFocus) -> HomeFirstFragment.this.setFocusBackground(v, hasFocus);
        // Starts at 1, so the first-row left tile gets no focus listener; only the four second-row
        // tiles have a title to recolor.
        for (int i = 1; i < focusableViews.size(); i++) {
            focusableViews.get(i).setOnFocusChangeListener(listener);
        }
    }

    /**
     * Finds the title as child 1 of the matching second-row tile; for index 0 or an unknown view,
     * textView stays null and nothing changes.
     */
    private void setFocusBackground(View v, boolean hasFocus) {
        if (v == null) {
            return;
        }
        TextView textView = null;
        for (int i = 1; i < focusableViews.size(); i++) {
            if (v == focusableViews.get(i)) {
                textView = (TextView) ((ViewGroup) focusableViews.get(i)).getChildAt(1);
            }
        }
        if (textView != null) {
            if (hasFocus) {
                textView.setBackground(getResources().getDrawable(R.drawable.shape_blue_gradient_2));
            } else {
                textView.setBackground(getResources().getDrawable(R.drawable.bg_shape_bottom_corner_black));
            }
        }
    }

    //设置用户点击事件
    private void bindClickListeners() {
        // One listener serves the top button and all five tiles; handleClick tells them apart by
        // identity.
        View.OnClickListener listener = v -> handleClick(v);
        bottomView.topButton.setOnClickListener(listener); //回到顶部
        for (View view : focusableViews) {
            view.setOnClickListener(listener);
        }
        // Carousel clicks report a position into the dynrecs list and are handled separately from
        // the fixed tiles.
        circulationView.setMyOnClickListener((v, position) -> handleCircleItemClick(v, position));
    }

    private void handleClick(View v) {
        // The back-to-top button scrolls to the top and gives focus to the first tile so the focus
        // stays on screen.
        if (v == bottomView.topButton) {
            scrollView.fullScroll((scrollView).FOCUS_UP);
            AppUtils.requestViewFocus(firstRowLeftItem);
        } else {
            for (int i = 0; i < focusableViews.size(); i++) {
                if (v == focusableViews.get(i)) {
                    // Each step of the chain is guarded, so a missing or short layrecs list makes
                    // the click do nothing. For example, row2Item3 is index 3 and opens layrecs
                    // element 3 only when that list holds at least 4 entries.
                    if (presenter.data.getPageResponse() != null && presenter.data.getPageResponse().getPage() != null && presenter.data.getPageResponse().getPage().getLayrecs() != null && presenter.data.getPageResponse().getPage().getLayrecs().size() > i) {
                        ElementVo vo = presenter.data.getPageResponse().getPage().getLayrecs().get(i);
                        if (vo != null) {
                            activity.baseCommon.skipWithType(vo.getEleType(), vo.getEleValue(), vo.getResType());
                        }
                    }
                    // Returns after the first match whether or not navigation happened.
                    return;
                }
            }
        }
    }

    private void handleCircleItemClick(View v, int index) {
        // A negative index is treated as 0, so -1 opens the first carousel element; an index past
        // the end of dynrecs does nothing.
        if (index < 0) {
            index = 0;
        }
        if (presenter.data.getPageResponse() != null && presenter.data.getPageResponse().getPage() != null && presenter.data.getPageResponse().getPage().getDynrecs() != null && presenter.data.getPageResponse().getPage().getDynrecs().size() > index) {
            ElementVo vo = presenter.data.getPageResponse().getPage().getDynrecs().get(index);
            if (vo != null) {
                activity.baseCommon.skipWithType(vo.getEleType(), vo.getEleValue(), vo.getResType());
            }
        }
    }

    @Override
    public void reloadData() {
        // Results come back asynchronously through onPageDataLoaded.
        presenter.requestData();
    }

    public void setupGridView() {
        // Vertical grid with 12 spans per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 12);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gridView.setLayoutManager(layoutManager);
        adapter = new HomeFirstAdapter(context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((recyclerView, itemView, position) -> handleGridItemClick(recyclerView, itemView, position));
        // Only item types 3 and 4 recolor their title on focus, and only when the title is
        // visible; hidden titles keep their background.
        gridView.setOnItemListener(new LxyyFirstGridView.OnItemFocusListener() {
            @Override
            public void onItemUnfocused(LxyyFirstGridView parent, View itemView, int position) {
                if (itemView == null)
                    return;
                if (itemView.getId() == R.id.gfl_item_type_3 || itemView.getId() == R.id.gfl_item_type_4) {
                    View titleBg = ((ViewGroup) itemView).getChildAt(1);
                    if (titleBg.getVisibility() == View.VISIBLE) {
                        titleBg.setBackgroundResource(R.drawable.bg_shape_bottom_corner_black);
                    }
                }
            }

            @Override
            public void onItemFocused(LxyyFirstGridView parent, View itemView, int position) {
                if (itemView == null)
                    return;
                if (itemView.getId() == R.id.gfl_item_type_3 || itemView.getId() == R.id.gfl_item_type_4) {
                    View titleBg = ((ViewGroup) itemView).getChildAt(1);
                    if (titleBg.getVisibility() == View.VISIBLE) {
                        titleBg.setBackgroundResource(R.drawable.shape_blue_gradient_2);
                    }
                }
            }

            @Override
            public void onItemReselected(LxyyFirstGridView parent, View itemView, int position) {
            }
        });
    }

    /**
     * Maps a grid position to an action. Positions 22 to 25 are web links and 13 to 20 are the
     * eight recommendations. All other positions below 26, that is 0 to 12 and 21, are generic
     * elements. Positions 27 to 34, 36 to 43 and 45 to 52 are the three tag groups. Positions 26,
     * 35, 44 and anything above 52 do nothing.
     */
    private void handleGridItemClick(LxyyFirstGridView parent, View view, int position) {
        if (position >= 22 && position <= 25) {//跳转 web
            ElementVo elementVo = presenter.data.getElement(position);
            if (elementVo != null) {
                // A value containing "http" opens directly as a URL. Any other non-empty value is
                // read as a 1-based page number: "3" gives index 2 for HomeBackgroundProvider. A
                // non-numeric value is caught and only printed.
                if (!TextUtils.isEmpty(elementVo.getEleValue()) && elementVo.getEleValue().contains("http")) {
                    //跳转intent
                    WebviewActivity.start(activity, elementVo.getEleValue());
                } else {
                    if (!TextUtils.isEmpty(elementVo.getEleValue())) {
                        try {
                            int index = Integer.parseInt(elementVo.getEleValue()) - 1;
                            WebviewActivity.launchWithBackground(activity, HomeBackgroundProvider.getPageUrl(index), HomeBackgroundProvider.getBackgroundRes(index));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The transition animation is applied whenever the element exists, whether or not
                // an activity was started.
                activity.overridePendingTransition(R.anim.anim_in1, R.anim.anim_out1);
            }
        } else if (position >= 13 && position <= 20) { //推荐位 一共八条数据
            // For example, position 15 gives recommendation index 2.
            int index = position - 13;
            if (presenter.data != null)
                if (presenter.data.getRecommend() != null && presenter.data.getRecommend().getPb().getDataList().size() > index) {
                    activity.baseCommon.openVideoPlayer(ConstantCommon.type_recommend, ConstantCommon.type_recommend, index);
                }
        } else if (position < 26) {//其余小于26的位置
            if (presenter.data != null) {
                ElementVo vo = presenter.data.getElement(position);
                if (vo != null) {
                    activity.baseCommon.skipWithType(vo.getEleType(), vo.getEleValue(), vo.getResType());
                }
            }
        } else if (position >= 27 && position <= 34) {
            if (presenter.data != null)
                if (presenter.data.getTagItem(position) != null && presenter.data.firstTagGroup != null && !TextUtils.isEmpty(presenter.data.firstTagGroup.getTag())) {
                   // The last argument is the offset inside the group, so position 29 passes 2.
                   activity.baseCommon.skipDefault("tag", presenter.data.firstTagGroup.getTag(), 1, position - 27);
                }
        } else if (position >= 36 && position <= 43) {
            if (presenter.data != null)
                if (presenter.data.getTagItem(position) != null && presenter.data.secondTagGroup != null && !TextUtils.isEmpty(presenter.data.secondTagGroup.getTag())) {
                    activity.baseCommon.skipDefault("tag", presenter.data.secondTagGroup.getTag(), 1, position - 36);
                }
        } else if (position >= 45 && position <= 52) {
            if (presenter.data != null)
                if (presenter.data.getTagItem(position) != null && presenter.data.thirdTagGroup != null && !TextUtils.isEmpty(presenter.data.thirdTagGroup.getTag())) {
                    activity.baseCommon.skipDefault("tag", presenter.data.thirdTagGroup.getTag(), 1, position - 45);
                }
        }
    }


    @Override
    public void onPageDataLoaded(PageData pageData) {
        // A null result is ignored and leaves the current screen as it is.
        if (pageData == null) {
            return;
        }
        this.pageData = pageData;
        // x is the first grid position of the loaded block and y the last, inclusive. The same
        // Point is used as the key into the responses map.
        Point point = pageData.getRange();
        // x == 0 marks the top section, drawn directly from the page response rather than through
        // the adapter.
        if (point.x == 0) {
            renderPage((PageResponse) pageData.getResponses().get(point));
        } else {
            //设置数据
            if (point.x == 13) {
                // The recommendation block is always refreshed as 8 items starting at position 13,
                // whatever the list size.
                adapter.setRecommend(pageData.getRecommend());//设置推荐 共有8条数据
                adapter.notifyRange(gridView, 13, 8);
            } else {
                // The adapter receives PageData only the first time; later ranges just refresh
                // their block. For example, x=27 and y=34 refresh 34 - 27 + 1 = 8 items.
                if (adapter.getPageData() == null) {
                    adapter.setPageData(pageData);
                }
                adapter.notifyRange(gridView, point.x, point.y - point.x + 1);
            }
        }
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached to an activity.
        return isAdded();
    }

    public void renderPage(PageResponse pageResponse) {
        // With no page, nothing is drawn and the tiles keep their current content.
        if (pageResponse == null || pageResponse.getPage() == null) {
            return;
        }
        // The carousel is updated only for a non-empty dynrecs list; an empty list leaves the
        // previous items in place.
        if (pageResponse.getPage().getDynrecs() != null && pageResponse.getPage().getDynrecs().size() > 0) {//轮播
            if (circulationView != null)
                circulationView.setElementVos(pageResponse.getPage().getDynrecs());
        }
        if (pageResponse.getPage().getLayrecs() != null && pageResponse.getPage().getLayrecs().size() > 0) {//固定的数据
            List<ElementVo> list = pageResponse.getPage().getLayrecs();
            // Placeholder and error both show the default image, and images get rounded corners
            // sized by the width_6 dimension.
            RequestOptions options = ImageLoader.defaultOptions(true)
                    .placeholder(R.mipmap.img_default)
                    .error(R.mipmap.img_default)
                    .transform(new GlideRoundTransform(context.getResources().getDimension(R.dimen.width_6)));
            for (int i = 0; i < focusableViews.size(); i++) {
                // Tiles beyond the list size, or with a null element, keep their previous image
                // and title.
                if (list.size() > i) {
                    ElementVo elementVo = list.get(i);
                    if (elementVo != null) {
                        // Child 0 of each tile must be its ImageView and child 1 its title
                        // TextView.
                        ImageView imageIcon = (ImageView) ((ViewGroup) focusableViews.get(i)).getChildAt(0);
                        ImageLoader.loadWithSize(elementVo.getImageVA(), imageIcon, options);//设置对应位置
                        // The first-row left tile shows only an image, so its title step is
                        // skipped.
                        if (i > 0) {
                            TextView textTitle = (TextView) ((ViewGroup) focusableViews.get(i)).getChildAt(1);
                            textTitle.setText(elementVo.getImgDesA());//title
                            if (!TextUtils.isEmpty(elementVo.getImgDesA())) {
                                textTitle.setVisibility(View.VISIBLE);
                            } else {
                                // INVISIBLE rather than GONE keeps the title's space in the tile
                                // layout.
                                textTitle.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onPreKeyEvent(KeyEvent event) {
        // Only the key-down of BACK is handled, and only while this fragment is the visible page.
        if (getUserVisibleHint() && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Log.i(TAG, "fragmentDispatchKeyEvent: scroll_view_content.getScrollY() = " + scrollView.getScrollY());
            // Scrolled more than 200 px: jump to the top, focus the first tile and consume the
            // key. Closer to the top, BACK falls through to the default handling.
            if (scrollView.getScrollY() > 200) {
                scrollView.fullScroll((scrollView).FOCUS_UP);
                AppUtils.requestViewFocus(firstRowLeftItem);
                return true;
            }
        }
        return super.onPreKeyEvent(event);
    }

    @Override
    public void onVisible() {
        // Default focus goes to the first tile unless the home activity's skipDefaultFocus flag is
        // set.
        if (userVisible && !HomeActivity_lxyy.skipDefaultFocus) {
            AppUtils.requestViewFocus(firstRowLeftItem);
        }
    }
}
