/*
 * Builds a themed-topics screen with a horizontal title grid and a vertical category grid.
 * onCreate sets up views, adapters and grids in that order. initSectData then adds three fixed
 * sort sections, reads the launching intent and asks HomePresenter for a page.
 * onSecondPageDataSuccess fills the category grid from the reply and schedules focus onto the
 * chosen element. The other HomeDataCallback methods and the global focus listener do nothing.
 */
package com.brivetor.libmain.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import app.net.HttpHelper;
import app.home.callback.HomeDataCallback;
import app.fragment2.SearchResultFragment;
import app.model.VideoItem;
import app.history.HomePresenter;
import app.util.Logger;

import com.bumptech.glide.Glide;
import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.SectVo;
import com.brivetor.common.base.TitleBaseActivity;
import com.brivetor.common.bean.NewSongResListResponse;
import com.brivetor.common.bean.request.TagSectListRequest;
import com.brivetor.common.bean.response.TagSectListResponse;
import com.brivetor.common.ui.adapter.base.LoadMoreItemAdapter;
import com.brivetor.libmain.entity.response.HomeMoreDataMergeResponse;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.Okhttps_host;

import java.util.ArrayList;
import java.util.List;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoHorizontalGridView;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

/**
 * 精彩专题
 */
public class WholeWonderfulActivity extends TitleBaseActivity implements HomeDataCallback {

    PrisazoHorizontalGridView titleGridView;
    PrisazoVerticalGridView categoryGridView;
    //分类所需变量
    private List<ElementVo> elements = new ArrayList<>();

    LoadMoreItemAdapter<ElementVo> elementAdapter;
    //全部，最新，最热的list
    List<SectVo> sectList = new ArrayList<>();
    LoadMoreItemAdapter<SectVo> sectAdapter;
    private HomePresenter presenter;
    private PageResponse pageResponse;

    ElementVo currentElement;
    List<SectVo> sects;
    SearchResultFragment sectPresenter;

    int firstIndex = 0, secondIndex = 0, thirdIndex = 0, fourthIndex = 0;

    //接收的参数
    private String eleValue, tagId;
    /**
     * Index of the category to focus: it starts as the intent's position, a tagId match can
     * replace it, and onSecondPageDataSuccess clamps it.
     */
    int elePosition;

    // 初始化精彩专题GridView
    private void initView() {
        this.titleGridView = this.findViewById(R.id.title_page_recycler_view);
        this.categoryGridView = findViewById(R.id.whole_wonderful_category_rv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole_wonderful);
        // Registered before the views are set up; onResume registers it again.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        // Base-class view setup runs before this class's own initView.
        initViews();
        this.initView();
        //初始化adapter
        initAdapters();
        //初始化列表
        setupGrids();
        //获取分类数据
        initSectData();
    }

    @Override
    protected void onDestroy() {
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        try {
            // Glide's clearMemory must run on the main thread, so it is skipped on any other
            // thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    /**
     * 解析二级数据
     */
    @Override
    public void onSecondPageDataSuccess(PageResponse pageResponse) {
        this.pageResponse = pageResponse;
        // Nested null checks on the page and its pagerecs; a missing adapter or an empty list also
        // ends the method here without changes.
        if (this.pageResponse.getPage() != null) {
            if (this.pageResponse.getPage().getPagerecs() != null) {
                if (elementAdapter == null) {
                    return;
                }
                List<ElementVo> recs = pageResponse.getPage().getPagerecs();
                if (recs == null || recs.size() == 0) {
                    return;
                }
                //根据传入的tagId定位选中位置
                if (!TextUtils.isEmpty(tagId)) {
                    // The first element whose eleValue equals tagId, ignoring case, wins; with no
                    // match, the intent position is kept.
                    int size = recs.size();
                    for (int i = 0; i < size; i++) {
                        if (recs.get(i) != null && tagId.equalsIgnoreCase(recs.get(i).getEleValue())) {
                            elePosition = i;
                            break;
                        }
                    }
                }
                // Out-of-range positions reset to 0. For example, 5 records and position 7 with no
                // tag match give 0.
                if (elePosition >= recs.size()) {
                    elePosition = 0;
                }
                // Records are appended, so a repeated callback adds its records after the earlier
                // ones.
                elements.addAll(recs);
                elementAdapter.setItems(elements);//设置一级菜单数据
                if (categoryGridView != null) {
                    // FocusPositionTask applies the focus 200 ms later instead of right away.
                    categoryGridView.postDelayed(new FocusPositionTask(this), 200);
                }
            }
        }
    }

    /**
     * 初始化adapter
     */
    private void initAdapters() {
        // Both adapters start with no items; the elements are supplied later in
        // onSecondPageDataSuccess.
        elementAdapter = new WonderfulCategoryAdapter(this, this, null, false, true);
        elementAdapter.setOnItemClickListener(new NoOpItemListener(this));
        sectAdapter = new TitleAdapter(this, this, null, false, true);
    }

    private void initSectData() {
        // Three fixed sections, all, newest and hottest, carry the sort codes upcase, online and
        // play.
        SectVo sectVoFirst = new SectVo();
        sectVoFirst.setName("全部");
        sectVoFirst.setCode("upcase");
        SectVo sectVoSecond = new SectVo();
        sectVoSecond.setName("最新");
        sectVoSecond.setCode("online");
        SectVo sectVoThird = new SectVo();
        sectVoThird.setName("最热");
        sectVoThird.setCode("play");
        //设置二级菜单data
        sectList.add(sectVoFirst);
        sectList.add(sectVoSecond);
        sectList.add(sectVoThird);

        //网络请求整个数据
        presenter = new HomePresenter(this);
        //接收传递的参数值
        Intent intent = getIntent();
        // Extras are read before the request is made, so tagId and elePosition are set when the
        // reply arrives.
        if (intent != null) {
            eleValue = intent.getStringExtra("value");
            tagId = intent.getStringExtra("type");
            elePosition = intent.getIntExtra("position", 0);
            Logger.debug(TAG, " getIntent() eleValue = " + eleValue + ", tagId = " + tagId + ", elePosition = " + elePosition);
        }
        // The page code is set before requestPageData is called.
        presenter.setPageCode("nmg_music_qbjc");
        presenter.requestPageData(this, true);
    }

    /**
     * 初始化vertical grid
     */
    @SuppressLint("WrongConstant")
    private void setupGrids() {
        // The adapters from initAdapters are attached here, so initAdapters must run first.
        categoryGridView.setAdapter(elementAdapter);
        ((PrisazoGridLayoutManager) categoryGridView.getLayoutManager()).setFocusOutAllowed(true, true);
        ((PrisazoGridLayoutManager) titleGridView.getLayoutManager()).setFocusOutAllowed(true, false);
        titleGridView.addItemDecoration(new SpacingItemDecoration(this));
        titleGridView.setAdapter(sectAdapter);

    }

    /**
     * 显示分类内容碎片
     */
    final void showSectFragment(String sectCode, String typeId, int index, int subIndex, boolean flag, boolean hasContent) {
        // Does nothing when the grid is absent. Otherwise sectCode, typeId and hasContent go to a
        // ShowFragmentTask posted on the grid's message queue, so it runs after the current pass.
        if (categoryGridView != null) {
            categoryGridView.post(new ShowFragmentTask(this, sectCode, typeId, hasContent));
        }
    }

    /**
     * 请求标签下的分类列表
     */
    final void requestSectList(String tag) {
        // Posts the tag id to the tag/sect/list endpoint on Okhttps_host.Host_rop;
        // SectListCallback parses the reply as a TagSectListResponse.
        TagSectListRequest request = new TagSectListRequest();
        request.setTagId(tag);
        HttpHelper.postData(this, Okhttps_host.Host_rop + "tag/sect/list", "", request, new SectListCallback(this, TagSectListResponse.class), false);
    }

    /**
     * These HomeDataCallback methods are required by the interface and are left empty here.
     */
    @Override
    public void onFirstPageDataSuccess(PageResponse pageResponse) {

    }

    @Override
    public void onThirdPageDataSuccess(PageResponse pageResponse) {

    }

    /**
     * 专辑列表
     */
    @Override
    public void onAlbumDataSuccess(PageResponse pageResponse) {

    }

    @Override
    public void onTagsDataSuccess(List<VideoItem> tags) {
    }

    @Override
    public void onMoreDataSuccess(HomeMoreDataMergeResponse merge) {

    }

    @Override
    public void onDataFail(int tabId, String errMsg) {

    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {

    }

    @Override
    public void updateNewSongData(NewSongResListResponse response) {

    }
}
