package com.brivetor.libsearch.fragment;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.Logger;
import app.util.SpUtil;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.ui.adapter.ViewAdapter;
import com.brivetor.library_base_project.keydispatch.KeyEventHandler;
import com.brivetor.libsearch.KeyboardStateListener;
import com.brivetor.libsearch.SearchCallback;
import com.brivetor.libsearch.KeyboardInputCallback;
import com.brivetor.libsearch.view.KeyboardView_26_and_9;
import com.brivetor.libsearch.view.KeyboardView_T9;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 键盘Fragment
 */

public class KeyboardFragment extends BaseFragment implements KeyEventHandler {
    public static final String TAG = "KeyboardFragment";
    public static final String KEY_KEYBOARD_TYPE = "keyBoardType";
    /**
     * The type values double as ViewPager page indices, so they must match the order of pages in
     * createPages.
     */
    public static final int TYPE_FULL = 0;
    public static final int TYPE_T9 = 1;

    ViewPager viewPager;
    Button fullKeyboardButton;
    Button t9KeyboardButton;

    TextView searchText;
    ViewAdapter viewAdapter;
    List<View> pages;
    /**
     * Static, so the last restored type is shared by every instance.
     */
    public static int keyboardType;
    public boolean isKeyboardShown;
    private ImageView glassImage;
    private ImageView clear26Image;
    private ImageView delete26Image;
    //搜索的文字
    String inputText = "";
    //字符监听集合
    private ArrayList<SearchCallback> searchListeners = new ArrayList<SearchCallback>();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the keyboard has focus and text is present, Back deletes one character and
        // consumes the event. Otherwise it returns false so the caller handles Back.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isKeyboardShown) {
                if (!TextUtils.isEmpty(inputText)) {
                    keyListener.onDelete(null);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onPreKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 键盘的监听
     */
    KeyboardInputCallback keyListener = new KeyboardInputCallback() {
        @Override
        public void onCancel() {

        }

        /**
         * 按键输入监听
         */
        @Override
        public void onInput(View key, String letter) {
            // Empty input and the literal text "null" are ignored, so neither is appended to the
            // search text.
            if (TextUtils.isEmpty(letter) || "null".equals(letter)) {
                return;
            }
            inputText += letter;
            searchText.setText(inputText);
        }

        @Override
        public void onClear(View clear) {
            inputText = "";
            searchText.setText(inputText);
        }

        @Override
        public void onDelete(View delete) {
            // Deleting from empty text does nothing.
            if (inputText.length() > 0) {
                inputText = inputText.substring(0, inputText.length() - 1);
                searchText.setText(inputText);
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_keyboard, container, false);
        setup();
        return rootView;
    }

    public void setup() {
        // Order matters: views must be found before pages are created, and pages must exist before
        // restoreKeyboardType reads them by index.
        findViews();
        createPages();
        bindInputListeners();
        restoreKeyboardType();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void bindInputListeners() {
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires for every setText call from the key listener, so listeners receive the
                // full current text after each input, clear or delete.
                String text = s.toString();
                for (int i = 0; i < searchListeners.size(); i++) {
                    searchListeners.get(i).onQueryChanged(text);
                }
            }
        });

        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Moving focus onto a tab button alone saves that keyboard type and switches the
                // pager; no click is needed.
                if (hasFocus) {
                    // Both buttons are deselected on focus; the key listener marks the selected
                    // one again when focus leaves it.
                    t9KeyboardButton.setSelected(false);
                    fullKeyboardButton.setSelected(false);
                    int vId = v.getId();
                    if (vId == fullKeyboardButton.getId()) {
                        saveKeyboardType(TYPE_FULL);
                    } else if (vId == t9KeyboardButton.getId()) {
                        saveKeyboardType(TYPE_T9);
                    }
                }
            }
        };

        View.OnKeyListener buttonKeyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d(TAG, "onKey: button事件 = " + event.getAction());
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        v.setSelected(true);
                    } else if (v == t9KeyboardButton && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        t9KeyboardButton.setSelected(true);
                    }

                }
                // Returns false so normal focus navigation still handles the key.
                return false;
            }
        };

        fullKeyboardButton.setOnFocusChangeListener(focusChangeListener);
        fullKeyboardButton.setOnKeyListener(buttonKeyListener);
        t9KeyboardButton.setOnFocusChangeListener(focusChangeListener);
        t9KeyboardButton.setOnKeyListener(buttonKeyListener);
    }

    private void saveKeyboardType(int type) {
        SpUtil.putInt(context, KEY_KEYBOARD_TYPE, type);
        viewPager.setCurrentItem(type);
    }

    /**
     * 还原用户设置的键盘类型
     */
    private void restoreKeyboardType() {
        // Defaults to the T9 keyboard when nothing has been saved.
        keyboardType = SpUtil.getInt(context, KEY_KEYBOARD_TYPE, TYPE_T9);
        Logger.log(TAG, "setListener: keyBoardType = " + keyboardType);
        viewPager.setCurrentItem(keyboardType);
        if (keyboardType == TYPE_FULL) {
            KeyboardView_26_and_9 keyboard = (KeyboardView_26_and_9) pages.get(keyboardType);
            fullKeyboardButton.setSelected(true);
            keyboard.setDefaltFocus();
        } else {
            t9KeyboardButton.setSelected(true);
            // Every stored value other than TYPE_FULL takes this branch and is cast as the T9
            // page.
            KeyboardView_T9 keyboard26And9 = (KeyboardView_T9) pages.get(keyboardType);
            keyboard26And9.setDefaultFocus();
        }
    }

    private void createPages() {
        KeyboardView_26_and_9 fullKeyboard = new KeyboardView_26_and_9(context);
        KeyboardView_T9 t9Keyboard = new KeyboardView_T9(context);
        t9Keyboard.setiSearchViewListener(keyListener);
        t9Keyboard.setOnShowPopWindowListener(new KeyboardStateListener() {
            @Override
            public void onShow() {
                // Keeps the search text visible above the glass image shown with the popup.
                bringTextToFront();
                glassImage.setVisibility(View.VISIBLE);
                Logger.log(TAG, "onShow: time");
            }

            @Override
            public void onHide() {
                Logger.log(TAG, "onHide: ");
                glassImage.setVisibility(View.INVISIBLE);
            }
        });
        fullKeyboard.setiSearchViewListener(keyListener);
        pages = new ArrayList<>();
        // Index 0 is the full keyboard and index 1 is T9, matching TYPE_FULL and TYPE_T9.
        pages.add(fullKeyboard);
        pages.add(t9Keyboard);
        viewPager.setAdapter(viewAdapter = new ViewAdapter(pages));
    }

    private void bringTextToFront() {
        searchText.bringToFront();
    }


    private void findViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_keyboard);
        fullKeyboardButton = (Button) rootView.findViewById(R.id.bt_full_keyboard);
        t9KeyboardButton = (Button) rootView.findViewById(R.id.bt_t9_keyboard);
        searchText = (TextView) rootView.findViewById(R.id.text_view_search_text);
        glassImage = (ImageView) rootView.findViewById(R.id.image_view_glass);
        clear26Image = (ImageView) rootView.findViewById(R.id.bt_clear_26);
        clear26Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != keyListener) {
                    keyListener.onClear(v);
                }
            }
        });
        delete26Image = (ImageView) rootView.findViewById(R.id.bt_del_26);
        delete26Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != keyListener) {
                    keyListener.onDelete(v);
                }
            }
        });
    }

    public void addSearchListener(SearchCallback l) {
        searchListeners.add(l);
    }

    public void removeSearchListener(SearchCallback l) {
        searchListeners.remove(l);
    }
}
