/*
 * Runs an on-screen search keyboard driven by the D-pad. A ViewPager holds two grid pages, the
 * full keyboard at index 0 and the T9 keypad at index 1, and switchKeyboard keeps the pager, the
 * two type buttons and a saved preference in step. Typed text lives in inputText and is copied
 * whole into searchTextView, which a SearchTextWatcher observes. For a T9 key, showPopupWindow
 * fills five popup labels from that key's characters; clicking a label appends its text and closes
 * the popup. A SearchRequestEvent from the event bus replaces the text, and Back deletes the last
 * character after popup typing.
 */
package app.search.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivetor.common.base.BaseFragment;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.SearchRequestEvent;
import app.ui.adapter.ViewPagerAdapter;
import app.ui.adapter.base.BaseRecyclerAdapter;
import app.util.Logger;
import app.util.SpUtil;

/**
 * 键盘Fragment
 */
public class KeyboardFragment extends BaseFragment implements View.OnFocusChangeListener {
    /**
     * Preference key under which the chosen keyboard type is saved by switchKeyboard and read back
     * by loadKeyboardType.
     */
    public static final String KEY_BOARD_TYPE_KEY = "keyBoardType";
    public static String TAG = "KeyboardFragment";
    /**
     * Type values double as pager page indices. switchKeyboard hands the type straight to
     * setCurrentItem, so these must match the order in which setupPager adds the pages.
     */
    public static final int TYPE_FULL = 0;
    public static final int TYPE_T9 = 1;
    /**
     * Static, so every instance shares the last chosen type and it outlives the fragment.
     * loadKeyboardType overwrites it from preferences on each init.
     */
    public static int keyboardType;
    //键盘相关view
    ViewPager keyPager;
    Button fullKeyboardButton;
    Button t9KeyboardButton;
    /**
     * Set once a popup label has been typed. onKeyDown treats Back as backspace only while this is
     * true and text remains.
     */
    public boolean isKeyboardVisible = false;
    //搜索内容框
    TextView searchTextView;
    ImageView glassIcon;
    private ImageView clearButton;
    private ImageView deleteButton;
    //输入框内容
    String inputText = "";
    /**
     * Created once by initPopupWindow and reused for every T9 key; it is null before the first
     * showPopupWindow.
     */
    private PopupWindow popupWindow;
    private View popupView;
    boolean isSearchMode = false;
    //pop显示view
    private RelativeLayout keyDownLayout;
    /**
     * Popup labels, found by child index 0 to 4 in the popup's key layout. The digit in each name
     * is that child index.
     */
    TextView keyText2,  keyText1,  keyText4,  keyText3,  keyText0;
    //点击pop某个选项事件
    View.OnClickListener textClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String txt = ((TextView) v).getText().toString();
            appendText(txt);
            isKeyboardVisible = true;
            dismiss();
        }
    };
    //完全键盘适配器
    BaseRecyclerAdapter<String> fullAdapter;
    //同色块T9键盘
    private BaseRecyclerAdapter<String> t9Adapter;
    //适配器
    ViewPagerAdapter pagerAdapter;
    //键盘View列表
    List<View> pageViews;
    //当前选中的键盘值，为t9键盘数组索引
    int selectedKeyIndex;


    public int getKeyboardType() {
        return keyboardType;
    }


    /**
     * Requires rootView to be inflated. This fragment is registered as focus listener on both edit
     * buttons and both type buttons so onFocusChange can react to them.
     */
    private void initViews() {
        keyPager = (ViewPager) rootView.findViewById(R.id.vp_keyboard);
        fullKeyboardButton = (Button) rootView.findViewById(R.id.bt_full_keyboard);
        t9KeyboardButton = (Button) rootView.findViewById(R.id.bt_t9_keyboard);

        searchTextView = (TextView) rootView.findViewById(R.id.text_view_search_text);
        glassIcon = (ImageView) rootView.findViewById(R.id.image_view_glass);
        clearButton = (ImageView) rootView.findViewById(R.id.bt_clear_26);
        clearButton.setOnClickListener(new OpenClickListener(this));
        deleteButton = (ImageView) rootView.findViewById(R.id.bt_del_26);
        deleteButton.setOnClickListener(new CloseClickListener(this));
        deleteButton.setOnKeyListener(new FocusRightKeyListener(this));

        clearButton.setOnFocusChangeListener(this);
        deleteButton.setOnFocusChangeListener(this);
        fullKeyboardButton.setOnFocusChangeListener(this);
        t9KeyboardButton.setOnFocusChangeListener(this);
    }


    /**
     * 初始化键盘初始类型
     */
    private void loadKeyboardType() {
        // With nothing saved, the default is T9. Any stored value other than TYPE_FULL also ends
        // in T9, and switchKeyboard then saves it back. For example, a stored 5 becomes 1.
        keyboardType = SpUtil.getInt(context, KEY_BOARD_TYPE_KEY, TYPE_T9);
        Logger.debug(TAG, "setListener: keyBoardType = " + keyboardType);
        if (keyboardType == TYPE_FULL) {
            switchKeyboard(TYPE_FULL);
        } else {
            switchKeyboard(TYPE_T9);
        }
    }


    /**
     * The order of addition fixes the page mapping: the full keyboard is page 0 (TYPE_FULL) and T9
     * is page 1 (TYPE_T9).
     */
    private void setupPager() {
        RecyclerView keyboard35 = createFullRecyclerView();
        RecyclerView t9Keyboard = createT9RecyclerView();
        pageViews = new ArrayList<>();
        pageViews.add(keyboard35);
        pageViews.add(t9Keyboard);

        pagerAdapter = new ViewPagerAdapter(pageViews);
        keyPager.setAdapter(pagerAdapter);
    }


    @SuppressLint("ResourceType")
    private RecyclerView createT9RecyclerView() {
        RecyclerView t9RecyclerView = new RecyclerView(getContext());
        // Built in code rather than inflated, so this id is what onFocusChange uses as the clear
        // button's down target when T9 is shown.
        t9RecyclerView.setId(R.id.recycler_view_t9);
        // Three keys per row. The keys fill the grid row by row in the order of getT9Keys.
        GridLayoutManager t9LayoutManager = new GridLayoutManager(getContext(), 3);
        t9RecyclerView.setLayoutManager(t9LayoutManager);
        // Clipping is off so keys can draw beyond their cells and into the padding, for example
        // when scaled on focus.
        t9RecyclerView.setClipChildren(false);
        t9RecyclerView.setClipToPadding(false);
        int dp = (int) getContext().getResources().getDimension(R.dimen.height_15);
        t9RecyclerView.setPadding(dp, dp, dp, dp);
        // One selected-state background per key position, handed to ColorBlockAdapter together
        // with the key list.
        ArrayList<Integer> listBG = new ArrayList<>();
        listBG.add(R.drawable.image_search_key0_selected);
        listBG.add(R.drawable.image_search_key1_selected);
        listBG.add(R.drawable.image_search_key2_selected);
        listBG.add(R.drawable.image_search_key3_selected);
        listBG.add(R.drawable.image_search_key4_selected);
        listBG.add(R.drawable.image_search_key5_selected);
        listBG.add(R.drawable.image_search_key6_selected);
        listBG.add(R.drawable.image_search_key7_selected);
        listBG.add(R.drawable.image_search_key8_selected);
        t9Adapter = new ColorBlockAdapter(this, getContext(), R.layout.item_keyboard_t9, listBG);
        t9RecyclerView.setAdapter(t9Adapter);
        t9Adapter.setItemEventListener(new KeypadItemListener(this));
        // Each comma-separated entry of keyboard_number_t9 is one key. Its characters later become
        // the popup labels.
        t9Adapter.resetData(getT9Keys());
        return t9RecyclerView;
    }

    @SuppressLint("ResourceType")
    private RecyclerView createFullRecyclerView() {
        RecyclerView fullRecyclerView = new RecyclerView(getContext());
        fullRecyclerView.setId(R.id.recycler_view_35);
        // Six keys per row. Each character of keyboard_number_35 becomes one key.
        GridLayoutManager fullLayoutManager = new GridLayoutManager(getContext(), 6);
        fullRecyclerView.setLayoutManager(fullLayoutManager);
        fullRecyclerView.setClipChildren(false);
        fullRecyclerView.setClipToPadding(false);
        int dp = (int) getContext().getResources().getDimension(R.dimen.height_10);
        fullRecyclerView.setPadding(dp, dp, dp, dp);
        fullAdapter = new StringAdapter(this, getContext(), R.layout.item_keyboard_35);
        fullRecyclerView.setAdapter(fullAdapter);
        fullAdapter.setItemEventListener(new FullKeyboardItemListener(this));
        fullAdapter.resetData(getFullKeys());
        return fullRecyclerView;
    }

    /**
     * Attaches a SearchTextWatcher to the search box, so it sees every text set by appendText,
     * clearOrDeleteText and setSearchResult.
     */
    private void addSearchTextWatcher(){
        //搜索框输入内容监听
        searchTextView.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Order matters. Views must be found before the pager is built and the watcher attached, and
     * loadKeyboardType runs last because switchKeyboard selects a pager page and updates the type
     * buttons.
     */
    public void init() {
        initViews();
        setupPager();
        addSearchTextWatcher();
        loadKeyboardType();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and pager are built only while rootView is still null, so a kept rootView is
        // reused as is. EventBus registration happens on every call and is paired with the
        // unregister in onDestroyView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_privinix_keyboard, container, false);
            init();
        }
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            int id = v.getId();
            if (id == fullKeyboardButton.getId()) {
                switchKeyboard(TYPE_FULL);
            } else if (id == t9KeyboardButton.getId()) {
                switchKeyboard(TYPE_T9);
            } else if (id == deleteButton.getId() || id == clearButton.getId()) {
                if (keyboardType == TYPE_FULL) {
                    clearButton.setNextFocusDownId(R.id.recycler_view_35);
                } else {
                    clearButton.setNextFocusDownId(R.id.recycler_view_t9);
                }
            }
        }
    }

    @Override
    public boolean onPreKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back removes one character only after popup typing and while text exists. For example,
        // "abc" becomes "ab". Otherwise false lets the host handle Back.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isKeyboardVisible && !TextUtils.isEmpty(inputText)) {
            clearOrDeleteText(false);
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public List<String> getFullKeys() {
        // Each character of the string resource becomes a one-character key, unlike getT9Keys,
        // which splits on commas.
        char[] keyValues = getString(R.string.keyboard_number_35).toCharArray();

        List<String> keyList = new ArrayList<>();
        for (int i = 0; i < keyValues.length; i++) {
            keyList.add(String.valueOf(keyValues[i]));
        }
        return keyList;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSearchResult(SearchRequestEvent searchRequestEvent) {
        // Runs on the main thread. A null event or an empty keyword is ignored; otherwise the
        // keyword replaces the current input instead of being appended.
        if (searchRequestEvent != null && !TextUtils.isEmpty(searchRequestEvent.getKeyword())) {
            inputText = searchRequestEvent.getKeyword();
            searchTextView.setText(inputText);
        }
    }

    public List<String> getT9Keys() {
        // split drops trailing empty entries, but an empty entry between two commas still yields
        // an empty key string.
        String[] keyValues = getString(R.string.keyboard_number_t9).split(",");
        List<String> keyList = new ArrayList<>();
        for (int i = 0; i < keyValues.length; i++) {
            keyList.add(String.valueOf(keyValues[i]));
        }
        return keyList;
    }

    public void initPopupWindow() {
        // The popup is built once; later calls do nothing because popupView is already set. The
        // window is created focusable so it gets key events while shown.
        if (popupView == null) {
            popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_window_privinix, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            keyDownLayout = (RelativeLayout) popupView.findViewById(R.id.rel_key_down);
            //设置点击事件
            if (keyText2 == null) {
                // Labels are bound by child position, so the popup layout must hold TextViews at
                // children 0 to 4 or the cast fails.
                keyText2 = (TextView) keyDownLayout.getChildAt(2);
                keyText2.setOnClickListener(textClickListener);
            }
            if (keyText1 == null) {
                keyText1 = (TextView) keyDownLayout.getChildAt(1);
                keyText1.setOnClickListener(textClickListener);
            }
            if (keyText4 == null) {
                keyText4 = (TextView) keyDownLayout.getChildAt(4);
                keyText4.setOnClickListener(textClickListener);
            }
            if (keyText3 == null) {
                keyText3 = (TextView) keyDownLayout.getChildAt(3);
                keyText3.setOnClickListener(textClickListener);
            }
            if (keyText0 == null) {
                keyText0 = (TextView) keyDownLayout.getChildAt(0);
                keyText0.setOnClickListener(textClickListener);
            }

            popupWindow.setOnDismissListener(new PopupDismissListener(this));
            //键盘控制显示
            popupView.setFocusableInTouchMode(true);
            // The D-pad and OK type the letter shown on that side; any other key only closes it.
            popupView.setOnKeyListener(new KeypadKeyListener(this));
        }
    }
    /**
     * Updates both buttons' selected state, saves the type and shows the matching page. Because
     * focus changes call this, every focus move onto a type button rewrites the preference.
     */
    void switchKeyboard(int targetType) {
        if (targetType == TYPE_FULL) {
            t9KeyboardButton.setSelected(false);
            fullKeyboardButton.setSelected(true);
        } else {
            t9KeyboardButton.setSelected(true);
            fullKeyboardButton.setSelected(false);
        }
        SpUtil.putInt(context, KEY_BOARD_TYPE_KEY, targetType);
        keyboardType = targetType;
        keyPager.setCurrentItem(targetType);
    }

    void appendText(String txt) {
        // Empty text and the literal "null" are dropped, so a label built from a null value types
        // nothing.
        if (!TextUtils.isEmpty(txt) && !"null".equals(txt)) {
            inputText += txt;
            searchTextView.setText(inputText);
        }
    }

    private String getKeyChar(int index, char[] charArray) {
        // Returns the character at index, or "-" when the key is shorter. For "ABC", index 2 gives
        // "C" and index 3 gives "-".
        return String.valueOf(charArray.length >= (index + 1) ? charArray[index] : "-");
    }

    private void setKeyLabel(TextView tv, String str) {
        // Empty or "-" hides the label with INVISIBLE rather than GONE, so the remaining labels
        // keep their places around the centre.
        if (isEmptyKey(str)) {
            tv.setText("");
            tv.setVisibility(View.INVISIBLE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(str);
        }
    }

    public void setSearchMode(boolean searchMode) {
        isSearchMode = searchMode;
    }

    //退格键或清空功能
    private void clearOrDeleteText(boolean isClear) {
        // true empties the field. false drops one trailing character, so "ab" becomes "a"; on
        // empty input it does nothing.
        if (isClear) {
            inputText = "";
            searchTextView.setText(inputText);
        } else {
            if (inputText.length() > 0) {
                inputText = inputText.substring(0, inputText.length() - 1);
                searchTextView.setText(inputText);
            }
        }
    }

    private boolean isEmptyKey(String ch) {
        if (TextUtils.isEmpty(ch) || ch.equals("-")) {
            return true;
        }
        return false;
    }

    /**
     * 根据焦点更新pop中的字符
     *
     */
    private void dismissPopup() {
        //根据点击位置显示不同按键
        char[] charArray = getT9Keys().get(selectedKeyIndex).toCharArray();
        // Reads characters 0 to 4 of the key at selectedKeyIndex, which must be a valid index into
        // getT9Keys, after initPopupWindow has bound the labels. With a three-character key,
        // positions 3 and 4 become "-" and setKeyLabel hides their labels.
        String keyChar2 = getKeyChar(0, charArray);
        String keyChar1 = getKeyChar(1, charArray);
        String keyChar4 = getKeyChar(2, charArray);
        String keyChar3 = getKeyChar(3, charArray);
        String keyChar0 = getKeyChar(4, charArray);

        setKeyLabel(keyText2, keyChar2);
        setKeyLabel(keyText1, keyChar1);
        setKeyLabel(keyText4, keyChar4);
        setKeyLabel(keyText3, keyChar0);
        setKeyLabel(keyText0, keyChar3);
    }

    /**
     * Stores the key index first because the label filling reads it. It then ensures the popup
     * exists, shows the glass icon, raises the search text and places the popup at the root view's
     * left edge, shifted right by width_140.
     */
    void showPopupWindow(int selectedKeyIndex) {
        this.selectedKeyIndex = selectedKeyIndex;
        initPopupWindow();
        dismissPopup();
        int width = rootView.getWidth();
        Logger.debug(TAG, "showPopupWindow: " + width);
        float dimension = getResources().getDimension(R.dimen.width_140);
        glassIcon.setVisibility(View.VISIBLE);
        searchTextView.bringToFront();
        popupWindow.showAtLocation(rootView, Gravity.LEFT, (int) (dimension), 0);
    }

    /**
     * Needs popupWindow, so it may only be called after initPopupWindow has created it.
     */
    final void dismiss() {
        popupWindow.dismiss();

    }

    View.OnKeyListener keypadKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        }
    };
}
