/*
 * Hosts the song-search screen: a keyboard child fragment on the left and two child fragments
 * stacked in the right container, of which only one is shown at a time. The children are created
 * and added when the view is built, and the recommendation pane is shown first. Search outcomes
 * arrive as SearchResultEvent on the main thread through the default EventBus. A successful search
 * updates the recommendation pane and the keyboard's right key and shows recommendations; a failed
 * one disables the right key and shows the song pane.
 */
package com.brivetor.privinix.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.brivetor.common.base.BaseFragment;
import com.brivetor.privinix.event.SearchResultEvent;
import com.brivetor.lxyy.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 点歌界面的搜索fragment
 */

public class SearchPointFragment extends BaseFragment implements ViewTreeObserver.OnGlobalFocusChangeListener {

    public static String TAG = "SearchPointFragment";
    private KeyboardFragment keyboardFragment;
    private SearchRecommonFragment recommonFragment;
    private SearchSongFragment songFragment;


    public SearchPointFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance() {
        Fragment fragment = new SearchPointFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //提升加载速度，防止每次加载每次都从新加载做缓存处理
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_search_point_song, container, false);
        // Runs on every onCreateView call, including when the cached rootView is returned, so
        // child setup and listener registration repeat with it.
        initView();
        return rootView;
    }

    private void initView() {
        initChildFragments();
        registerEventBus();
        if (null != rootView) {
            rootView.getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        if (null != rootView) {
            rootView.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        }
        super.onDestroyView();
    }

    private void registerEventBus() {
        // The isRegistered check lets initView run more than once without EventBus rejecting a
        // second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with registerEventBus, so the subscription lasts from the first view creation
        // until the fragment is destroyed, not just for the view's lifetime.
        EventBus.getDefault().unregister(this);

    }


    /**
     * 初始化fragment
     */
    private void initChildFragments() {
        keyboardFragment = new KeyboardFragment();
        addFragment(R.id.fragment_left, keyboardFragment,  KeyboardFragment.TAG);
        songFragment = new SearchSongFragment();
        // The song and recommendation fragments share fragment_right; showChildFragment decides
        // which one is visible.
        addFragment(R.id.fragment_right, songFragment, SearchSongFragment.fragmentTag);
        recommonFragment = new SearchRecommonFragment();
        addFragment(R.id.fragment_right, recommonFragment, SearchRecommonFragment.TAG);
        showChildFragment(0);
    }

    /**
     * 发现搜索的结果显示对应的fragment
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSearchResult(SearchResultEvent setSearchResult) {
        // Example: isSuccess true with hasSearchResult false leaves the right key disabled and the
        // recommendation pane visible, while isSuccess false always shows the song pane.
        boolean isSuccess = setSearchResult.isSuccess();
        if (isSuccess) {
            recommonFragment.showSearchState(setSearchResult.hasSearchResult(), setSearchResult.getSearchName());
            keyboardFragment.setRightEventEnabled(setSearchResult.hasSearchResult());
            showChildFragment(0);
        } else {
            keyboardFragment.setRightEventEnabled(false);
            showChildFragment(1);
        }
    }

    /**
     * 0 :表示搜索推荐 1：表示搜索结果
     *
     * @param state
     */
    public void showChildFragment(int state) {
        // Any state other than 0 shows the song pane. initChildFragments must have run first,
        // since both fields used here are set there.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (state == 0) {
            transaction.hide(songFragment);
            transaction.show(recommonFragment);
        } else {
            transaction.show(songFragment);
            transaction.hide(recommonFragment);
        }
        transaction.commit();
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {

    }
}
