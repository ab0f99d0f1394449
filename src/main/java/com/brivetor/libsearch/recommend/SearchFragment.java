/*
 * Search screen host. It holds the keyboard child on the left, and on the right the recommend and
 * result children, which share one container and are switched by hide and show. Children are
 * looked up by tag or created on each onCreateView, then registered as keyboard observers;
 * onDestroyView unregisters them. A global focus listener is attached only between onResume and
 * onPause. It records focus for placeholder handling and for the keyboard's inSearch flag.
 */
package com.brivetor.libsearch.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivetor.common.base.BaseFragment;
import com.brivetor.libsearch.SearchPanel;
import com.brivetor.lxyy.R;

import app.util.AppUtils;
import app.util.Logger;

import java.util.ArrayList;

/**
 * 搜索界面
 */
public class SearchFragment extends BaseFragment implements SearchPanel {
    public static final String SEARCH_FRAGMENT_TAG = "SearchFragment";

    private ArrayList<Fragment> fragments;
    private FragmentManager mChildFragmentManager;
    /**
     * Written only by FocusChangeListener while resumed. A null currentFocus tells setSearchMode
     * that no focus has been recorded yet.
     */
    View previousFocus;
    View currentFocus;
    /**
     * Inflated only once, so later onCreateView calls return this same view.
     */
    private View contentView;
    private SearchRecommendFragment recommendFragment;
    private SearchResultFragment resultFragment;
    private FocusChangeListener focusChangeListener;

    KeyboardFragment keyboardFragment;

    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keyboard goes left; recommendations (index 0) and results (index 1) go right. showFragment
     * relies on this list order. Observers added here are removed in onDestroyView. Children
     * already in the child fragment manager (found by tag) are reused; only missing ones are added.
     */
    private void setupFragments() {
        mChildFragmentManager = getChildFragmentManager();

        /**** 初始化 左边键盘布局的 fragment ****/
        keyboardFragment = (KeyboardFragment) mChildFragmentManager.findFragmentByTag(KeyboardFragment.KEYBOARD_FRAGMENT_TAG);
        if (keyboardFragment == null) {
            keyboardFragment = new KeyboardFragment();
            // The keyboard is committed in its own transaction, separate from the right-side
            // transaction below.
            mChildFragmentManager.beginTransaction().add(R.id.frame_layout_left, keyboardFragment, KeyboardFragment.KEYBOARD_FRAGMENT_TAG).commit();
        }

        // Rebuilt on each call, so the list holds the instances found or created this time.
        fragments = new ArrayList<>();
        recommendFragment = (SearchRecommendFragment) mChildFragmentManager.findFragmentByTag("SearchRecommendFragment");
        if (recommendFragment == null) {
            recommendFragment = SearchRecommendFragment.newInstance();
        }
        resultFragment = (SearchResultFragment) mChildFragmentManager.findFragmentByTag("SearchResultFragment");
        if (resultFragment == null) {
            resultFragment = new SearchResultFragment();
        }
        fragments.add(recommendFragment);
        fragments.add(resultFragment);

        // Observers are added again on each setupFragments call. onDestroyView removes one copy of
        // each, which keeps adds and removes paired with the view lifecycle.
        keyboardFragment.addObserver(recommendFragment);
        keyboardFragment.addObserver(resultFragment);
        resultFragment.setSearchPanel(this);

        FragmentTransaction transaction = mChildFragmentManager.beginTransaction();
        /**** 初始化 右边 布局的 fragment ****/
        if (!recommendFragment.isAdded()) {
            // Both right-side children go into frame_layout_right. showFragment decides which one
            // is visible.
            transaction.add(R.id.frame_layout_right, recommendFragment, "SearchRecommendFragment");
        }
        if (!resultFragment.isAdded()) {
            transaction.add(R.id.frame_layout_right, resultFragment, "SearchResultFragment");
        }
        transaction.commit();
    }

    /**
     * Hides every child, then shows the one at the index: 0 is recommendations and 1 is results.
     * The hide and show are two separate commits, and an index outside 0..1 throws from the list
     * lookup.
     */
    public void showFragment(int index) {
        Logger.d(SEARCH_FRAGMENT_TAG, "showFragment: " + index);
        hideFragments();
        Fragment fragment = fragments.get(index);
        FragmentTransaction transaction = mChildFragmentManager.beginTransaction();
        transaction.show(fragment);
        transaction.commit();
    }

    /**
     * Runs on every onCreateView, after contentView exists.
     */
    public void init() {
        setupFragments();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new listener is made on each resume. onPause removes the instance held in the same
        // field, so listeners do not pile up across resumes.
        focusChangeListener = new FocusChangeListener(this);
        contentView.getViewTreeObserver().addOnGlobalFocusChangeListener(focusChangeListener);
    }

    @Override
    public void onPause() {
        contentView.getViewTreeObserver().removeOnGlobalFocusChangeListener(focusChangeListener);
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflate is skipped once contentView exists, but init still runs on every call.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_search, container, false);
        }
        init();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        keyboardFragment.removeObserver(recommendFragment);
        keyboardFragment.removeObserver(resultFragment);
        resultFragment.removeSearchPanel(this);
    }

    /**
     * Null entries in fragments are skipped.
     */
    public void hideFragments() {
        FragmentTransaction transaction = mChildFragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    /**
     * fromSK picks the results page; otherwise recommendations are shown and resultShown is passed
     * to setResultShown. If no focus has been recorded yet, the placeholder view gets focus and is
     * then made unfocusable.
     */
    @Override
    public void setSearchMode(boolean fromSK, boolean resultShown) {
        if (currentFocus == null) {
            View focusView = contentView.findViewById(R.id.view_search_focus);
            AppUtils.enableFocus(focusView);
            focusView.setFocusable(false);
        }
        if (fromSK) {
            showFragment(1);
        } else {
            showFragment(0);
            recommendFragment.setResultShown(resultShown);
        }
    }

    /**
     * Returns the id of the direct parent when that parent is a View. It returns 0 for a null view
     * or a parent that is not a View. A key nested deeper inside keyboard_t9 yields its own
     * container's id, not keyboard_t9.
     */
    public int getParentId(View v) {
        if (v != null) {
            ViewParent parent = v.getParent();
            if (parent instanceof View) {
                return ((View) parent).getId();
            }
        }
        return 0;
    }
}
