/*
 * Lists the audio items of one menu value as pages of a ViewPager, with play-all and shuffle
 * buttons. init runs from onCreate after the layout is set: it finds the views, reads resType and
 * the menu value from the intent, wires the buttons and requests the list through ListProcess. The
 * response callback stores the items, works out the page count and builds one
 * AudioMenuPageFragment per page. Each page fragment gets only the page size, the menu value,
 * resType and its index, not the downloaded items. MediaServiceActivity provides the player
 * plumbing, and its init calls initController here.
 */
package com.brivetor.audio.act;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dr.iptv.msg.res.list.ListResponse;
import com.dr.iptv.util.PageBean;
import app.net.ResponseCallback;
import com.brivetor.audio.R;
import com.brivetor.audio.controller.AudioPlayerController;
import com.brivetor.audio.fragment.AudioMenuPageFragment;
import com.brivetor.audio.service.media.MediaService;
import app.util.Logger;
import com.brivetor.common.adapter.FragAdapter;
import app.ui.adapter.base.BaseRecyclerAdapter;
import com.brivetor.common.bean.ResVoAll;
import com.brivetor.common.constant.IResType;
import com.brivetor.common.view.ultraviewpager.transformer.UltraScaleTransformer;
import ui.recycler.widget.DurationScroller;
import com.brivetor.common.util.PageUtil;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.process.ListProcess;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 音频二级目录详情
 */
public class AudioMenuDetailsActivity extends MediaServiceActivity {

    private final String tag = getClass().getSimpleName();

    private FragAdapter pagerAdapter;
    /**
     * Bundle key for each page fragment's zero-based index within the pager.
     */
    public static String positionKey = "Fragments_position";

    private ImageView playAllButton;
    private ImageView playRandomButton;
    private ViewPager pager;

    private TextView pageIndicator;//页码

    /**
     * The list request asks for page 1 with a limit of 1000. One response is then split on the
     * client into pages of pageSize.
     */
    private int pageNumber = 1;
    private int pageLimit = 1000;

    private RelativeLayout rootLayout;

    public List<ResVoAll> resList = new ArrayList<>();
    protected List<Fragment> fragments = new ArrayList<>();
    /**
     * Used both to work out pageCount and as the "mPagerSize" argument given to every page
     * fragment, so the two stay consistent.
     */
    public int pageSize = 12;//每页12个
    private int pageCount;//页数
    public int resType = IResType.resType_audio;
    public String menuValue;
    private boolean hasPendingRefresh;
    private boolean hasLoaded;

    private BaseRecyclerAdapter<ResVoAll> resAdapter;
    private ListProcess listProcess;
    private FragAdapter pendingAdapter;


    @Override
    protected void initController() {
        // mediaService is already set here, because MediaServiceActivity.onCreate assigns it
        // before this class's onCreate calls init.
        controller = new AudioPlayerController(this,mediaService);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_detail_audio);
        // init must follow setContentView, because findViews looks up views in the inflated
        // layout.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (controller != null) {
            controller.onActivityResume();
        }
    }

    //初始化数据
    @Override
    protected void init() {
        // The base init builds the AudioPlayerController that onResume and the playback code use.
        super.init();
        findViews();
        readIntentExtras();
        bindClickListeners();

        loadResList(menuValue);
    }

    protected void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // Without extras, resType keeps its audio default and menuValue stays null, so loadResList
        // then returns without sending a request.
        if (extras == null) {
            return;
        }
        resType = extras.getInt("resType", IResType.resType_audio);
        menuValue = extras.getString("value");
    }

    //绑定监听器
    private void bindClickListeners(){
        playAllButton.setOnClickListener(clickListener);
        playRandomButton.setOnClickListener(clickListener);
    }

    //初始化视图数据
    private void findViews() {
        playAllButton = (ImageView) findViewById(R.id.menu_detail_play_all);
        playRandomButton = (ImageView) findViewById(R.id.menu_detail_play_random);
        pager = (ViewPager) findViewById(R.id.menu_detail_view_pager);
        pageIndicator = (TextView)findViewById(R.id.tv_page);
        rootLayout = (RelativeLayout) findViewById(R.id.mainLayout);
    }

    /**
     * 播放全部与随机播放按钮的点击监听
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == playAllButton) {
                // Play-all and shuffle differ only in the static MediaService.playMode set before
                // the same openAudioDefault call: 1 here, 2 for the random button. Because the
                // field is static, the chosen mode stays in effect beyond this screen.
                MediaService.playMode = 1;

                baseCommon.openAudioDefault(menuValue, "plist", 0);

            } else if (v == playRandomButton) {
                MediaService.playMode = 2;

                baseCommon.openAudioDefault(menuValue, "plist", 0);

            }
        }
    };

    // 创建分页Fragment并设置ViewPager
    private void setupPager() {
        // The indicator starts at the first page out of pageCount.
        pageIndicator.setText("1 / " + pageCount);
        // One fragment per page, each told its index. For example, 30 items with pageSize 12 give
        // pageCount 3 and indices 0, 1 and 2.
        for(int i=0;i<pageCount;i++){
            AudioMenuPageFragment fragment = new AudioMenuPageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("mPagerSize",pageSize);
            bundle.putString("value", menuValue);
            bundle.putInt("resType", resType);
            bundle.putInt(positionKey, i);

            fragment.setArguments(bundle);

            fragments.add(fragment);
        }
        pagerAdapter = new FragAdapter(getSupportFragmentManager(),fragments);
        if (pager != null) {
            pager.setAdapter(pagerAdapter);
            // The true argument draws pages in reverse order while UltraScaleTransformer scales
            // them during a swipe.
            pager.setPageTransformer(true,new UltraScaleTransformer());
        }



        try {
            // Reflection swaps ViewPager's private mScroller for a DurationScroller with an
            // accelerating interpolator, so a page change animates over 100 ms. If the lookup or
            // the assignment throws, the exception is logged and the pager keeps its own scroller.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            Interpolator interpolator = new AccelerateInterpolator();//设置动画
            DurationScroller mScroller = new DurationScroller(pager.getContext(),interpolator);
            mField.set(pager,mScroller);

            //setScrollDuration设置滑动速率
            mScroller.setDuration(100);
        } catch (Exception e) {
            Logger.error(tag,"Exception" + e);//静态反射获取ViewPager中的mScroller字段
        }


        pager.setCurrentItem(0);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //当滚动的时候调用
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Logger.info(tag, "onPageSelected: " + position);

                //当控件改变时候的索引
                pageIndicator.setText(position + 1 + " / " + pageCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:// 空闲
                        Logger.info(tag, "onPageScrollStateChanged: SCROLL_STATE_IDLE");

                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:// 拖拽ing

                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:// 惯性滑动
                        Logger.info(tag, "onPageScrollStateChanged: SCROLL_STATE_SETTLING");

                        break;
                }
            }
        });
    }

    //获取数据
    protected void loadResList(String value) {
        // A null or empty menu value sends no request and leaves the pager empty.
        if (TextUtils.isEmpty(value)) return;

        if (listProcess == null) {
            // Created on first use and reused for later loads from this activity.
            listProcess = new ListProcess(this);
        }
        listProcess.getResList(value, DeviceIdUtils.getDeviceId(), pageNumber, pageLimit, new ResponseCallback(ListResponse.class) {
            @Override
            public void onSuccess(Object response) {
                handleListResponse((ListResponse) response);
            }

            public void handleListResponse(final ListResponse resListResponse) {
                // When the converted page is null, nothing changes: no pages are built and the
                // indicator is not set.
                PageBean<ResVoAll> pb = PageUtil.convertPage(resListResponse.getPb());

                if (pb != null) {
                     resList = pb.getDataList();

                    // The empty check matters because the formula would give 1 for an empty list:
                    // Java integer division truncates -1 / 12 to 0, and 0 + 1 = 1.
                    if (resList.size() <= 0) {
                        pageCount = 0;
                    } else {
                        // This is a ceiling division. For example, 25 items with pageSize 12 give
                        // 24 / 12 + 1 = 3 pages, and exactly 24 items give 23 / 12 + 1 = 2.
                        pageCount = (resList.size() - 1) / pageSize + 1;
                    }
                    setupPager();
                }

            }

        }, false);

    }

    /**
     * This screen does nothing on service connection or playback events. MediaServiceActivity's
     * handler still routes those events to these empty hooks.
     */
    @Override
    protected void onServiceReady() {

    }

    @Override
    protected void onBuffering(int percent) {

    }

    @Override
    protected void onStatusChanged(int mediaEvent, int state) {

    }

    @Override
    protected void onPrepared() {

    }

    @Override
    protected void onPlayError() {

    }

    @Override
    protected void onComplete() {

    }


}
