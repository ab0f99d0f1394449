/*
 * Provides song search on a TV screen: an on-screen soft keyboard edits the text in searchText,
 * and every text change cancels the previous search and starts page 1 for the new keyword. The
 * presenter answers through showSongs or showEmptyView. The scroll listener's hasMore and loadMore
 * ask it for the next page of the same keyword. The keyword field is shared by the key handler,
 * the text watcher and loadMore. Bus events, received between onStart and onStop, clear the search
 * or update the collect and pick icons of listed songs.
 */
package com.brivetor.videoplay.karaok.picksong;

import android.os.Bundle;
import androidx.transition.TransitionManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dr.iptv.msg.vo.ResVo;
import app.util.AppUtils;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.lxyy.R;
import com.brivetor.videoplay.karaok.event.ClearSearchEvent;
import com.brivetor.videoplay.karaok.event.CollectPickUpdateEvent;
import com.brivetor.videoplay.karaok.picksong.contract.SongSearchContract;
import com.open.androidtvwidget.keyboard.SkbContainer;
import com.open.androidtvwidget.keyboard.SoftKey;
import com.open.androidtvwidget.keyboard.SoftKeyBoardListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;
import tv.prisazo.cn.libfocuslayout.loadmore.LoadMoreCallback;
import tv.prisazo.cn.libfocuslayout.loadmore.LoadMoreOnScrollListener;

public class PickSongFragment extends BaseFragment implements SongSearchContract.SongSearchView, LoadMoreCallback {
    /**
     * These sizes are stored in currentKeyCount; toggleKeyboard uses them to pick the default key,
     * row 1 column 5 for 9 keys and row 3 column 5 for 26.
     */
    static final int KEY_COUNT_SHORT = 9;
    static final int KEY_COUNT_FULL = 26;

    RelativeLayout contentLayout;

    TextView searchText;
    TextView hintText;
    Button openKeyboardButton;
    LinearLayout keyboardContainer;
    SkbContainer keyboard;
    View emptyView;

    PrisazoVerticalGridView recyclerView;
    PickSongAdapter adapter;
    LoadMoreOnScrollListener loadMoreListener;

    /**
     * Mirrors the search text. An empty keyword asks for the recommended list.
     */
    String keyword = "";
    /**
     * Created when the field is set, before any view exists. Its currentPage and hasNextPage drive
     * paging.
     */
    SongSearchPresenter presenter = new SongSearchPresenter(this, new SongSearchModel());
    int currentKeyCount = KEY_COUNT_FULL;
    /**
     * The key restored when the keyboard regains focus; null falls back to key (0, 0).
     */
    SoftKey selectedKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_pick_song, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * setupRecycler must come before loadFirstPage and setupListeners, because both the results
     * and the text watcher use the adapter and the grid.
     */
    public void initViews() {
        findViews();
        setupKeyboard();
        setupRecycler();
        setupListeners();
        loadFirstPage();

        AppUtils.requestViewFocus(keyboard);
    }

    private void findViews() {
        contentLayout = rootView.findViewById(R.id.rl_content);
        searchText = rootView.findViewById(R.id.tv_search_text);
        hintText = rootView.findViewById(R.id.tv_text_2);
        openKeyboardButton = rootView.findViewById(R.id.bt_open_keyboard);
        keyboardContainer = rootView.findViewById(R.id.ll_keyboard);
        emptyView = rootView.findViewById(R.id.iv_empty);

        // The screen starts with the keyboard open and its open button hidden.
        openKeyboardButton.setVisibility(View.GONE);
        keyboardContainer.setVisibility(View.VISIBLE);
    }

    // region listeners

    private void setupListeners() {
        openKeyboardButton.setOnClickListener(v -> toggleKeyboard(true));
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Cancels with the old keyword before overwriting it, then searches page 1. Typing
                // "A" and then "AB" cancels the search for "A" and requests "AB".
                presenter.cancelSearch(keyword);
                keyword = editable == null ? "" : editable.toString();
                presenter.search(keyword, 1);

                // An empty keyword shows the recommendation hint; otherwise the hint names the
                // keyword.
                if (TextUtils.isEmpty(keyword)) {
                    hintText.setText("推荐的音乐");
                } else {
                    hintText.setText("与 " + keyword + " 相关的音乐");
                }
                // Emptied at once so old results are not shown while the new search runs.
                adapter.dataList.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void loadFirstPage() {
        // Sets the field without touching searchText, so the text watcher does not run a second
        // search.
        keyword = "";
        presenter.search("", 1);
    }

    @Override
    public boolean isViewActive() {
        // Answers the view contract with isAdded, so it turns false once the fragment is detached.
        return this.isAdded();
    }

    // endregion

    // region keyboard operations
    public void toggleKeyboard(boolean open) {
        // Opening restores the container height from a dimension; closing sets the height to 0
        // instead of hiding the view. Focusability is switched with it so D-pad focus cannot land
        // on a collapsed keyboard.
        if (open) {
            ViewGroup.LayoutParams layoutParams = keyboardContainer.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.height_500);
            keyboardContainer.setLayoutParams(layoutParams);

            keyboard.setFocusable(true);
            keyboard.setFocusableInTouchMode(true);
            AppUtils.requestViewFocus(keyboard);
            if (currentKeyCount == KEY_COUNT_SHORT) {
                keyboard.setDefualtSelectKey(1, 5);
            } else {
                keyboard.setDefualtSelectKey(3, 5);
            }
            openKeyboardButton.setVisibility(View.GONE);
            hintText.setVisibility(View.VISIBLE);
            searchText.setVisibility(View.VISIBLE);
            // 修改信息展示列表距顶部的边距
            ((RelativeLayout.LayoutParams) recyclerView.getLayoutParams()).setMargins((int) getResources().getDimension(R.dimen.width_20),
                    (int) getResources().getDimension(R.dimen.width_64),
                    (int) getResources().getDimension(R.dimen.width_20), 0);
        } else {
            ViewGroup.LayoutParams layoutParams = keyboardContainer.getLayoutParams();
            // Focus moves to the open button before the keyboard stops being focusable.
            layoutParams.height = 0;
            keyboardContainer.setLayoutParams(layoutParams);
            openKeyboardButton.setVisibility(View.VISIBLE);
            AppUtils.requestViewFocus(openKeyboardButton);
            keyboard.setFocusable(false);
            keyboard.setFocusableInTouchMode(false);
            hintText.setVisibility(View.INVISIBLE);
            searchText.setVisibility(View.INVISIBLE);
            // 修改信息展示列表距顶部的边距
            ((RelativeLayout.LayoutParams) recyclerView.getLayoutParams()).setMargins((int) getResources().getDimension(R.dimen.width_20),
                    (int) getResources().getDimension(R.dimen.width_120),
                    (int) getResources().getDimension(R.dimen.width_20), 0);
        }
        // Ends any transition still running on the layout and starts a new one, so the size,
        // visibility and margin changes above are animated.
        TransitionManager.endTransitions(contentLayout);
        TransitionManager.beginDelayedTransition(contentLayout);
    }

    // endregion

    // region load more

    @Override
    public void showSongs(List<ResVo> pickList) {
        // The grid is shown again if an earlier empty result had hidden it.
        adapter.setData(pickList);
        adapter.notifyDataSetChanged();

        if (recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        // The listener stays attached only while the presenter reports a next page.
        if (hasMore()) {
            if (loadMoreListener == null) {
                loadMoreListener = new LoadMoreOnScrollListener(recyclerView.getLayoutManager(), this);
                recyclerView.addOnScrollListener(loadMoreListener);
            }
        } else {
            if (loadMoreListener != null) {
                recyclerView.removeOnScrollListener(loadMoreListener);
                loadMoreListener = null;
            }
        }
    }

    @Override
    public void showEmptyView() {
        // The empty view is shown only when nothing is listed, so an empty later page keeps the
        // rows already shown.
        if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    // endregion

    // region initializers

    public void setupRecycler() {
        // The layout manager is cast to PrisazoGridLayoutManager to let focus leave the grid at
        // its edges.
        recyclerView = rootView.findViewById(R.id.recycler_view);
        ((PrisazoGridLayoutManager) recyclerView.getLayoutManager()).setFocusOutAllowed(true, true);
        // Starts without data; showSongs fills it.
        adapter = new PickSongAdapter(null);
        recyclerView.setAdapter(adapter);
    }

    public void setupKeyboard() {
        keyboard = rootView.findViewById(R.id.keyboard);
        // Starts on the 26-key layout, matching currentKeyCount.
        keyboard.setSkbLayout(R.xml.skb_26_keys_1);
        currentKeyCount = 26;
        keyboard.setFocusable(true);
        keyboard.setFocusableInTouchMode(true);
        selectedKey = null;
        keyboard.setMoveSoftKey(true);
        keyboard.setSoftKeySelectPadding((int) getResources().getDimension(R.dimen.px4));
        keyboard.setMoveDuration(200);
        keyboard.setSelectSofkKeyFront(false);
        keyboard.setOnSoftKeyBoardListener(new SoftKeyBoardListener() {

            @Override
            public void onCommitText(SoftKey softKey) {
                // Key codes as handled: 43 loads the 9-key layout, 123 the 26-key one, 125 or 45
                // delete one character, 124 or 44 clear, 221 collapses the keyboard, and any other
                // key appends its label. Edits go through searchText.setText, so the text watcher
                // updates keyword and searches.
                if (softKey.getKeyCode() == 43) {
                    // 切换到 9 键布局
                    keyboard.setSkbLayout(R.xml.skb_9_keys_1);
                    currentKeyCount = 9;
                } else if (softKey.getKeyCode() == 123) {
                    // 切换到 26 键布局
                    keyboard.setSkbLayout(R.xml.skb_26_keys_1);
                    currentKeyCount = 26;
                } else if (softKey.getKeyCode() == 125 || softKey.getKeyCode() == 45) {
                    // 回退，删除
                    if (!TextUtils.isEmpty(keyword)) {
                        String tempStr = keyword.substring(0, keyword.length() - 1);
                        searchText.setText(tempStr);
                    }
                } else if (softKey.getKeyCode() == 124 || softKey.getKeyCode() == 44) {
                    // 清空
                    if (!TextUtils.isEmpty(keyword)) {
                        searchText.setText("");
                    }
                } else if (softKey.getKeyCode() == 221) {
                    // 收起键盘
                    toggleKeyboard(false);
                } else {
                    // 其他键值提交
                    selectedKey = keyboard.getSelectKey();
                    if (selectedKey != null) {
                        String keyLabel = selectedKey.getKeyLabel();
                        String tempStr = keyword + (keyLabel == null ? "" : keyLabel);
                        tempStr = tempStr.trim();
                        searchText.setText(tempStr);
                    }
                }
            }

            @Override
            public void onBack(SoftKey softKey) {
            }

            @Override
            public void onDelete(SoftKey softKey) {
            }

        });

        // On losing focus it remembers the highlighted key and clears the highlight. On regaining
        // focus it restores that key or falls back to (0, 0).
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

    // endregion

    // region key events
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than Back go to the soft keyboard. Back pressed on a grid item returns focus
        // to the open button when the keyboard is collapsed, or else to the keyboard's first key,
        // and consumes the event. Any other Back returns false and is left for others to handle.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return keyboard.onSoftKeyDown(keyCode, event);
        } else if (activity != null && activity.getCurrentFocus() != null && activity.getCurrentFocus().getParent() == recyclerView) {
            if (openKeyboardButton.getVisibility() == View.VISIBLE) {
                AppUtils.requestViewFocus(openKeyboardButton);
            } else {
                AppUtils.requestViewFocus(keyboard);
                keyboard.setDefualtSelectKey(0, 0);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return keyboard.onSoftKeyUp(keyCode, event);
        }
        return false;
    }

    // endregion

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the listener from this view's grid and nulls it, so the next showSongs can
        // attach a new one.
        removeLoadMoreListener();
    }

    public void removeLoadMoreListener() {
        if (loadMoreListener != null) {
            recyclerView.removeOnScrollListener(loadMoreListener);
            loadMoreListener = null;
        }
    }

    @Override
    public boolean hasMore() {
        return presenter.hasNextPage();
    }

    @Override
    public void loadMore() {
        if (presenter != null && presenter.hasNextPage()) {
            // Asks for the page after the presenter's current one with the same keyword; current
            // page 2 requests page 3.
            presenter.search(keyword, presenter.currentPage + 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshView(ClearSearchEvent clearSearch) {
        // Ignored before the view exists. Clearing the text runs the text watcher, which resets
        // keyword and searches page 1.
        if (!viewCreated || adapter == null) {
            return;
        }
        searchText.setText("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshView(CollectPickUpdateEvent updateEvent) {
        // Only the first item with the matching code is updated. Its icon changes only if its row
        // has a view holder now; other rows get only the new flag in the data. A flag of 1 shows
        // the collected icon.
        if ("refresh_collect_search".equals(updateEvent.type)) {
            for (int i = 0; i < adapter.dataList.size(); i++) {
                if (updateEvent.code.equals(adapter.dataList.get(i).getCode())) {
                    adapter.dataList.get(i).setFlag(updateEvent.flag);
                    PickSongAdapter.PickSongViewHolder holder = (PickSongAdapter.PickSongViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                    if (holder != null && holder.itemView != null) {
                        if (updateEvent.flag == 1) {
                            holder.itemViews.collectIcon.setImageResource(R.drawable.selector_ktv_item_icon_collect_true);
                        } else {
                            holder.itemViews.collectIcon.setImageResource(R.drawable.selector_ktv_item_icon_collect_false);
                        }
                    }
                    break;
                }
            }
        } else if ("refresh_pick_search".equals(updateEvent.type)) {
            // Handled the same way as collect updates, but for the chosen state: a choose value of
            // 1 shows the chosen icon.
            for (int i = 0; i < adapter.dataList.size(); i++) {
                if (updateEvent.code.equals(adapter.dataList.get(i).getCode())) {
                    adapter.dataList.get(i).setChoose(updateEvent.choose);
                    PickSongAdapter.PickSongViewHolder holder = (PickSongAdapter.PickSongViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                    if (holder != null && holder.itemView != null) {
                        if (updateEvent.choose == 1) {
                            holder.itemViews.chooseIcon.setImageResource(R.drawable.selector_ktv_icon_point_song_true);
                        } else {
                            holder.itemViews.chooseIcon.setImageResource(R.drawable.selector_ktv_icon_point_song);
                        }
                    }
                    break;
                }
            }
        }
    }
}
