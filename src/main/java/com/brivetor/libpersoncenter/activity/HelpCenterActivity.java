/*
 * Shows a menu of help categories next to a fragment container and swaps in a fresh fragment for
 * each selected category. initView attaches the menu adapter and selects category 0. selectTab
 * replaces the fragment, hides the marker image on the first three menu rows, and for category 1
 * enables the content scrollbar shortly afterwards. Once back is pressed, the backPressed flag
 * makes every later selectTab call return early, so no page is loaded while the screen closes.
 */
package com.brivetor.libpersoncenter.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.feedback.HelpCategoryAdapter;
import app.lib.personcenter.fragment.BasicHelpFragment;
import app.recommend.DeviceConnectFragment;
import app.lib.personcenter.fragment.ScrollableHelpFragment;

import com.bumptech.glide.Glide;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.lxyy.R;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

public class HelpCenterActivity extends BaseActivity {
    private PrisazoVerticalGridView gridView;
    private HelpCategoryAdapter menuAdapter;
    private Fragment currentFragment = null;
    /**
     * Set on the first back key-down and never reset within this instance.
     */
    private boolean backPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        initView();
    }

    private void showFragment(int index) {
        // Indexes 0, 1 and 2 each create a new fragment; any other index leaves currentFragment
        // unchanged, which is the previous fragment or null on the first call.
        if (0 == index) {
            currentFragment = new BasicHelpFragment();
        } else if (1 == index) {
            currentFragment = new ScrollableHelpFragment();
        } else if (2 == index) {
            currentFragment = new DeviceConnectFragment();
        }
        // replace removes whatever the container holds first, so only one help fragment is
        // attached at a time.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.help_fragment, currentFragment)
                .commit();
    }

    private void initView() {
        gridView = findView(R.id.rfl_view);
        menuAdapter = new HelpCategoryAdapter(this);

        gridView.setAdapter(menuAdapter);
        PrisazoGridLayoutManager manager = (PrisazoGridLayoutManager) gridView.getLayoutManager();
        manager.setFocusOutAllowed(true, true);

        // Selects the first category on startup, before backPressed can be set.
        selectTab(0);
    }

    public void selectTab(int position) {
        if (backPressed) {//按back键时不加载页面
            return;
        }
        showFragment(position);
        deselectAllTabs();
        if (position == 1) {
            // The cast relies on showFragment(1) having just created a ScrollableHelpFragment, and
            // the final local keeps this instance even if the tab changes before the delay ends.
            final ScrollableHelpFragment fragment = (ScrollableHelpFragment) currentFragment;
            // The 100 ms delay gives the fragment time to create contentView, which is still
            // checked for null in case it has not been created yet.
            new Handler().postDelayed(() -> {
                if (fragment.contentView != null) {
                    fragment.contentView.setVerticalScrollBarEnabled(true);
                }
            }, 100);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // Only the key-down action of back sets the flag, and the event still goes on to the
            // default handling.
            if (keyCode == keyEvent.KEYCODE_BACK) {
                backPressed = true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops Glide's in-memory image cache each time the screen is paused.
        Glide.get(AppCommon.getInstance()).clearMemory();
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void deselectAllTabs() {
        RecyclerView fvg_menu = ((RecyclerView) gridView);
        if (null == fvg_menu) {
            return;
        }
        // findViewHolderForAdapterPosition returns null for rows that are not currently laid out,
        // so only rows on screen are reset.
        if (null != fvg_menu.findViewHolderForAdapterPosition(0)) {
            HelpCategoryAdapter.HelpCategoryViewHolder holder0 = (HelpCategoryAdapter.HelpCategoryViewHolder) fvg_menu.findViewHolderForAdapterPosition(0);
            holder0.setImageVisible(false);
        }
        if (null != fvg_menu.findViewHolderForAdapterPosition(1)) {
            HelpCategoryAdapter.HelpCategoryViewHolder holder1 = (HelpCategoryAdapter.HelpCategoryViewHolder) fvg_menu.findViewHolderForAdapterPosition(1);
            holder1.setImageVisible(false);
        }
        if (null != fvg_menu.findViewHolderForAdapterPosition(2)) {
            HelpCategoryAdapter.HelpCategoryViewHolder holder2 = (HelpCategoryAdapter.HelpCategoryViewHolder) fvg_menu.findViewHolderForAdapterPosition(2);
            holder2.setImageVisible(false);
        }
    }
}
