/*
 * Shows an artist's page driven by focus moves: the artist code from the launching Intent feeds
 * both the two pager fragments and the presenter request, and the presenter's success callback
 * fills the header, name and background image. A global focus listener reacts as focus moves.
 * Focus entering the tab strip switches pages or enlarges and highlights the tabs. Focus moving
 * within one list past a position threshold collapses or expands the app bar, with mExpanded
 * tracking the state. Requests are cancelled on pause and sent again on resume if the data had not
 * yet arrived, and finish tears down fragments, requests, the listener and the image loader.
 */
package tv.prisazo.cn.artistinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.FragmentListAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.ui.view.PagerSlidingTabStrip;
import com.brivetor.common.util.blur.ImageLoader;
import com.brivetor.lxyy.R;
import com.brivetor.lxyy.config.PageTypes;

import java.util.ArrayList;
import java.util.List;

import tv.prisazo.cn.artistinfo.datasource.remote.MvpArtistInfoDataSource;
import tv.prisazo.cn.artistinfo.entity.MvpArtistInfoRequest;
import tv.prisazo.cn.artistinfo.entity.MvpArtistInfoResponse;
import tv.prisazo.cn.artistinfo.fragment.ArtistResListFragment;
import tv.prisazo.cn.artistinfo.fragment.SimilarityArtFragment;
import tv.prisazo.cn.artistinfo.presenter.MvpArtistInfoPresenter;
import tv.prisazo.cn.artistinfo.util.DebouchActivityManager;
import tv.prisazo.cn.artistinfo.view.ArtistPersonalHeadView;
import tv.prisazo.cn.libfocuslayout.mvp.DataView;

public class ArtistPersonalActivity extends BaseActivity implements DataView<MvpArtistInfoResponse> {

    private final static String TAG = "ArtistPersonalActivity";

    /**
     * Intent extra key written by start and read in initView; if the Intent lacks it, mArtistCode
     * stays null and is still passed to both fragments and the request.
     */
    private static final String KEY_ARTIST_CODE = "value";
    private String mArtistCode;
    /**
     * Built at field initialisation, so it exists before onCreate and for the cleanup in onPause
     * and finish.
     */
    private MvpArtistInfoPresenter mPresenter = new MvpArtistInfoPresenter(new MvpArtistInfoDataSource());
    private ArtistResListFragment mArtistResListFragment;
    private SimilarityArtFragment mSimilarityArtFragment;

    private ImageView mBgIv;
    private TextView mExpandNameTv;
    private Toolbar mToolbar;
    private AppBarLayout mAppBarLayout;
    private ArtistPersonalHeadView mHeadView;
    private PagerSlidingTabStrip mTabStrip;
    private ViewPager mViewPager;
    private ArtistPersonalOnGlobalFocusChangeListener mGlobalFocusChangeListener;
    /**
     * Starts true to match the visible header; collapseAppbar and expandAppbar use it so repeated
     * focus moves past a threshold do no extra work.
     */
    private boolean mExpanded = true;
    /**
     * Set only in onGetDataSuccess and never cleared, so once data arrives, pausing no longer
     * schedules a reload.
     */
    private boolean mDataLoaded;
    private boolean mReloadOnResume;

    /**
     * 启动歌手个人首页
     */
    public static void start(Context context, String artistCode) {
        Intent starter = new Intent(context, ArtistPersonalActivity.class);
        starter.putExtra(KEY_ARTIST_CODE, artistCode);
        context.startActivity(starter);
    }

    @Override
    public void finish() {
        // Cleanup runs after super.finish(): fragments are told via onBackPressed, pending
        // requests are cancelled and the image loader is released.
        super.finish();

        if (mArtistResListFragment != null) {
            mArtistResListFragment.onBackPressed();
        }
        if (mSimilarityArtFragment != null) {
            mSimilarityArtFragment.onBackPressed();
        }

        if (mPresenter != null) {
            mPresenter.cancelAllRequest();
        }

        if (mGlobalFocusChangeListener != null) {
            // Nulling the field keeps a second finish call from removing the listener again.
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(mGlobalFocusChangeListener);
            mGlobalFocusChangeListener = null;
        }

        ImageLoader.getInstance().release();
    }

    /**
     * 判断焦点是在tab上还是在fragment内的toolbar里
     */
    boolean isInTabLayout(View focus) {
        // A tab view sits in a container whose parent is the strip, so the grandparent is checked,
        // not the direct parent.
        return focus != null && focus.getParent() != null
                && focus.getParent().getParent() instanceof PagerSlidingTabStrip;
    }

    /**
     * 点击返回键、退出到首页
     */
    @Override
    public void onBackPressed() {
        // When the PageTypes flag is set and the inherited baseCommon exists, the flag is cleared
        // and home is opened, so this happens only once; otherwise DebouchActivityManager handles
        // the back press.
        if (PageTypes.enabled && null != baseCommon) {
            PageTypes.enabled = false;
            baseCommon.openHome();
            return;
        }
        DebouchActivityManager.getInstance().onBackPressed(ArtistPersonalActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_personal);

        // initView must run first: it reads mArtistCode, which initData's request needs, and
        // builds the fragments that onGetDataSuccess uses.
        initView();
        initData();
        setDefaultFocus(getWindow().getDecorView());
        mGlobalFocusChangeListener = new ArtistPersonalOnGlobalFocusChangeListener();
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(mGlobalFocusChangeListener);
        // Registers this class with the same manager that handles back presses in onBackPressed.
        DebouchActivityManager.getInstance().onActivityCreate(ArtistPersonalActivity.class, 5);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // region 初始化
    private void initData() {
        initPresenter();
        //加载数据
        mPresenter.getData();
    }

    private void initPresenter() {
        mPresenter.setView(this);
        // The request captures mArtistCode at this point, so the code must already be read from
        // the Intent.
        mPresenter.setRequest(getRequest());
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            mArtistCode = intent.getStringExtra(KEY_ARTIST_CODE);
        }

        findViews();
        setSupportActionBar(mToolbar);
        // The title is emptied and title display disabled, so the collapsed toolbar shows no
        // default title text.
        mToolbar.setTitle("");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        setViewPager();
    }

    private void setDefaultFocus(View decorView) {
        if (decorView != null) {
            // One-shot listener: after the first layout pass it focuses the detail view, then
            // removes itself so later layouts do not pull focus back.
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View detailView = findViewById(R.id.tv_artist_personal_detail);
                    if (detailView != null) {
                        detailView.requestFocus();
                    }
                    decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    private void findViews() {
        mBgIv = (ImageView) findViewById(R.id.iv_artist_personal_bg);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mExpandNameTv = (TextView) findViewById(R.id.tv_artist_name_expand);
        mHeadView = (ArtistPersonalHeadView) findViewById(R.id.cl_artist_personal_head);
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_layout);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    /**
     * 设置ViewPager和TabLayout
     */
    private void setViewPager() {
        // Fragment and title lists are matched by index: page 0 is the works list and page 1 the
        // similar artists. The focus thresholds and tab indices rely on this order.
        FragmentListAdapter fragmentListAdapter = new FragmentListAdapter(getSupportFragmentManager(),
                getFragments(), getPageTitles());
        mViewPager.setAdapter(fragmentListAdapter);
        mTabStrip.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    private List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        // Kept in fields because finish and onGetDataSuccess call into them after the adapter
        // takes the list.
        mArtistResListFragment = ArtistResListFragment.getInstance(mArtistCode);
        mSimilarityArtFragment = SimilarityArtFragment.start(mArtistCode);
        list.add(mArtistResListFragment);
        list.add(mSimilarityArtFragment);
        return list;
    }

    private List<String> getPageTitles() {
        ArrayList<String> list = new ArrayList<>();
        list.add("TA的作品");
        list.add("相似歌手");
        return list;
    }
    // endregion

    private void collapseAppbar() {
        // Hides the header and shows the toolbar before collapsing the app bar; this does nothing
        // if already collapsed.
        if (!mExpanded) {
            return;
        }

        mExpanded = false;
        mHeadView.setVisibility(View.GONE);
        mToolbar.setVisibility(View.VISIBLE);
        mAppBarLayout.setExpanded(false);
    }

    private void expandAppbar() {
        // Mirror of collapseAppbar. It returns early when already expanded, so the header is only
        // re-shown after a real collapse.
        if (mExpanded) {
            return;
        }

        mExpanded = true;
        mToolbar.setVisibility(View.GONE);
        mHeadView.setVisibility(View.VISIBLE);
        mAppBarLayout.setExpanded(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Requests are cancelled on pause. If the artist info had not arrived yet, it is
        // requested again on resume.
        if (!mDataLoaded) {
            mReloadOnResume = true;
        }
        mPresenter.cancelAllRequest();
        // Pause only disposes the image loader; the full release happens in finish.
        ImageLoader.getInstance().dispose();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReloadOnResume) {
            // The flag is cleared before requesting, so each pause without data leads to at most
            // one reload.
            mReloadOnResume = false;
            mPresenter.getData();
        }
    }

    private class ArtistPersonalOnGlobalFocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {

        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            // Focus arriving from nowhere or leaving the window is ignored.
            if (oldFocus == null || newFocus == null) {
                return;
            } 

            // A move into the tab strip is handled only by the tab logic, so the app bar never
            // changes on that move.
            if (isInTabLayout(newFocus)) {
                OnFocusChangeInTabLayout(oldFocus, newFocus);
                return;
            } 
            
            // Leaving the tabs undoes the 1.06 scale and blue indicator set in
            // OnFocusChangeInTabLayout, but only if they were applied.
            if (isInTabLayout(oldFocus) && mTabStrip.getScaleX() != 1.0f) {
                mTabStrip.setIndicatorDrawable(getResources().getDrawable(R.drawable.transparency));
                mTabStrip.animate().scaleX(1.0f).scaleY(1.0f).start();
            }

            if (isInRecyclerView(oldFocus) && isInRecyclerView(newFocus)) {
                OnFocusChangeInFragments(oldFocus, newFocus);
            }
        }

        boolean isInRecyclerView(View focus) {
            // The focused view is a child of an item view that sits directly in the RecyclerView;
            // getRecyclerView relies on this same shape.
            return focus != null && focus.getParent() != null
                    && focus.getParent().getParent() instanceof RecyclerView;
        }

        /**
         * 焦点发送改变在fragment里，用于自定义焦点移动
         */
        private void OnFocusChangeInFragments(View oldFocus, View newFocus) {
            RecyclerView recyclerView = getRecyclerView(newFocus);
            // Moves between two different lists are ignored; only moves within one list can
            // collapse or expand.
            if (getRecyclerView(oldFocus) != recyclerView) {
                return;
            }


            // Positions come from the item views, which are the parents of the focused views.
            int oldFocusPosition = recyclerView.getChildAdapterPosition((View) oldFocus.getParent());
            int newFocusPosition = recyclerView.getChildAdapterPosition((View) newFocus.getParent());

            // On the works page the threshold is position 4. For example, moving from 3 to 4
            // collapses, moving from 5 to 2 expands, and moving from 1 to 2 changes nothing.
            if (mViewPager.getCurrentItem() == 0) {
                if (oldFocusPosition < 4 && newFocusPosition >= 4) {
                    collapseAppbar();
                    return;
                }

                if (oldFocusPosition >= 4 && newFocusPosition < 4) {
                    expandAppbar();
                }
            }

            // On the similar-artists page the threshold is 6. For example, moving from 5 to 6
            // collapses and moving from 7 to 4 expands.
            if (mViewPager.getCurrentItem() == 1) {
                if (oldFocusPosition < 6 && newFocusPosition >= 6) {
                    collapseAppbar();
                    return;
                }

                if (oldFocusPosition >= 6 && newFocusPosition < 6) {
                    expandAppbar();
                }
            }
        }

        /**
         * 焦点在tab上发送改变
         */
        private void OnFocusChangeInTabLayout(View oldFocus, View newFocus) {
            if (isInTabLayout(oldFocus)) {
                // Moving between tabs: the new tab's index in its container selects the page, so
                // stepping from tab 0 to tab 1 shows page 1.
                ViewGroup tabLayoutItem = (ViewGroup) newFocus.getParent();
                int position = tabLayoutItem.indexOfChild(newFocus);
                mViewPager.setCurrentItem(position);
            } else {
                // Entering the strip from outside sends focus to the tab of the page now shown,
                // not the tab nearest the old focus. The strip is then scaled and highlighted once
                // while at normal size.
                ViewGroup tabLayout = (ViewGroup) mTabStrip.getChildAt(0);
                View focusView = (tabLayout).getChildAt(mViewPager.getCurrentItem());
                if (focusView != null) {
                    focusView.requestFocus();
                }
                if (mTabStrip.getScaleX() == 1.0f) {
                    mTabStrip.animate().scaleX(1.06f).scaleY(1.06f).start();
                    mTabStrip.setIndicatorDrawable(getResources().getDrawable(R.drawable.shape_tab_blue));
                }
            }
        }

        /**
         * 获取界面RecyclerView
         *
         * @return 界面RecyclerView
         */
        RecyclerView getRecyclerView(View view) {
            // Callers must first check isInRecyclerView, because the grandparent is cast without a
            // check.
            return (RecyclerView) view.getParent().getParent();
        }
    }


    @NonNull
    private MvpArtistInfoRequest getRequest() {
        MvpArtistInfoRequest request = new MvpArtistInfoRequest();
        request.setArtistCode(mArtistCode);
        return request;
    }

    private String getBackgroundUrl(MvpArtistInfoResponse response) {
        // For a null response or a missing artist or image, an empty string is passed to
        // resolveImageUrl.
        String url = response == null ? "" : com.brivetor.common.util.ImageLoader.resolveImageUrl(response.getArtist() != null
                && response.getArtist().getImage() != null ? response.getArtist().getImage() : "");
        return url;
    }

    @Override
    public void onAddDataSuccess(MvpArtistInfoResponse result) {

    }

    @Override
    public void onGetDataSuccess(MvpArtistInfoResponse result) {
        // Marked loaded first, so a pause after this point does not schedule a reload.
        mDataLoaded = true;
        if (result.getArtist() != null) {
            mExpandNameTv.setText(result.getArtist().getName());
            ImageLoader.getInstance().load(this, getBackgroundUrl(result), mBgIv);
        }

        // Without detail, focus goes to the works fragment's default and the tab strip. With
        // detail, the detail view focused by setDefaultFocus keeps focus.
        if (!result.hasDetail()) {
            mArtistResListFragment.setDefaultFocus(true);
        }

        mHeadView.setInfo(result);

        if (!result.hasDetail()) {
            mTabStrip.requestFocus();
        }
        // This listener only logs focus changes of the header.
        mHeadView.setOnFocusChangeListener((view, hasFocus) -> {
            Log.d(TAG, "onFocusChange: " + hasFocus);
        });
    }

    @Override
    public void onFailed(String msg) {
        // Failure is only logged; mDataLoaded stays false, so the next pause and resume request
        // the data again.
        Log.d(TAG, "onFailed: " + msg);
    }
}
