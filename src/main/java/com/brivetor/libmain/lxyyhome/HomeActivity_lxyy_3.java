/*
 * Runs a TV home screen in which a row of TextView tabs in ll_tab, three top icons and a fragment
 * container are driven by per-view focus callbacks. onCreate looks up the views; then initTabs
 * sets up the icons, and initTabTexts titles, numbers and styles each tab and asks for focus on
 * the first one. onFocusChange, registered on every tab and icon, highlights the focused tab,
 * swaps the fragment when a different tab gains focus, and aims each icon's down key at the
 * current tab. A window-wide focus listener only keeps focusView up to date, while
 * fragmentPosition, firstTabId and lastTabId are the state these methods share.
 */
package com.brivetor.libmain.lxyyhome;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.Logger;
import app.util.AppUtils;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.constant.ActionConstant;
import com.brivetor.prisazo.lib_aboutus.activity.FeedBackActivity;
import com.brivetor.libmain.R;
import com.brivetor.libmain.act.PersonalCenter;
import com.brivetor.libmain.delegate.HomeExitManager;
import com.brivetor.libmain.lxyyhome.fragment.ChildFragment;
import com.brivetor.libmain.lxyyhome.fragment.HomeFourFragment2;
import com.brivetor.libmain.lxyyhome.fragment.TrendFragmentV2;
import com.brivetor.libmain.lxyyhome.fragment_first.view.FirstFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页, 以fragment的形式实现
 */
@Deprecated
public class HomeActivity_lxyy_3 extends BaseActivity implements View.OnFocusChangeListener {


    public static void launch(Context context) {
        context.startActivity(new Intent(context, HomeActivity_lxyy_3.class));
    }

    ImageView headIcon, searchIcon, serviceIcon;
    HomeExitManager backKeyDelegate;
    /**
     * Index of the tab whose fragment is shown, or -1 before any. initTabTexts uses -1 to decide
     * to request the first focus, and onFocusChange compares against this value to skip reloading.
     */
    private int fragmentPosition = -1;
    private LinearLayout tabContainer;
    /**
     * firstTabId and lastTabId bound the ids given to the tabs. Both are 0 until initTabTexts
     * runs, and onFocusChange treats any id between them as a tab.
     */
    private int firstTabId;
    private int lastTabId;
    private FragmentManager fragmentManager;
    private View firstLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout. activity_home_lxyy3);
        firstLayout = findViewById(R.id.first_layout);
        initViews();
        ActivityNo = 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The background is set here and cleared in onStop, so it is present only from resume to
        // stop.
        firstLayout.setBackgroundResource(R.mipmap.bg_lxyy_30);
    }

    @Override
    public void onStop() {
        super.onStop();
        firstLayout.setBackground(null);
    }


    public void initViews() {
        tabContainer = findViewById(R.id.ll_tab);
        headIcon = findViewById(R.id.iv_head);
        searchIcon = findViewById(R.id.iv_search);
        serviceIcon = findViewById(R.id.iv_service);
        fragmentManager = getFragmentManager();
        // This must follow the findViewById calls above, because initTabs and initTabTexts use
        // tabContainer and all three icons.
        initTabs();
        initFocusListener();
        // This replaces the listener that initTabs set on headIcon, so clicking the head icon
        // opens PersonalCenter.
        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseCommon.launchActivity(PersonalCenter.class);
            }
        });
    }


    public void initFocusListener() {
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener((oldFocused, newFocused) -> {
            Log.i(TAG, "initAllFocusChange: newFocus = " + newFocused + ",  oldFocus = " + oldFocused);
            onGlobalFocusChanged(oldFocused, newFocused);
        });
    }

    public void initTabs() {
        // initTabTexts later overwrites these down targets, pointing each icon's down key at the
        // first tab.
        headIcon.setNextFocusDownId(R.id.tab_layout);
        searchIcon.setNextFocusDownId(R.id.tab_layout);
        serviceIcon.setNextFocusDownId(R.id.tab_layout);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == headIcon) {
                    baseCommon.startIntent(new Intent(ActionConstant.action_PayActivity));
                } else if (v == searchIcon) {
                    baseCommon.openSearch(1);
                } else if (v == serviceIcon) {
                    startActivity(new Intent(HomeActivity_lxyy_3.this, FeedBackActivity.class));
                }
            }
        };
        headIcon.setOnClickListener(clickListener);
        searchIcon.setOnClickListener(clickListener);
        serviceIcon.setOnClickListener(clickListener);
        // With these listeners, onFocusChange also runs for the icons, where it re-aims their down
        // key at the tab currently shown.
        headIcon.setOnFocusChangeListener(this);
        serviceIcon.setOnFocusChangeListener(this);
        searchIcon.setOnFocusChangeListener(this);
        initTabTexts();
    }

    private void initTabTexts() {
        if (tabContainer == null) {
            return;
        }
        int childCount = tabContainer.getChildCount();
        // There is one title per child, so the container must hold at most four children, since
        // titles.get(i) is read for each.
        List<String> titles = getTabTitles();
        // 标签页的view id从3001000开始依次分配
        firstTabId = 3001000;
        int tabId = 0;
        for (int i = 0; i < childCount; i++) {
            tabId = firstTabId + i;
            TextView tabTitle = (TextView) tabContainer.getChildAt(i);
            tabTitle.setText(titles.get(i));
            tabTitle.setId(tabId);
            tabTitle.setNextFocusUpId(R.id.iv_search);
            tabTitle.setFocusable(true);
            tabTitle.setFocusableInTouchMode(true);
            tabTitle.setTextColor(getResources().getColor(R.color.white));
            tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.height_30));
            tabTitle.setBackgroundResource(R.drawable.select_shape_bg_1);
            tabTitle.setOnFocusChangeListener(this);
            // The first tab's left target and the last tab's right target point at the tab itself,
            // so the D-pad cannot move sideways out of the row.
            if (i == 0) {
                tabTitle.setNextFocusLeftId(tabId);
            }
            if (i == childCount - 1) {
                tabTitle.setNextFocusRightId(tabId);
            }
            if(i==0){
                searchIcon.setNextFocusDownId(tabId);
                serviceIcon.setNextFocusDownId(tabId);
                headIcon.setNextFocusDownId(tabId);
            }
        }
        lastTabId = tabId;
        // At start fragmentPosition is -1, so focus is requested on the first tab. If it is
        // granted, onFocusChange loads fragment 0 and sets fragmentPosition to 0.
        if (fragmentPosition <= -1) {
            AppUtils.requestViewFocus(tabContainer.getChildAt(0));
        }
    }

    @Override
    public void onGlobalFocusChanged(View oldFocused, View newFocused) {
        if (newFocused == null || oldFocused == null) {
            return;
        }
        // Only focusView is kept here: a focused RecyclerView sets it to null, and moves from or
        // to no view are ignored.
        if (newFocused instanceof RecyclerView) {
            focusView = null;
        } else {
            focusView = newFocused;
        }

    }

    private void replaceFragment(int position) {
        // There is no same-position check here, because onFocusChange skips the call when the
        // index has not changed. Positions 0 to 3 match the titles.
        BaseFragment fragment = null;
        if (position == 0) {
            fragment = new FirstFragment();
        } else if (position == 1) {
            fragment = TrendFragmentV2.newInstance("");
        } else if (position == 2) {
            fragment = ChildFragment.newInstance("");
        } else if (position == 3) {
            fragment = HomeFourFragment2.newInstance();
        }
        replaceFragment(R.id.fragment, fragment, fragment.tag
        );
    }

    private List<String> getTabTitles() {
        List<String> titles = new ArrayList<>();
        titles.add("精彩推荐");
        titles.add("潮流速递");
        titles.add("童乐园");
        titles.add("岁月留声");
        return titles;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return handleBackKey(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    private boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (backKeyDelegate == null) {
                backKeyDelegate = new HomeExitManager();
            }
            return backKeyDelegate.showExitDialog(this);
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int currentFocusId = v.getId();
        Logger.log(TAG, "onFocusChange: " + currentFocusId);
        // The tab is found by matching its id among the container's children, so only that
        // TextView is changed.
        if (currentFocusId >= firstTabId && currentFocusId <= lastTabId) {
            int childCount = tabContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                TextView textView = (TextView) tabContainer.getChildAt(i);
                if (currentFocusId == textView.getId()) {
                    // Gaining focus makes the tab selected and blue. Losing focus, including to
                    // the content below, turns it white and unselected, so only fragmentPosition
                    // still records the current tab.
                    textView.setSelected(hasFocus);
                    if (hasFocus) {
                        textView.setTextColor(getResources().getColor(R.color.blue_00baff));
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.white));
                    }
                    if (hasFocus) {
                        // Example: moving from tab 0 to tab 2 calls replaceFragment(2), which
                        // loads ChildFragment, and sets fragmentPosition to 2. Returning to tab 2
                        // from the content loads nothing.
                        if (i != fragmentPosition) {
                            replaceFragment(i);
                        }
                        fragmentPosition = i;
                    }
                }
            }
        }else if(currentFocusId==headIcon.getId() || currentFocusId == serviceIcon.getId() || currentFocusId == searchIcon.getId() ){
            // Pressing down from an icon goes to the tab with id firstTabId + fragmentPosition,
            // for example 3001002 when tab 2 is shown.
            v.setNextFocusDownId(firstTabId+fragmentPosition);
        }
    }
}
