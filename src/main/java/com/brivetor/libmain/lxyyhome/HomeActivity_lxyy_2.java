/*
 * Runs a TV home screen made of a four-tab PagerSlidingTabStrip, three top icons and a fragment
 * container, where moving D-pad focus onto a tab swaps the fragment shown. onCreate builds the
 * views, sets the icons and tab ids in initTabs, installs a window-wide focus listener and loads
 * fragment 0. From then on, onGlobalFocusChanged restyles the strip as focus enters or leaves it
 * and calls replaceFragment with the focused tab's index. replaceFragment also posts a delayed
 * message so positionHandler moves the strip's position afterwards, and fragmentPosition, the
 * shared record of the shown tab, is read back by the strip through setFragmentTitle.
 */
package com.brivetor.libmain.lxyyhome;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.constant.ActionConstant;
import com.brivetor.common.ui.view.PagerSlidingTabStrip;
import com.brivetor.prisazo.lib_aboutus.activity.FeedBackActivity;
import com.brivetor.libmain.R;
import com.brivetor.libmain.act.PersonalCenter;
import com.brivetor.libmain.delegate.HomeExitManager;
import com.brivetor.libmain.lxyyhome.fragment.ChildFragment;
import com.brivetor.libmain.lxyyhome.fragment.HomeFourFragment2;
import com.brivetor.libmain.lxyyhome.fragment.TrendFragmentV2;
import com.brivetor.libmain.lxyyhome.fragment_first.view.FirstFragment;
import com.brivetor.libmain.lxyyhome.view.LxyyBottomView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页, 以fragment的形式实现
 */
@Deprecated
public class HomeActivity_lxyy_2 extends BaseActivity implements PagerSlidingTabStrip.FragmentTitle {


    public static void launch(Context context) {
        context.startActivity(new Intent(context, HomeActivity_lxyy_2.class));
    }

    PagerSlidingTabStrip tabLayout;
    ImageView headIcon, searchIcon, serviceIcon;
    HomeExitManager backKeyDelegate;
    /**
     * Index of the tab whose fragment is shown; it is -1 until the first replaceFragment call, so
     * that call is never skipped by the same-position check.
     */
    private int fragmentPosition = -1;
    private FragmentManager fragmentManager;
    private View firstLayout;
    /**
     * After initTabs this holds the last tab's id (3001003), which is copied into tabIdL.
     */
    private int currentTabId;
    /**
     * Id of the tab that last held focus, starting at the first tab id; onGlobalFocusChanged
     * checks it against tabIdF..tabIdL before overwriting it.
     */
    private int focusedTabId;
    private boolean resumed;
    /**
     * True while a tab has focus and false once focus leaves the strip.
     */
    public static boolean tabFocused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout. activity_home_lxyy2);
        firstLayout = findViewById(R.id.first_layout);
        initViews();
        ActivityNo = 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // The background is set here and cleared in onStop, so it is present only from resume to
        // stop and is set again on each resume.
        firstLayout.setBackgroundResource(R.mipmap.bg_lxyy_30);
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
        firstLayout.setBackground(null);
    }


    public void initViews() {
        tabLayout = findViewById(R.id.tab_layout);
        headIcon = findViewById(R.id.iv_head);
        searchIcon = findViewById(R.id.iv_search);
        serviceIcon = findViewById(R.id.iv_service);
        fragmentManager = getFragmentManager();
        initTabs();
        initFocusListener();
        // This replaces the click listener initTabs just gave headIcon, so a click on the head
        // icon opens PersonalCenter rather than the pay action.
        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseCommon.launchActivity(PersonalCenter.class);
            }
        });
        // onCreate runs on the main thread, so runOnUiThread runs replaceFragment(0) at once,
        // still inside onCreate.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                replaceFragment(0);

            }
        });
    }


    public void initFocusListener() {
        // The listener is registered on the decor view, so it reports focus moves between any two
        // views in the window, not only between tabs.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener((oldFocused, newFocused) -> {
            Log.i(TAG, "initAllFocusChange: newFocus = " + newFocused + ",  oldFocus = " + oldFocused);
            onGlobalFocusChanged(oldFocused, newFocused);
        });
    }

    public void initTabs() {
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
                    startActivity(new Intent(HomeActivity_lxyy_2.this, FeedBackActivity.class));
                }
            }
        };
        headIcon.setOnClickListener(clickListener);
        searchIcon.setOnClickListener(clickListener);
        serviceIcon.setOnClickListener(clickListener);
        // setTitle must run before the loop below, which expects the strip's first child to
        // already hold one view per title, four in all.
        tabLayout.setTitle(getTabTitles(), this);
        // 标签页的view id从3001000开始依次分配
        tabIdF = 3001000;
        focusedTabId = tabIdF;
        // Example: i = 0..3 gives ids 3001000 to 3001003, so tabIdF..tabIdL spans exactly the four
        // tabs.
        for (int i = 0; i < 4; i++) {
            int currentTabId = tabIdF + i;
            View view = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            view.setId(currentTabId);
            this.currentTabId = currentTabId;
        }
        // This reads the field set in the loop, not the loop's local variable.
        tabIdL = currentTabId;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocused, View newFocused) {
        // Moves from or to no view, such as the first focus in the window, are ignored.
        if (newFocused == null || oldFocused == null) {
            return;
        }
        // A focused RecyclerView clears focusView, so isFixedView then returns false.
        if (newFocused instanceof RecyclerView) {
            focusView = null;
        } else {
            focusView = newFocused;
        }
        if (isTabView(newFocused)) {
            tabFocused = true;
            // The strip is restyled to white text, no indicator and a shaped background only when
            // focus enters it from outside; moving between tabs keeps that style.
            if (!isTabView(oldFocused)) {

                tabLayout.setTabSelectedTextColor(R.color.white);
                tabLayout.setIndicatorHeight(0);
                tabLayout.setTabSelectedBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_tab_lxyy
                        , null));
            }
            // focusedTabId still holds the previous tab's id here. If it is a tab id, the new
            // tab's index in its row picks the fragment; for example, focusing the third tab loads
            // ChildFragment. Otherwise focus is sent back to the tab at fragmentPosition.
            if (focusedTabId >= tabIdF && focusedTabId <= tabIdL) {
                replaceFragment(((ViewGroup) newFocused.getParent()).indexOfChild(newFocused));
            } else {
                Log.e(TAG, " onGlobalFocusChanged, 11 mFragmentPosition = " + fragmentPosition);
                View childAt = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(fragmentPosition);
                if (childAt != null) {
                    childAt.requestFocus();
                }
            }
            // This is recorded after the check above, so the next focus change compares against
            // this tab.
            focusedTabId = newFocused.getId();
        } else if (isTabView(oldFocused)) {
            tabFocused = false;
            tabLayout.setTabSelectedTextColor(R.color.blue_00baff);
            tabLayout.setIndicatorHeight((int) getResources().getDimension(R.dimen.height_6));
            tabLayout.setTabSelectedBackground(null);

        }
    }

    private void replaceFragment(int position) {
        // Refocusing the tab already shown does not rebuild its fragment.
        if (fragmentPosition == position) {
            return;
        }
        fragmentPosition = position;
        BaseFragment fragment = null;
        // Positions 0 to 3 match the four titles in getTabTitles.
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
        // The strip's position is moved 1500 ms later through positionHandler, with what = 1 and
        // arg1 = position. For example, focusing tab 1 shows TrendFragmentV2 now and calls
        // updatePostion(1) after the delay.
        Message message = new Message();
        message.what = 1;
        message.arg1 = position;
        positionHandler.sendMessageDelayed(message, 1500);
        Log.e(TAG, " replaceFragmentPosition, mFragmentPosition = " + fragmentPosition);
    }

    /**
     * A tab is a view whose parent's parent is the PagerSlidingTabStrip, that is, a child of the
     * strip's first child, where initTabs found the tabs. A null or detached view gives false.
     */
    boolean isTabView(View view) {
        return view != null && view.getParent() != null
                && view.getParent().getParent() instanceof PagerSlidingTabStrip;
    }

    private List<String> getTabTitles() {
        List<String> titles = new ArrayList<>();
        titles.add("精彩推荐");
        titles.add("潮流速递");
        titles.add("童乐园");
        titles.add("岁月留声");
        return titles;
    }

    /**
     * Created with no Looper argument, so the handler uses the looper of the thread that builds
     * the activity; it acts only on what == 1.
     */
    Handler positionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                tabLayout.updatePostion(msg.arg1);
            }
        }
    };


    /**
     * True only when the focused view is not a tab, not a top icon and not a child of
     * LxyyBottomView, and both its left and right edges lie under 150 px within its parent. For
     * example, left 20 and right 140 give true, while left 20 and right 300 give false. A focused
     * RecyclerView has already cleared focusView, so it gives false.
     */
    public boolean isFixedView() {
        if (focusView == null) {
            return false;
        }
        if (isTabView(focusView) || focusView == headIcon
                || focusView == searchIcon || focusView == serviceIcon) {
            return false;
        }
        if (focusView.getParent() instanceof LxyyBottomView) {
            return false;
        }
        Log.e("", "getFixedView: left = " + focusView.getLeft() + ", right = " + focusView.getRight());
        boolean leftFixed = focusView.getLeft() < 150;
        boolean rightFixed = focusView.getRight() < 150;
        return leftFixed && rightFixed;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return handleBackKey(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    private boolean handleBackKey(int keyCode, KeyEvent event) {
        // Only the first back-key press counts; held-key repeats fall through to super.onKeyDown.
        // The exit manager is created on first use, and the result of showExitDialog decides
        // whether the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (backKeyDelegate == null) {
                backKeyDelegate = new HomeExitManager();
            }
            return backKeyDelegate.showExitDialog(this);
        }
        return false;
    }


    /**
     * Gives the strip the index of the tab whose fragment is shown, or -1 before any fragment is
     * loaded.
     */
    @Override
    public int setFragmentTitle() {
        Log.e(TAG, " setFragmentTitle = " + fragmentPosition);
        return fragmentPosition;
    }

}
