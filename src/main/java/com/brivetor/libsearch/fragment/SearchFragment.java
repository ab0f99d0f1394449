package com.brivetor.libsearch.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import app.util.AppUtils;
import app.util.Logger;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.libsearch.SearchPanel;
import com.brivetor.lxyy.R;

import java.util.ArrayList;

/**
 * 此类用于维护搜索界面，管理子Fragment的跳转显示
 */

public class SearchFragment extends BaseFragment implements SearchPanel {
    public static final String TAG = "SearchFragment";

    private View contentView;
    private ArrayList<Fragment> pages;
    private KeyboardFragment keyboardFragment;
    private SearchRecommendFragment recommendFragment;
    private SearchResultFragment resultFragment;
    private FragmentManager childFragmentManager;
    private View focusedView;
    private View focusedChildView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused when the view is recreated. setupFocusListener
        // runs only when the view is first inflated; later calls only set up the child fragments
        // again.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_search, container, false);
            setupFocusListener();
        } else {
            setupChildFragments();
        }
        return contentView;
    }

    public void setupFocusListener() {
        contentView.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                if (newFocus == null) return;
                // Focus changes are ignored until the fragment is resumed.
                if (!resumed) return;
                focusedView = oldFocus;
                focusedChildView = newFocus;
                int focusViewId = newFocus.getId();
                int parentId = getParentId(newFocus);
                // The keyboard counts as shown when its 26-key view has focus, or when focus is on
                // a direct child of keyboard_t9. Only one parent level is checked.
                if (focusViewId == R.id.sc_keyboard_26 ||
                        parentId == R.id.keyboard_t9) {
                    keyboardFragment.isKeyboardShown = true;
                } else {
                    keyboardFragment.isKeyboardShown = false;
                }
                // view_search_focus only holds focus for a moment; when it receives focus, focus
                // returns to the previously focused view.
                if (focusViewId == R.id.view_search_focus) {
                    AppUtils.requestViewFocus(focusedView);
                }
            }
        });

        setupChildFragments();
    }

    private void setupChildFragments() {
        //添加子Fragment
        childFragmentManager = getChildFragmentManager();
        keyboardFragment = (KeyboardFragment) childFragmentManager.findFragmentByTag(KeyboardFragment.TAG);
        if (keyboardFragment == null) {
            keyboardFragment = new KeyboardFragment();
            childFragmentManager.beginTransaction().add(R.id.frame_layout_left,
                    keyboardFragment, KeyboardFragment.TAG).commit();
        }
        pages = new ArrayList<>();
        recommendFragment = (SearchRecommendFragment) childFragmentManager.findFragmentByTag("SearchRecommendFragment");
        if (recommendFragment == null) {
            recommendFragment = SearchRecommendFragment.newInstance();
        }
        resultFragment = (SearchResultFragment) childFragmentManager.findFragmentByTag("SearchResultFragment");
        if (resultFragment == null) {
            resultFragment = new SearchResultFragment();
        }
        pages.add(recommendFragment);
        pages.add(resultFragment);
        // Both listener registrations here are undone in onDestroyView.
        keyboardFragment.addSearchListener(resultFragment);
        resultFragment.setSearchStateListener(this);
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        if (!recommendFragment.isAdded()) {
            transaction.add(R.id.frame_layout_right, recommendFragment, "SearchRecommendFragment");
        }
        // Both pages share one container; showFragment decides which one is visible.
        if (!resultFragment.isAdded()) {
            transaction.add(R.id.frame_layout_right, resultFragment, "SearchResultFragment");
        }
        transaction.commit();
    }

    /**
     * 隐藏掉所有的Fragment
     */
    public void hideAllFragments() {
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        for (Fragment fragment : pages) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    public void showFragment(int index) {
        Logger.log(TAG, "showFragment: " + index);
        // Hiding and showing are committed as two separate transactions, in this order.
        hideAllFragments();
        // Index 0 is the recommend page and index 1 is the result page, following the order they
        // were added to pages.
        Fragment fragment = pages.get(index);
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.show(fragment);
        transaction.commit();
    }

    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        keyboardFragment.removeSearchListener(resultFragment);
        resultFragment.removeSearchStateListener(this);
    }


    @Override
    public void setSearchMode(boolean isSearchResult, boolean isRecommendContentVisible) {
        // When nothing has received focus yet, focus is parked on the placeholder view, which is
        // then made unfocusable so it is not reached again.
        if (focusedChildView == null) {
            View v = contentView.findViewById(R.id.view_search_focus);
            AppUtils.requestViewFocus(v);
            v.setFocusable(false);
        }
        if (isSearchResult) {
            showFragment(1);
        } else {
            showFragment(0);
            recommendFragment.setContentVisible(isRecommendContentVisible);
        }
    }

    public int getParentId(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof View)
                return ((View) parent).getId();
        }
        // Returns 0 when the view is null or its parent is not a View.
        return 0;
    }
}
