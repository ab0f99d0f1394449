/*
 * Wraps an on-screen letter keyboard, an SkbContainer, and forwards its key presses to a
 * KeyboardInputCallback. The constructor inflates the layout into this view, makes the container
 * focusable, installs a focus listener and loads the full key layout. While the container has
 * focus, dispatchKeyEvent hands remote key downs and ups to it. Committed labels, delete and back
 * then reach the callback through the listener set in setScKeyboardListener.
 */
package com.brivetor.libsearch.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.util.AppUtils;
import app.util.Logger;

import com.brivetor.libsearch.KeyboardInputCallback;
import com.brivetor.lxyy.R;
import com.open.androidtvwidget.keyboard.SkbContainer;
import com.open.androidtvwidget.keyboard.SoftKey;
import com.open.androidtvwidget.keyboard.SoftKeyBoardListener;

public class KeyboardView_26_and_9 extends RelativeLayout {
    String TAG = KeyboardView_26_and_9.class.getSimpleName();
    public SkbContainer scKeyboard; // 键盘布局容器

    /**
     * Key that was selected when focus last left the keyboard; it is restored when focus returns
     * and cleared whenever a layout is loaded.
     */
    SoftKey mOldSoftKey;
    /**
     * Set by the focus listener; it gates key routing in dispatchKeyEvent.
     */
    boolean skbHasFocus = false; // 键盘是否有焦点
    Context mContext;
    KeyboardInputCallback iSearchViewListener;

    public KeyboardView_26_and_9(Context context) {
        super(context);
        mContext = context;
        makeSkbContainer();
    }

    private void setFocusListener() {
        scKeyboard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus saves the selected key and clears the highlight. Regaining focus
                // restores that key, or the default key at (0, 0) when none was saved.
                skbHasFocus = hasFocus;
                if (hasFocus) {
                    if (mOldSoftKey != null) {
                        scKeyboard.setKeySelected(mOldSoftKey);
                    } else {
                        scKeyboard.setDefualtSelectKey(0, 0);
                    }
                } else {
                    mOldSoftKey = scKeyboard.getSelectKey();
                    scKeyboard.setKeySelected(null);
                }
            }
        });
    }

    private void setKeyBoard_26() {
        scKeyboard.setSkbLayout(R.xml.skb_all_keys);
        setSkbContainerMove();
        setScKeyboardListener();
        scKeyboard.setKeySelected(null);
    }

    private void setKeyBoard_9() {
        // Same steps as setKeyBoard_26, with the T9 key layout.
        scKeyboard.setSkbLayout(R.xml.skb_t9_keys);
        setSkbContainerMove();
        setScKeyboardListener();
        scKeyboard.setKeySelected(null);
    }

    private void setSkbContainerMove() {
        // A saved key belongs to the previous layout, so it is dropped before a new one is shown.
        mOldSoftKey = null;
        scKeyboard.setMoveSoftKey(false);
        scKeyboard.setMoveDuration(200);
        scKeyboard.setSelectSofkKeyFront(false);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back always goes through normal view dispatch. Other keys go to the soft keyboard only
        // while it has focus and only for down or up actions, and its result reports whether the
        // event was handled.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            if (skbHasFocus) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    return scKeyboard.onSoftKeyDown(event.getKeyCode(), event);
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    return scKeyboard.onSoftKeyUp(event.getKeyCode(), event);
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void initKeyBoard() {
        scKeyboard.setFocusable(true);
        scKeyboard.setFocusableInTouchMode(true);
        setFocusListener();

    }

    public View makeSkbContainer() {
        // Inflating with this view as root attaches the layout to it.
        View mKeyView = ((LayoutInflater) mContext.getSystemService("layout_inflater")).inflate(R.layout.view_keyboard_26_add_9, this);
        scKeyboard = (SkbContainer) mKeyView.findViewById(R.id.sc_keyboard_26);
        // Pressing down from the keyboard moves focus to the view with id bt_full_keyboard.
        scKeyboard.setNextFocusDownId(R.id.bt_full_keyboard);
        initKeyBoard();
        setKeyBoard_26();
        return mKeyView;
    }

    public void setDefaltFocus() {
        AppUtils.enableFocus(scKeyboard);
        scKeyboard.setDefualtSelectKey(0, 0);
    }


    public void setScKeyboardListener() {
        scKeyboard.setOnSoftKeyBoardListener(new SoftKeyBoardListener() {
            @Override
            public void onCommitText(SoftKey softKey) {
                if (iSearchViewListener != null) {
                    // The committed key's label is sent as the input text, with no view.
                    iSearchViewListener.onInput(null, softKey.getKeyLabel());
                }
            }

            @Override
            public void onDelete(SoftKey softKey) {
                if (iSearchViewListener != null) {
                    iSearchViewListener.onDelete(null);
                }
            }

            @Override
            public void onBack(SoftKey softKey) {

                Logger.d(TAG, "onBack: ");

                if (iSearchViewListener != null) {
                    iSearchViewListener.onCancel();
                }
            }
        });
    }


    /**
     * The listener may be left unset; every forward checks it for null first.
     */
    public void setiSearchViewListener(KeyboardInputCallback iSearchViewListener) {
        this.iSearchViewListener = iSearchViewListener;
    }
}
