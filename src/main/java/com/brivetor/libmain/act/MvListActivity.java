/*
 * Shows a tabbed pager of music-video lists whose tabs come from a page fetched by
 * `HomePresenter`. `onCreate` first reads the launch extras, then adjusts the tab strip and
 * requests page data. Only `onSecondPageDataSuccess` acts on the result: it stores the page and
 * calls `setupPager`, which builds one `MvListFragment` and one title per page entry. Focus
 * changes in the window drive tab selection. Focus moving within the tab strip publishes the tab
 * index to `positionSubject`, whose main-thread subscriber switches the `ViewPager`. Focus
 * arriving from outside the strip is redirected to the tab of the current page.
 */
package com.brivetor.libmain.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.FragmentListAdapter;
import app.home.callback.HomeDataCallback;
import app.fragment2.MvListFragment;
import app.model.VideoItem;
import app.history.HomePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.bean.NewSongResListResponse;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.ui.view.PagerSlidingTabStrip;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.entity.response.HomeMoreDataMergeResponse;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;

public class MvListActivity extends BaseActivity implements HomeDataCallback {
    private static final String TAG = "MvListActivity";
    /**
     * Intent extra keys written by `launch` and read back by `readIntent`.
     */
    public static final String EXTRA_POSITION = "KEY_MV_LIST_POSITION";
    public static final String EXTRA_NAME = "KEY_MV_LIST_NAME";
    public static final String EXTRA_IS_FULL = "KEY_MV_IS_FULL";
    public static final String EXTRA_PAGE_ID = "KEY_PAGE_ID";
    ViewPager viewPager;
    PagerSlidingTabStrip tabLayout;
    FragmentListAdapter adapter;
    int position;
    private String name;
    private boolean isFull;
    private String pageId;
    private boolean fullScreen;
    /**
     * Replaced in `initData` by a presenter built with this activity as its callback.
     */
    private HomePresenter presenter = new HomePresenter();
    private PageResponse page;
    /**
     * Carries tab indexes from focus changes to the subscriber set up in `initPositionObserver`.
     */
    private PublishSubject<Integer> positionSubject;
    private Disposable disposable;
    /**
     * View id of the previously focused view. `onGlobalFocusChanged` compares it with the tab id
     * range to tell whether focus entered the strip from elsewhere.
     */
    private int lastFocusId;

    private List<Fragment> getFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        List<ElementVo> vos = page.getPage().getPagerecs();
        int len = vos.size();
        for (int i = 0; i < len; i++) {
            // The first entry gets "start", the last gets "end" and the others get "0". For three
            // entries that is start, 0, end. A single entry gets "start".
            String prefix = (i == 0) ? "start" : ((i == len - 1) ? "end" : "0");
            // The boolean tells the fragment whether the entry's element type is exactly "tag".
            MvListFragment fragment = MvListFragment.newInstance(vos.get(i).getEleValue(), prefix, TextUtils.equals(vos.get(i).getEleType(), "tag"), isFull);
            fragment.setPosition(i);
            fragmentList.add(fragment);
        }
        return fragmentList;
    }

    private void initData() {
        presenter = new HomePresenter(this);
        // The page code must be set before the request, because `readIntent` has already replaced
        // an empty id with the home page id.
        presenter.setPageCode(pageId);
        presenter.requestPageData(this, false);
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = findView(R.id.tab_layout);
        // This package name forces the full-screen layout even when the intent asked otherwise,
        // overriding the value `readIntent` copied from `isFull`.
        if (getApplication().getPackageName().equals("com.brivetor.lxyy")) {
            fullScreen = true;
        }
        if (fullScreen) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
            if (params != null) {
                params.leftMargin = (int) getResources().getDimension(R.dimen.width_96);
                params.rightMargin = (int) getResources().getDimension(R.dimen.width_96);
            }
            tabLayout.setLayoutParams(params);
        }
    }

    private void initGlide() {
        // Glide setup failures are only printed, so the screen still opens.
        try {
            ImageLoader.clearGlideMemory();
            Glide.get(this).setMemoryCategory(MemoryCategory.HIGH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resolvePosition() {
        // Runs only when a name was given and no explicit position was set. It picks the first
        // entry whose element value equals the name. For values ["Pop","Rock"] and name "Rock",
        // position becomes 1. With no match, position stays 0.
        if (!TextUtils.isEmpty(name) && position == 0) {
            List<ElementVo> vos = page.getPage().getPagerecs();
            for (int i = 0; i < vos.size(); i++) {
                if (TextUtils.equals(vos.get(i).getEleValue(), name)) {
                    position = i;
                    break;
                }
            }
        }
    }

    public static void start(Context context, String name) {
        launchForHome(context, name, 0, false);
    }

    private void initPositionObserver() {
        positionSubject = PublishSubject.create();
        disposable = positionSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(integer -> {
            Log.d(TAG, "start set ViewPager: " + integer);
            // Skips the change when the pager already shows that page, so repeated focus on the
            // same tab does not reset it.
            if (viewPager.getCurrentItem() != integer) {
                runOnUiThread(() -> viewPager.setCurrentItem(integer));
            }
        }, Throwable::printStackTrace);
    }

    private void readIntent() {
        if (getIntent() != null) {
            position = getIntent().getIntExtra(EXTRA_POSITION, 0);
            name = getIntent().getStringExtra(EXTRA_NAME);
            isFull = getIntent().getBooleanExtra(EXTRA_IS_FULL, false);
            pageId = getIntent().getStringExtra(EXTRA_PAGE_ID);
            if (TextUtils.isEmpty(pageId)) {
                pageId = ConstantCommon.pageHome;
            }
            fullScreen = isFull;
        }
    }

    public List<String> getPageTitles() {
        List<ElementVo> eles = page.getPage().getPagerecs();
        ArrayList<String> titles = new ArrayList<>();
        for (ElementVo vo : eles) {
            if (vo != null) {
                // Empty descriptions fall back to a fixed placeholder title. Null entries add no
                // title.
                titles.add(TextUtils.isEmpty(vo.getImgDesA()) ? "空标题" : vo.getImgDesA());
            }
        }
        return titles;
    }

    boolean isInTabLayout(View child) {
        // Tab views sit inside the strip's first child container, so a tab's grandparent is the
        // `PagerSlidingTabStrip` itself.
        return child != null && child.getParent() != null && child.getParent().getParent() instanceof PagerSlidingTabStrip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mv_list);
        initGlide();
        // The subject must exist before the focus listener is added below, since that listener
        // publishes to it.
        initPositionObserver();
        // `readIntent` must run before `initView` and `initData`, which depend on `fullScreen` and
        // `pageId`.
        readIntent();
        initView();
        initData();
        isMvListActivity = true;
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        androidx.core.app.ActivityCompat.postponeEnterTransition(this);
    }

    @Override
    public void onAlbumDataSuccess(PageResponse albumResp) {

    }

    @Override
    public void onDataFail(int code, String desc) {
        Log.d(TAG, "onDataFail: " + desc);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops pending tab indexes from reaching a pager that is nulled two lines
        // later.
        disposable.dispose();
        presenter = null;
        viewPager.removeAllViews();
        viewPager = null;
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
    }

    @Override
    public void onFirstPageDataSuccess(PageResponse firstPageResp) {

    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (newFocus == null) return;
        // Focus on a list container is not remembered; only a concrete view is stored in
        // `focusView`.
        if (newFocus instanceof RecyclerView) {
            focusView = null;
        } else focusView = newFocus;
        if (isInTabLayout(newFocus)) {
            // A previous focus id outside [`tabIdF`, `tabIdL`] means focus just entered the strip.
            // Focus is then sent to the tab of the page already shown rather than the tab that
            // happened to receive it.
            if (lastFocusId < tabIdF || lastFocusId > tabIdL) {
                View view = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(viewPager.getCurrentItem());
                if (view != null) {
                    view.requestFocus();
                }
            } else {
                // Within the strip, the tab's index among its siblings is the page index to show.
                positionSubject.onNext(((ViewGroup) newFocus.getParent()).indexOfChild(newFocus));
            }
        }
        lastFocusId = newFocus.getId();
    }

    @Override
    public void onMoreDataSuccess(HomeMoreDataMergeResponse moreDataResp) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a remembered focus view, it defaults to the tab of the current page.
        if (focusView == null) {
            focusView = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onTagsDataSuccess(List<VideoItem> tags) {

    }

    @Override
    public void onThirdPageDataSuccess(PageResponse threeSpecialWrapResp) {

    }

    @Override
    public void onSecondPageDataSuccess(PageResponse page2Response) {
        this.page = page2Response;
        setupPager();
    }

    @Override
    public void updateNewSongData(NewSongResListResponse response) {

    }

    public void setupPager() {
        resolvePosition();
        adapter = new FragmentListAdapter(getSupportFragmentManager(), getFragments(), getPageTitles());
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the entry count, so every page's fragment stays alive. The
        // fallback of 3 applies only when the list is null.
        int offset = 3;
        if (page.getPage().getPagerecs() != null) {
            offset = page.getPage().getPagerecs().size();
        }
        viewPager.setOffscreenPageLimit(offset);
        viewPager.post(() -> {
            // The activity may already be destroyed, and `viewPager` nulled, by the time the
            // posted task runs.
            if (viewPager == null) {
                return;
            }
            tabLayout.postDelayed(new MvListInitRunnable(this), 50);
        });
    }

    public static void startWithPosition(Context context, int position) {
        // The empty name makes `resolvePosition` skip the name lookup, so the given index is used
        // as is.
        launchForHome(context, "", position, false);
    }

    public static void launch(Context context, String pageId, String name, int position, boolean isFull) {
        Intent intent = new Intent(context, MvListActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_IS_FULL, isFull);
        intent.putExtra(EXTRA_PAGE_ID, pageId);
        context.startActivity(intent);
    }

    public static void launchForHome(Context context, String name, int position, boolean isFull) {
        launch(context, ConstantCommon.pageHome, name, position, isFull);
    }


    /**
     * 为Tab Ids赋值
     */
    final void assignTabIds(FragmentListAdapter adapter) {
        // Tabs get consecutive ids starting at 3001000. For four tabs the ids are 3001000–3001003,
        // `tabIdL` is 3001003 and `pageSize` is 3. With zero tabs, `tabIdL` stays 0 and `pageSize`
        // is -1. Setting `lastFocusId` to the first id makes the next tab focus count as coming
        // from inside the strip.
        int len = adapter.getCount();
        tabIdF = 3001000;
        lastFocusId = tabIdF;
        int id = 0;
        for (int i = 0; i < len; i++) {
            id = tabIdF + i;
            ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i).setId(id);
        }
        tabIdL = id;
        pageNum = 0;
        pageSize = adapter.getCount() - 1;
    }
}
