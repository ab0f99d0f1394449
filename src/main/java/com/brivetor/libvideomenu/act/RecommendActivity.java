/*
 * Shows a paged grid of recommended videos with play-all and shuffle buttons. Startup runs
 * findViews, then loadIntentExtras, then requestVideoList, which fetches server pages one after
 * another into videoList until the server reports the last page. Only then does buildFragments
 * split the total into pageCount FragmentVideo pages of pagerSize items each, wire the buttons and
 * set up the ViewPager. The fragments get only their index and settings through arguments.
 * videoList, pageIndex and pageCount live in the activity and are shared by the request callbacks
 * and the page listener.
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
import android.widget.TextView;

import com.dr.iptv.msg.res.list.ListResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.util.PageBean;
import app.net.HttpHelper;
import app.net.ResponseCallback;
import app.util.Logger;
import app.util.AppUtils;
import app.util.SpUtil;
import app.util.ToastUtils;
import com.brivetor.common.adapter.FragAdapter;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.bean.ResVoAll;
import com.brivetor.common.constant.ConstantCommon;
import app.process.RecommendProcess;
import com.brivetor.common.view.ultraviewpager.transformer.UltraScaleTransformer;
import ui.recycler.widget.DurationScroller;
import com.brivetor.common.util.PageUtil;
import com.brivetor.libvideomenu.R;
import com.brivetor.libvideomenu.fragment.FragmentVideo;
import com.brivetor.process.ListProcess;
import com.brivetor.process.constant.ConstantValue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐列表页面
 * {@link com.brivetor.libvideomenu.fragment.FragmentVideo}
 */
public class RecommendActivity extends BaseActivity {
    /**
     * Argument key under which each FragmentVideo receives its zero-based page index.
     */
    public static String positionKey = "Fragments_position";
    private final String logTag = this.getClass().getSimpleName();
    private ImageView playAllButton;
    private ImageView playRandomButton;
    private ViewPager viewPager;
    private TextView pageIndicator;
    /**
     * One-based index of the next server page to request, advanced by requestVideoList after each
     * page that is not the last.
     */
    private int pageIndex = 1;
    /**
     * Items asked for per server request, separate from pagerSize, which is how many items one
     * screen page holds.
     */
    private int pageSize = 100;

    private FragAdapter pagerAdapter;
    private boolean isPointType;
    private ListProcess listProcess;
    /**
     * Collects the items from every requested server page; requestVideoList appends to it while
     * loadRecommendData replaces it.
     */
    public List<ResVoAll> videoList = new ArrayList<>();
    protected List<Fragment> fragments = new ArrayList<>();

    /**
     * Items per ViewPager page; pageCount is derived by dividing the size of videoList by this
     * value.
     */
    public int pagerSize = 14;
    /**
     * Number of ViewPager pages, set only once loading has finished; zero when no items came back.
     */
    private int pageCount;
    public int resType = 1;

    public String recommendValue;

    private RecommendProcess videoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_detail_video);
        init();

    }

    @Override
    protected void init() {
        super.init();
        findViews();
        // The extras are read before the request starts because buildFragments later copies
        // isPointType into every fragment's arguments.
        loadIntentExtras();
        requestVideoList(ConstantCommon.userId);
        // Focus goes to the play-all button at once, while the video list is still loading.
        AppUtils.requestViewFocus(playAllButton);

    }

    protected void loadIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        recommendValue = bundle.getString("value", ConstantCommon.type_recommend);
        isPointType = bundle.getBoolean("typeIsPoint", false);
    }



    private void bindClickListeners() {
        playAllButton.setOnClickListener(clickListener);
        playRandomButton.setOnClickListener(clickListener);
    }

    /**
     * The two buttons differ only in the value written to playCirculation, 1 or 2, before the same
     * openVideoPlayer call that starts at index 0 of the list named by recommendValue.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == playAllButton) {
                SpUtil.putInt(context, "playCirculation", 1);
                baseCommon.openVideoPlayer("plist", recommendValue, 0);
            } else if (v == playRandomButton) {
                SpUtil.putInt(context, "playCirculation", 2);
                baseCommon.openVideoPlayer("plist", recommendValue, 0);

            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void findViews() {
        playAllButton = findViewById(R.id.menu_detail_play_all);
        playRandomButton = findViewById(R.id.menu_detail_play_random);
        viewPager = findViewById(R.id.menu_detail_view_pager);
        pageIndicator = findViewById(R.id.tv_page);
    }

    /**
     * Runs only after loading ends, so clicks on the two buttons do nothing before then, because
     * their listener is attached here; the indicator always starts at page one.
     */
    private void buildFragments() {
        bindClickListeners();
        pageIndicator.setText("1 / " + pageCount);
        // Clearing first keeps a rebuild from keeping fragments from an earlier load.
        fragments.clear();
        for (int i = 0; i < pageCount; i++) {
            FragmentVideo fragment = new FragmentVideo();
            Bundle bundle = new Bundle();
            bundle.putInt("mPagerSize", pagerSize);
            bundle.putString("value", recommendValue);
            bundle.putBoolean("typeIsPoint", isPointType);
            bundle.putInt("resType", resType);
            bundle.putInt(positionKey, i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        setupViewPager();
    }

    private void setupViewPager() {
        pagerAdapter = new FragAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(true, new UltraScaleTransformer());
        try {
            // Reflection swaps the ViewPager's private mScroller for a DurationScroller, so page
            // changes animate in 100 ms on an accelerating curve; if the field cannot be found or
            // set, the exception is logged and the default scroller stays.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");

            scrollerField.setAccessible(true);

            AccelerateInterpolator interpolator = new AccelerateInterpolator();

            DurationScroller scroller = new DurationScroller(viewPager.getContext(), interpolator);
            scrollerField.set(viewPager, scroller);

            scroller.setDuration(100);
        } catch (Exception e) {
            Logger.error(logTag, "Exception" + e);
        }
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Logger.debug(logTag, "onPageSelected: " + position);
                // position is zero-based, so the first of three pages shows "1 / 3".
                pageIndicator.setText((position + 1) + " / " + pageCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The buttons stop being focusable while a page settles and become focusable again
                // when scrolling is idle, so focus cannot land on them during the animation; the
                // dragging state leaves them as they are.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        Logger.debug(logTag, "onPageScrollStateChanged: SCROLL_STATE_IDLE");
                        playAllButton.setFocusable(true);
                        playRandomButton.setFocusable(true);
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        Logger.debug(logTag, "onPageScrollStateChanged: SCROLL_STATE_SETTLING");
                        playAllButton.setFocusable(false);
                        playRandomButton.setFocusable(false);
                        break;
                }
            }
        });
    }

    /**
     * Loads the whole recommend list by chaining requests: each success appends its page and,
     * unless it was the last page, increments pageIndex and calls this method again with the same
     * userId.
     */
    protected void requestVideoList(String userId) {
        // This runs on every call, so the fragments and the player get the recommend type whatever
        // the intent extra held.
        recommendValue = ConstantCommon.type_recommend;
        videoPresenter = new RecommendProcess();
        videoPresenter.setContext(this);
        videoPresenter.requestRecommend(ConstantValue.project, userId, pageIndex, pageSize, new ResponseCallback<ResListResponse>(ResListResponse.class) {
            @Override
            public void onSuccess(ResListResponse response) {
                PageBean<ResVoAll> pageBean = PageUtil.convertPage(response.getPb());
                // A null page or list ends the chain without a toast and without building
                // fragments.
                if (pageBean == null) {
                    return;
                }
                List<ResVoAll> list = pageBean.getDataList();
                if (list == null) {
                    return;
                }
                RecommendActivity.this.videoList.addAll(list);
                if (pageBean.getCur() != pageBean.getTotalPage()) {
                    // 不是最后一页，递归请求
                    pageIndex++;
                    requestVideoList(userId);
                } else {
                    if (videoList.size() <= 0) {
                        pageCount = 0;
                        ToastUtils.showToast(context, getResources().getString(R.string.no_song));
                    } else {
                        // Rounds up the division: 30 items give (30 - 1) / 14 + 1 = 3 pages and 28
                        // give 27 / 14 + 1 = 2; the local variable shadows the field, hence the
                        // qualified name.
                        int pagerSize = videoList.size() - 1;
                        pageCount = pagerSize / RecommendActivity.this.pagerSize + 1;
                    }
                    // Also runs for an empty result, which builds no fragments and shows "1 / 0".
                    buildFragments();
                }
            }

            @Override
            public void onError(Exception e) {
                // Pages already collected are not shown after an error, because fragments are
                // built only when the last page arrives.
                super.onError(e);
                ToastUtils.showToast(context, getResources().getString(R.string.no_song));
            }
        });
    }

    /**
     * Fetches a single page of the list named by value and builds the fragments from it, with the
     * same page-count arithmetic as requestVideoList; an empty or null value sends no request.
     */
    protected void loadRecommendData(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        Log.i(logTag, "reqRecommendData: 请求节目单数据 value= " + recommendValue);
        if (listProcess == null) {
            listProcess = new ListProcess(this);
        }
        listProcess.getResList(value, ConstantCommon.userId, pageIndex, pageSize, new ResponseCallback<ListResponse>(ListResponse.class) {
            @Override
            public void onSuccess(ListResponse response) {
                PageBean<ResVoAll> pb = PageUtil.convertPage(response.getPb());
                if (pb == null) {
                    return;
                }
                // Replaces the list rather than appending to it, so only this one page is used.
                videoList = pb.getDataList();
                if (videoList == null) {
                    return;
                }
                if (videoList.size() <= 0) {
                    pageCount = 0;
                    ToastUtils.showToast(context, getResources().getString(R.string.no_song));
                } else {
                    int pagerSize = videoList.size() - 1;
                    pageCount = pagerSize / RecommendActivity.this.pagerSize + 1;
                }
                buildFragments();
            }
        }, false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passes the activity to HttpHelper.cancelAll when the page stops being visible, so the
        // recursive paging chain can be cut short partway through.
        HttpHelper.cancelAll(this);
    }
}
