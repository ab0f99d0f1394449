/*
 * Runs the home screen of the app's TV/OTT interface: seven fragment pages in a ViewPager with a
 * tab strip, plus a top bar of buttons for history, search, login or person centre, VIP ordering
 * and like settings. onCreate lays out the views, builds the pages and registers for EventBus
 * events, which drive the HIFI tab, page switches, login changes and network toasts. A global
 * focus listener drives three things: hiding and showing the top bar with slide transitions,
 * restyling the tab strip, and scaling top-bar buttons. The page order fixed in initFragments is
 * the index that titles, page codes, record ids and Back handling all assume. Public static fields
 * expose page, tab-focus and top-bar state outside the instance.
 */
package com.brivetor.libmain.lxyyhome;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;
import androidx.transition.TransitionSet;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.FragmentListAdapter;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.Logger;
import app.util.SpUtil;
import app.util.ToastUtils;
import app.clickrecord.ActivityCode;
import app.net.HttpHelper;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.dr.iptv.msg.req.page.PageRequest;
import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.bean.listener.LoginPayStatues;
import com.brivetor.common.bean.listener.NetworkStates;
import com.brivetor.common.bean.listener.PlayerServiceStateBean;
import com.brivetor.common.bean.listener.ViewPagerCurrent;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.receiver.NetWorkStateReceiver;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.ui.view.PagerSlidingTabStrip;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.ui.view.dialog.LoginDialog;
import com.brivetor.common.ui.view.dialog.GuideManager;
import com.brivetor.common.ui.view.dialog.LikeSettingManager;
import com.brivetor.common.ui.view.dialog.UserLimitDialog;
import com.brivetor.common.util.ActivityCollector;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.lxyyhome.fragment.NewSingEnjoyFragment;
import com.brivetor.libmain.lxyyhome.fragment.PopularFragment;
import com.brivetor.libmain.lxyyhome.fragment.ChildFragment;
import com.brivetor.libmain.lxyyhome.fragment.KsingHomeFragment;
import com.brivetor.libmain.lxyyhome.fragment.ClassicFragment;
import com.brivetor.libmain.lxyyhome.fragment.RecommendFragment2;
import com.brivetor.libmain.lxyyhome.fragment.HifiFragment;
import com.brivetor.libmain.lxyyhome.trend.InitPagePresenter;
import com.brivetor.libmain.lxyyhome.trend.PagePresenter;
import com.brivetor.libmain.lxyyhome.trend.PlaybillPresenter;
import com.brivetor.libmain.delegate.HomeExitManager;
import com.brivetor.libmain.delegate.PromptDialogManager;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.common.play.list.ServicePlayerManager;
import com.brivetor.common.play.host.PlayerHost;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity_lxyy extends BaseActivity {

    /**
     * SharedPreferences key holding the day the badge on tab 0 was last shown; checkEnjoyShowDate
     * reads and rewrites it.
     */
    private static final String ENJOY_SHOW_DATE = "enjoy_show_date";
    /**
     * Only the non-OTT branch of onNetworkState changes this flag. It lets the "connected" toast
     * appear only on a change from disconnected back to connected.
     */
    public static boolean networkConnected = true;
    /**
     * Copied from ConstantCommon.setPageNo in onCreate and applied as the last step there, after
     * the adapter exists.
     */
    public static int startPageNo = 0;
    /**
     * Index of the page shown now, kept for fragments and adapters that have no reference to the
     * activity. onPageChanged updates it.
     */
    public static int pageNo = 0;
    /**
     * Maps page index 0..6 to a base record id, and onClickRecord adds the button position. For
     * example, on page 3 the search button gives 1034 + 4 = 1038. Refilling it in each onCreate
     * only overwrites the same keys.
     */
    private static Map<Integer, Integer> recordIds = new HashMap<>();

    /**
     * Created lazily by showExitDialog and then reused. onNetworkState treats null as "no exit
     * dialog was ever shown".
     */
    HomeExitManager exitManager;
    public List<Fragment> fragments;
    public ViewPager viewPager;
    FragmentListAdapter pagerAdapter;

    ImageView ivLogo;

    TextView ivHistory,ivSearch,ivService,tv2vip;
    TextView tvLikeSetting;
    private ScrollTextView saleInfoView;
    LinearLayout personCenterLayout;
    ImageView ivPersonCenter;
    TextView tvPersonCenter;
    /**
     * Root passed to TransitionManager.beginDelayedTransition, so only changes beneath it are
     * animated.
     */
    private View firstLayout;
    /**
     * Visible exactly while the top bar is hidden; isCoverVisible reads it to decide whether login
     * changes may show top-bar views.
     */
    private View coverBg;
    /**
     * Rebuilt by buildTransitions on every real top-bar toggle, since its targets depend on login
     * and sale-info state.
     */
    private TransitionSet transitionSet;
    /**
     * True between showSaleInfo and hideSaleInfo. Only then does saleInfoView slide and follow the
     * top bar's visibility.
     */
    private boolean searchBarShown = false;
    /**
     * When true, setTopBarHidden clears animations on the bar, pager and cover, then resets it
     * before starting a new transition.
     */
    boolean animating = false;
    /**
     * True while focus is on a tab. It is set and cleared by onGlobalFocusChanged and can be
     * forced through setTabFocus.
     */
    public static boolean tabFocused = false;
    public PagerSlidingTabStrip tabLayout;

    /**
     * Read by dispatchKeyEvent: while true, Back scrolls or refocuses the current page instead of
     * asking to exit.
     */
    public static boolean topBarHidden = false;

    ExitDialogHelper exitDialogHelper;
    /**
     * Filled by setPageInfo for page-visit and click logging; onClickRecord clears pageCode and
     * pageIndex first.
     */
    private String pageTitle,pageCode;
    private final InitPagePresenter initPagePresenter = new InitPagePresenter();
    private int pageIndex;
    public String pageId;

    HifiFragment hifiFragment;

    /**
     * The order matters: the layout must be set before lookups, and initView must run before
     * checkEnjoyShowDate (which needs tabLayout). The final setCurrentItem needs the adapter that
     * initView installs. The EventBus registration here is undone in onDestroy.
     */
    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_lxyy);
        // This page id is passed to the like-setting dialog opened from tvLikeSetting.
        pageId = ConstantCommon.home_pageId;
        startPageNo = ConstantCommon.setPageNo;
        firstLayout = findViewById(R.id.first_layout);
        coverBg = findViewById(R.id.view_cover_bg);
        initView();
        ActivityNo = 1;
        ActivityCollector.addActivity(this);
        EventBus.getDefault().register(this);
        // Loads the page list for the single page code, with results delivered to NoticeCallback.
        PagePresenter tempPresenter = new PagePresenter(new NoticeCallback(this));
        String[] pageCodes = {"nmg3.6_music"};
        tempPresenter.loadPages(this, pageCodes);

        initRecordIds();
        checkEnjoyShowDate();
        // Done last, so the start index is checked against an adapter that already holds all seven
        // pages.
        viewPager.setCurrentItem(startPageNo);
    }

    private void initRecordIds() {
        if (null != recordIds) {
            // The keys are the page indices used by setPageInfo and initFragments; each value is
            // the base id for that page's top-bar click records.
            recordIds.put(0, 2002);
            recordIds.put(1, 7024);
            recordIds.put(2, 9008);
            recordIds.put(3, 1034);
            recordIds.put(4, 2024);
            recordIds.put(5, 3020);
            recordIds.put(6, 4021);
        }
    }

    private void loadInitPage() {
        initPagePresenter.getInitPage(new InitPageCallback(this));
    }

    /**
     * Logs a visit for the current pageNum, then enables the HIFI tab (index 2) only when another
     * tab is selected and the player is playing. onDestroy removes it from the viewPager's message
     * queue.
     */
    Runnable refreshRunnable = () -> {
        recordPageIndex(pageNum);
        // 不在HIFI页且正在播放时启用HIFI标签
        if (tabLayout.getIndex() == 2 || !ServicePlayerManager.getInstance().isPlaying()) {
            setTabVisible(false);
        } else {
            setTabVisible(true);
        }
    };

    /**
     * 后台数据状态同步
     */
    private void syncPlayerState() {
        // The HIFI tab is enabled when the player is locked and tab 2 is not selected. The
        // end/idle check runs second, so an ended or idle player leaves the tab disabled even if
        // it is locked. Any exception is only printed. It is called from onResume and whenever the
        // top bar reappears.
        try {
            if (ServicePlayerManager.getInstance().isLocked()) {
                if (tabLayout.getIndex() != 2) {
                    ((HomeActivity_lxyy) context).tabLayout.setTabEnabled(2, true);
                }
            }
            // 播放结束或空闲时禁用HIFI标签
            if (ServicePlayerManager.getInstance().getPlayerState() == PlayerHost.PlayerState.player_state_end || ServicePlayerManager.getInstance().getPlayerState() == PlayerHost.PlayerState.player_state_idle) {
                ((HomeActivity_lxyy) context).tabLayout.setTabEnabled(2, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shrinks the bar back to width_200 and makes it INVISIBLE, so it keeps its space. Clearing
     * searchBarShown takes it out of later top-bar transitions.
     */
    final void hideSaleInfo() {
        searchBarShown = false;
        saleInfoView.setWidth((int) getResources().getDimension(R.dimen.width_200));
        saleInfoView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause drops Glide's memory cache and requests a garbage collection, so images are
        // decoded again after returning.
        Glide.get(AppCommon.getInstance()).clearMemory();
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The manager is created once and reused for every later exit dialog.
     */
    final void showExitDialog() {
        if (null == exitManager) {
            exitManager = new HomeExitManager();
        }
        exitManager.showExitDialog(this);
    }

    /**
     * 操作指引
     */
    final void showGuideIfNeeded() {
        // The guide appears at most three times in total and at most once per calendar day. For
        // example, with count 2 and a last show yesterday it shows, stores 3 and never shows
        // again.
        int count = SpUtil.getInt(this, "guide_show_times", 0);
        long lastShowDate = SpUtil.getLong(this, "guide_show_date", 0);
        if (count < 3 && !DateUtil.isSameDay(lastShowDate, System.currentTimeMillis())) {
            GuideManager.showGuide(this);
            SpUtil.putInt(this, "guide_show_times", ++count);
            SpUtil.putLong(this, "guide_show_date", System.currentTimeMillis());
        }
    }

    final void showPromptIfNeeded() {
        try {
            // At most one prompt per day. The timestamp is saved right away, before the 500 ms
            // delayed post runs, so a second call the same day returns even if the first prompt
            // never appeared. Handler() posts to the calling thread's looper.
            long lastLoadTime = SpUtil.getLong(context, "KEY_COUNT_PROMPT_TIME", 0);
            if (DateUtil.isToday(lastLoadTime)) {
                return;
            }
            new Handler().postDelayed(
                    () -> PromptDialogManager.getInstance().showWithListener(context, new ExitDialogCallback(this)),
                    500);
            SpUtil.putLong(context, "KEY_COUNT_PROMPT_TIME", System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The badge on tab 0 shows on first run, or when the stored day is 7 or more days from today
     * in either direction; showing it rewrites the stored day. For example, stored 8 days ago
     * shows the badge and 3 days ago hides it. A date parse failure leaves the badge untouched.
     */
    private void checkEnjoyShowDate() {
        try {
            String today = DateUtil.getToday();
            String date = SpUtil.getString(this, ENJOY_SHOW_DATE, "");
            if (TextUtils.isEmpty(date)) {
                tabLayout.setTabBadgeVisible(0,true);
                SpUtil.putString(this, ENJOY_SHOW_DATE, today);
            } else {
                long days = DateUtil.daysBetween(today, date);
                if (Math.abs(days) >= 7) {
                    tabLayout.setTabBadgeVisible(0,true);
                    SpUtil.putString(this, ENJOY_SHOW_DATE, today);
                } else {
                    tabLayout.setTabBadgeVisible(0,false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the activity is not resumed, every key event is swallowed.
        if (!isActivityResume) {
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // 顶部栏隐藏时，返回键交给当前页处理
                if (topBarHidden) {
                    // Back is consumed whenever the top bar is hidden. The current page is sent
                    // back to its first item or top, but pages 0 and 2 get no action. The casts
                    // rely on the fragment order built in initFragments.
                    if (pageNum == 1) {
                        ((KsingHomeFragment) fragments.get(1)).scrollToTop(true);
                    }
                    else if (pageNum == 3) {
                        ((RecommendFragment2) fragments.get(3)).focusFirstItem(true);
                    }
                    else if (pageNum == 4) {
                        ((PopularFragment) fragments.get(4)).focusFirstItem(true);
                    }
                    else if (pageNum == 5) {
                        ((ChildFragment) fragments.get(5)).scrollToTop(true);
                    }
                    else if (pageNum == 6) {
                        ((ClassicFragment) fragments.get(6)).setFirstFocus(true);
                    }
                    return true;
                }
            }
        }
        // Any other key goes to the default path; Back then reaches onBackPressed, which requests
        // the exit popup.
        return super.dispatchKeyEvent(event);
    }

    /**
     * 重新加载背景图
     */
    @Override
    @DrawableRes
    protected int getBackGroundDrawableRes() {
        // Starts an asynchronous background load with a default image name, and
        // BackgroundImageCallback applies the result. Returning 0 gives the base class no drawable
        // resource id.
        String defaultPath = "azlxjmd_bj";
        PlaybillPresenter.loadBackground(context, defaultPath, new BackgroundImageCallback(this));
        return 0;
    }

    public void initView() {
        // The views must be looked up before initFragments (which needs viewPager and tabLayout)
        // and before bindClickListeners and the focus listener (which need the buttons).
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (PagerSlidingTabStrip) findViewById(R.id.tab_layout);
        tabLayout.setTypeface(null, Typeface.BOLD);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        ivSearch = (TextView) findViewById(R.id.iv_search);
        tvLikeSetting = findViewById(R.id.tv_like_setting);
        ivHistory = (TextView) findViewById(R.id.iv_history);
        ivService = (TextView) findViewById(R.id.iv_service);
        tv2vip = findViewById(R.id.tv_2vip);
        // FocusableViewsRunnable runs 500 ms after setup, once the top bar has been laid out.
        tv2vip.postDelayed(new FocusableViewsRunnable(this), 500);
        saleInfoView = (ScrollTextView) findViewById(R.id.tv_sale_info);
        personCenterLayout = (LinearLayout) findViewById(R.id.ll_personcenter);
        ivPersonCenter = (ImageView) findViewById(R.id.iv_personcenter);
        tvPersonCenter = (TextView) findViewById(R.id.tv_personcenter);
        initFragments();
        bindClickListeners();
        registerFocusListener();
        initExitDialogHelper();
        personCenterLayout.setOnFocusChangeListener(new ViewSelectionListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayStateListener(PlayerServiceStateBean bean) {
        if (null == bean) {
            return;
        }
        PlayerHost.PlayerState playerState = bean.getPlayerState();
        if (isActivityResume && tabLayout.getIndex() != 2 && playerState == PlayerHost.PlayerState.player_state_started) {
            setTabVisible(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity; it fetches the exit popup configuration from the
        // server.
        requestExitPopup();
    }

    @Override
    protected void onResume() {
        // On non-OTT builds the order button is hidden for VIPs. On OTT builds, having no network
        // on resume opens the exit dialog at once. Login visuals are refreshed last.
        super.onResume();
        syncPlayerState();
        if (!UserConfig.isOttApp()) {
            if (UserConfig.isVip()) {
                tv2vip.setVisibility(View.GONE);
            } else {
                tv2vip.setVisibility(View.VISIBLE);
            }
        }else {
            // 机顶盒无网络时直接弹窗
            if (NetWorkStateReceiver.isNoConnected()) {
                showExitDialog();
            }
        }
        refreshLoginState();
    }

    void refreshLoginState() {
        // Does nothing unless the activity is resumed. The button text and icon are reset on each
        // call before member and VIP state is applied, so a lost VIP status reverts the label.
        if (!isActivityResume) {
            return;
        }
        tv2vip.setText("开通会员");
        Drawable right = getResources().getDrawable(R.drawable.select_icon_2vip);
        int width = (int) getResources().getDimension(R.dimen.width_30);
        // The icon is square, width_30 on each side; being the first argument of
        // setCompoundDrawables, it sits to the left of the text.
        right.setBounds(0, 0, width, width);
        tv2vip.setCompoundDrawables(right, null, null, null);
        if (UserConfig.isMember()) {
            // 处于展示封面页的状态，忽略叠层显示
            if (!isCoverVisible()) {
                ivService.setVisibility(View.GONE);
                personCenterLayout.setVisibility(View.VISIBLE);
                tv2vip.setNextFocusRightId(R.id.ll_personcenter);
            }
            if (personCenterLayout.getVisibility() == View.VISIBLE) {
                avatarPending = false;
                RequestOptions options = ImageLoader.defaultOptions(false).transform(new CircleCrop());
                ImageLoader.loadWithSize(UserConfig.getUserInfo().userImage, ivPersonCenter, options);
            }
            if (UserConfig.isVip()) {
                tv2vip.setText("续费会员");
                Drawable right2 = getResources().getDrawable(R.drawable.select_icon_2vip);
                right2.setBounds(0, 0, width, width);
                tv2vip.setCompoundDrawables(right2, null, null, null);
            }
        } else {
            // Non-members always lose the person centre, but the service button is shown only
            // while the cover is not visible.
            personCenterLayout.setVisibility(View.GONE);
            if (!isCoverVisible()) {
                ivService.setVisibility(View.VISIBLE);
                tv2vip.setNextFocusRightId(R.id.iv_service);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy: the pending refresh is removed, the player is
        // stopped and released, the EventBus registration is dropped and the presenter is
        // disposed.
        if (null != viewPager) {
            viewPager.removeCallbacks(refreshRunnable);
        }
        ServicePlayerManager.getInstance().stopAndRelease();
        EventBus.getDefault().unregister(this);
        initPagePresenter.dispose();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void viewPagerCurrent(ViewPagerCurrent current) {
        // Switches to the requested page. For the HIFI page (index 2) it also sets skipReplay on
        // the fragment kept from initFragments.
        if (null != current) {
            viewPager.setCurrentItem(current.getItem());
            if (current.getItem() == 2) {
                hifiFragment.skipReplay = true;
            }
        }
    }

    private List<String> getPageTitles() {
        // The order must match the fragment list in initFragments, because the adapter pairs
        // titles and pages by index.
        List<String> titles = new ArrayList<>();
        titles.add(ActivityCode.fragmentNewSingEnjoy.byName);
        titles.add(ActivityCode.fragmentHappy2k.byName);
        titles.add(ActivityCode.fragmentHIFAudio.byName);
        titles.add(ActivityCode.fragmentIndex.byName);
        titles.add(ActivityCode.fragmentTrend.byName);
        titles.add(ActivityCode.fragmentChildren.byName);
        titles.add(ActivityCode.fragmentYears.byName);
        return titles;
    }

    /**
     * 上次背景提示时间是否在今天，解析失败时返回 false
     */
    public boolean isBackgroundTipExpired() {
        try {
            long lastLoadTime = SpUtil.getLong(this, "KEY_COUNT_TIP_BACKGROUND_TIME", 0);
            return DateUtil.isToday(lastLoadTime);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, HomeActivity_lxyy.class);
        context.startActivity(intent);
    }

    /**
     * Widens the bar to width_464, shows the message and gives it focus. searchBarShown makes
     * top-bar toggles slide and hide it too.
     */
    void showSaleInfo(String msg) {
        searchBarShown = true;
        saleInfoView.setText(msg);
        saleInfoView.setWidth((int) getResources().getDimension(R.dimen.width_464));
        saleInfoView.setVisibility(View.VISIBLE);
        saleInfoView.setMyFocus(true);
    }

    /**
     * setPageInfo fills the fields and the visit is logged with them. An index outside 0..6 leaves
     * the previous page's code and title in place.
     */
    public void recordPageIndex(int index) {
        setPageInfo(index);
        baseRecorder.recordPageVisit(pageCode, "", pageTitle);
    }

    /**
     * Maps page index 0..6 to page code, title and pageIndex. The default branch changes nothing,
     * so unknown indices keep the values from earlier.
     */
    private void setPageInfo(int pageNum) {
        switch (pageNum) {
            case 0:
                pageCode = "jcsxx";
                pageTitle = "随心享";
                pageIndex = 0;
                break;
            case 1:
                pageCode = "lck";
                pageTitle = "乐唱K";
                pageIndex = 1;
                break;
            case 2:
                pageCode = "yydt";
                pageTitle = "HIFI电台";
                pageIndex = 2;
                break;
            case 3:
                pageCode = "home";
                pageTitle = "精彩推荐";
                pageIndex = 3;
                break;
            case 4:
                pageCode = "clsd";
                pageTitle = "潮流速递";
                pageIndex = 4;
                break;
            case 5:
                pageCode = "tly";
                pageTitle = "童乐园";
                pageIndex = 5;
                break;
            case 6:
                pageCode = "syls";
                pageTitle = "岁月留声";
                pageIndex = 6;
                break;
            default:
                break;
        }
    }


    /**
     * Id of the view that had focus before the current change. It starts at tabIdF, so the first
     * focus into the tab strip follows that tab.
     */
    private int focusedId;

    public void onClickRecord(View view) {
        // Only the five top-bar buttons are logged, not tvLikeSetting. Positions run 1 for
        // service, 2 for person centre, 3 for history and 4 for search, with the order button left
        // at 0.
        if (view == ivSearch || view == ivHistory || view == personCenterLayout || view == ivService || view == tv2vip) {
            PageOnclickRecordBean pageOnclickRecordBean = getPageOnclickRecordBean();
            String buttonByName = "", buttonName = "";
            // Cleared first so that a pageNum outside 0..6 logs an empty page code with pageIndex
            // 0, and the lookup below still finds a key.
            pageCode = "";
            pageIndex = 0;
            int position = 0;
            if (view == ivSearch) {
                buttonByName = "搜索";
                position = 4;
            } else if (view == ivHistory) {
                buttonByName = "历史";
                position = 3;
            } else if (view == personCenterLayout) {
                buttonByName = "个人中心";
                position = 2;
            } else if (view == ivService) {
                buttonByName = "登录";
                position = 1;
            } else if (view == tv2vip) {
                buttonByName = "订购";
            }
            setPageInfo(pageNum);
            // Example: history on page 0 gives 2002 + 3 = 2005 and the name "adlxyy12005", while
            // search on page 4 gives 2024 + 4 = 2028 and "adlxyy02028".
            int recordId = recordIds.get(pageIndex) + position;
            if (pageIndex == 0) {
                buttonName = "adlxyy1" + recordId;
            } else {
                buttonName = "adlxyy0" + recordId;
            }
            pageOnclickRecordBean.setType(ConstantCommon.button);
            pageOnclickRecordBean.setButtonName(buttonName);
            pageOnclickRecordBean.setButtonByName(buttonByName);
            pageOnclickRecordBean.setPage(pageCode);
            pageOnclickRecordBean.setPosition(position);
            baseRecorder.sendClickLog(pageOnclickRecordBean);
        }
    }

    public void registerFocusListener() {
        // Every focus change in the window, not just those inside this layout, passes through
        // onGlobalFocusChanged.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener((oldFocus, newFocus) -> onGlobalFocusChanged(oldFocus, newFocus));
    }

    public void initExitDialogHelper() {
        exitDialogHelper = new ExitDialogHelper(this);
    }

    public void bindClickListeners() {
        // Pressing Down from these buttons jumps to the tab strip. personCenterLayout and tv2vip
        // have no Down target set here.
        ivHistory.setNextFocusDownId(R.id.tab_layout);
        ivSearch.setNextFocusDownId(R.id.tab_layout);
        ivService.setNextFocusDownId(R.id.tab_layout);
        tvLikeSetting.setNextFocusDownId(R.id.tab_layout);
        // A single listener serves all six buttons; it logs the click first and then opens the
        // matching screen or dialog.
        View.OnClickListener listener = view -> {
            onClickRecord(view);
            if (view == ivHistory) {
                baseCommon.openHistory();
            } else if (view == ivSearch) {
                baseCommon.openSearch(1);
            } else if (view == ivService) {
                PromptDialogManager.getInstance().show(this);
            } else if (view == personCenterLayout) {
                baseCommon.openPersona();
            } else if (view == tv2vip) {
                baseCommon.openOrder(5, "button");
            } else if (view == tvLikeSetting) {
                LikeSettingManager.showSettingDialog(this, pageId, new PlaceholderDialogListener(this));
            }
        };
        ivHistory.setOnClickListener(listener);
        ivSearch.setOnClickListener(listener);
        ivService.setOnClickListener(listener);
        personCenterLayout.setOnClickListener(listener);
        tv2vip.setOnClickListener(listener);
        tvLikeSetting.setOnClickListener(listener);
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // A null new focus is ignored. Focus landing on a RecyclerView itself rather than on an
        // item clears focusView.
        if (null == newFocus) {
            return;
        }
        if (newFocus instanceof RecyclerView) {
            focusView = null;
        } else {
            focusView = newFocus;
        }
        // 控制头部显隐
        if (pageNum == 0) {
            if (null != oldFocus) {
                Logger.debug(TAG, "onGlobalFocusChanged oldFocus = " + oldFocus + ", " + oldFocus.getParent() + ", newFocus = " + newFocus + ", " + newFocus.getParent());
            }
            // 焦点移进 RecyclerView 将参数改为 true
            if (null != oldFocus && viewPager.getCurrentItem() != 0 && (oldFocus.getParent() instanceof FrameLayout || oldFocus.getParent() instanceof RelativeLayout) && newFocus.getParent() instanceof RecyclerView) {
                setTopBarHidden(true);
            }
            // 焦点移出 RecyclerView 将参数改为 false
            if (null != oldFocus && oldFocus.getParent() instanceof RecyclerView && (newFocus.getParent() instanceof FrameLayout || newFocus.getParent() instanceof RelativeLayout)) {
                setTopBarHidden(false);
            }
        } else {
            handleFocusMove(oldFocus, newFocus);
        }

        // 标签栏获得/失去焦点时切换样式
        if (isInTabLayout(newFocus)) {
            tabFocused = true;
            if (!isInTabLayout(oldFocus)) {
                tabLayout.setTabSelectedTextColor(R.color.white);
                tabLayout.setIndicatorHeight(0);
                tabLayout.setTabSelectedBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_tab_lxyy, null));
            }
            // focusedId still holds the previous focus here. Moving between tabs selects the page
            // under the newly focused tab, while arriving from elsewhere sends focus to the
            // current page's tab instead.
            if (focusedId >= tabIdF && focusedId <= tabIdL) {
                runOnUiThread(() -> viewPager.setCurrentItem(((ViewGroup) newFocus.getParent()).indexOfChild(newFocus)));
            } else {
                View tabView = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(viewPager.getCurrentItem());
                if (tabView != null) {
                    tabView.requestFocus();
                }
            }
        } else if (isInTabLayout(oldFocus)) {
            tabFocused = false;
            tabLayout.setTabSelectedTextColor(R.color.blue_00baff);
            tabLayout.setIndicatorHeight((int) getResources().getDimension(R.dimen.height_6));
            tabLayout.setTabSelectedBackground(null);
        }
        // Updated only after the tab handling, so the check above always compares against the
        // previous focus.
        focusedId = newFocus.getId();

        // 控制放大/缩小动画
        if (oldFocus != null && (oldFocus == ivHistory || oldFocus == ivSearch || oldFocus == ivService || oldFocus == tv2vip || oldFocus == personCenterLayout || oldFocus == tvLikeSetting)) {
            oldFocus.animate().scaleX(1).scaleY(1).start();
        }

        if (newFocus == ivHistory || newFocus == ivSearch || newFocus == ivService || newFocus == tv2vip || newFocus == personCenterLayout || newFocus == tvLikeSetting) {
            newFocus.animate().scaleX(1.08f).scaleY(1.08f).start();
        }
    }

    /**
     * Builds three slides run together (ordering 0 is TransitionSet.ORDERING_TOGETHER): the logo
     * to the start edge in 220 ms, the right-hand buttons to the end edge in 220 ms, and the
     * cover, tabs and pager from the top in 300 ms. setTopBarHidden passes the hidden flag, so
     * hiding uses AccelerateDecelerate and showing uses FastOutSlowIn.
     */
    private void buildTransitions(Boolean showTop) {
        Slide slide1 = new Slide(Gravity.START);
        slide1.addTarget(ivLogo);
        slide1.setDuration(220);

        Slide slide2 = new Slide(Gravity.END);
        slide2.addTarget(ivHistory);
        if (UserConfig.isMember()) {
            slide2.addTarget(personCenterLayout);
        } else {
            slide2.addTarget(ivService);
        }
        slide2.addTarget(ivSearch);
        slide2.addTarget(tv2vip);
        slide2.addTarget(tvLikeSetting);
        if (searchBarShown) {
            slide2.addTarget(saleInfoView);
        }
        slide2.setDuration(220);

        Slide slide3 = new Slide(Gravity.TOP);
        slide3.addTarget(coverBg);
        slide3.addTarget(tabLayout);
        slide3.addTarget(viewPager);
        slide3.setDuration(300);

        transitionSet = new TransitionSet();
        Interpolator interpolator;
        if (showTop) {
            interpolator = new AccelerateDecelerateInterpolator();
        } else {
            interpolator = new FastOutSlowInInterpolator();
        }
        transitionSet.setInterpolator(interpolator);
        transitionSet.setOrdering(0);
        transitionSet.addTransition(slide1);
        transitionSet.addTransition(slide2);
        transitionSet.addTransition(slide3);
        transitionSet.addListener(new HomeTransitionListener(this));
    }

    @SuppressLint("RestrictedApi")
    public void setTopBarHidden(boolean hidden) {
        // The static flag is set even when the early return below skips the visual change.
        topBarHidden = hidden;
        int leftRightLayoutVisibility = hidden ? View.GONE : View.VISIBLE;
        int coverBgVisibility = hidden ? View.VISIBLE : View.GONE;
        // The logo's visibility stands for the current bar state. Repeated calls with the same
        // value therefore do nothing, which keeps the margin shifts below paired.
        if (ivLogo.getVisibility() == leftRightLayoutVisibility) {
            return;
        }
        if (animating) {
            animating = false;
            ivHistory.clearAnimation();
            ivLogo.clearAnimation();
            ivService.clearAnimation();
            tvLikeSetting.clearAnimation();
            tv2vip.clearAnimation();
            saleInfoView.clearAnimation();
            personCenterLayout.clearAnimation();
            ivSearch.clearAnimation();
            viewPager.clearAnimation();
            coverBg.clearAnimation();
        }

        buildTransitions(hidden);
        // Started before any visibility or margin change so the TransitionManager captures the
        // start state and animates every change made below.
        TransitionManager.beginDelayedTransition((ViewGroup) firstLayout, transitionSet);

        ivHistory.setVisibility(leftRightLayoutVisibility);
        ivLogo.setVisibility(leftRightLayoutVisibility);
        // The order button follows the bar on OTT builds or for non-VIPs; a non-OTT VIP keeps the
        // GONE state set in onResume.
        if (UserConfig.isOttApp() || !UserConfig.isVip()) {
            tv2vip.setVisibility(leftRightLayoutVisibility);
        }
        tvLikeSetting.setVisibility(leftRightLayoutVisibility);
        if (searchBarShown) {
            saleInfoView.setVisibility(leftRightLayoutVisibility);
        }
        if (UserConfig.isMember()) {
            personCenterLayout.setVisibility(leftRightLayoutVisibility);
        } else {
            ivService.setVisibility(leftRightLayoutVisibility);
        }
        // When the bar reappears, the HIFI tab state is brought up to date with the player.
        if (leftRightLayoutVisibility == View.VISIBLE) {
            syncPlayerState();
        }
        if (!UserConfig.isOttApp()) {
            if (!UserConfig.isVip()) {
                tv2vip.setVisibility(leftRightLayoutVisibility);
            }
        }
        FrameLayout.LayoutParams tabParams = (FrameLayout.LayoutParams) tabLayout.getLayoutParams();
        FrameLayout.LayoutParams pageParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        int adjustment = (int) getResources().getDimension(R.dimen.height_90);
        // The tabs and pager move up by height_90 when the bar hides and down by the same amount
        // when it shows. For example, a top margin M becomes M − height_90 and then M again.
        if (hidden) {
            tabParams.topMargin -= adjustment;
            pageParams.topMargin -= adjustment;
        } else {
            tabParams.topMargin += adjustment;
            pageParams.topMargin += adjustment;
        }
        tabLayout.setLayoutParams(tabParams);
        viewPager.setLayoutParams(pageParams);

        ivSearch.setVisibility(leftRightLayoutVisibility);
        coverBg.setVisibility(coverBgVisibility);
        // 头像未设置时，主动设置一次
        if (UserConfig.isMember() && avatarPending) {
            if (!isCoverVisible()) {
                ivService.setVisibility(View.GONE);
                personCenterLayout.setVisibility(View.VISIBLE);
                tv2vip.setNextFocusRightId(R.id.ll_personcenter);
            }
            if (personCenterLayout.getVisibility() == View.VISIBLE) {
                avatarPending = false;
                // This handles an avatar left pending because the person centre was not visible
                // when authentication finished.
                RequestOptions options = ImageLoader.defaultOptions(true).transform(new CircleCrop());
                ImageLoader.loadWithSize(UserConfig.getUserInfo().userImage, ivPersonCenter, options);
            }
        }
    }

    /**
     * 在当前Fragment的RecyclerView中查找包含该View的直接子项
     */
    private View findItemInRecycler(View view) {
        // Climbs parent links until the parent is the current page's RecyclerView and returns that
        // direct child. It returns null when the view is null, or when a non-View parent (the
        // window root) is reached first, which is also what happens when no RecyclerView is found.
        if (view == null) {
            return null;
        }
        ViewGroup recycler = getCurrentRecyclerView();
        View target = view;
        do {
            if (target.getParent() instanceof View) {
                View parent = (View) target.getParent();
                if (parent == recycler) {
                    return target;
                } else {
                    target = parent;
                }
            } else {
                target = null;
                break;
            }
        } while (true);
        return null;
    }

    // 焦点跨过第6项时切换顶部栏显隐
    private void handleFocusMove(View oldFocus, View newFocus) {
        // Acts only when both views sit in the same RecyclerView and their Y positions differ. For
        // example, moving from position 5 to 8 hides the bar (unless page 0 is current), moving
        // from 9 to 2 shows it, and moves that stay on one side of 6 change nothing.
        View oldItem = findItemInRecycler(oldFocus);
        View newItem = findItemInRecycler(newFocus);
        if (oldItem != null && newItem != null && oldFocus.getY() != newFocus.getY()) {
            View newParent = (View) newItem.getParent();
            View oldParent = (View) oldItem.getParent();
            if (oldParent != newParent) {
                return;
            }
            int oldPosition = ((RecyclerView) oldParent).getChildAdapterPosition(oldItem);
            int newPosition = ((RecyclerView) newParent).getChildAdapterPosition(newItem);
            if (newPosition >= 6 && oldPosition < 6) {
                if (viewPager.getCurrentItem() != 0) {
                    setTopBarHidden(true);
                }
                return;
            }
            if (oldPosition >= 6 && newPosition < 6) {
                setTopBarHidden(false);
            }
        }
    }

    private RecyclerView getCurrentRecyclerView() {
        // Takes the current page's root view: either the root itself if it is a RecyclerView, or
        // the first one found by findRecyclerView. The cast assumes every page extends
        // BaseFragment; a page whose root is not yet created yields null.
        RecyclerView recyclerView = null;
        Fragment fragment = fragments.get(viewPager.getCurrentItem());
        if (fragment == null) {
            return null;
        }
        View rootView = ((BaseFragment) fragment).rootView;
        if (rootView instanceof RecyclerView) {
            recyclerView = (RecyclerView) rootView;
        } else {
            if (rootView instanceof ViewGroup) {
                recyclerView = findRecyclerView((ViewGroup) rootView);
            }
        }
        return recyclerView;
    }

    private RecyclerView findRecyclerView(ViewGroup viewGroup) {
        // A depth-first pre-order search: the first RecyclerView in child order wins, including
        // one nested deep inside an earlier sibling.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView recyclerView = findRecyclerView((ViewGroup) child);
                if (recyclerView != null) {
                    return recyclerView;
                }
            }
        }
        return null;
    }

    boolean isInTabLayout(View view) {
        // A tab view's parent is the tab container and its grandparent the strip, which matches
        // the getChildAt(0) lookups in initFragments.
        if (view == null || view.getParent() == null
                || view.getParent().getParent() == null
                || !(view.getParent().getParent() instanceof PagerSlidingTabStrip)) {
            return false;
        }
        return true;
    }

    /**
     * 是否正在显示封面页
     */
    public boolean isCoverVisible() {
        // False while coverBg has not been looked up yet.
        return coverBg != null ? coverBg.getVisibility() == View.VISIBLE : false;
    }

    public void setTabVisible(boolean visible) {
        // Despite the name, this enables or disables the tab at index 2 rather than changing its
        // visibility; any failure is only printed.
        try {
            ((HomeActivity_lxyy) context).tabLayout.setTabEnabled(2, visible);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * avatarPending is set when authentication succeeds and cleared once the avatar has been
     * loaded into a visible person centre.
     */
    boolean avatarPending,pendingFlag;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginAuth(LoginPayStatues statues) {
        // Only the authentication action changes the UI. It marks the avatar pending, refreshes
        // login visuals and, if the person centre came up, makes it the focus target to the right
        // of the order button.
        if ("loginAction".equals(statues.action)) {
            // 登录成功时不处理
        } else if ("Action_LocalBroadcast_Auth".equals(statues.action)) {//鉴权成功
            avatarPending = true;
            refreshLoginState();
            if (personCenterLayout.getVisibility() == View.VISIBLE) {
                tv2vip.setNextFocusRightId(R.id.ll_personcenter);
                AppUtils.enableFocus(personCenterLayout);
            }
        } else if ("Action_LocalBroadcast_Logout".equals(statues.action)) {
            // 退出登录时不处理
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkState(NetworkStates states) {
        // On OTT the toast and dismissal happen only if an exit dialog manager exists, and losing
        // the network does nothing here. On other builds every disconnect shows a toast, but
        // reconnecting does so only after a recorded disconnect.
        if(states.isConnect()){//有网络
            if(UserConfig.isOttApp()){
                if(null != exitManager){
                    ToastUtils.showStyledToast(this, "网络已连接！");
                    exitManager.dismissExitDialog();
                }
            }else{
                if(!networkConnected){
                    ToastUtils.showStyledToast(this, "网络已连接！");
                }
                networkConnected = true;
            }
        }else{//无网络
            if(!UserConfig.isOttApp()){
                networkConnected = false;
                ToastUtils.showStyledToast(this, "网络已断开！");
            }
        }
    }

    public void showUserLimitDialog() {
        // The user's choice in the dialog is passed to UserLimitCallback.
        UserLimitDialog.show(this, new UserLimitCallback(this));
    }

    /**
     * Called by HomePageChangeListener after a new page is selected. The static page index follows
     * pageNum, and the top bar is shown or hidden as asked.
     */
    public void onPageChanged(boolean hidden) {
        pageNo = pageNum;
        setTopBarHidden(hidden);
    }

    /**
     * Sets whether the tab strip counts as holding focus, e.g. false once a page has moved focus
     * back to its own first item.
     */
    public void setTabFocus(boolean focused) {
        tabFocused = focused;
    }

    /**
     * A non-member on the OTT app who did not pass the user limit check is offered the exit
     * dialog.
     */
    public void handleNonMemberLimit() {
        showExitDialog();
    }

    /**
     * Continues start-up once the update dialog is gone or no update was found: the operation
     * guide and the daily login prompt, each only when due.
     */
    public void onUpdateDialogClosed() {
        showGuideIfNeeded();
        showPromptIfNeeded();
    }

    public void requestExitPopup() {
        // Posts a PageRequest with the exit-popup code to the page service; HomePageCallback
        // parses the PageResponse and decides what to show.
        Logger.info(TAG, "  getExitPopupVo  ");
        PageRequest request = new PageRequest();
        request.setCode("nmg_music_tc");
        HttpHelper.postJson(ConstantArg.getInstant().page_get(null), request, new HomePageCallback(this, PageResponse.class));

    }

    public void initFragments() {
        // The list order below fixes the page indices used everywhere: 0 NewSingEnjoy, 1
        // KsingHome, 2 Hifi, 3 Recommend, 4 Popular, 5 Child, 6 Classic. Titles, setPageInfo,
        // recordIds and the Back casts all depend on it.
        KsingHomeFragment fragmentJyxx = new KsingHomeFragment();
        RecommendFragment2 fragmentIndex = RecommendFragment2.newInstance("", 0);
        hifiFragment = HifiFragment.newInstance();
        PopularFragment fragmentTrend = PopularFragment.newInstance("");
        ChildFragment fragmentChildren = ChildFragment.newInstance("");
        ClassicFragment fragmentYears = ClassicFragment.newInstance("");
        NewSingEnjoyFragment fragmentNewSingEnjoy = NewSingEnjoyFragment.newInstance();

        fragments = new ArrayList<>();
        fragments.add(fragmentNewSingEnjoy);
        fragments.add(fragmentJyxx);
        fragments.add(hifiFragment);
        fragments.add(fragmentIndex);
        fragments.add(fragmentTrend);
        fragments.add(fragmentChildren);
        fragments.add(fragmentYears);

        pageSize = 6;
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments, getPageTitles());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // Keeps one page on each side of the current one alive in the adapter.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new HomePageChangeListener(this));

        // Gives each tab view the id tabIdF + i, so seven tabs get 3001000 to 3001006. tabIdF and
        // tabIdL bound the range that onGlobalFocusChanged treats as a tab.
        int tabSize = pagerAdapter.getCount();
        tabIdF = 3001000;
        focusedId = tabIdF;
        int startId = 0;
        for (int i = 0; i < tabSize; i++) {
            startId = tabIdF + i;
            ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i).setId(startId);
            // Left from the first tab and Right from the tab at index 6 point back to the same
            // tab, so D-pad focus stops at both ends of the strip.
            if (i == 0) {
                ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i).setNextFocusLeftId(startId);
            } else if (i == 6) {
                ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i).setNextFocusRightId(startId);
            }
        }
        tabIdL = startId;
    }
}
