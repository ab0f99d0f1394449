/*
 * Lays out the search screen as three child fragments: the keyboard in the left container, plus a
 * SearchSongFragment and a SearchRecommendFragment stacked in the right container with only one
 * shown at a time. LabelState events from the event bus choose the visible right-hand child and
 * pass the checked state on to the keyboard. When the label is visible, the checked state and the
 * label also go to the recommendation child. Children are added once per instance, and bus
 * registration lasts until onDestroy, beyond the view's life.
 */
package app.search.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brivetor.common.base.BaseFragment;
import com.brivetor.lxyy.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.LabelState;

/**
 * 点唱搜索页面
 */
public class SearchPointFragment extends BaseFragment implements ViewTreeObserver.OnGlobalFocusChangeListener {
    //模块TAG
    public static String TAG = "SearchPointFragment";
    //子页面
    //键盘页面
    private KeyboardFragment keyboardFragment;
    /**
     * leftFragment is the song child shown for FRAGMENT_SECOND_INDEX, and rightFragment is the
     * recommendation child shown for the default index; both sit in fragment_right.
     */
    private SearchSongFragment leftFragment;
    private SearchRecommendFragment rightFragment;

    private void addChildFragments() {
        // keyboardFragment doubles as the added-once flag, so later onCreateView calls do not add
        // the children again.
        if (keyboardFragment != null) {
            return;
        }
        keyboardFragment = new KeyboardFragment();
        addFragment(R.id.fragment_left, keyboardFragment, KeyboardFragment.TAG);

        leftFragment = new SearchSongFragment();
        addFragment(R.id.fragment_right, leftFragment, SearchSongFragment.TAG);

        rightFragment = new SearchRecommendFragment();
        addFragment(R.id.fragment_right, rightFragment, SearchRecommendFragment.TAG);
        // Starts with the recommendation child visible and the song child hidden.
        showFragment(FRAGMENT_DEFAULT_INDEX);
    }

    //事件总线
    private void registerEventBus() {
        // Guarded because init runs on every onCreateView, while the unregister happens only in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     *  初始化数据
     */
    private void init(){
        addChildFragments();
        registerEventBus();
        // The focus listener is added each time init runs and removed in onDestroyView; its
        // callback does nothing.
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        }
    }

    public static Fragment newInstance() {
        return new SearchPointFragment();
    }

    private static final int FRAGMENT_DEFAULT_INDEX = 0;
    private static final int FRAGMENT_SECOND_INDEX = 1;
    /**
     * 切换fragment_right中显示的子页面
     * @param index 子页面下标
     */
    public void showFragment(int index) {
        // Builds and commits one transaction. Any index other than the default shows the song
        // child.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (index == FRAGMENT_DEFAULT_INDEX) {
            transaction.hide(leftFragment);
            transaction.show(rightFragment);
        } else {
            transaction.show(leftFragment);
            transaction.hide(rightFragment);
        }
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused when the fragment's view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_point_song, container, false);
        }
        init();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSearchResult(LabelState event) {
        // Visible label: the recommendation child gets the checked flag and label, search mode
        // follows the flag, and that child is shown. Hidden label: search mode is cleared and the
        // song child is shown.
        if (event.isVisible()) {
            rightFragment.updateResultState(event.isChecked(),event.getLabel());
            keyboardFragment.setSearchMode(event.isChecked());
            showFragment(FRAGMENT_DEFAULT_INDEX);
        } else {
            keyboardFragment.setSearchMode(false);
            showFragment(FRAGMENT_SECOND_INDEX);
        }
    }
}
