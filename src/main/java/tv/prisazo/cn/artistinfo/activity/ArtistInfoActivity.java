/*
 * Shows a six-column grid of artists filtered by the letter, type and from options held in the
 * head view's SearchArtistInfo. The activity passes that filter to the presenter, which answers
 * through onGetDataSuccess for a fresh result and onAddDataSuccess for each further page; the
 * further pages are requested by a scroll listener through hasMore and loadMore. A global focus
 * listener collapses the filter head into a one-line toolbar summary when focus moves into the
 * grid, and restores the head when focus climbs back. HintHandler receives item key events and the
 * back key, shows a throttled toast, and scrolls the grid back to the top before moving focus.
 */
package tv.prisazo.cn.artistinfo.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.base.PageJumper;
import com.brivetor.lxyy.R;

import java.util.List;

import tv.prisazo.cn.artistinfo.adapter.AnimatorAdapter;
import tv.prisazo.cn.artistinfo.adapter.ArtistInfoAdapter;
import tv.prisazo.cn.artistinfo.adapter.SlideInBottomAnimatorAdapter;
import tv.prisazo.cn.artistinfo.entity.ArtistVo;
import tv.prisazo.cn.artistinfo.entity.SearchArtistInfo;
import tv.prisazo.cn.artistinfo.iview.ArtistInfoView;
import tv.prisazo.cn.artistinfo.presenter.ArtistInfoPresenter;
import tv.prisazo.cn.artistinfo.util.ArtistInfoDivider;
import tv.prisazo.cn.artistinfo.util.ArtistSearchOptionMapper;
import tv.prisazo.cn.artistinfo.view.ArtistInfoHeadView;
import tv.prisazo.cn.artistinfo.viewholder.ArtistInfoRemoteDataSource;
import tv.prisazo.cn.artistinfo.viewholder.ArtistInfoViewHolder;
import tv.prisazo.cn.libfocuslayout.scroll.LoadMoreCallback;
import tv.prisazo.cn.libfocuslayout.scroll.LoadMoreScrollListener;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

public class ArtistInfoActivity extends BaseActivity implements ArtistInfoHeadView.OnSearchListener, ArtistInfoView, LoadMoreCallback {
    private static final String TAG = "ArtistInfoActivity";
    private PrisazoVerticalGridView mRecyclerView;
    private View mEmptyView;
    private ArtistInfoAdapter mAdapter = new ArtistInfoAdapter();
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private TextView mSearchInfoTv;
    private TextView mSearchInfoTitleTv;
    private LoadMoreScrollListener mLoadMoreScrollListener;
    private ArtistInfoPresenter mPresenter;
    private AnimatorAdapter<ArtistInfoViewHolder> mAnimationAdapter;
    /**
     * Built during field initialisation on the main thread, so its messages run on the main
     * looper. clearResource sets it to null.
     */
    private HintHandler mHintHandler = new HintHandler();
    private ArtistInfoHeadView mHeadView;
    /**
     * Joins letter, type and from when all three are shown, for example "A·X·Y".
     */
    private static final String searchInfoTemplate = "%s·%s·%s";
    private ViewTreeObserver.OnGlobalFocusChangeListener mOnGlobalFocusChangeListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_artist_info);
        // The presenter reports back to this activity through the ArtistInfoView callbacks.
        mPresenter = new ArtistInfoPresenter(new ArtistInfoRemoteDataSource(), this);
        // findView must run before initData: it copies the intent's filter extras into the head
        // view's SearchArtistInfo, and initData hands that object to the first search.
        findView();
        initRecyclerView();
        initData();
        //带筛选条件进入时，收起头部
        if (mHeadView.getSearchArtistInfo().getType() > 0 || mHeadView.getSearchArtistInfo().getFrom() > 0) {
            // Passing false collapses the app bar while the toolbar summary stands in for the
            // head, and focus then goes straight to the grid.
            switchAppBar(View.VISIBLE, false);
            mRecyclerView.requestFocus();
        } else {
            // Without a filter the head stays open, and the letter index takes focus once the
            // first layout pass completes.
            setDefaultFocus(getWindow().getDecorView());
        }
    }


    /**
     * Releases what refers back to the activity or its views: the handler's grid reference,
     * in-flight presenter requests, the decor view's focus listener and the adapter's key
     * listener. onBackPressed calls it right before the activity finishes.
     */
    private void clearResource() {
        if (mHintHandler != null) {
            mHintHandler.onDestroy();
        }
        mHintHandler = null;
        if (mPresenter != null) {
            mPresenter.cancelAllRequest();
        }
        View view = getWindow().getDecorView();
        if (view != null) {
            view.getViewTreeObserver().removeOnGlobalFocusChangeListener(mOnGlobalFocusChangeListener);
            mOnGlobalFocusChangeListener = null;
        }
        if (mAdapter != null) {
            mAdapter.setOnArtistItemKeyListener(null);
        }
    }

    private void findView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mEmptyView = findViewById(R.id.no_result_tv);
        mAppBarLayout = findViewById(R.id.appbar_layout);
        mToolbar = findViewById(R.id.toolbar);
        mSearchInfoTv = findViewById(R.id.search_info_tv);
        mSearchInfoTitleTv = findViewById(R.id.search_info_title_tv);
        mHeadView = findViewById(R.id.artist_info_head);
        {
            // Missing extras default to 0, which onCreate treats as no filter. The same values
            // also mark the selected entries in the two index views, so the head matches the
            // search.
            if (getIntent() != null) {
                int type = getIntent().getIntExtra("artist_type", 0);
                int from = getIntent().getIntExtra("artist_from", 0);
                SearchArtistInfo searchArtistInfo = mHeadView.getSearchArtistInfo();
                searchArtistInfo.setFrom(from);
                searchArtistInfo.setType(type);
                mHeadView.fromIndexView.setSelected(from);
                mHeadView.typeIndexView.setSelected(type);
            }
        }
        mHeadView.setSearchListener(this);

        setOnFocusChangeListener();

    }

    /**
     * Builds the toolbar summary in the order letter, type, from, joined by "·". It skips an empty
     * letter and any option whose mapped label is "全部". For letter "B", type "全部" and a from label
     * "X", the result is "B·X". With nothing chosen the result is "", and switchAppBar then hides
     * the title view.
     */
    private String getSearchInfoText(SearchArtistInfo mHeadView) {

        String type = ArtistSearchOptionMapper.getTypeMap().get(mHeadView.getType());
        String from = ArtistSearchOptionMapper.getFromMap().get(mHeadView.getFrom());
        String letter = mHeadView.getLetter();
        if ("".equals(letter)) {
            if ("全部".equals(type)) {
                if ("全部".equals(from)) {
                    return "";
                } else {
                    return from;
                }
            } else {
                if (!"全部".equals(from)) {
                    return String.format("%s·%s", type, from);
                } else {
                    return type;
                }
            }
        } else {
            if ("全部".equals(type)) {
                if ("全部".equals(from)) {
                    return letter;
                } else {
                    return String.format("%s·%s", letter, from);
                }
            } else {
                if ("全部".equals(from)) {
                    return String.format("%s·%s", letter, type);
                } else {
                    return String.format(searchInfoTemplate, letter, type, from);
                }
            }
        }
    }


    private void initData() {
        SearchArtistInfo searchArtistInfo = mHeadView.getSearchArtistInfo();
        mPresenter.startSearch(searchArtistInfo);

    }

    private void initRecyclerView() {
        // The grid shows the animator wrapper, not mAdapter itself. Data changes still go to
        // mAdapter, while resetAnimation and onAddDataSuccess steer the wrapper's animator.
        mAnimationAdapter = new SlideInBottomAnimatorAdapter<>(mAdapter, mRecyclerView);
        ((PrisazoGridLayoutManager) mRecyclerView.getLayoutManager()).setFocusOutAllowed(true, false);
        // Every key event on an item posts WHAT_HINT, and the handler decides whether the toast is
        // due.
        mAdapter.setOnArtistItemKeyListener(() -> mHintHandler.sendEmptyMessage(HintHandler.WHAT_HINT));
        // Six per row, so onBackPressed can treat positions 0 to 11 as the first two rows.
        mRecyclerView.setNumColumns(6);
        mRecyclerView.setAdapter(mAnimationAdapter);
        mRecyclerView.addItemDecoration(new ArtistInfoDivider(this));
        mHintHandler.setRecyclerView(mRecyclerView);

    }

    /**
     * Re-enables and resets the slide-in animation for a fresh result set, because appended pages
     * turn animations off. It runs before resetData, so the item count checked is that of the old
     * data.
     */
    private void resetAnimation() {
        if (mAdapter.getItemCount() > 0 && mAnimationAdapter.getViewAnimator() != null) {
            mAnimationAdapter.getViewAnimator().enableAnimations();
            mAnimationAdapter.getViewAnimator().reset();
        }
    }

    @Override
    public boolean hasMore() {
        return mPresenter.hasMore();
    }

    @Override
    public void loadMore() {
        // Guarded so that a scroll event after the last page does not ask the presenter for more.
        if (mPresenter.hasMore()) {
            mPresenter.getMoreData();
        }
    }

    @Override
    public void onGetDataSuccess(List<ArtistVo> data) {
        // Null or empty data shows the empty view and sends down-focus from the from index back to
        // the letter index.
        switchFocusDown(data);
        resetAnimation();
        mAdapter.resetData(data);
        // On the second and later searches, the previous listener is detached and one page is
        // fetched at once, before a new listener is added for the fresh result. On the first
        // result mLoadMoreScrollListener is still null, so only the new listener is added.
        if (mPresenter.hasMore()) {
            if (mLoadMoreScrollListener != null) {//只有第一次为空
                mRecyclerView.removeOnScrollListener(mLoadMoreScrollListener);
                loadMore();
            }
            mLoadMoreScrollListener = new LoadMoreScrollListener(mRecyclerView.getLayoutManager(), this);
            mRecyclerView.addOnScrollListener(mLoadMoreScrollListener);
        }
    }

    @Override
    public void onAddDataSuccess(List<ArtistVo> data) {
        // Appended pages are added without the slide-in animation.
        if (mAnimationAdapter.getViewAnimator() != null) {
            mAnimationAdapter.getViewAnimator().disableAnimations();
        }
        mAdapter.addData(data);
        // Once the presenter reports no further pages, scrolling stops triggering loadMore.
        if (!mPresenter.hasMore()) {
            mRecyclerView.removeOnScrollListener(mLoadMoreScrollListener);
        }

    }

    @Override
    public void onFailed(String message) {
        // Failures are only logged; the grid and the empty view keep their previous state.
        Log.d(TAG, "onFailed: " + message);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onSwitchLetter(SearchArtistInfo filter) {
        // Down-focus from the from index goes back to the letter index until a non-empty result
        // points it at the first item again.
        findViewById(R.id.artist_from_index_view).setNextFocusDownId(R.id.artist_letter_index_view);
        if (mPresenter.isDelayLoading()) {
            mPresenter.setDelayLoading(false);
        }
        mPresenter.startSearch(filter);
    }

    @Override
    public void onBackPressed() {
        // A focused grid child means focus is inside the list. Positions above 11, past the first
        // two rows of six, make back scroll to the top instead of leaving. For example, focus on
        // position 20 posts WHAT_SCROLL and the activity stays, while focus on position 5 finishes
        // it.
        View view = mRecyclerView.getFocusedChild();
        if (view != null) {
            int i = mRecyclerView.getChildAdapterPosition(view);
            if (i > 11) {
                mHintHandler.sendEmptyMessage(HintHandler.WHAT_SCROLL);
            } else {
                clearResource();
                super.onBackPressed();//退出界面
            }
        } else {
            clearResource();
            // Glide's memory cache is cleared only on this path, when no grid item has focus.
            Glide.get((Context) this).clearMemory();
            super.onBackPressed();//退出界面
        }
    }

    /**
     * 设置首字母为默认焦点
     */
    private void setDefaultFocus(View view) {
        if (view != null) {
            // The listener removes itself after the first layout, so later layouts do not pull
            // focus back to the letter index.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View letterIndexView = findViewById(R.id.artist_letter_index_view);
                    if (letterIndexView != null) {
                        letterIndexView.requestFocus();
                    }
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    private void setOnFocusChangeListener() {

        mOnGlobalFocusChangeListener = (oldFocus, newFocus) -> {
            if (oldFocus == null || newFocus == null) {
                return;
            }
            int oldFocusId = oldFocus.getId();
            int newFocusId = newFocus.getId();
            // Moving down from the from index into the first grid item collapses the head, but
            // only when there are results to show.
            if (oldFocusId == R.id.artist_from_index_view && newFocusId == R.id.artist_item_start) {
                if (mAdapter.getItemCount() > 0) {
                    switchAppBar(View.VISIBLE, false);
                }
            } else if (newFocus.getId() == R.id.artist_from_index_view
                    && oldFocus.getNextFocusUpId() == R.id.artist_from_index_view) {
                // Reached when focus moves into the from index from a view that names it as
                // next-focus-up. The head reappears and the app bar expands.
                switchAppBar(View.GONE, true);
            }
        };
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(mOnGlobalFocusChangeListener);
    }

    /**
     * VISIBLE hides the head and shows the toolbar with the getSearchInfoText summary, hiding its
     * title view when the summary is empty. GONE brings the head back and hides the toolbar. The
     * expanded flag drives the AppBarLayout separately from the visibility argument.
     */
    private void switchAppBar(int visibility, boolean expanded) {
        if (visibility == View.VISIBLE) {
            mHeadView.setVisibility(View.GONE);
            String tip = getSearchInfoText(mHeadView.getSearchArtistInfo());
            if (TextUtils.isEmpty(tip)) {
                mSearchInfoTitleTv.setVisibility(View.GONE);
            } else {
                mSearchInfoTitleTv.setVisibility(View.VISIBLE);
            }
            mSearchInfoTv.setText(tip);
        } else {
            mHeadView.setVisibility(View.VISIBLE);
        }
        mAppBarLayout.setExpanded(expanded);
        mToolbar.setVisibility(visibility);
    }


    /**
     * Down navigation from the from index points at the first grid item only when there is one to
     * land on. Otherwise it points at the letter index and the empty view is shown.
     */
    private void switchFocusDown(List<ArtistVo> data) {
        if (data == null || data.isEmpty()) {
            findViewById(R.id.artist_from_index_view).setNextFocusDownId(R.id.artist_letter_index_view);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.artist_from_index_view).setNextFocusDownId(R.id.artist_item_start);
            mEmptyView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onSearch(SearchArtistInfo o) {
        // The filter argument is not used; the search page is opened with argument 1.
        new PageJumper(this).openSearch(1);
    }

    /**
     * As a static nested class it holds no implicit reference to the activity. Its only outside
     * reference is the grid, set by setRecyclerView and cleared by onDestroy.
     */
    private static class HintHandler extends Handler {
        static final int WHAT_SCROLL = 1;
        static final int WHAT_HINT = 2;
        static final int WHAT_FOCUS = 3;
        private PrisazoVerticalGridView mRecyclerView;
        /**
         * Distance in adapter positions; scrollToTop compares against 16 and against 16 << 2 = 64.
         */
        private static final int mThreshold = 16;
        /**
         * Quiet time in milliseconds between item key events that must pass before the hint can
         * show again.
         */
        private static final int HINT_INTERVAL = 5000;
        /**
         * -1 means no key event has been seen yet, so the first one always shows the hint.
         */
        private long mLastHintTime = -1;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_SCROLL:
                    scrollToTop();
                    break;
                case WHAT_HINT:
                    long currentTime = System.currentTimeMillis();
                    // The time is stored on every key event, not only when the toast shows, so the
                    // hint needs a pause of more than 5000 ms in key presses. For example, events
                    // at 0, 3000 and 7000 ms show it only at 0, because the gaps are 3000 and 4000
                    // ms.
                    if (mLastHintTime == -1 || (currentTime - mLastHintTime) > HINT_INTERVAL) {
                        showHint();
                    }
                    mLastHintTime = currentTime;
                    break;
                case WHAT_FOCUS:
                    // This message arrives 300 ms after scrollToTop, so the grid may have been
                    // released by onDestroy in between.
                    if (mRecyclerView != null) {
                        // Focus goes first to the first item, which must be laid out, and then up
                        // to the from index found in the grid's parent.
                        View view = mRecyclerView.findViewById(R.id.artist_item_start);
                        if (view != null) {
                            view.requestFocus();
                            View root = ((ViewGroup) mRecyclerView.getParent()).findViewById(R.id.artist_from_index_view);
                            if (root != null) {
                                root.requestFocus();
                            }
                        }
                    }
                default:
                    break;
            }
        }

        /**
         * RecyclerView滑动到顶部
         */
        private void scrollToTop() {
            // Works from the focused child's adapter position; with no focused child nothing
            // happens.
            View view = mRecyclerView.getFocusedChild();
            if (view != null) {
                int index = mRecyclerView.getChildAdapterPosition(view);
                // Above 64 the grid jumps straight to position 0. From 17 to 64 it first jumps to
                // position 15 and smooth-scrolls the rest, so smooth scrolling never covers more
                // than 16 positions. For example, index 40 jumps to 15 and then scrolls to 0. Each
                // branch then queues WHAT_FOCUS.
                if (index > mThreshold << 2) {
                    mRecyclerView.setSelectedPosition(0);
                    sendEmptyMessageDelayed(WHAT_FOCUS, 300);
                } else {
                    if (index > mThreshold) {
                        mRecyclerView.setSelectedPosition(mThreshold - 1);
                    }
                    mRecyclerView.smoothScrollToPosition(0);
                    sendEmptyMessageDelayed(WHAT_FOCUS, 300);

                }
            }
        }

        /**
         * 显示提示
         */
        private void showHint() {
            // Uses the grid's context, so the grid must have been set and not yet released.
            Toast.makeText(mRecyclerView.getContext(), "按返回可快速返回顶部", Toast.LENGTH_LONG).show();
        }

        public void onDestroy() {
            mRecyclerView = null;
        }

        public void setRecyclerView(PrisazoVerticalGridView recyclerView) {
            mRecyclerView = recyclerView;
        }

    }
}
