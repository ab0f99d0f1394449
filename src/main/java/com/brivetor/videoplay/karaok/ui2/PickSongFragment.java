/*
 * Runs the karaoke song-picking screen: a soft keyboard for typing a query above a paged grid of
 * matching songs. init wires views, keyboard and grid, then loads the unfiltered first page
 * through SongListPresenter and LetterSearchLoader; results return through onGetDataSuccess, which
 * appends them to SongListAdapter and keeps a load-more scroll listener only while the presenter
 * reports more pages. Typing flows from KeyboardKeyListener into searchTextView, whose
 * SearchTextWatcher restarts the search. EventBus events, received only between onStart and
 * onStop, clear the query or update one song's pick and collect icons in place.
 */
package com.brivetor.videoplay.karaok.ui2;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.transition.TransitionManager;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.lxyy.R;
import com.brivetor.videoplay.karaok.event.RefreshViewEvent;
import com.brivetor.videoplay.karaok.event.SearchRefreshEvent;
import com.brivetor.videoplay.karaok.callback.ListContract;
import com.open.androidtvwidget.keyboard.SkbContainer;
import com.open.androidtvwidget.keyboard.SoftKey;

import app.util.AppUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;
import tv.prisazo.cn.libfocuslayout.scroll.LoadMoreCallback;
import tv.prisazo.cn.libfocuslayout.scroll.LoadMoreScrollListener;

public class PickSongFragment extends BaseFragment implements ListContract.ListView2, LoadMoreCallback {
    /**
     * Key counts stored in keyboardKeyCount for the full and nine-key layouts; setKeyboardVisible
     * compares against NUMBER_KEYBOARD_KEYS to choose the starting key.
     */
    static final int FULL_KEYBOARD_KEYS = 26;
    static final int NUMBER_KEYBOARD_KEYS = 9;
    RelativeLayout contentLayout;
    LinearLayout keyboardLayout;
    TextView searchTextView;
    TextView hintTextView;
    Button openKeyboardButton;
    SkbContainer keyboard;
    View emptyView;

    /**
     * Key selected when the keyboard last lost focus, restored when it regains focus; null makes
     * it start at key (0, 0).
     */
    SoftKey selectedKey;

    PrisazoVerticalGridView gridView;
    SongListAdapter adapter;

    /**
     * Current query. SearchTextWatcher assigns it, and loadFirstPage resets it.
     */
    String searchText = "";

    /**
     * Which layout is showing; KeyboardKeyListener changes it on layout switches and initKeyboard
     * resets it to the full layout.
     */
    int keyboardKeyCount = FULL_KEYBOARD_KEYS;

    /**
     * The presenter reports results back to this fragment through ListContract.ListView2, and the
     * loader supplies pages for a letter query.
     */
    SongListPresenter presenter = new SongListPresenter(this, new LetterSearchLoader());

    /**
     * Non-null only while more pages remain; onGetDataSuccess adds or drops it, and
     * removeScrollListener detaches it when the view is destroyed.
     */
    LoadMoreScrollListener scrollListener;

    /**
     * 查找视图
     */
    private void findViews() {
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_content);
        searchTextView = (TextView) rootView.findViewById(R.id.tv_search_text);
        hintTextView = (TextView) rootView.findViewById(R.id.tv_text_2);
        openKeyboardButton = (Button) rootView.findViewById(R.id.bt_open_keyboard);
        keyboardLayout = (LinearLayout) rootView.findViewById(R.id.ll_keyboard);
        emptyView = rootView.findViewById(R.id.iv_empty);
        // The screen starts with the keyboard shown and the open button hidden.
        openKeyboardButton.setVisibility(View.GONE);
        keyboardLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定
     */
    private void bindListeners() {
        // The button is shown only while the keyboard is hidden, and clicking it brings the
        // keyboard back.
        openKeyboardButton.setOnClickListener(view -> {
            setKeyboardVisible(true);
        });
        // Every text change, including those from KeyboardKeyListener and onRefreshView, passes
        // through this watcher and restarts the search.
        searchTextView.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * 设置键盘可见
     */
    public void setKeyboardVisible(boolean visible) {
        if (visible) {
            ViewGroup.LayoutParams keyboardLayoutLp = keyboardLayout.getLayoutParams();
            // Showing restores the keyboard's height from height_500, while hiding sets it to 0,
            // so the keyboard collapses in place instead of being marked gone.
            keyboardLayoutLp.height = (int) getResources().getDimension(R.dimen.height_500);
            keyboardLayout.setLayoutParams(keyboardLayoutLp);
            AppUtils.enableFocus(keyboard);

            if (keyboardKeyCount == NUMBER_KEYBOARD_KEYS) {
                keyboard.setDefualtSelectKey(1, 5);
            }else {
                keyboard.setDefualtSelectKey(3, 5);
            }

            openKeyboardButton.setVisibility(View.GONE);
            hintTextView.setVisibility(View.VISIBLE);
            searchTextView.setVisibility(View.VISIBLE);

            // With the keyboard shown the grid's top margin is width_64; when hidden it grows to
            // width_120, and the side margins stay width_20.
            RelativeLayout.LayoutParams gridViewLayoutParams = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
            gridViewLayoutParams.setMargins((int) getResources().getDimension(R.dimen.width_20),
                    (int) getResources().getDimension(R.dimen.width_64),
                    (int) getResources().getDimension(R.dimen.width_20),
                    0);
        } else {
            ViewGroup.LayoutParams keyboardLayoutLp = keyboardLayout.getLayoutParams();
            keyboardLayoutLp.height = 0;
            keyboardLayout.setLayoutParams(keyboardLayoutLp);

            // Focus moves to the open button and the keyboard is made unfocusable, so focus cannot
            // land on the zero-height keyboard.
            openKeyboardButton.setVisibility(View.VISIBLE);
            AppUtils.enableFocus(openKeyboardButton);
            keyboard.setFocusable(false);
            keyboard.setFocusableInTouchMode(false);

            hintTextView.setVisibility(View.INVISIBLE);
            searchTextView.setVisibility(View.INVISIBLE);

            RelativeLayout.LayoutParams gridViewLayoutParams = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
            gridViewLayoutParams.setMargins((int) getResources().getDimension(R.dimen.width_20),
                    (int) getResources().getDimension(R.dimen.width_120),
                    (int) getResources().getDimension(R.dimen.width_20),
                    0);
        }

        // The parameter changes above have not been laid out yet, so beginDelayedTransition still
        // sees the old bounds and animates to the new ones; endTransitions first stops a run left
        // over from a quick earlier toggle.
        TransitionManager.endTransitions(contentLayout);
        TransitionManager.beginDelayedTransition(contentLayout);
    }

    @Override
    public boolean hasMore() {
        return presenter.hasMore();
    }

    public void init() {
        // Order matters: keyboard and grid must exist before bindListeners, whose listeners use
        // them, and the adapter must exist before loadFirstPage can deliver rows into it.
        findViews();
        initKeyboard();
        initGrid();
        bindListeners();
        loadFirstPage();
        AppUtils.enableFocus(keyboard);
    }

    @Override
    public boolean isActive() {
        // The view counts as active only while the fragment is attached to its activity.
        return isAdded();
    }

    @Override
    public void loadMore() {
        // Asks for the page after presenter.currentPage for the query now in searchText; after
        // page 2 has loaded, this requests page 3.
        if (presenter != null && presenter.hasMore()) {
            presenter.onItemSelected(searchText, presenter.currentPage + 1);
        }
    }


    @Override
    public void dismissLoading() {
        // The grid is swapped for the empty view only when nothing has loaded; with rows present
        // the list stays as it is.
        if (adapter.getItemCount() == 0) {
            gridView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated and init runs here, since init looks up every view through
        // rootView.
        rootView = inflater.inflate(R.layout.fragment_pick_song, container, false);
        init();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the scroll listener so it is not left on the grid of a destroyed view.
        removeScrollListener();
    }

    @Override
    public void onGetDataSuccess(List<ResVo> data) {
        // Pages are appended, never replacing earlier ones; SearchTextWatcher empties songs when
        // the query changes.
        adapter.addData(data);
        adapter.notifyDataSetChanged();
        // Undoes the empty state set by dismissLoading as soon as data arrives.
        if (gridView.getVisibility() != View.VISIBLE) {
            gridView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        // The scroll listener exists only while presenter.hasMore() is true, and is created once
        // rather than once per page.
        if (hasMore()) {
            if (scrollListener == null) {
                scrollListener = new LoadMoreScrollListener(gridView.getLayoutManager(), this);
                gridView.addOnScrollListener(scrollListener);
            }
        } else {
            if (scrollListener != null) {
                gridView.removeOnScrollListener(scrollListener);
                scrollListener = null;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshView(RefreshViewEvent event) {
        // Events that arrive before the view and adapter exist are ignored; clearing the text
        // fires SearchTextWatcher, which restarts the search with an empty query.
        if (viewCreated) {
            if (adapter != null) {
                searchTextView.setText("");
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop; EventBus throws if the same subscriber is registered
        // twice without unregistering in between.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void removeScrollListener() {
        if (scrollListener != null) {
            gridView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
    }

    /**
     * 加载第一页
     */
    public void loadFirstPage() {
        // An empty query gives the unfiltered list. searchText is reset so it matches the new,
        // empty search text view.
        searchText = "";
        presenter.onItemSelected("", 1);
    }

    /**
     * 初始化键盘
     */
    public void initKeyboard() {
        keyboard = (SkbContainer) rootView.findViewById(R.id.keyboard);
        // The keyboard always starts on the full layout, matching the keyboardKeyCount set next.
        keyboard.setSkbLayout(R.xml.skb_26_keys_1);
        keyboardKeyCount = FULL_KEYBOARD_KEYS;
        keyboard.setFocusable(true);
        keyboard.setFocusableInTouchMode(true);
        selectedKey = null;
        keyboard.setMoveSoftKey(true);
        keyboard.setSoftKeySelectPadding((int) getResources().getDimension(R.dimen.px4));
        keyboard.setMoveDuration(200);
        keyboard.setSelectSofkKeyFront(false);
        keyboard.setOnSoftKeyBoardListener(new KeyboardKeyListener(this));
        // On losing focus the selected key is remembered and its highlight cleared; on regaining
        // focus that key is reselected, or key (0, 0) if none was remembered.
        keyboard.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (selectedKey != null) {
                    keyboard.setKeySelected(selectedKey);
                } else {
                    keyboard.setDefualtSelectKey(0, 0);
                }
            } else {
                selectedKey = keyboard.getSelectKey();
                keyboard.setKeySelected(null);
            }

        });
    }

    public void initGrid() {
        gridView = (PrisazoVerticalGridView) rootView.findViewById(R.id.recycler_view);
        ((PrisazoGridLayoutManager)gridView.getLayoutManager()).setFocusOutAllowed(true, true);
        // Starts empty; pages arrive through onGetDataSuccess.
        adapter = new SongListAdapter(null);
        gridView.setAdapter(adapter);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back key-up is left unhandled here, and every other key-up goes to the soft keyboard.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else return keyboard.onSoftKeyUp(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshView(SearchRefreshEvent event) {
        // Finds the first song with the event's code, updates its model flag and repaints the icon
        // only if that row's holder is on screen; off-screen rows show the new flag when
        // onBindViewHolder next binds them.
        if (SearchRefreshEvent.REFRESH_COLLECT_SEARCH.equals(event.action)) {
            for (int i = 0; i < adapter.songs.size(); i++) {
                if (event.code.equals(adapter.songs.get(i).getCode())) {
                    adapter.songs.get(i).setFlag(event.flag);
                    SongListAdapter.SongViewHolder holder = (SongListAdapter.SongViewHolder) gridView.findViewHolderForAdapterPosition(i);
                    if (holder != null && holder.itemView != null) {
                        if (event.flag == 1) {
                            holder.controller.collectIcon.setImageResource(R.drawable.selector_ktv_item_icon_collect_true);
                        } else {
                            holder.controller.collectIcon.setImageResource(R.drawable.selector_ktv_item_icon_collect_false);
                        }
                    }
                    break;
                }
            }
        } else if (SearchRefreshEvent.REFRESH_PICK_SEARCH.equals(event.action)) {
            // Same lookup as above, but for the pick state held in choose.
            for (int i = 0; i < adapter.songs.size(); i++) {
                if (event.code.equals(adapter.songs.get(i).getCode())) {
                    adapter.songs.get(i).setChoose(event.choose);
                    SongListAdapter.SongViewHolder holder = (SongListAdapter.SongViewHolder) gridView.findViewHolderForAdapterPosition(i);
                    if (holder != null && holder.itemView != null) {
                        if (event.choose == 1) {
                            holder.controller.pickIcon.setImageResource(R.drawable.selector_ktv_icon_point_song_true);
                        } else {
                            holder.controller.pickIcon.setImageResource(R.drawable.selector_ktv_icon_point_song);
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Activity activity = this.activity;
            // Back is consumed only when focus sits on a direct child of the grid: it returns
            // focus to the open button if the keyboard is hidden, otherwise to the keyboard at key
            // (0, 0). Anywhere else it returns false so the host can handle Back.
            if (activity != null && activity.getCurrentFocus() != null && this.activity.getCurrentFocus().getParent() == gridView) {
                if (openKeyboardButton.getVisibility() == View.VISIBLE) {
                    AppUtils.enableFocus(openKeyboardButton);
                } else {
                    AppUtils.enableFocus(keyboard);
                    keyboard.setDefualtSelectKey(0, 0);
                }
                return true;
            }
            return false;
        } else return keyboard.onSoftKeyDown(keyCode, event);
    }

}
