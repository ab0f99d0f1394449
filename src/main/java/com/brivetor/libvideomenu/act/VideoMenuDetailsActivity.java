/*
 * Shows the details of a program list. init finds the views, reads value and typeIsPoint from the
 * intent extras, binds the two play buttons, then requests page 1 of the resource list for value
 * with up to 1000 items. On success the item count is split into pages of pagerSize, and one
 * FragmentVideo per page is created with its index and the query as arguments. The pages go into a
 * ViewPager with a scale transformer and a faster scroller. Page changes update the "current /
 * total" label, and both buttons start the video player with a stored play mode.
 */
package com.brivetor.libvideomenu.act;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dr.iptv.msg.res.list.ListResponse;
import com.dr.iptv.util.PageBean;
import app.net.ResponseCallback;
import app.util.Logger;
import app.util.SpUtil;
import app.util.ToastUtils;
import com.brivetor.common.adapter.FragAdapter;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.bean.ResVoAll;
import com.brivetor.common.view.ultraviewpager.transformer.UltraScaleTransformer;
import ui.recycler.widget.DurationScroller;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.common.util.PageUtil;
import com.brivetor.libmain.R;
import com.brivetor.libvideomenu.fragment.FragmentVideo;
import com.brivetor.process.ListProcess;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 节目单详情页面
 */

public class VideoMenuDetailsActivity extends BaseActivity {

    /**
     * TAG
     */
    private final String tag = getClass().getSimpleName();

    /**
     * Fragment位置的KEY
     */
    public static String FRAGMENTS_POSITION_KEY = "Fragments_position";

    /**
     * 播放所有
     */
    private ImageView playAllButton;

    /**
     * 随机播放
     */
    private ImageView playRandomButton;

    /**
     * 根布局
     */
    private RelativeLayout rootLayout;

    /**
     * 资源列表请求，获取节目单数据
     */
    private ListProcess listProcess;

    /**
     * Set from the "value" extra; it stays null when there are no extras, and then no request is
     * made.
     */
    public String value;
    /**
     * 请求的页码与每页数量
     */
    private int requestPage = 1;
    /**
     * Only page 1 is ever requested, and it asks for this many items in one call.
     */
    private int requestPageSize = 1000;
    private FragAdapter adapter;

    /**
     * 数据集
     */
    public List<ResVoAll> dataList = new ArrayList<>();

    /**
     * 根据数据信息创建的Fragments集合
     */
    protected List<Fragment> fragments = new ArrayList<>();

    /**
     * 展示分页控件显示的ViewPager
     */
    private ViewPager viewPager;

    /**
     * 页码信息展示控件
     */
    private TextView pageText;

    /**
     * 总页数计数器
     */
    private int pageCount;

    /**
     * 每页条目数量
     */
    public int pagerSize = 14;

    /**
     * 资源类型
     */
    public int resourceType = 1;

    /**
     * Intent传入的typeIsPoint标记
     */
    private boolean typeIsPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_detail_video);
        // init runs after setContentView because findViews needs the inflated layout.
        init();
    }


    /**
     * 根据传递过来的值申请网络数据并展示
     */
    @Override
    protected void init() {
        super.init();
        // The order matters: views must exist before listeners are bound, and readIntent must fill
        // value before requestMenuData uses it.
        findViews();
        readIntent();
        bindListeners();
        requestMenuData(value);
    }


    /**
     * 获取传递过来的数据
     */
    protected void readIntent() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, value and typeIsPoint keep their defaults (null and false).
        if (bundle == null) return;
        value = bundle.getString("value");
        typeIsPoint = bundle.getBoolean("typeIsPoint");
    }

    /**
     * 绑定按键事件
     */
    private void bindListeners() {
        playAllButton.setOnClickListener(clickListener);
        playRandomButton.setOnClickListener(clickListener);
    }

    /**
     * 获取布局控件
     */
    private void findViews() {
        playAllButton = (ImageView) findViewById(R.id.menu_detail_play_all);
        playRandomButton = (ImageView) findViewById(R.id.menu_detail_play_random);
        viewPager = (ViewPager) findViewById(R.id.menu_detail_view_pager);
        pageText = (TextView) findViewById(R.id.tv_page);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_activity_video_menu);
    }


    /**
     * 按总页数创建Fragment并初始化ViewPager
     */
    private void populatePages() {

        // The label starts at page 1 because setupViewPager selects item 0; when pageCount is 0 it
        // reads "1 / 0" and the loop creates no fragments.
        pageText.setText("1 / " + pageCount);
        fragments.clear();

        // Every fragment gets the same query, type and page size, plus its own index under
        // FRAGMENTS_POSITION_KEY.
        for (int i = 0; i < pageCount; i++) {
            FragmentVideo fragment = new FragmentVideo();
            Bundle bundle = new Bundle();
            bundle.putInt("mPagerSize", pagerSize);
            bundle.putString("value", value);
            bundle.putBoolean("typeIsPoint", typeIsPoint);
            bundle.putInt("resType", resourceType);
            bundle.putInt(FRAGMENTS_POSITION_KEY, i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        setupViewPager();

    }

    /**
     * 初始化ViewPager数据
     */
    private void setupViewPager() {

        // A new adapter is built on each call and replaces the previous one on the pager.
        adapter = new FragAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        UltraScaleTransformer pageTransformer = new UltraScaleTransformer();//简单动画
        viewPager.setPageTransformer(true, pageTransformer);

        try {
            // 通过反射替换ViewPager的Scroller以控制翻页速度
            Field mScroller;
            // Reflection on ViewPager's private mScroller field; if any step throws, the default
            // scroller stays in place and the exception is only logged.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            DurationScroller scroller = new DurationScroller(viewPager.getContext(),
                    new AccelerateInterpolator());
            mScroller.set(viewPager, scroller);
            // The duration is set on the new scroller after it has been installed into the pager.
            scroller.setDuration(100);
        } catch (Exception e) {
            Logger.e(tag, "Exception" + e);
        }

        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so with 3 pages selecting position 0 shows "1 / 3".
                Logger.debug(tag, "onPageSelected: " + position);
                pageText.setText((position + 1) + " / " + pageCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // Both buttons lose focusability while the pager is SETTLING and get it back at
                // IDLE; DRAGGING leaves them unchanged.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        Logger.debug(tag, "onPageScrollStateChanged: SCROLL_STATE_IDLE");
                        playAllButton.setFocusable(true);
                        playRandomButton.setFocusable(true);
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:

                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        Logger.debug(tag, "onPageScrollStateChanged: SCROLL_STATE_SETTLING");
                        playAllButton.setFocusable(false);
                        playRandomButton.setFocusable(false);
                        break;

                }

            }
        });
    }

    /**
     * 请求节目数据
     */

    protected void requestMenuData(String value) {
        // A null or empty value skips the request entirely, which leaves the pager without an
        // adapter.
        if (TextUtils.isEmpty(value)) return;
        Log.i(tag, "reqMenuData: 请求节目单数据 value= " + this.value);

        // Created on first use and reused for later requests.
        if (listProcess == null) {
            listProcess = new ListProcess(this);
        }

        // The callback casts the result to ListResponse; only onSuccess is overridden, so any
        // other outcome uses ResponseCallback's own handling.
        listProcess.getResList(value, DeviceIdUtils.getDeviceId(), requestPage, requestPageSize, new ResponseCallback(ListResponse.class) {
            @Override
            public void onSuccess(Object obj) {
                handleResponse((ListResponse) obj);
            }

            public void handleResponse(ListResponse response) {

                // If the converted page or its data list is null, the screen is left unchanged. An
                // empty list sets pageCount to 0 and shows a toast, then still rebuilds the pages.
                PageBean<ResVoAll> pageBean = PageUtil.convertPage(response.getPb());
                if (pageBean != null) {
                    dataList = pageBean.getDataList();
                    if (dataList == null) return;
                    if (dataList.size() <= 0) {
                        pageCount=0;
                        ToastUtils.showToast(context, getResources().getString(R.string.no_song));
                    } else {
                        // Ceiling division: 15 items with pagerSize 14 gives 14/14+1 = 2 pages,
                        // while 14 items gives 13/14+1 = 1 page.
                        pageCount = (dataList.size() - 1) / pagerSize + 1;//页码计算
                    }
                    populatePages();
                }
            }
        }, false);


    }



    // ============== 控件响应事件 =================///

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override

        public void onClick(View v) {
            if (v == playAllButton) {
                // Play all stores 1 under "playCirculation" and random play stores 2; after that
                // both branches open the player in the same way with "plist", value and 0, so only
                // the stored mode differs.
                SpUtil.putInt(context, "playCirculation", 1);
                baseCommon.openVideoPlayer("plist", value, 0);
            }
            if (v == playRandomButton) {
                SpUtil.putInt(context, "playCirculation", 2);
                baseCommon.openVideoPlayer("plist", value, 0);
            }

        }
    };


}
