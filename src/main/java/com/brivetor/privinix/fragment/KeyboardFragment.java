/*
 * Provides an on-screen search keyboard with two pages in a ViewPager. One page is a six-column
 * grid of single-character keys; the other is a three-column T9 grid whose keys open a five-way
 * popup. Every key press, delete or clear edits the searchString field and copies it into the
 * search TextView. The text watcher then posts a SearchTextEvent with the whole text on the
 * EventBus. Focusing the full or T9 button switches the page and saves the choice through SpUtil,
 * which restoreKeyboardType reads back on creation. init has to run its steps in this order
 * because switching keyboards needs the buttons and a pager that already has its adapter.
 */
package com.brivetor.privinix.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.Logger;
import app.util.SpUtil;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.ui.adapter.ViewAdapter;
import com.brivetor.common.ui.adapter.recycler.AdapterListener;
import com.brivetor.common.ui.adapter.recycler.BaseRecyclerAdapter;
import com.brivetor.common.ui.adapter.recycler.holder.ViewHolder;
import com.brivetor.privinix.event.KeyDelEvent;
import com.brivetor.privinix.event.SearchTextEvent;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

/**
 * @description: 键盘
 */
public class KeyboardFragment extends BaseFragment implements View.OnFocusChangeListener {
    public static String TAG = "KeyboardFragment";
    /**
     * Preference key under which the chosen keyboard type is stored and read back.
     */
    public static final String KEY_KEYBOARD_TYPE = "keyBoardType";
    /**
     * Keyboard type values; switchKeyboardType also passes them straight to the pager as page
     * indexes.
     */
    public static final int TYPE_FULL = 0;
    public static final int TYPE_T9 = 1;
    /**
     * Static, so the last chosen type is shared by every instance of this fragment. Both grid
     * adapters read it to decide which key takes focus first.
     */
    public static int keyboardType = TYPE_FULL;
    ViewPager viewPager;
    Button fullKeyboardButton;
    Button t9KeyboardButton;
    TextView searchText;
    ViewAdapter pagerAdapter;
    List<View> pages;
    /**
     * The text being typed. The search TextView only mirrors it, so edits must go through
     * appendText or deleteInput to stay in step.
     */
    String searchString = "";
    /**
     * True while a key in either grid has focus; onKeyDown uses it to let BACK delete a character.
     */
    public boolean keyFocused;
    private BaseRecyclerAdapter<String> numberAdapter;
    private BaseRecyclerAdapter<String> t9Adapter;
    /**
     * Position of the T9 key whose popup is open; updatePopupKeys and popupKeyListener both index
     * the T9 key list with it.
     */
    private int selectedIndex;
    private View popupView;
    private PopupWindow popupWindow;
    private RelativeLayout popupContainer;
    private TextView keyLeft;
    private TextView keyUp;
    private TextView keyRight;
    private TextView keyDown;
    private TextView keyCenter;
    private ImageView glassImage;
    private ImageView clearButton;
    private ImageView deleteButton;
    /**
     * When true, D-pad right on the delete button is consumed and turned into a KeyDelEvent
     * instead of moving focus.
     */
    private boolean rightEventEnabled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds and wires the view only while rootView is null. Later calls return the view built
        // earlier, so listeners and adapters are set up once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_privinix_keyboard, container, false);
            init();
        }
        return rootView;
    }

    public void init() {
        findViews();
        setupPagerAdapter();
        addSearchTextWatcher();
        restoreKeyboardType();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void addSearchTextWatcher() {
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Posts the full current text, not just the change. It fires for every setText
                // made by appendText and deleteInput, including a clear to the empty text.
                String searchString = s.toString();
                EventBus.getDefault().post(new SearchTextEvent(searchString));
            }
        });
    }

    /**
     * Any value other than TYPE_FULL selects T9. The type is stored in the static field and
     * persisted before the pager moves. Because the type equals the page index, setCurrentItem(1)
     * shows the T9 grid.
     */
    private void switchKeyboardType(int type) {
        if (type == TYPE_FULL) {
            t9KeyboardButton.setSelected(false);
            fullKeyboardButton.setSelected(true);
        } else {
            t9KeyboardButton.setSelected(true);
            fullKeyboardButton.setSelected(false);
        }
        keyboardType = type;
        SpUtil.putInt(context, KEY_KEYBOARD_TYPE, type);
        viewPager.setCurrentItem(type);
    }

    private void restoreKeyboardType() {
        // Defaults to T9 when nothing was saved; any stored value other than TYPE_FULL also ends
        // up as T9 after switching.
        keyboardType = SpUtil.getInt(context, KEY_KEYBOARD_TYPE, TYPE_T9);
        Logger.i(TAG, "setListener: keyBoardType = " + keyboardType);
        if (keyboardType == TYPE_FULL)
            switchKeyboardType(TYPE_FULL);
        else
            switchKeyboardType(TYPE_T9);
    }

    private void setupPagerAdapter() {
        RecyclerView keyboardFull = buildNumberGrid();
        RecyclerView keyboardT9 = buildT9Grid();
        pages = new ArrayList<>();
        // Order matters: the full grid goes at index 0 and the T9 grid at index 1, matching
        // TYPE_FULL and TYPE_T9.
        pages.add(keyboardFull);
        pages.add(keyboardT9);
        pagerAdapter = new ViewAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
    }

    private void findViews() {
        viewPager = rootView.findViewById(R.id.vp_keyboard);
        fullKeyboardButton = rootView.findViewById(R.id.bt_full_keyboard);
        t9KeyboardButton = rootView.findViewById(R.id.bt_t9_keyboard);
        searchText = rootView.findViewById(R.id.text_view_search_text);
        glassImage = rootView.findViewById(R.id.image_view_glass);
        clearButton = rootView.findViewById(R.id.bt_clear_26);
        // Clear empties the whole text, while the delete button below removes one character per
        // click.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteInput(true);
            }
        });
        deleteButton = rootView.findViewById(R.id.bt_del_26);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteInput(false);
            }
        });
        // Returns false for all other keys, and for right while the flag is off, so normal focus
        // movement still happens.
        deleteButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && rightEventEnabled) {
                        EventBus.getDefault().post(new KeyDelEvent());
                        return true;
                    }
                }
                return false;
            }
        });
        // All four buttons share onFocusChange, which switches keyboards or redirects the clear
        // button's down focus.
        clearButton.setOnFocusChangeListener(this);
        deleteButton.setOnFocusChangeListener(this);
        fullKeyboardButton.setOnFocusChangeListener(this);
        t9KeyboardButton.setOnFocusChangeListener(this);
    }

    /**
     * Example: with searchString "AB", delete gives "A" and then "". A further delete does nothing
     * because the length check prevents substring(0, -1).
     */
    private void deleteInput(boolean isClear) {
        if (isClear) {
            searchString = "";
            searchText.setText(searchString);
        } else {
            if(searchString.length() > 0){
                searchString = searchString.substring(0, searchString.length() - 1);
                searchText.setText(searchString);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK deletes one character only while a grid key is focused and text remains. Otherwise
        // returning false lets the host handle BACK normally.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && keyFocused && !TextUtils.isEmpty(searchString)) {
            deleteInput(false);
            return true;
        }
            return false;
    }

    /**
     * Never consumes key-up or pre-key events.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onPreKeyEvent(KeyEvent event) {
        return false;
    }

    public List<String> getNumberKeys() {
        // Each character of the string resource becomes one key in order, so the resource sets
        // both the keys and their grid positions.
        char[] numbers = getString(R.string.keyboard_number_35).toCharArray();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < numbers.length; i++) {
            String value = String.valueOf(numbers[i]);
            list.add(value);
        }
        return list;
    }

    public List<String> getT9Keys() {
        // Keys are the comma-separated entries of the resource; updatePopupKeys later spreads each
        // entry's characters over the popup.
        String[] key = getString(R.string.keyboard_number_t9).split(",");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < key.length; i++) {
            String value = String.valueOf(key[i]);
            list.add(value);
        }
        return list;
    }

    @SuppressLint("ResourceType")
    private RecyclerView buildT9Grid() {
        // Lays the T9 keys out three per row with height_15 padding on every side. Clipping is off
        // so keys may draw outside the grid and its padding.
        RecyclerView recycleView = new RecyclerView(getContext());
        recycleView.setId(R.id.recycler_view_t9);
        if (recycleView instanceof PrisazoVerticalGridView) {
            ((PrisazoVerticalGridView) recycleView).setNumColumns(3);
            ((PrisazoGridLayoutManager) recycleView.getLayoutManager()).setFocusOutAllowed(true, true);
        } else
            recycleView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycleView.setClipChildren(false);
        recycleView.setClipToPadding(false);
        int padding = (int) getContext().getResources().getDimension(R.dimen.height_15);
        recycleView.setPadding(padding, padding, padding, padding);
        // One background per position: bindData indexes these nine drawables by position, so the
        // T9 key list must not hold more than nine entries.
        List<Integer> imageIds = new ArrayList<>();
        imageIds.add(R.drawable.image_search_key0_selected);
        imageIds.add(R.drawable.image_search_key1_selected);
        imageIds.add(R.drawable.image_search_key2_selected);
        imageIds.add(R.drawable.image_search_key3_selected);
        imageIds.add(R.drawable.image_search_key4_selected);
        imageIds.add(R.drawable.image_search_key5_selected);
        imageIds.add(R.drawable.image_search_key6_selected);
        imageIds.add(R.drawable.image_search_key7_selected);
        imageIds.add(R.drawable.image_search_key8_selected);
        t9Adapter = new BaseRecyclerAdapter<String>(getContext(), R.layout.item_keyboard_t9) {
            @Override
            protected void bindData(ViewHolder holder, String data, int position, List<Object> payloads) {
                View rootView = holder.getView(R.id.fl_root);
                rootView.setBackgroundResource(imageIds.get(position));
                // Position 4 is the middle of a three-by-three grid, and it takes focus when the
                // T9 page is the active one.
                if (keyboardType != TYPE_FULL && position == 4)
                    AppUtils.requestViewFocus(rootView);

            }
        };
        recycleView.setAdapter(t9Adapter);
        t9Adapter.setOnItemEventListener(new AdapterListener.ItemEventListener() {
            @Override
            public void onItemFocusChange(View itemView, boolean hasFocus, int position) {
                // Positions 6 and above form the bottom row of three columns, so DOWN from them
                // goes to the T9 button.
                keyFocused = hasFocus;
                if (hasFocus) {
                    if (position >= 6)
                        itemView.setNextFocusDownId(R.id.bt_t9_keyboard);
                }
            }

            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
                // Clicking a T9 key opens its popup instead of typing directly.
                showT9Popup(position);
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }

            @Override
            public void onItemSelected(View itemView, RecyclerView.ViewHolder viewHolder, int position) {

            }
        });
        t9Adapter.setData(getT9Keys());
        return recycleView;
    }

    @SuppressLint("ResourceType")
    private RecyclerView buildNumberGrid() {
        // Six columns with height_10 padding; otherwise built like the T9 grid.
        RecyclerView keyboardGrid = new RecyclerView(getContext());
        keyboardGrid.setId(R.id.recycler_view_35);
        if (keyboardGrid instanceof PrisazoVerticalGridView) {
            ((PrisazoVerticalGridView) keyboardGrid).setNumColumns(6);
            ((PrisazoGridLayoutManager) keyboardGrid.getLayoutManager()).setFocusOutAllowed(true, true);
        } else
            keyboardGrid.setLayoutManager(new GridLayoutManager(getContext(), 6));
        keyboardGrid.setClipChildren(false);
        keyboardGrid.setClipToPadding(false);
        int padding = (int) getContext().getResources().getDimension(R.dimen.height_10);
        keyboardGrid.setPadding(padding, padding, padding, padding);

        numberAdapter = new BaseRecyclerAdapter<String>(getContext(), R.layout.item_keyboard_35) {
            @Override
            protected void bindData(ViewHolder holder, String data, int position, List<Object> payloads) {
                TextView textView = holder.getView(R.id.text_view);
                textView.setText(data);
                // The first key receives focus when the full keyboard is active.
                if (keyboardType == TYPE_FULL && position == 0)
                    AppUtils.requestViewFocus(holder.itemView);
            }
        };
        keyboardGrid.setAdapter(numberAdapter);
        numberAdapter.setOnItemEventListener(new AdapterListener.ItemEventListener() {
            @Override
            public void onItemFocusChange(View itemView, boolean hasFocus, int position) {
                // With six columns, position 30 starts the sixth row (30 / 6 = 5). DOWN from that
                // row or any later one moves to the full-keyboard button.
                if (hasFocus && position >= 30) {
                    itemView.setNextFocusDownId(R.id.bt_full_keyboard);
                }
                keyFocused = hasFocus;
            }

            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
                // The key text comes from the adapter's data at the clicked position and is
                // appended as it is.
                String key = (String) numberAdapter.getData().get(position);
                appendText(key);
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }

            @Override
            public void onItemSelected(View itemView, RecyclerView.ViewHolder viewHolder, int position) {

            }
        });
        numberAdapter.setData(getNumberKeys());
        return keyboardGrid;
    }

    /**
     * Handles clicks on the five popup keys by appending the clicked key's shown text.
     */
    View.OnClickListener keyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String targetKey = (String) ((TextView) v).getText();
            appendText(targetKey);
        }
    };

    /**
     * Handles remote keys while the popup has focus. Each D-pad direction picks the matching popup
     * key, and centre or enter picks the centre key; the chosen text is appended and the popup
     * closed. Any other key only closes the popup. Hidden keys hold empty text, so choosing one
     * appends nothing.
     */
    View.OnKeyListener popupKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            List<String> list = getT9Keys();
            String key = list.get(selectedIndex);
            char[] c = key.toCharArray();
            String text = "";
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
                text = (String) keyUp.getText();
            else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                text = (String) keyRight.getText();
            else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
                text = (String) keyLeft.getText();
            else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
                text = (String) keyDown.getText();
            else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                text = (String) keyCenter.getText();
            } else {
                dismissPopup();
                return true;
            }
            appendText(text);
            dismissPopup();
            return true;
        }
    };

    private void appendText(String text) {
        // Empty text and the literal text "null" are ignored, so blank popup keys add nothing.
        if (TextUtils.isEmpty(text) || "null".equals(text))
            return;
        searchString += text;
        searchText.setText(searchString);
    }

    /**
     * Returns the static type, which reflects the last switch made by any instance.
     */
    public int getKeyboardType() {
        return keyboardType;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            int id = v.getId();
            if (id == fullKeyboardButton.getId())
                switchKeyboardType(TYPE_FULL);
            else if (id == t9KeyboardButton.getId())
                switchKeyboardType(TYPE_T9);
            else if (id == deleteButton.getId() || id == clearButton.getId()) {
                // Points DOWN from the clear button at whichever grid is showing, using the ids
                // that buildNumberGrid and buildT9Grid give the grids.
                if (keyboardType == TYPE_FULL)
                    clearButton.setNextFocusDownId(R.id.recycler_view_35);
                else
                    clearButton.setNextFocusDownId(R.id.recycler_view_t9);
            }
        }
    }

    /**
     * selectedIndex must be set before updatePopupKeys, which reads it to pick the key text.
     */
    private void showT9Popup(int position) {
        this.selectedIndex = position;
        initPopupWindow();
        updatePopupKeys();
        int width = rootView.getWidth();
        Logger.i(TAG, "showPopupWindow: " + width);
        // Shows the popup anchored to the left edge and shifted right by the width_140 dimension.
        // The glass image stays visible until the dismiss listener hides it.
        float popx = getResources().getDimension(R.dimen.width_140);
        glassImage.setVisibility(View.VISIBLE);
        searchText.bringToFront();
        popupWindow.showAtLocation(rootView, Gravity.LEFT, (int) popx, 0);

    }

    public void initPopupWindow() {
        // The popup and its key views are created once and reused for every later T9 key.
        if (popupView == null) {
            popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_window_privinix, null);
            // The final true makes the window focusable, so remote key events reach popupView's
            // key listener while it is open.
            popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupContainer = popupView.findViewById(R.id.rel_key_down);
            // Key positions depend on child order in pop_window_privinix: 0 centre, 1 up, 2 left, 3
            // down, 4 right.
            if (keyLeft == null) {
                keyLeft = (TextView) popupContainer.getChildAt(2);
                keyLeft.setOnClickListener(keyClickListener);
            }
            if (keyUp == null) {
                keyUp = (TextView) popupContainer.getChildAt(1);
                keyUp.setOnClickListener(keyClickListener);
            }
            if (keyRight == null) {
                keyRight = (TextView) popupContainer.getChildAt(4);
                keyRight.setOnClickListener(keyClickListener);
            }
            if (keyDown == null) {
                keyDown = (TextView) popupContainer.getChildAt(3);
                keyDown.setOnClickListener(keyClickListener);
            }
            if (keyCenter == null) {
                keyCenter = (TextView) popupContainer.getChildAt(0);
                keyCenter.setOnClickListener(keyClickListener);
            }
            // Hides the glass image on every dismissal, whether the popup closes through
            // popupKeyListener or by the window itself.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    glassImage.setVisibility(View.INVISIBLE);
                }
            });
            // Lets the popup's root view take focus even in touch mode, so the key listener set
            // next can receive events.
            popupView.setFocusableInTouchMode(true);
            popupView.setOnKeyListener(popupKeyListener);
        }
    }

    /**
     * Example: for a key "xyz", left shows x, up shows y and right shows z. The centre and bottom
     * keys get "-" and are hidden.
     */
    private void updatePopupKeys() {
        List<String> list = getT9Keys();
        String key = list.get(selectedIndex);
        char[] c = key.toCharArray();
        String text5 = getCharAt(0, c);
        String text7 = getCharAt(1, c);
        String text9 = getCharAt(2, c);
        String text8 = getCharAt(3, c);
        String text0 = getCharAt(4, c);
        // the fourth character goes to the centre key, the fifth to the bottom one
        setKeyText(keyLeft, text5);
        setKeyText(keyUp, text7);
        setKeyText(keyRight, text9);
        setKeyText(keyDown, text0);
        setKeyText(keyCenter, text8);
    }

    private String getCharAt(int index, char[] c) {
        // Returns the character at index as text, or "-" when the key is too short. For a
        // three-character key, indexes 3 and 4 both give "-".
        return String.valueOf(c.length >= index + 1 ? c[index] : "-");
    }

    private void setKeyText(TextView item, String s) {
        // INVISIBLE rather than GONE keeps the empty key's space in the layout.
        if (isBlankKey(s)) {
            item.setText("");
            item.setVisibility(View.INVISIBLE);
        } else {
            item.setVisibility(View.VISIBLE);
            item.setText(s);
        }
    }

    private boolean isBlankKey(String s) {
        return TextUtils.isEmpty(s) || s.equals("-");
    }

    /**
     * Only reached through popupKeyListener, which is attached once initPopupWindow has created
     * the window.
     */
    private void dismissPopup() {
        popupWindow.dismiss();
    }


    public void setRightEventEnabled(boolean rightEventEnabled) {
        this.rightEventEnabled = rightEventEnabled;
    }
}
