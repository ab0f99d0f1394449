/*
 * Shows songs in one ScrollView: a horizontal strip of the newest above a vertical grid. The
 * presenter delivers pages of ResVo. onPageDataLoaded splits the first page between the strip and
 * the grid, and onAddDataSuccess appends later pages to the grid, up to 100 items. Focus callbacks
 * scroll the ScrollView between the strip and the grid. A load-more scroll listener is attached
 * while the presenter reports more data. release, run from onDestroy, detaches the presenter and
 * clears the grid adapter.
 */
package com.brivetor.libmain.classicalsong;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.callback.ResListCallback;
import app.clickrecord.XsyyClickRecords;
import app.data.source.ContentApi;
import app.data.source.HomePageDataSource;
import app.util.Logger;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.classicalsong.adapter.MvSongAdapter;
import com.brivetor.libmain.classicalsong.adapter.NewSongAdapter;
import com.brivetor.libmain.classicalsong.model.NewSongRemoteModel;
import com.brivetor.libmain.classicalsong.presenter.NewSongPresenter;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoHorizontalGridView;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;
import tv.prisazo.cn.libfocuslayout.scroll.LoadMoreCallback;
import tv.prisazo.cn.libfocuslayout.scroll.LoadMoreScrollListener;

public class SongActivity extends BaseActivity implements ResListCallback, MvSongAdapter.ItemListener, LoadMoreCallback, NewSongAdapter.ItemListener, ViewTreeObserver.OnGlobalFocusChangeListener {
    private static final String TAG = "SongActivity";

    private TextView textViewNew;
    private ScrollView scrollView;
    private PrisazoHorizontalGridView horizontalGridView;
    private PrisazoVerticalGridView verticalGridView;
    NewSongPresenter presenter;
    private MvSongAdapter songAdapter;
    private LoadMoreScrollListener scrollListener;
    private int type;
    private String value;
    PageResponse pageResponse;
    private ContentApi dataLoader;
    private ImageSwitcher imageSwitcher;

    private XsyyClickRecords pageTracker;

    //需要RecyclerView最后一行item, 一行有4个
    private int lastRowStart;
    //标识是否滑动到底部
    private boolean scrollToBottomFlag;
    /**
     * Top of the "new" text view, read on the first focus move from the strip into the grid. 0
     * means not yet measured, and onItemFocused scrolls back to it only after that.
     */
    private int scrollOffsetTop;
    /**
     * Top of the image switcher, read together with scrollOffsetTop and used when focus leaves the
     * grid.
     */
    private int imageSwitcherTop;
    private int placeholderImage = R.mipmap.img_default;
    /**
     * Ids of the two grids, compared with the ids of the lists that own focus in
     * onGlobalFocusChanged.
     */
    private int horizontalId;
    private int verticalId;
    /**
     * Created at field init with this activity as its listener, so it exists before
     * initRecyclerView attaches it to the strip.
     */
    private NewSongAdapter newSongAdapter = new NewSongAdapter(this);

    private void initPresenter() {
        //点歌数据
        presenter = new NewSongPresenter(context, this, new NewSongRemoteModel(), 100);
    }

    /**
     * Runs after initView, because it uses both grid fields found there.
     */
    private void initRecyclerView() {
        songAdapter = new MvSongAdapter(this);
        songAdapter.updateLoadState("start");
        songAdapter.setListener(this);
        verticalGridView.setAdapter(songAdapter);
        PrisazoGridLayoutManager layoutManager = (PrisazoGridLayoutManager) verticalGridView.getLayoutManager();
        layoutManager.setFocusOutAllowed(true, true);
        horizontalGridView.setAdapter(newSongAdapter);
    }

    private void initView() {
        textViewNew = findViewById(R.id.text_view_new);
        scrollView = findViewById(R.id.layout_scroll);
        verticalGridView = findViewById(R.id.recycler_view);
        horizontalGridView = findViewById(R.id.banner_recyclerview);
        imageSwitcher = findViewById(R.id.image_switcher);
        horizontalId = horizontalGridView.getId();
        verticalId = verticalGridView.getId();
    }

    final void logFirstElement() {
        List<ElementVo> dynrecs = pageResponse.getPage().getDynrecs();
        if (dynrecs == null || dynrecs.size() <= 0) {
            return;
        }
        dynrecs.get(0).getEleValue();
    }

    /**
     * Every view the switcher makes fills its parent and stretches its image with FIT_XY.
     * onFocusChanged loads into the hidden one before showing it with these animations.
     */
    private void initImageSwitcher() {
        imageSwitcher.setOutAnimation(context, R.anim.anim_out1);
        imageSwitcher.setInAnimation(context, R.anim.anim_in1);
        imageSwitcher.setFactory(() -> {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        });
    }

    @Override
    public boolean hasMore() {
        return presenter.isHasMore();
    }

    @Override
    public void loadMore() {
        // release sets presenter to null, so a scroll callback arriving later loads nothing.
        if (presenter != null) {
            presenter.load();
        }
    }

    @Override
    public void onAddDataSuccess(List<ResVo> resVoList) {
        if (resVoList == null || resVoList.size() == 0) {
            return;
        }

        // This is the room left under the 100-item cap. With 96 items and 10 new ones, mCount is 4
        // and only the first 4 are added.
        final int mCount = 100 - songAdapter.getItemCount();
        if (resVoList.size() >= mCount) {
            songAdapter.addData(resVoList.subList(0, mCount));
        } else {
            songAdapter.addData(resVoList);
        }

        int mSize = songAdapter.getItemCount();
        Logger.info(TAG, "mCount = " + mCount + ", mSize = " + mSize + ", resVoList.size() = " + resVoList.size());

        // Start index of the last row of four. 10 items give 8, covering positions 8 and 9. 12
        // items give 12 and then 12 - 4 = 8, the start of a full last row.
        lastRowStart = (mSize / 4) * 4;
        if ((mSize % 4) <= 0) {
            lastRowStart = lastRowStart - 4;
        }
        // Once no pages remain, the load-more listener is removed, so scrolling stops asking for
        // data.
        if (!presenter.isHasMore()) {
            verticalGridView.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_new_song);

        // The presenter and views must exist before initRecyclerView and the first load use them.
        initPresenter();
        initView();
        initImageSwitcher();
        initRecyclerView();

        presenter.load();

        // The removal in onDestroy pairs with this listener.
        getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalFocusChangeListener(this);

        pageTracker = new XsyyClickRecords();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getWindow().getDecorView().getViewTreeObserver()
                .removeOnGlobalFocusChangeListener(this);
        release();
    }

    @Override
    public void onFail(String msg) {
        Log.d(TAG, "onFail: " + msg);
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Focus entering or leaving the window gives a null side, and that case is ignored.
        if (oldFocus == null || newFocus == null) {
            return;
        }

        // Each item's grandparent is taken as the list that holds it. Moving from the strip into
        // the grid scrolls so the "new" text sits at the top. Moves inside the grid match no id
        // pair and do nothing.
        if (oldFocus.getParent().getParent() instanceof RecyclerView
                && newFocus.getParent().getParent() instanceof PrisazoVerticalGridView) {
            int oldFocusId = ((RecyclerView) oldFocus.getParent().getParent()).getId();
            int newFocusId = ((RecyclerView) newFocus.getParent().getParent()).getId();
            if (horizontalId == oldFocusId && verticalId == newFocusId) {
                if (scrollOffsetTop == 0) {
                    scrollOffsetTop = textViewNew.getTop();
                    imageSwitcherTop = imageSwitcher.getTop();
                }
                scrollView.smoothScrollTo(0, scrollOffsetTop);
            }

        } else if (newFocus.getParent().getParent() instanceof RecyclerView
                && oldFocus.getParent().getParent() instanceof PrisazoVerticalGridView) {
            // Leaving the grid for another list scrolls back to the switcher. Before the first
            // strip-to-grid move this offset is still 0, which scrolls to the very top.
            scrollView.smoothScrollTo(0, imageSwitcherTop);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Run from onDestroy. Removing the listener and nulling presenter make later loadMore calls do
     * nothing.
     */
    public void release() {
        if (scrollListener != null) {
            verticalGridView.removeOnScrollListener(scrollListener);
        }
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        songAdapter.clear(context);
    }

    /**
     * Logs a grid click. The button name comes from the 1-based position, so position 0 gives
     * formatId(1, 4). The value is the resource code.
     */
    @Override
    public void onItemClicked(ResVo resVo, int position) {
        PageOnclickRecordBean pageOnclickRecordBean = getPageOnclickRecordBean();
        pageOnclickRecordBean.setPosition(position);
        pageOnclickRecordBean.setButtonName(pageTracker.formatId(position + 1, 4));
        pageOnclickRecordBean.setButtonByName(pageTracker.getXsyy02001Record().getName());
        pageOnclickRecordBean.setType("res");
        pageOnclickRecordBean.setValue(resVo.getCode());
        baseRecorder.sendClickLog(pageOnclickRecordBean);
    }

    public void loadAdPage(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            value = savedInstanceState.getString("value", "ad_xsyy_home_xgsd");
            type = savedInstanceState.getInt("type", 1);
        }
        // Whatever the saved state holds, value and type end as this fixed ad page id and 1, and
        // those are what loadPageFrom receives.
        value = "ad_xsyy_home_xgsd";
        type = 1;
        dataLoader = new HomePageDataSource();
        dataLoader.loadPageFrom(context, value, new PageResponseCallback(this));
    }

    private void loadImage(ImageView imageView, String imageUrl) {
        ImageLoader.loadUrl(imageUrl, imageView, true);
    }

    @Override
    public void onPageDataLoaded(List<ResVo> elementVos, PageBean<ResVo> pageBean) {
        if (elementVos == null || elementVos.size() == 0) {
            return;
        }

        /**
         * 先取第一个发布时间, 与发布时间相同的数据, 就是为 newSongAdapter 准备的数据 (顶部最近上新的数据),
         * 如果 data 大于顶部最近上新的数据, 那么剩下的数据, 就是为下面 recyclerView 准备的数据.
         *
         ***/
        String itemDate = elementVos.get(0).onlineDate;
        List<ResVo> dataList = new ArrayList<>();
        // The loop stops at the first null item or the first differing date, so only the leading
        // run of equal dates goes to the strip. Dates A, A, B, A give a strip of two and a grid of
        // two.
        for (ResVo resVo : elementVos) {
            if (resVo != null && itemDate.equalsIgnoreCase(resVo.onlineDate)) {
                dataList.add(resVo);
            } else {
                break;
            }
        }

        int mCount = dataList.size();
        if (newSongAdapter != null) {
            newSongAdapter.resetData(dataList);
        }

        // 如果两个列表数据一样, 额外的列表就看全
        if (mCount == elementVos.size()) {
            // For example, with 6 items all dated A, the strip gets all 6, mCount becomes 0, and
            // the grid also gets all 6.
            mCount = 0;
        }

        songAdapter.setOffset(mCount);
        Logger.debug(TAG, "NewSongAdapter mCount " + mCount);
        List<ResVo> data = elementVos.subList(mCount, elementVos.size());

        songAdapter.resetData(data);

        // 如果 size < 100, 那么数据就没有查询完成, 继续拉取
        if (presenter != null
                && presenter.isHasMore() && data.size() < 100) {
            presenter.load();
        } else {
            // The last-row start is computed here only when no further load was started. For 7
            // items it is 4.
            lastRowStart = (data.size() / 4) * 4;
            if ((data.size() % 4) <= 0) {
                lastRowStart = lastRowStart - 4;
            }
        }

        // The listener is built once and reused on later calls.
        if (presenter.isHasMore()) {
            if (scrollListener == null) {
                scrollListener = new LoadMoreScrollListener(verticalGridView.getLayoutManager(), SongActivity.this);
            }
            verticalGridView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onItemFocused(View view, int position) {
        // scrollToBottomFlag makes the jump to the bottom happen once each time focus enters the
        // last row, and any earlier item re-arms it. With lastRowStart 8, moving from 5 to 9
        // scrolls down once, and moving from 9 to 8 does not scroll again. The flag starts false,
        // so a first focus already in the last row does not scroll.
        if (position >= lastRowStart) {
            if (scrollToBottomFlag) {
                scrollToBottomFlag = false;
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        } else {
            scrollToBottomFlag = true;
            // Positions 0 to 3 are the first row, which scrolls back to the "new" heading once its
            // offset has been measured.
            if (position <= 3 && scrollOffsetTop != 0) {
                scrollView.smoothScrollTo(0, scrollOffsetTop);
            }
        }

    }

    @Override
    public void onFocusChanged(View view, int position, String color, String url) {
        // A null color skips the change. Otherwise the url loads into the switcher's hidden view,
        // and showNext swaps it in with the animations set in initImageSwitcher.
        if (color == null) {
            return;
        }
        loadImage((ImageView) imageSwitcher.getNextView(), url);
        imageSwitcher.showNext();
    }



    /**
     * Logs a strip item. Position 0 gives formatId(5, 24), so the strip's numbering starts at 5.
     * The by-name comes from a different record than the one grid clicks use.
     */
    @Override
    public void onItemSelected(ResVo resVo, int position) {
        PageOnclickRecordBean pageOnclickRecordBean = getPageOnclickRecordBean();
        pageOnclickRecordBean.setType("res");
        pageOnclickRecordBean.setValue(resVo.getCode());
        pageOnclickRecordBean.setButtonByName(pageTracker.getXsyy02005Record().getName());
        pageOnclickRecordBean.setButtonName(pageTracker.formatId(position + 5, 24));
        baseRecorder.sendClickLog(pageOnclickRecordBean);
    }

}
