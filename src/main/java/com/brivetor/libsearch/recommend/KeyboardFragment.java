/*
 * Left-hand search keyboard. A ViewPager holds two keyboard views, the 26+9 keyboard at page 0 and
 * T9 at page 1, so the TYPE_ constants double as page indexes. init must run after rootView is
 * inflated: it finds views, builds the pages, binds listeners, and then restores the saved type
 * through SpUtil, which picks the page and the default focus. Both keyboards feed one
 * KeyboardInputListener. Keywords arrive over EventBus between onCreateView and onDestroyView. A
 * back press while inSearch with text present clears the text instead of passing the key on.
 */
package com.brivetor.libsearch.recommend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.ViewPagerAdapter;
import app.util.AppUtils;
import app.util.Logger;
import app.util.SpUtil;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.library_base_project.keydispatch.KeyEventHandler;
import com.brivetor.libsearch.KeyboardInputCallback;
import com.brivetor.libsearch.SearchCallback;
import com.brivetor.libsearch.model.SearchConstants;
import com.brivetor.libsearch.model.SearchEvent;
import com.brivetor.libsearch.view.KeyboardView_26_and_9;
import com.brivetor.libsearch.view.KeyboardView_T9;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索界面左边的键盘
 */
public class KeyboardFragment extends BaseFragment implements KeyEventHandler {
    public static final String KEYBOARD_FRAGMENT_TAG = "KeyboardFragment";

    /** 26 + 9 键盘 */
    public static final int TYPE_26_AND_9 = 0;
    /** t9 键盘 */
    public static final int TYPE_T9 = 1;
    /** keyboardType 界面所使用的键盘，默认是 TYPE_T9 */
    public static final String KEY_BOARD_TYPE = "keyBoardType";
    /**
     * This field is static, so all instances share it. restoreKeyboardType writes it, but
     * setKeyBoardType only saves the type and pages, so this field keeps the restored value.
     */
    public static int keyBoardType;

    ViewPager viewPager;

    Button fullKeyboardButton;
    Button t9KeyboardButton;

    /**
     * 搜索框
     */
    TextView searchTextView;
    ImageView glassImage;

    List<View> keyboardViews;
    /**
     * 键盘 adapter
     */
    ViewPagerAdapter pagerAdapter;

    /**
     * Written only by setSearchResult. It starts empty, so the back-to-clear in onKeyDown does
     * nothing until a keyword arrives.
     */
    String searchText = "";
    /**
     * Set by SearchFragment's FocusChangeListener. It is true while focus is on the 26-key view or
     * inside the T9 container.
     */
    public boolean inSearch;

    /**
     * An ArrayList allows duplicates, so adding the same callback twice keeps two entries and each
     * remove drops one.
     */
    ArrayList<SearchCallback> observers = new ArrayList<>();
    /**
     * One instance is shared by both keyboard pages, so input from either page reaches the same
     * listener. onKeyDown also calls its onClear.
     */
    KeyboardInputCallback searchViewListener = new KeyboardInputListener(this);
    private ImageView deleteButton;
    private ImageView clearButton;

    /**
     * Saves the type before paging. Only 0 and 1 are valid, because the pager holds just two
     * pages.
     */
    final void setKeyBoardType(int type) {
        SpUtil.putInt(context, KEY_BOARD_TYPE, type);
        viewPager.setCurrentItem(type);
    }

    private void findViews() {
        viewPager = rootView.findViewById(R.id.vp_keyboard);
        fullKeyboardButton = rootView.findViewById(R.id.bt_full_keyboard);
        t9KeyboardButton = rootView.findViewById(R.id.bt_t9_keyboard);
        searchTextView = rootView.findViewById(R.id.text_view_search_text);
        glassImage = rootView.findViewById(R.id.image_view_glass);
        clearButton = rootView.findViewById(R.id.bt_clear_26);
        clearButton.setOnClickListener(new ClearClickListener(this));
        deleteButton = (ImageView) rootView.findViewById(R.id.bt_del_26);
        deleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    private void restoreKeyboardType() {
        // Falls back to TYPE_T9 when nothing has been saved. The value is then used as an index
        // into keyboardViews.
        keyBoardType = SpUtil.getInt(context, KEY_BOARD_TYPE, TYPE_T9);
        Logger.d(KEYBOARD_FRAGMENT_TAG, "setListener: keyBoardType = " + keyBoardType);
        viewPager.setCurrentItem(keyBoardType);
        // Only 0 takes the 26+9 branch. Any other value takes the T9 branch and casts
        // keyboardViews.get(value) to the T9 view.
        if (keyBoardType == TYPE_26_AND_9) {
            KeyboardView_26_and_9 keyboard26 = (KeyboardView_26_and_9) keyboardViews.get(keyBoardType);
            fullKeyboardButton.setSelected(true);
            keyboard26.setDefaltFocus();
        } else {
            t9KeyboardButton.setSelected(true);
            KeyboardView_T9 keyboardT9 = (KeyboardView_T9) keyboardViews.get(keyBoardType);
            keyboardT9.setDefaultFocus();
        }
    }

    private void initKeyboardViews() {
        KeyboardView_26_and_9 keyboard26 = new KeyboardView_26_and_9(context);
        KeyboardView_T9 keyboardT9 = new KeyboardView_T9(context);

        keyboardT9.setiSearchViewListener(searchViewListener);
        // Only the T9 keyboard gets the pop-window listener.
        keyboardT9.setOnShowPopWindowListener(new KeyboardVisibilityListener(this));
        keyboard26.setiSearchViewListener(searchViewListener);

        // The add order fixes the page indexes: 26+9 at 0 and T9 at 1, matching TYPE_26_AND_9 and
        // TYPE_T9.
        keyboardViews = new ArrayList<>();
        keyboardViews.add(keyboard26);
        keyboardViews.add(keyboardT9);
        pagerAdapter = new ViewPagerAdapter(keyboardViews);
        viewPager.setAdapter(pagerAdapter);
    }

    final void bringSearchTextToFront() {
        searchTextView.bringToFront();
    }

    private void bindListeners() {
        searchTextView.addTextChangedListener(new SearchTextWatcher(this));

        SearchFocusListener searchFocusListener = new SearchFocusListener(this);
        KeyboardKeyListener keyListener = new KeyboardKeyListener(this);

        fullKeyboardButton.setOnFocusChangeListener(searchFocusListener);
        fullKeyboardButton.setOnKeyListener(keyListener);

        t9KeyboardButton.setOnFocusChangeListener(searchFocusListener);
        t9KeyboardButton.setOnKeyListener(keyListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK is consumed only when focus is on a keyboard and text is present. Otherwise false
        // lets the key reach other handlers.
        boolean backInSearch = event.getKeyCode() == KeyEvent.KEYCODE_BACK && inSearch;
        if (backInSearch && !TextUtils.isEmpty(searchText)) {
            searchViewListener.onClear(null);
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onPreKeyEvent(KeyEvent event) {
        return false;
    }

    public void init() {
        findViews();
        initKeyboardViews();
        bindListeners();
        // Must run last, because it reads keyboardViews built by initKeyboardViews and selects
        // buttons found by findViews.
        restoreKeyboardType();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_keyboard, container, false);
        // Registered before init and unregistered in onDestroyView, so events are delivered only
        // while this view exists.
        EventBus.getDefault().register(this);
        init();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSearchResult(SearchEvent event) {
        // A null event or an empty keyword is ignored, so such an event never clears the text
        // already shown.
        if (event == null || TextUtils.isEmpty(event.getKeyword())) {
            return;
        }
        searchText = event.getKeyword();
        searchTextView.setText(searchText);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFocusResult(SearchConstants constants) {
        Logger.i(KEYBOARD_FRAGMENT_TAG, " updateFocusResult ");
        // Any non-null SearchConstants event moves focus to the delete button. The event's content
        // is not read.
        if (constants != null && deleteButton != null) {
            Logger.i(KEYBOARD_FRAGMENT_TAG, " updateFocusResult ");
            AppUtils.enableFocus(deleteButton);
        }
    }

    public void removeObserver(SearchCallback callback) {
        observers.remove(callback);
    }

    public void addObserver(SearchCallback callback) {
        observers.add(callback);
    }
}
