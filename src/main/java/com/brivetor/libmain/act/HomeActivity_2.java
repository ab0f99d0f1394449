/*
 * Builds a TV home screen from presenter responses. The first page fills a fixed set of tiles from
 * layrecs, a carousel run by HomeFocusHelper from dynrecs, and a category list from pagerecs.
 * Later responses inflate extra and album grids from ViewStubs and append sections and a bottom
 * bar to contentLayout. Focus callbacks (onGlobalFocusChanged, onFocusRowChanged) scroll the page
 * and switch detail mode on or off; leaving detail mode clears images, and the dirty flags make a
 * grid rebind the next time its row gains focus. Each click fills a PageOnclickRecordBean, sends
 * it through baseRecorder, then navigates, mostly through baseCommon.
 */
package com.brivetor.libmain.act;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.ViewSwitcher;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.base.ResourceUtil;
import com.brivetor.common.bean.NewSongResListResponse;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.bean.listener.NetworkStates;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.common.util.ViewUtils;
import com.brivetor.common.util.sound.KeySoundManager;
import com.brivetor.libmain.adapter.AlbumAdapter;
import com.brivetor.libmain.adapter.ExtraRecAdapter;
import com.brivetor.libmain.adapter.HomeItemListener;
import com.brivetor.libmain.adapter.PageRecAdapter;
import com.brivetor.libmain.contract.HomeDataView;
import com.brivetor.libmain.delegate.HomeFocusHelper;
import com.brivetor.libmain.delegate.HomeSectionBuilder;
import com.brivetor.libmain.delegate.LinkResolver;
import com.brivetor.libmain.entity.TagEntry;
import com.brivetor.libmain.entity.response.HomeMoreDataMergeResponse;
import com.brivetor.libmain.presenter.HomePresenter;
import com.brivetor.libmain.record.ButtonCode;
import com.brivetor.libmain.section.NewSongView;
import com.brivetor.libmain.views.ChangeFocuseImageView;
import com.brivetor.libmain.views.GlideRoundTransform;
import com.brivetor.libmain.views.TwoImageView;
import com.brivetor.libsearch.act.SearchActivity;
import com.brivetor.lxyy.R;
import app.util.Logger;
import app.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;

/**
 * Serves as the click listener for the tiles and header buttons, as HomeItemListener for row and
 * item callbacks from adapters and sections, and as HomeDataView for presenter results.
 */
public class HomeActivity_2 extends BaseActivity implements View.OnClickListener, HomeItemListener, HomeDataView {
    /**
     * Created in onCreate with this activity as its view; cancel() runs in onDestroy and in
     * clearMoreSections.
     */
    private HomePresenter presenter;

    View pageContainer;
    ScrollView scrollView;
    /**
     * Left tile bound to layrecs index 0; its container is the first focusView and the focus
     * target when returning to the top.
     */
    ChangeFocuseImageView privinixItem;
    ImageView posterImage;
    View leftContainer;
    private ImageSwitcher pageImageSwitcher;
    private RecyclerView categoryRecycler;

    //中部按钮区
    ChangeFocuseImageView bottomItem1, bottomItem2, bottomItem3;
    /**
     * Wide tile bound to layrecs index 8, wrapped, with the bottom row's height.
     */
    ChangeFocuseImageView wideItem;
    //右侧按钮区
    ChangeFocuseImageView rightItem1, rightItem2, rightItem3, rightItem4;
    private RecyclerView extraRecycler;
    private LinearLayout contentLayout;
    private HomeFocusHelper focusHelper;

    /**
     * Vertical scroll targets read from dimensions in initViews; scrollToPage3 is scrollToPage2
     * plus height_640.
     */
    int scrollToRow, scrollToPage2, scrollToPage3;
    private ImageView memberButton, searchButton, headButton;
    protected RelativeLayout rootLayout;
    private ImageView logoView;

    /**
     * True while the top area is active; enterDetailMode sets it and restoreLayout clears it, so
     * each transition runs once per switch.
     */
    private boolean detailMode;
    /**
     * Cleared in onDestroy.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Supplies each child of pageImageSwitcher as a full-size TwoImageView; initViews installs it
     * with setFactory before the carousel gets data.
     */
    ViewSwitcher.ViewFactory viewFactory = () -> {

        TwoImageView imageView = new TwoImageView(context);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    };
    /**
     * Row height used as the unit for the deeper scroll offsets in onFocusRowChanged.
     */
    private int rowHeight;
    private NewSongView newSongView;
    private RecyclerView albumRecycler;
    private HomeSectionBuilder sectionBuilder;
    private float cornerRadius;
    /**
     * Amount the left container's top margin is raised while the left tile has focus;
     * baseTopMargin holds the layout's own margin to restore.
     */
    private int focusMarginDelta;
    private int baseTopMargin;
    private RequestOptions glideRequest;
    protected RelativeLayout mainLayout;
    /**
     * Static handler shared by every instance; it runs hideRunnable and refreshRunnable after 500
     * ms delays.
     */
    private static final Handler mainHandler = new Handler();
    /**
     * Posted 500 ms after onStop. If the activity resumed in the meantime it does nothing;
     * otherwise it drops the root background and leaves detail mode so images are cleared while
     * hidden.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (rootLayout == null || isActivityResume) return;
            rootLayout.setBackground(null);
            restoreLayout();
        }
    };
    /**
     * Rebinds the whole category list; posted 500 ms after first-page data arrives.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            categoryRecycler.getAdapter().notifyDataSetChanged();
        }
    };
    /**
     * Latest first-page response. It stays null until the first success, and that null is what
     * makes onNetworkListener and bindLayRecs request the first page again.
     */
    protected PageResponse pageResponse;

    /**
     * Views must be looked up before init() binds click listeners, and the presenter must exist
     * before any network event or focus callback can reach it, which sets the order of these
     * steps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_2);
        presenter = new HomePresenter(this);
        sectionBuilder = new HomeSectionBuilder();
        initViews();
        init();
        // mainLayout takes focus itself only when no descendant wants it.
        mainLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // The result arrives in onFirstPageDataSuccess, or in onDataFail on error.
        presenter.requestFirstPage(this);
        // Registers this activity for global focus changes; the listener is removed again in
        // onDestroy.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Restores focus to the last view recorded by the focus callbacks. If the page is still
     * scrolled above the second page, it re-enters detail mode and restarts the carousel, then
     * asks the presenter to refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (focusView != null) {
            focusView.requestFocus();
        }
        // Example: at scrollY 0, which is below scrollToPage2, the top area is still on screen.
        if (scrollView.getScrollY() < scrollToPage2) {
            enterDetailMode();
            // enterDetailMode starts the loop only when it switches modes; this call also restarts
            // the loop that onPause stopped while detailMode was still true.
            focusHelper.startLoop();

        }
        presenter.refresh(this);
    }

    /**
     * Runs the base init, then binds click listeners; initViews must already have run because the
     * binding dereferences those views.
     */
    @Override
    protected void init() {
        super.init();
        bindClickListeners();
    }

    /**
     * Delivered on the main thread. It requests the first page only when the network is back and
     * no response is held yet, so a loaded page is not fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkListener(NetworkStates states) {
        if (states.isConnect() && presenter != null && pageResponse == null)
            presenter.requestFirstPage(context);
    }

    /**
     * Binds nine tiles from layrecs: index 0 on the left, 1 to 3 along the bottom, 4 to 7 on the
     * right, and 8 on the wide tile.
     */
    protected void bindLayRecs() {
        // A missing response triggers a new first-page request; an empty or missing layrecs list
        // skips the bind. This also keeps the "% size" below from dividing by zero.
        if (pageResponse == null || pageResponse.getPage() == null || pageResponse.getPage().getLayrecs() == null
                || pageResponse.getPage().getLayrecs().size() == 0) {
            // Only a null response triggers a request here; an empty list just leaves the tiles as
            // they are.
            if (pageResponse == null) presenter.requestFirstPage(this);
            return;
        }
        //左侧麦霸区
        ElementVo vo = pageResponse.getPage().getLayrecs().get(0);
        // The left tile and the poster behind it share width_288 x height_674; the poster loads
        // imageVB only when it is present.
        int width = (int) getResources().getDimension(R.dimen.width_288);
        int height = (int) getResources().getDimension(R.dimen.height_674);
        bindSingleImage(privinixItem, vo, width, height);
        if (!TextUtils.isEmpty(vo.getImageVB())) {
            loadImage(vo.getImageVB(), posterImage, width, height);
        }

        // Indices wrap around when fewer recommendations are delivered
        int size = pageResponse.getPage().getLayrecs().size();
        // The bottom row uses width_310 x height_220 for its lower image.
        width = (int) getResources().getDimension(R.dimen.width_310);
        height = (int) getResources().getDimension(R.dimen.height_220);
        // Saved because height is overwritten with the right column's size before the wide tile is
        // bound.
        int wideHeight = height;
        // Example with size 3: the bottom tiles read indices 1, 2 and 0.
        bindDoubleImage(bottomItem1, pageResponse.getPage().getLayrecs().get(1 % size), width, height);
        bindDoubleImage(bottomItem2, pageResponse.getPage().getLayrecs().get(2 % size), width, height);
        bindDoubleImage(bottomItem3, pageResponse.getPage().getLayrecs().get(3 % size), width, height);

        //右边4个
        width = (int) getResources().getDimension(R.dimen.width_210);
        height = (int) getResources().getDimension(R.dimen.height_206);
        // With nine or more entries, each right tile reads indices 4 to 7 directly; with size 4
        // they read 0, 1, 2 and 3.
        bindSingleImage(rightItem1, pageResponse.getPage().getLayrecs().get(4 % size), width, height);
        bindSingleImage(rightItem2, pageResponse.getPage().getLayrecs().get(5 % size), width, height);
        bindSingleImage(rightItem3, pageResponse.getPage().getLayrecs().get(6 % size), width, height);
        bindSingleImage(rightItem4, pageResponse.getPage().getLayrecs().get(7 % size), width, height);

        width = (int) getResources().getDimension(R.dimen.width_440);
        // The wide tile uses width_440 with the bottom row's height; tag 8 set in
        // bindClickListeners matches this index.
        bindDoubleImage(wideItem, pageResponse.getPage().getLayrecs().get(8 % size), width, wideHeight);

    }

    /**
     * The top layer gets imageVB through the unsized path (-1 selects it in loadImage); the bottom
     * layer gets imageVA through the sized, rounded request.
     */
    private void bindDoubleImage(ChangeFocuseImageView imageView, ElementVo vo, int width, int height) {
        loadImage(vo.getImageVB(), imageView.getImageViewTop(), -1, -1);
        loadImage(vo.getImageVA(), imageView.getImageViewBottom(), width, height);
    }

    /**
     * Only the bottom layer is loaded; the top layer is left as the layout has it.
     */
    private void bindSingleImage(ChangeFocuseImageView imageView, ElementVo vo, int width, int height) {
        loadImage(vo.getImageVA(), imageView.getImageViewBottom(), width, height);
    }

    /**
     * An empty url returns without touching the view, so any earlier image stays. A positive width
     * selects a Glide request with placeholder, error image, size override and rounded corners;
     * otherwise the call goes to ImageLoader.loadUrl.
     */
    private void loadImage(String url, ImageView imageView, int width, int height) {
        if (TextUtils.isEmpty(url)) return;
        // The base options are built once, then reassigned on each sized call, so the stored
        // options carry the size and transform of the last sized load.
        if (glideRequest == null) {
            glideRequest = ImageLoader.defaultOptions(true);
        }
        if (width > 0) {
            glideRequest = glideRequest.placeholder(R.mipmap.img_default)
                    .error(R.mipmap.img_default)
                    .override(width, height)
                    .transform(new GlideRoundTransform(cornerRadius));
            Glide.with(imageView.getContext()).load(ImageLoader.resolveImageUrl(url)).apply(glideRequest).into(imageView);
        } else {
            ImageLoader.loadUrl(url, imageView, true);
        }
    }

    /**
     * Tags 1 to 8 on the tile containers are the layrecs indices that onClick reads back. They
     * must stay in step with the indices used in bindLayRecs, or a tile would open a different
     * item than it shows.
     */
    public void bindClickListeners() {
        bottomItem1.setOnClickListener(this);
        bottomItem2.setOnClickListener(this);
        bottomItem3.setOnClickListener(this);
        wideItem.setOnClickListener(this);
        rightItem1.setOnClickListener(this);
        rightItem2.setOnClickListener(this);
        rightItem3.setOnClickListener(this);
        rightItem4.setOnClickListener(this);

        bottomItem1.getRiv_container().setTag(1);
        bottomItem2.getRiv_container().setTag(2);
        bottomItem3.getRiv_container().setTag(3);

        rightItem1.getRiv_container().setTag(4);
        rightItem2.getRiv_container().setTag(5);
        rightItem3.getRiv_container().setTag(6);
        rightItem4.getRiv_container().setTag(7);
        wideItem.getRiv_container().setTag(8);

        // The left tile has no tag; onClick matches it by identity and always opens index 0.
        privinixItem.setOnClickListener(this);

        memberButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        headButton.setOnClickListener(this);
    }

    /**
     * A hidden logo means the user is below the top area, so back scrolls up, focuses the left
     * tile and drops the appended sections. At the top, back is passed to
     * sectionBuilder.handleBack.
     */
    @Override
    public void onBackPressed() {
        if (logoView.getVisibility() != View.VISIBLE) {
            scrollView.smoothScrollTo(0, 0);
            privinixItem.requestFocus();
            clearMoreSections();
        } else {
            sectionBuilder.handleBack(this);
        }
    }


    /**
     * Header buttons are matched by id. Each logs a record with a top-zone name and a position
     * (member 0, head 1, search 2), then opens its screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == memberButton.getId()) {
            PageOnclickRecordBean pageOnclickRecordBean = getPageOnclickRecordBean();
            pageOnclickRecordBean.setZoneName(getResources().getString(R.string.top));
            pageOnclickRecordBean.setZoneByName(getResources().getString(R.string.byname_home_top));
            pageOnclickRecordBean.setPosition(0);
            pageOnclickRecordBean.setButtonByName(getResources().getString(R.string.byname_home_top_member));
            pageOnclickRecordBean.setType("page");
            baseRecorder.sendClickLog(pageOnclickRecordBean);
            baseCommon.openMember();
        } else if (id == searchButton.getId()) {
            PageOnclickRecordBean pageOnclickRecordBean = getPageOnclickRecordBean();
            pageOnclickRecordBean.setZoneByName(getResources().getString(R.string.byname_home_top));
            pageOnclickRecordBean.setZoneName(getResources().getString(R.string.top));
            pageOnclickRecordBean.setValue(SearchActivity.class.getSimpleName());
            pageOnclickRecordBean.setButtonByName(getResources().getString(R.string.byname_home_top_search));
            pageOnclickRecordBean.setPosition(2);
            pageOnclickRecordBean.setType("page");
            baseRecorder.sendClickLog(pageOnclickRecordBean);
            baseCommon.openSearch(1);
        } else if (id == headButton.getId()) {
            PageOnclickRecordBean pageOnclickRecordBean = getPageOnclickRecordBean();
            pageOnclickRecordBean.setZoneByName(getResources().getString(R.string.byname_home_top));
            pageOnclickRecordBean.setZoneName(getResources().getString(R.string.top));
            pageOnclickRecordBean.setValue(SearchActivity.class.getSimpleName());
            pageOnclickRecordBean.setButtonByName(getResources().getString(R.string.byname_home_top_person));
            pageOnclickRecordBean.setPosition(1);
            pageOnclickRecordBean.setType("page");
            baseRecorder.sendClickLog(pageOnclickRecordBean);
            baseCommon.openPersona();
        } else {
            // The left tile always opens layrecs index 0. A missing response or an empty list is
            // ignored on this path.
            if (privinixItem.getRiv_container() == v) {
                if (pageResponse == null || pageResponse.getPage() == null || pageResponse.getPage().getLayrecs() == null
                        || pageResponse.getPage().getLayrecs().size() == 0) return;
                ElementVo vo = pageResponse.getPage().getLayrecs().get(0);
                PageOnclickRecordBean pageOnclickRecordBean = getPageOnclickRecordBean();
                pageOnclickRecordBean.setZoneName(getResources().getString(R.string.layrecs));
                pageOnclickRecordBean.setValue(vo.getEleValue());
                pageOnclickRecordBean.setPosition(0);
                pageOnclickRecordBean.setType(vo.getEleType());
                pageOnclickRecordBean.setButtonName(ButtonCode.SingHomeActivity.value);
                pageOnclickRecordBean.setButtonByName(ResourceUtil.getArrayItem(R.array.sy_lay_name, 0));
                baseRecorder.sendClickLog(pageOnclickRecordBean);
                baseCommon.skipWithType(vo.getEleType(), vo.getEleValue(), vo.getResType());
                return;
            }
            // Views without a tag are ignored.
            if (v.getTag() == null) {
                return;
            }
            if (pageResponse == null || pageResponse.getPage() == null || pageResponse.getPage().getLayrecs() == null)
                return;

            // The tags are Integers set in bindClickListeners, read back through their string
            // form.
            int position = Integer.parseInt(v.getTag().toString());

            // Clicks wrap the same way bindLayRecs does. With size 5, tag 7 opens index 2, which
            // is what the tile shows.
            if (pageResponse.getPage().getLayrecs().size() == 0) return;
            ElementVo vo = pageResponse.getPage().getLayrecs().get(position % pageResponse.getPage().getLayrecs().size());
            PageOnclickRecordBean pageOnclickRecordBean = getPageOnclickRecordBean();
            pageOnclickRecordBean.setZoneName(getResources().getString(R.string.layrecs));
            pageOnclickRecordBean.setValue(vo.getEleValue());
            pageOnclickRecordBean.setPosition(position);
            pageOnclickRecordBean.setType(vo.getEleType());
            pageOnclickRecordBean.setButtonByName(ResourceUtil.getArrayItem(R.array.sy_lay_name, position));
            // Button codes: tags 1 to 3 give codeOf(11..13, 13), tags 4 to 7 give codeOf(7..10,
            // 10), and tag 8 gives codeOf(14, 14). For example, tag 5 gives codeOf(8, 10).
            if (1 <= position && position <= 3) {
                pageOnclickRecordBean.setButtonName(ButtonCode.codeOf(position + 10, 13));
            } else if (4 <= position && position <= 7) {
                pageOnclickRecordBean.setButtonName(ButtonCode.codeOf(position + 3, 10));
            } else {
                pageOnclickRecordBean.setButtonName(ButtonCode.codeOf(position + 6, 14));
            }
            baseRecorder.sendClickLog(pageOnclickRecordBean);
            baseCommon.skipWithType(vo.getEleType(), vo.getEleValue(), vo.getResType());
        }

    }

    /**
     * Teardown order: pause Glide when off the main thread, cancel presenter work, release the
     * focus helper and its key listener, drop any pending hideRunnable, clear disposables, trim
     * Glide memory, then remove the focus listener and the EventBus registration before super.
     */
    @Override
    protected void onDestroy() {
        if (!isMainThread()) {
            Glide.with(this).pauseRequests();
        }
        if (presenter != null) {
            presenter.cancel();
        }
        focusHelper.release();
        unregisterMyKeyListener(focusHelper);
        mainHandler.removeCallbacks(hideRunnable);
        disposables.clear();
        Glide.get(this).trimMemory(80);
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Dimensions are read first because the scroll targets, corner radius and margins are used by
     * the listeners wired below. It then looks up views, hides the layer on the left and right
     * tiles, and sets up focus animation, key sound, edge focus, the category adapter and the
     * focus helper.
     */
    @SuppressLint("RestrictedApi")
    private void initViews() {
        cornerRadius = getResources().getDimension(R.dimen.width_6);
        focusMarginDelta = (int) getResources().getDimension(R.dimen.height_4);
        rowHeight = (int) getResources().getDimension(R.dimen.height_234);
        scrollToRow = (int) getResources().getDimension(R.dimen.height_480);
        scrollToPage2 = (int) getResources().getDimension(R.dimen.height_1080);
        // Example: scrollToPage3 equals scrollToPage2 plus height_640, so the third page starts
        // below the second.
        scrollToPage3 = scrollToPage2 + (int) getResources().getDimension(R.dimen.height_640);

        rootLayout = (RelativeLayout) findView(R.id.main);
        logoView = (ImageView) findView(R.id.logo);

        memberButton = (ImageView) findViewById(R.id.bt_member);
        searchButton = (ImageView) findViewById(R.id.bt_search);
        headButton = (ImageView) findViewById(R.id.btn_head);
        mainLayout = (RelativeLayout) findViewById(R.id.r_main_lay);

        privinixItem = (ChangeFocuseImageView) findView(R.id.itv_privinix);  //左边
        bottomItem1 = (ChangeFocuseImageView) findView(R.id.itv_bottom_1);
        bottomItem2 = (ChangeFocuseImageView) findView(R.id.itv_bottom_2);
        bottomItem3 = (ChangeFocuseImageView) findView(R.id.itv_bottom_3);
        rightItem1 = (ChangeFocuseImageView) findView(R.id.itv_right_1);
        rightItem2 = (ChangeFocuseImageView) findView(R.id.itv_right_2);
        rightItem3 = (ChangeFocuseImageView) findView(R.id.itv_right_3);
        rightItem4 = (ChangeFocuseImageView) findView(R.id.itv_right_4);
        wideItem = (ChangeFocuseImageView) findView(R.id.riv_8);

        rightItem1.setLayerVisibility(false);
        rightItem4.setLayerVisibility(false);
        rightItem3.setLayerVisibility(false);
        rightItem2.setLayerVisibility(false);
        privinixItem.setLayerVisibility(false);
        posterImage = (ImageView) findView(R.id.iv_privinix2);
        leftContainer = findView(R.id.fl_left_container);

        pageImageSwitcher = (ImageSwitcher) findViewById(R.id.isw);
        pageContainer = findViewById(R.id.page_container);
        pageImageSwitcher.setFactory(viewFactory);
        LinearLayout circleLayout = (LinearLayout) findViewById(R.id.ll_index);
        categoryRecycler = (RecyclerView) findView(R.id.hgv_category);
        scrollView = (ScrollView) findView(R.id.sv_main);
        contentLayout = (LinearLayout) findView(R.id.ll_more);
        // Captured before any focus change so the unfocused margin can be restored exactly.
        baseTopMargin = ((RelativeLayout.LayoutParams) leftContainer.getLayoutParams()).topMargin;
        // On focus it raises the container by focusMarginDelta and scales it to 1.1 over 100 ms;
        // on losing focus it restores the margin and scale 1.0.
        privinixItem.setOnFocusChange(hasFocus -> {
            if (hasFocus) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftContainer.getLayoutParams();
                params.topMargin = baseTopMargin - focusMarginDelta;
                leftContainer.setLayoutParams(params);
                leftContainer.animate().scaleX(1.1f).scaleY(1.1f).setDuration(100).start();
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftContainer.getLayoutParams();
                params.topMargin = baseTopMargin;
                leftContainer.setLayoutParams(params);
                leftContainer.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
            }
        });
        // onResume focuses this container before any row callback has recorded another view.
        focusView = privinixItem.getRiv_container();
        // Plays a key sound on DPAD_LEFT key down and stops it on key up; returning false lets
        // normal focus handling still see the key.
        privinixItem.setOnKeyListener((v, keyCode, event) -> {

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    KeySoundManager.getInstance().play(v, event);
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                KeySoundManager.getInstance().stop();
            }

            return false;
        });
        // Pointing next-focus-right at the view itself stops focus from leaving the right-edge
        // tiles sideways.
        rightItem3.getRiv_container().setNextFocusRightId(rightItem3.getRiv_container().getId());
        rightItem4.getRiv_container().setNextFocusRightId(rightItem4.getRiv_container().getId());
        wideItem.getRiv_container().setNextFocusRightId(wideItem.getRiv_container().getId());

        // The same rule keeps focus from leaving the left tile leftward.
        privinixItem.getRiv_container().setNextFocusLeftId(privinixItem.getRiv_container().getId());

        // Moving up from the left tile goes to the search button.
        privinixItem.getRiv_container().setNextFocusUpId(R.id.bt_search);

        ((PrisazoGridLayoutManager) categoryRecycler.getLayoutManager()).setFocusScrollStrategy(1);
        ((PrisazoGridLayoutManager) categoryRecycler.getLayoutManager()).setFocusOutAllowed(true);
        PageRecAdapter adapter = new PageRecAdapter(this);
        // RecyclerView requires stable ids to be set before the adapter is attached, so this must
        // precede setAdapter.
        adapter.setHasStableIds(true);
        categoryRecycler.setAdapter(adapter);
        // Drives the carousel on the switcher with its indicator layout; also registered as a key
        // listener, and both are undone in onDestroy.
        focusHelper = new HomeFocusHelper(pageImageSwitcher, circleLayout, pageContainer);
        registerMyKeyListener(focusHelper);

    }

    /**
     * Stops the carousel and pauses image loading before the base pause.
     */
    @Override
    protected void onPause() {
        focusHelper.stopLoop();
        ImageLoader.pause(this);
        super.onPause();

    }

    /**
     * Leaves detail mode at once, then queues hideRunnable to drop the background 500 ms later
     * unless the activity resumes first.
     */
    @Override
    protected void onStop() {
        super.onStop();
        restoreLayout();
        mainHandler.postDelayed(hideRunnable, 500);
    }

    /**
     * Acts only in detail mode: stops the carousel and clears images under mainLayout;
     * enterDetailMode binds them again later.
     */
    private void restoreLayout() {
        if (detailMode) {
            detailMode = false;
            focusHelper.stopLoop();
            ViewUtils.clearImages(mainLayout);
        }
    }

    /**
     * Rebinds the tiles because restoreLayout may have cleared them, and resets the header icons.
     * It also clears the album grid's images and sets albumDirty so that grid rebinds when its row
     * next gains focus.
     */
    private void enterDetailMode() {
        if (!detailMode) {
            detailMode = true;
            focusHelper.startLoop();
            bindLayRecs();

            memberButton.setImageResource(R.drawable.home_icon_nor);
            searchButton.setImageResource(R.drawable.home_btn_search_nor);
            headButton.setImageResource(R.drawable.icon_head_3_nor);
            ViewUtils.clearImages(albumRecycler);
            albumDirty = true;
        }
    }

    /**
     * Stores the response, binds the tiles, sets up the carousel when dynrecs is non-empty, feeds
     * pagerecs to the category adapter, and schedules a delayed refresh of that list.
     */
    @Override
    public void onFirstPageDataSuccess(PageResponse response) {
        pageResponse = response;

        //页面内容刷新
        bindLayRecs();
        //构建轮播图片
        if (response.getPage().getDynrecs().size() > 0) {
            // The handler reads pageResponse at click time, not the captured response, so a newer
            // response is used. The guard covers a missing or empty dynrecs list; index 0 logs
            // codeOf(2, 6).
            focusHelper.setOnItemClickListener(index -> {
                if (pageResponse == null || pageResponse.getPage() == null
                        || pageResponse.getPage().getDynrecs() == null || pageResponse.getPage().getDynrecs().size() <= 0) {
                    return;
                }
                ElementVo vo = pageResponse.getPage().getDynrecs().get(index);
                PageOnclickRecordBean pageOnclickRecordBean = getPageOnclickRecordBean();
                pageOnclickRecordBean.setZoneByName(getResources().getString(R.string.byname_home_dynrecs));
                pageOnclickRecordBean.setZoneName(getResources().getString(R.string.dynrecs));
                pageOnclickRecordBean.setButtonName(ButtonCode.codeOf(index + 2, 6));
                pageOnclickRecordBean.setButtonByName(ButtonCode.PlayListActivity.byName);
                pageOnclickRecordBean.setValue(vo.getEleValue());
                pageOnclickRecordBean.setPosition(index);
                pageOnclickRecordBean.setType(vo.getEleType());
                baseRecorder.sendClickLog(pageOnclickRecordBean);
                baseCommon.skipWithType(vo.getEleType(), vo.getEleValue(), vo.getResType());
            });
            // Data is set, then the helper is told it changed, then autoplay is turned on.
            focusHelper.setData(this, response.getPage().getDynrecs());
            focusHelper.notifyDataChanged();
            focusHelper.setAutoPlay(true);
        }
        //分类内容
        ((PageRecAdapter) categoryRecycler.getAdapter()).setData(response.getPage().getPagerecs());
        // Removing before posting keeps at most one refresh pending when several responses arrive
        // within 500 ms.
        mainHandler.removeCallbacks(refreshRunnable);
        mainHandler.postDelayed(refreshRunnable, 500);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    @DrawableRes
    protected int getBackGroundDrawableRes() {
        return R.drawable.shape_bg_1;
    }

    @Override
    public void onSecondPageDataSuccess(PageResponse response) {

    }

    /**
     * The first call inflates the ViewStub into a three-column staggered grid; a ViewStub can
     * inflate only once, so later calls just replace the data. Moving up from this grid goes to
     * the category list.
     */
    @Override
    public void onThirdPageDataSuccess(PageResponse response) {
        if (extraRecycler == null) {
            extraRecycler = (RecyclerView) ((ViewStub) findViewById(R.id.stub)).inflate();
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            extraRecycler.setLayoutManager(layoutManager);
            extraRecycler.setNextFocusUpId(categoryRecycler.getId());

            int width = (int) getResources().getDimension(R.dimen.width_560);
            int height = (int) getResources().getDimension(R.dimen.height_315);
            ExtraRecAdapter merAdapter = new ExtraRecAdapter(this, cornerRadius, width, height);
            extraRecycler.setAdapter(merAdapter);
        }
        ((ExtraRecAdapter) extraRecycler.getAdapter()).setData(response.getPage().getExtrecs());
    }

    /**
     * Set when a grid's images are cleared; the next focus on a row that shows the grid calls
     * notifyDataSetChanged and clears the flag.
     */
    private boolean albumDirty, extraDirty;

    /**
     * Same lazy pattern as the extra grid, using stub2, two columns, width_852 x height_341, with
     * the album adapter fed this response's layrecs.
     */
    @Override
    public void onAlbumDataSuccess(PageResponse response) {
        if (albumRecycler == null) {
            albumRecycler = (RecyclerView) ((ViewStub) findViewById(R.id.stub2)).inflate();
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            albumRecycler.setLayoutManager(layoutManager);
            int width = (int) getResources().getDimension(R.dimen.width_852);
            int height = (int) getResources().getDimension(R.dimen.height_341);
            AlbumAdapter albumAdapter = new AlbumAdapter(this, cornerRadius, width, height);
            albumRecycler.setAdapter(albumAdapter);
        }
        ((AlbumAdapter) albumRecycler.getAdapter()).setData(response.getPage().getLayrecs());
    }

    /**
     * Rebuilds contentLayout from scratch: a section from pageData[0] layrecs with index 4, then a
     * NewSongView from pageData[1]. With two or fewer pages the bottom bar is appended here; with
     * more, tags are requested and the bar follows the tag sections.
     */
    @Override
    public void onMoreDataSuccess(HomeMoreDataMergeResponse response) {
        contentLayout.removeAllViews();
        if (response.pageData != null && response.pageData.size() > 0) {
            //最火的明星 image list
            addSection(response.pageData.get(0).getPage().getLayrecs(), "", "最火的明星艺人", 4, 0);
        }
        if (response.pageData != null && response.pageData.size() > 1) {
            newSongView = new NewSongView(this, LayoutInflater.from(this), cornerRadius);
            contentLayout.addView(newSongView.getView());
            newSongView.bindData(this,
                    response.pageData.get(1).getPage().getDynrecs(), response.newSongResListResponse, "抢鲜看|你听到的都是首发！");
        }
        // Example: two pages give the star section, the new-song view and the bottom bar, which is
        // three children.
        if (response.pageData == null || response.pageData.size() <= 2) {
            appendBottomBar();
            return;
        }
        presenter.requestTags();
    }

    @Override
    public void updateNewSongData(NewSongResListResponse response) {
        // With one page, contentLayout holds only a section and the bar (two children), so the
        // update is skipped; three or more children occur only once the new-song view is added.
        if (contentLayout.getChildCount() <= 2) return;
        newSongView.updateNewSongs(response);
    }

    /**
     * Each tag becomes a section with index 6 + i and a focus index taken from the category list,
     * so three tags get indices 6, 7 and 8. The bottom bar is appended after all of them.
     */
    @Override
    public void onTagsDataSuccess(List<TagEntry> tagEntries) {
        int size = tagEntries.size();
        for (int i = 0; i < size; i++) {
            TagEntry tagEntry = tagEntries.get(i);
            addSection(tagEntry.tagResponse.getPb().getDataList(),
                    tagEntry.eleValue, tagEntry.title, 6 + i, indexOfEleValue(tagEntry.eleValue));
        }
        appendBottomBar();
    }

    /**
     * Matches eleValue case-insensitively against the category list. It returns 0 for an empty
     * value, an empty list or no match, so a miss looks the same as the first item.
     */
    private int indexOfEleValue(String eleValue) {
        if (TextUtils.isEmpty(eleValue)) return 0;
        List<ElementVo> list = ((PageRecAdapter) categoryRecycler.getAdapter()).getData();
        if (list == null || list.size() == 0) return 0;
        int result = 0;
        for (ElementVo vo : list) {
            if (eleValue.equalsIgnoreCase(vo.getEleValue())) {
                result = list.indexOf(vo);
                break;
            }
        }
        return result;
    }

    /**
     * Inflated with attachToRoot false and then added, so it lands after all existing sections.
     * The three buttons share one listener matched by identity: back to top (position 0), all list
     * (1) and search (2).
     */
    private void appendBottomBar() {
        View moreBtnLayout = LayoutInflater.from(HomeActivity_2.this).inflate(R.layout.item_bottom_template, contentLayout, false);

        View topItem = moreBtnLayout.findViewById(R.id.gfl_2top);
        View allItem = moreBtnLayout.findViewById(R.id.gfl_all);
        View searchItem = moreBtnLayout.findViewById(R.id.gfl_2search);
        View.OnClickListener onClickListener = v -> {

            if (topItem == v) {
                // Repeats onBackPressed's return to the top, then logs the click.
                scrollView.smoothScrollTo(0, 0);
                privinixItem.requestFocus();
                clearMoreSections();
                PageOnclickRecordBean pageOnclickRecordBean = getPageOnclickRecordBean();
                pageOnclickRecordBean.setZoneByName(getResources().getString(R.string.byname_home_bottom));
                pageOnclickRecordBean.setButtonByName(getResources().getString(R.string.byname_home_bottom_back_top));
                pageOnclickRecordBean.setZoneName(getResources().getString(R.string.buttom));
                pageOnclickRecordBean.setPosition(0);
                pageOnclickRecordBean.setType(getResources().getString(R.string.type_function));
                baseRecorder.sendClickLog(pageOnclickRecordBean);
            } else if (v == searchItem) {
                PageOnclickRecordBean pageOnclickRecordBean = getPageOnclickRecordBean();
                pageOnclickRecordBean.setZoneByName(getResources().getString(R.string.byname_home_bottom));
                pageOnclickRecordBean.setButtonByName(getResources().getString(R.string.byname_home_bottom_search));
                pageOnclickRecordBean.setZoneName(getResources().getString(R.string.buttom));
                pageOnclickRecordBean.setPosition(2);
                pageOnclickRecordBean.setType("page");
                baseRecorder.sendClickLog(pageOnclickRecordBean);
                baseCommon.openSearch(1);
            } else if (v == allItem) {
                PageOnclickRecordBean pageOnclickRecordBean = getPageOnclickRecordBean();
                pageOnclickRecordBean.setZoneByName(getResources().getString(R.string.byname_home_bottom));
                pageOnclickRecordBean.setButtonByName(getResources().getString(R.string.byname_home_bottom_mv_list));
                pageOnclickRecordBean.setZoneName(getResources().getString(R.string.buttom));
                pageOnclickRecordBean.setPosition(1);
                pageOnclickRecordBean.setType("page");
                baseRecorder.sendClickLog(pageOnclickRecordBean);
                MvListActivity.start(this, 0);
            }
        };
        topItem.setOnClickListener(onClickListener);
        allItem.setOnClickListener(onClickListener);
        searchItem.setOnClickListener(onClickListener);
        contentLayout.addView(moreBtnLayout);
    }

    /**
     * Delegates view building to sectionBuilder, passing this activity as both context and item
     * listener, plus the shared corner radius.
     */
    private <A> void addSection(List<A> data, String link, String title, int index, int focusIndex) {
        View view = sectionBuilder.createSection(HomeActivity_2.this, this, data, link, title, index, focusIndex, cornerRadius);
        contentLayout.addView(view);
    }

    /**
     * Logs and shows the message only; pageResponse stays null on a first-page failure, so a later
     * reconnect event requests again.
     */
    @Override
    public void onDataFail(int type, String msg) {
        Logger.log("homepage get data fail ==>", msg + ";type:" + type);
        ToastUtils.showToast(this, msg);
    }

    /**
     * When focus lands on any top tile, header button or the carousel, it enters detail mode,
     * clears the extra grid's images (marking it dirty), scrolls to the top and shows the logo.
     * onBackPressed relies on that logo visibility.
     */
    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        super.onGlobalFocusChanged(oldFocus, newFocus);
        if (newFocus == null) return;

        if ((newFocus == privinixItem.getRiv_container() || newFocus == bottomItem1.getRiv_container()
                || newFocus == bottomItem2.getRiv_container() || newFocus == bottomItem3.getRiv_container()
                || newFocus == rightItem1.getRiv_container() || newFocus == rightItem2.getRiv_container()
                || newFocus == rightItem3.getRiv_container() || newFocus == rightItem4.getRiv_container()
                || newFocus == wideItem.getRiv_container() || newFocus == memberButton || newFocus == searchButton
                || newFocus == headButton || newFocus == pageImageSwitcher)) {
            enterDetailMode();
            ViewUtils.clearImages(extraRecycler);
            extraDirty = true;
            scrollView.smoothScrollTo(0, 0);
            logoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Row 2 records its span index and focus state here; rows 1 and 3 reset pendingIndex to -1.
     */
    int pendingIndex = -1;
    boolean pendingFocus = false;

    /**
     * Maps each focused row to a scroll target: row 1 to scrollToRow, row 2 to scrollToPage2, and
     * row 3 onward to scrollToPage3 plus a multiple of rowHeight. Rows 3 and deeper leave detail
     * mode.
     */
    @Override
    public void onFocusRowChanged(int rowPosition, View focus, boolean isFocused, int spanIndex) {
        // -1 means no row and is ignored.
        if (rowPosition == -1) return;
        switch (rowPosition) {
            case 1:
                if (isFocused) {
                    pendingIndex = -1;
                    focusView = focus;
                    if (extraDirty && extraRecycler != null) {
                        extraRecycler.getAdapter().notifyDataSetChanged();
                        extraDirty = false;
                    }
                    enterDetailMode();
                }
                // Row 1 scrolls and hides the logo even when the callback reports focus loss.
                scrollView.smoothScrollTo(0, scrollToRow);
                logoView.setVisibility(View.GONE);
                break;
            case 2:
                pendingIndex = spanIndex;
                pendingFocus = isFocused;
                if (isFocused) {
                    focusView = focus;
                    clearMoreSections();
                    if (albumDirty) {
                        albumRecycler.getAdapter().notifyDataSetChanged();
                        albumDirty = false;
                    }
                    scrollView.smoothScrollTo(0, scrollToPage2);
                }
                logoView.setVisibility(View.GONE);
                break;
            case 3:
                if (isFocused) {
                    pendingIndex = -1;
                    focusView = focus;
                    // Loads more sections only while contentLayout is empty, so this happens on
                    // the first focus of row 3 and again after clearMoreSections.
                    requestMoreData();
                    if (spanIndex > 1) {
                        // spanIndex is reused as the offset: span 0 or 1 gives rowHeight, and span
                        // 2 or more gives three rows; half of that is added. With rowHeight 234,
                        // the offset is 117 or 351.
                        spanIndex = rowHeight * 3;
                    } else {
                        spanIndex = rowHeight;
                    }
                    scrollView.smoothScrollTo(0, scrollToPage3 + spanIndex / 2);
                }
                // Unlike row 2, this checks that the album grid exists before rebinding it.
                if (albumDirty && albumRecycler != null) {
                    albumRecycler.getAdapter().notifyDataSetChanged();
                    albumDirty = false;
                }
                if (extraDirty) {
                    extraRecycler.getAdapter().notifyDataSetChanged();
                    extraDirty = false;
                }
                logoView.setVisibility(View.GONE);
                restoreLayout();
                break;
            case 4:
                if (isFocused) {
                    scrollView.smoothScrollTo(0, scrollToPage3 + rowHeight * 3);
                }
                logoView.setVisibility(View.GONE);
                if (albumDirty) {
                    albumRecycler.getAdapter().notifyDataSetChanged();
                    albumDirty = false;
                }
                if (extraDirty) {
                    extraRecycler.getAdapter().notifyDataSetChanged();
                    extraDirty = false;
                }
                restoreLayout();
                break;
            case 5:
                scrollView.smoothScrollTo(0, scrollToPage3 + rowHeight * 5);
                logoView.setVisibility(View.GONE);
                // Clears both grids' images and marks them dirty once; the !extraDirty guard stops
                // repeat clearing on each row-5 callback.
                if (!extraDirty) {
                    ViewUtils.clearImages(extraRecycler);
                    ViewUtils.clearImages(albumRecycler);
                    extraDirty = true;
                    albumDirty = true;
                }
                restoreLayout();
                break;
            case 6:
                scrollView.smoothScrollTo(0, scrollToPage3 + rowHeight * 7);
                logoView.setVisibility(View.GONE);
                restoreLayout();
                break;
            case 7:
                scrollView.smoothScrollTo(0, scrollToPage3 + rowHeight * 9);
                logoView.setVisibility(View.GONE);
                restoreLayout();
                break;
            case 8:
                int offset = rowHeight * 11;
                scrollView.smoothScrollTo(0, scrollToPage3 + offset);
                logoView.setVisibility(View.GONE);
                restoreLayout();
                break;
            default:
                // Rows past 8 scroll by rowPosition + 2 rows; for example, row 10 scrolls to
                // scrollToPage3 plus 12 rows.
                scrollView.smoothScrollTo(0, scrollToPage3 + rowHeight * (rowPosition + 2));
                logoView.setVisibility(View.GONE);
                restoreLayout();
                break;
        }
    }

    /**
     * An empty contentLayout is the signal that more data has not been loaded yet.
     */
    private void requestMoreData() {
        if (contentLayout.getChildCount() == 0) {
            presenter.requestMoreData(this);
        }
    }

    /**
     * Clears images before removing the views, then cancels presenter requests; the emptied layout
     * lets requestMoreData load again on the next row-3 focus.
     */
    private void clearMoreSections() {
        contentLayout.destroyDrawingCache();
        ViewUtils.clearImages(contentLayout);
        contentLayout.removeAllViews();
        presenter.cancel();
    }

    /**
     * Logs with codeOf(index + 15, 21) and opens the MV list at the same index.
     */
    @Override
    public void onTagClicked(ElementVo vo, int index) {

        PageOnclickRecordBean pageOnclickRecordBean = getPageOnclickRecordBean();
        pageOnclickRecordBean.setZoneByName(getResources().getString(R.string.byname_home_tag));
        pageOnclickRecordBean.setZoneName(getResources().getString(R.string.tag));
        pageOnclickRecordBean.setValue(vo.getEleValue());
        pageOnclickRecordBean.setPosition(index);
        pageOnclickRecordBean.setButtonName(ButtonCode.codeOf(index + 15, 21));
        pageOnclickRecordBean.setType(vo.getEleType());
        baseRecorder.sendClickLog(pageOnclickRecordBean);
        MvListActivity.start(this, index);
    }

    /**
     * Logs with codeOf(index + 22, 27), then navigates through skipWithType.
     */
    @Override
    public void onLevel1Clicked(ElementVo vo, int index) {
        PageOnclickRecordBean pageOnclickRecordBean = getPageOnclickRecordBean();
        pageOnclickRecordBean.setZoneName(getResources().getString(R.string.levels1));
        pageOnclickRecordBean.setZoneByName(getResources().getString(R.string.byname_home_levels1));
        pageOnclickRecordBean.setValue(vo.getEleValue());
        pageOnclickRecordBean.setPosition(index);
        pageOnclickRecordBean.setType(vo.getEleType());
        pageOnclickRecordBean.setButtonName(ButtonCode.codeOf(index + 22, 27));
        baseRecorder.sendClickLog(pageOnclickRecordBean);
        baseCommon.skipWithType(vo.getEleType(), vo.getEleValue(), vo.getResType());
    }

    /**
     * Logs with codeOf(index + 28, 31). Only the "link" type navigates: a value containing "http"
     * opens as a URL, and any other non-empty value is read as a number. Example: "3" selects
     * resolver index 2. A non-numeric value throws NumberFormatException, which is printed, and
     * the transition is still applied.
     */
    @Override
    public void onLevel2Clicked(ElementVo vo, int index) {
        PageOnclickRecordBean pageOnclickRecordBean = getPageOnclickRecordBean();
        pageOnclickRecordBean.setZoneByName(getResources().getString(R.string.byname_home_levels2));
        pageOnclickRecordBean.setZoneName(getResources().getString(R.string.levels2));
        pageOnclickRecordBean.setValue(vo.getEleValue());
        pageOnclickRecordBean.setPosition(index);
        pageOnclickRecordBean.setType(vo.getEleType());
        pageOnclickRecordBean.setButtonName(ButtonCode.codeOf(index + 28, 31));
        baseRecorder.sendClickLog(pageOnclickRecordBean);
        if ("link".equalsIgnoreCase(vo.getEleType())) {
            if (!TextUtils.isEmpty(vo.getEleValue()) && vo.getEleValue().contains("http")) {
                WebviewActivity.start(HomeActivity_2.this, vo.getEleValue());
            } else if (!TextUtils.isEmpty(vo.getEleValue())) {
                // A numeric value selects a predefined link, counted from 1
                try {
                    int value = Integer.parseInt(vo.getEleValue()) - 1;
                    WebviewActivity.startLink(this, LinkResolver.getLink(value), LinkResolver.getTitle(value));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            overridePendingTransition(R.anim.anim_in1, R.anim.anim_out1);
        }
    }

    /**
     * Logs only. Request codes 4 to 8 choose the zone and code base; for example, code 6 with
     * index 2 gives codeOf(48, 53). Other codes log without a zone or button code.
     */
    @Override
    public void onSectionItemClicked(int requestCode, String tag, String eleType, int index, int size) {
        PageOnclickRecordBean pageOnclickRecordBean = getPageOnclickRecordBean();
        if (requestCode == 4) {
            pageOnclickRecordBean.setZoneName(getResources().getString(R.string.levels3));
            pageOnclickRecordBean.setZoneByName(getResources().getString(R.string.byname_home_levels3));
            pageOnclickRecordBean.setButtonName(ButtonCode.codeOf(index + 32, 38));
            // For code 4, index equal to size marks the trailing all-artists tile and overrides
            // the button code set above.
            if (index == size) {
                pageOnclickRecordBean.setButtonName(ButtonCode.Byname_Home_Quanbuyiren.value);
                pageOnclickRecordBean.setButtonByName(getResources().getString(R.string.byname_home_quanbuyiren));
            }
        } else if (requestCode == 5) {
            pageOnclickRecordBean.setZoneName(getResources().getString(R.string.levels4));
            // Code 5 checks size + 1 for its trailing tile; codes 6 to 8 check size.
            if (index == size + 1) {
                pageOnclickRecordBean.setButtonByName(getResources().getString(R.string.byname_home_gengduojincai));
            }
            pageOnclickRecordBean.setZoneByName(getResources().getString(R.string.byname_home_levels4));
            pageOnclickRecordBean.setButtonName(ButtonCode.codeOf(index + 40, 45));
        } else if (requestCode == 6) {
            if (index == size) {
                pageOnclickRecordBean.setButtonByName(getResources().getString(R.string.byname_home_gengduojincai));
            }
            pageOnclickRecordBean.setButtonName(ButtonCode.codeOf(index + 46, 53));
            pageOnclickRecordBean.setZoneName(getResources().getString(R.string.levels5));
            pageOnclickRecordBean.setZoneByName(getResources().getString(R.string.byname_home_levels5));
        } else if (requestCode == 7) {
            if (index == size) {
                pageOnclickRecordBean.setButtonByName(getResources().getString(R.string.byname_home_gengduojincai));
            }
            pageOnclickRecordBean.setButtonName(ButtonCode.codeOf(index + 54, 61));
            pageOnclickRecordBean.setZoneName(getResources().getString(R.string.levels6));
            pageOnclickRecordBean.setZoneByName(getResources().getString(R.string.byname_home_levels6));
        } else if (requestCode == 8) {
            if (index == size) {
                pageOnclickRecordBean.setButtonByName(getResources().getString(R.string.byname_home_gengduojincai));
            }
            pageOnclickRecordBean.setButtonName(ButtonCode.codeOf(index + 62, 69));
            pageOnclickRecordBean.setZoneName(getResources().getString(R.string.levels7));
            pageOnclickRecordBean.setZoneByName(getResources().getString(R.string.byname_home_levels7));
        }

        // Position and type are set for every request code, including ones matched by no branch.
        pageOnclickRecordBean.setPosition(index);
        pageOnclickRecordBean.setType(eleType);
        baseRecorder.sendClickLog(pageOnclickRecordBean);
    }

}
