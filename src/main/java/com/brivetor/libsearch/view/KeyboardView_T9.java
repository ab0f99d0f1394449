/*
 * Shows a nine-key T9 keypad: clicking a key opens a popup with up to five strings arranged around
 * its centre, and a remote direction or enter key picks one. Each key view's index in mKeyViewList
 * selects the T9Key at the same index from T9KeyLoader and stores it as currentSearchKey. The
 * popup is built on the first click. setKeyValue fills it from currentSearchKey, and its key
 * listener sends the chosen string to the KeyboardInputCallback and closes it. A
 * KeyboardStateListener hears onShow before each popup and onHide when it closes.
 */
package com.brivetor.libsearch.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.Logger;

import com.brivetor.libsearch.KeyboardInputCallback;
import com.brivetor.libsearch.KeyboardStateListener;
import com.brivetor.libsearch.keyboard.T9KeyLoader;
import com.brivetor.libsearch.keyboard.T9KeyLoader.T9Key;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * T9键盘
 */
public class KeyboardView_T9 extends RelativeLayout {
    String TAG = KeyboardView_T9.class.getSimpleName();
    Context mContext;
    private View mRootView;
    private View mPopurViewLayout;
    private PopupWindow popupWindow;

    private ImageView mImageViewKey1;
    private ImageView mImageViewKey2;
    private ImageView mImageViewKey3;
    private ImageView mImageViewKey4;
    private ImageView mImageViewKey5;
    private ImageView mImageViewKey6;
    private ImageView mImageViewKey7;
    private ImageView mImageViewKey8;
    private ImageView mImageViewKey9;
    private TextView mImageViewUp;
    private TextView mImageViewDown;
    private TextView mImageViewLeft;
    private TextView mImageViewRight;
    private TextView mImageViewCentre;
    private RelativeLayout mRelKeyDown;

    private View mKeyboardT9;

    private KeyboardStateListener mIOnShowPopwindow; //弹框显示的监听事件
    /**
     * Key views in order 1 to 9; a view's index here is also its index into keyList, so both must
     * list keys in the same order.
     */
    private ArrayList<View> mKeyViewList = new ArrayList<>();

    /**
     * Loaded once per view; clicking the key view at index i uses keyList.get(i), so this needs at
     * least nine entries.
     */
    private List<T9Key> keyList = new T9KeyLoader().getKeys();
    /**
     * Key whose popup is showing or was last shown; both setKeyValue and popupKeyListener read it.
     */
    private T9Key currentSearchKey;
    KeyboardInputCallback iSearchViewListener;

    public KeyboardView_T9(Context context) {
        this(context, null);
    }

    public KeyboardView_T9(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the layout is always inflated and the click listeners
     * attached.
     */
    public KeyboardView_T9(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the keypad to it; the popup's views are looked
        // up later, in initPopupWindow.
        mRootView = ((LayoutInflater) mContext.getSystemService("layout_inflater")).inflate(R.layout.view_keyboard_t9, this);
        mImageViewKey1 = mRootView.findViewById(R.id.image_view_key_1);
        mImageViewKey2 = mRootView.findViewById(R.id.image_view_key_2);
        mImageViewKey3 = mRootView.findViewById(R.id.image_view_key_3);
        mImageViewKey4 = mRootView.findViewById(R.id.image_view_key_4);
        mImageViewKey5 = mRootView.findViewById(R.id.image_view_key_5);
        mImageViewKey6 = mRootView.findViewById(R.id.image_view_key_6);
        mImageViewKey7 = mRootView.findViewById(R.id.image_view_key_7);
        mImageViewKey8 = mRootView.findViewById(R.id.image_view_key_8);
        mImageViewKey9 = mRootView.findViewById(R.id.image_view_key_9);

        mKeyboardT9 = mRootView.findViewById(R.id.keyboard_t9);

        mKeyViewList.add(mImageViewKey1);
        mKeyViewList.add(mImageViewKey2);
        mKeyViewList.add(mImageViewKey3);
        mKeyViewList.add(mImageViewKey4);
        mKeyViewList.add(mImageViewKey5);
        mKeyViewList.add(mImageViewKey6);
        mKeyViewList.add(mImageViewKey7);
        mKeyViewList.add(mImageViewKey8);
        mKeyViewList.add(mImageViewKey9);

        for (int i = 0; i < mKeyViewList.size(); i++) {
            mKeyViewList.get(i).setOnClickListener(ocl);
        }
    }

    private OnClickListener ocl = new OnClickListener() {
        @Override
        public void onClick(View view) {
            Logger.d(TAG, "onClick: time ");
            for (int i = 0; i < mKeyViewList.size(); i++) {
                if (view == mKeyViewList.get(i)) {
                    currentSearchKey = keyList.get(i);
                    showPopupWindow(view);
                    return;
                }
            }
        }
    };


    private void setKeyValue(T9Key currentSearchKey) {

        // mRelKeyDown is set only by initPopupWindow, so this does nothing until the popup exists;
        // showPopupWindow builds the popup first.
        if (mRelKeyDown == null)
            return;
        mRelKeyDown.setVisibility(VISIBLE);
        String centre = currentSearchKey.getCenter();
        String up = currentSearchKey.getUp();
        String down = currentSearchKey.getDown();
        String left = currentSearchKey.getLeft();
        String right = currentSearchKey.getRight();

        // The centre is always shown; each direction whose string is null or empty is hidden with
        // GONE, and the others are shown with their text.
        mImageViewCentre.setText(centre);

        if (TextUtils.isEmpty(up)) {
            mImageViewUp.setVisibility(GONE);
        } else {
            mImageViewUp.setVisibility(VISIBLE);
            mImageViewUp.setText(up);
        }

        if (TextUtils.isEmpty(down)) {
            mImageViewDown.setVisibility(GONE);
        } else {
            mImageViewDown.setVisibility(VISIBLE);
            mImageViewDown.setText(down);
        }

        if (TextUtils.isEmpty(left)) {
            mImageViewLeft.setVisibility(GONE);
        } else {
            mImageViewLeft.setVisibility(VISIBLE);
            mImageViewLeft.setText(left);
        }

        if (TextUtils.isEmpty(right)) {
            mImageViewRight.setVisibility(GONE);
        } else {
            mImageViewRight.setVisibility(VISIBLE);
            mImageViewRight.setText(right);
        }
    }

    /**
     * Scratch point that showPopupWindowCenter reuses for the display size.
     */
    private Point center = new Point();

    private void showPopupWindow(View view) {
        // Built before filling, since setKeyValue needs the popup's views.
        initPopupWindow();
        setKeyValue(currentSearchKey);
        if (mIOnShowPopwindow != null) {
            mIOnShowPopwindow.onShow(); //弹框显示之前的执行事件
        }

        // The width difference is only logged; placement does not use it.
        int hide = mRootView.getWidth() - mKeyboardT9.getWidth();
        Logger.d(TAG, "showPopupWindow: " + hide);
        float marginLeft = getResources().getDimension(R.dimen.width_140);


        // Shown with left gravity, offset horizontally by the width_140 dimension and not offset
        // vertically.
        popupWindow.showAtLocation(mRootView, Gravity.LEFT, (int) marginLeft, 0);
    }

    /**
     * Offsets count from the screen centre. On a 1920x1080 display, a view at (100, 200) of size
     * 80x60 with scale 1 gives x = 100 - 960 + 40 = -820 and y = 200 - 540 + 30 = -310, which puts
     * the popup's centre on the view's centre. mContext must be an Activity and the popup must
     * already be built.
     */
    private void showPopupWindowCenter(View view, float scale) {
        Point size = center;
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getSize(size);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        popupWindow.showAtLocation(view, Gravity.CENTER, (int) (location[0] - size.x / 2 + view.getWidth() * scale / 2), (int) (location[1] - size.y / 2 + view.getHeight() * scale / 2));
    }

    public void initPopupWindow() {
        // The body runs only the first time; later calls reuse the same popup, its views and its
        // listeners.
        if (mPopurViewLayout == null) {
            mPopurViewLayout = LayoutInflater.from(mContext).inflate(R.layout.pop_window_search, null);
            // The final true makes the popup focusable, which lets it take remote key events.
            popupWindow = new PopupWindow(mPopurViewLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

            popupWindow.setTouchable(true);
            if (mRelKeyDown == null) {
                mRelKeyDown = mPopurViewLayout.findViewById(R.id.rel_key_down); //按住键盘显示的布局
                mImageViewCentre = mPopurViewLayout.findViewById(R.id.image_view_centre);
                mImageViewUp = mPopurViewLayout.findViewById(R.id.image_view_up);
                mImageViewDown = mPopurViewLayout.findViewById(R.id.image_view_down);
                mImageViewLeft = mPopurViewLayout.findViewById(R.id.image_view_left);
                mImageViewRight = mPopurViewLayout.findViewById(R.id.image_view_right);

            }

            // Fires on every dismissal, so onHide is reported whichever path closes the popup.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mIOnShowPopwindow != null) {
                        mIOnShowPopwindow.onHide();
                    }
                }
            });

            // Focusability plus this key listener route remote keys to popupKeyListener.
            mPopurViewLayout.setFocusableInTouchMode(true);
            mPopurViewLayout.setOnKeyListener(popupKeyListener);


        }
    }

    /**
     * Each direction sends that side's string from currentSearchKey, and enter or centre sends the
     * centre string; a side with no string still calls onInput with that empty or null value.
     * Every key, handled or not, then closes the popup and is consumed, so back just closes it
     * without input.
     */
    View.OnKeyListener popupKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            Logger.d(TAG, "onKey: keyCode = " + keyCode);
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                String left = currentSearchKey.getLeft();
                if (iSearchViewListener != null) {
                    iSearchViewListener.onInput(v, left);
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                String right = currentSearchKey.getRight();
                if (iSearchViewListener != null) {
                    iSearchViewListener.onInput(v, right);
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                String up = currentSearchKey.getUp();
                if (iSearchViewListener != null) {
                    iSearchViewListener.onInput(v, up);
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                String down = currentSearchKey.getDown();
                if (iSearchViewListener != null) {
                    iSearchViewListener.onInput(v, down);
                }
            } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                String center = currentSearchKey.getCenter();
                if (iSearchViewListener != null) {
                    iSearchViewListener.onInput(v, center);
                }
            }
            dismiss();
            return true;
        }
    };

    private void dismiss() {
        popupWindow.dismiss();
        // The OnDismissListener also calls onHide, so a listener can receive it twice for
        // one close.
        if (mIOnShowPopwindow != null) {
            mIOnShowPopwindow.onHide();
        }
    }

    /**
     * Null clears the listener; every call site checks for it.
     */
    public void setOnShowPopWindowListener(KeyboardStateListener iOnShowPopwindow) {
        mIOnShowPopwindow = iOnShowPopwindow;
    }

    public void setiSearchViewListener(KeyboardInputCallback iSearchViewListener) {
        this.iSearchViewListener = iSearchViewListener;
    }

    public void setDefaultFocus() {
        AppUtils.enableFocus(mImageViewKey5);
    }
}
