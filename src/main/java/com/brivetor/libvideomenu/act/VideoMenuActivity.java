/*
 * Builds a paged menu screen. onCreate sets the layout and runs init, which finds the ViewPager,
 * reads a page key from the launching intent and requests that page. On success,
 * PageResponseCallback fills the tab lists, creates one VideoMenuFragment for each tab that has a
 * page record, and binds the navigation bar to the pager. A global focus listener keeps focusView
 * on the last focused view that is not a RecyclerView. Key presses shake that view, and key
 * releases stop the shake.
 */
package com.brivetor.libvideomenu.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.FragmentListAdapter;
import app.ui.videomenu.VideoMenuFragment;
import app.util.Logger;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.ui.view.navitation.NavitationLayout;
import com.brivetor.common.util.animation.ShakeAnimationHelper;
import com.brivetor.lxyy.R;
import com.brivetor.process.PageProcess;

import java.util.ArrayList;
import java.util.List;

/**
 * @des: 点播页面
 */
public class VideoMenuActivity extends BaseActivity implements ViewTreeObserver.OnGlobalFocusChangeListener {
    final String TAG           = VideoMenuActivity.class.getSimpleName();
    private boolean                    loadStarted;
    String[] tabTitles = new String[]{"推荐", "场景", "心情", "FM", "情感"};

    private List<Fragment>          fragments;
    private List<String> tabNames    = new ArrayList<>();
    private List<Integer>           titleBarIdList;
    private NavitationLayout  navigationLayout;
    /**
     * These title bar view ids are matched by index to tabTitles, and fillTabs uses only the first
     * three of each.
     */
    Integer[]         titleBarIds  = new Integer[]{R.id.title_bar1, R.id.title_bar2, R.id.title_bar3, R.id.title_bar4,
            R.id.title_bar5, R.id.title_bar6};
    private ViewPager         viewPager;
    private FragmentListAdapter  pagerAdapter;
    /**
     * Holds the intent extra "value". It stays null when the intent has no extras, and then no
     * request is sent.
     */
    String pageValue;
    /**
     * Set by PageResponseCallback; fillTabs and setupPager return early while it is null.
     */
    PageResponse pageResponse;

    public VideoMenuActivity() {
        fragments = new ArrayList<>();
        titleBarIdList = new ArrayList<>();
    }

    /**
     * Binds the navigation bar to tabNames, titleBarIdList and the pager, so it must run after
     * fillTabs and setupPager. It also seeds focusView from the pager and starts listening for
     * focus changes.
     */
    final void initNavigation() {
        navigationLayout = findViewById(R.id.navitationLayout);
        navigationLayout.setViewPager(this, tabNames, titleBarIdList, viewPager, R.color.white, R.color.login_backgrand, 24, 26, 0, 0, true);

        float px3 = getResources().getDimension(R.dimen.px3);
        navigationLayout.setBgLine(this, 1, R.color.transparent);
        navigationLayout.setNavLine(this, (int) px3, R.color.login_backgrand, 0);
        focusView = viewPager.getFocusedChild();
        navigationLayout.getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    final void fillTabs() {
        if (pageResponse == null) {
            return;
        }
        // Adds three tabs whatever the response holds. Each call appends, so a second response
        // would add three more entries.
        for (int i = 0; i < 3; i++) {
            tabNames.add(tabTitles[i]);
            titleBarIdList.add(titleBarIds[i]);
        }
    }

    private void initViewPager() {
        viewPager = findViewById(R.id.v_menu_viewpager);
    }

    /**
     * Tab i is paired with page record i. The loop stops at the last record, so only tabs with a
     * record get a page.
     */
    final void setupPager() {
        if (pageResponse == null) {
            return;
        }
        List<ElementVo> pagerecs = pageResponse.getPage().getPagerecs();
        // With three tabs and five records this creates three pages. With two records it creates
        // two, and the third tab has no page.
        for (int i = 0; i < tabNames.size(); i++) {
            if (i >= pagerecs.size()) {
                break;
            }
            VideoMenuFragment menuFragment = new VideoMenuFragment();
            ElementVo pagerec = pagerecs.get(i);
            String pertination = tabNames.get(i);
            menuFragment.setPageKey(pertination);
            String eleValue = pagerec.getEleValue();
            Bundle bundle = new Bundle();
            bundle.putString("value", eleValue);
            bundle.putInt("position", i);
            menuFragment.setArguments(bundle);
            fragments.add(menuFragment);
        }

        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // The offscreen limit equals the page count, so every created fragment stays alive while
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    private void markLoadStarted() {
        if (loadStarted) {
            return;
        }
        loadStarted = true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void init() {
        super.init();
        initViewPager();
        readIntentValue();
        requestPageData(pageValue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_mune);
        init();
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops the view tree from calling back into a destroyed activity.
        // navigationLayout is null if no page response ever arrived.
        if (navigationLayout != null) {
            navigationLayout.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onGlobalFocusChanged(View view, View focus) {
        if (focus != null) {
            if (focus instanceof RecyclerView) {
                return;
            }
            focusView = focus;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (focusView != null) {
            ShakeAnimationHelper.getInstance().onKeyEvent(focusView, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        ShakeAnimationHelper.getInstance().stopRepeating();
        return super.onKeyUp(keyCode, event);
    }

    protected void readIntentValue() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // A bundle without "value" falls back to ConstantCommon.pageHome.
        pageValue = bundle.getString("value", ConstantCommon.pageHome);
    }

    protected void requestPageData(String id) {
        // An empty or null id sends no request, so the screen stays without tabs. Otherwise
        // PageProcess fetches the page with the multi flag set to false and reports the result to
        // PageResponseCallback.
        Logger.log(TAG, "reqPageData: value = " + id);
        if (TextUtils.isEmpty(id)) {
            return;
        }
        PageResponseCallback listener = new PageResponseCallback(this, PageResponse.class);
        PageProcess process = new PageProcess(null);
        boolean mutil = false;
        process.get(id, listener, mutil);
    }
}
