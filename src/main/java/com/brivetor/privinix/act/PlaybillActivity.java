/*
 * Shows one page at a time of ResVo songs in a focusable grid, in one of four modes picked by the
 * type extra: playbill, artist list, favorites or play history. MediaListPresenter runs the
 * requests; onSuccess reposts each ResListResponse on the EventBus, and onUpdateListEvent fills
 * the adapter and calls refreshView to redraw the header, cover image and page counter. The
 * loading flag keeps page requests from overlapping. An empty result, or an Integer -1 event,
 * swaps the grid for a RecommendFragment, and the next non-empty update swaps the grid back in.
 */
package com.brivetor.privinix.act;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.fragment.app.FragmentTransaction;

import app.privinix.adapter.PlaybillAdapter;
import app.media.callback.ResponseCallback;
import app.focus.GridEdgeFocus;
import app.search.ui.RecommendFragment;
import app.media.presenter.MediaListPresenter;
import app.util.Logger;
import app.util.ToastUtils;

import com.bumptech.glide.request.RequestOptions;
import com.dr.iptv.msg.res.base.Response;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ListVo;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.bean.response.PlayBillDetailResponse;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.common.util.ActivityUtils;
import com.brivetor.lxyy.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

public class PlaybillActivity extends BaseActivity implements View.OnClickListener,
  ResponseCallback, View.OnFocusChangeListener, GridEdgeFocus.GridHost {

  /**
   * Extra keys read in onCreate. start fills only code, type and image uri, so title starts null.
   */
  private static final String EXTRA_CODE = "KEY_PLAYBILL_CODE";
  private static final String EXTRA_IMAGE_URI = "KEY_PLAYBILL_imageUri";
  private static final String EXTRA_TITLE = "KEY_PLAYBILL_playbillTitle";
  public static final String EXTRA_TYPE = "KEY_PLAYBILL_TYPE";
  /**
   * Type values select the header layout in initView and the texts in refreshView; any other value
   * matches no case in either switch, so those views keep their layout defaults.
   */
  public static final int TYPE_DEFAULT = 0;
  public static final int TYPE_LIST = 1;
  public static final int TYPE_FAVORITE = 2;
  public static final int TYPE_HISTORY = 3;

  private String code;
  private int type;
  private String imageUri;
  /**
   * Starts as the title extra; TYPE_DEFAULT shows it as the song text, and TYPE_LIST replaces it
   * on each update with the first item's artist name.
   */
  private String title;

  private TextView tvPlaybillName;
  private TextView tvTitle;
  private TextView tvSongs;
  private ImageView ivImage;
  private TextView tvPage;
  private View llPage;
  private View deleteAllView;
  private PrisazoVerticalGridView gridView;
  private ViewGroup fragmentContainer;
  private PlaybillAdapter<ResVo> adapter;

  private int imageWidth;
  private int imageHeight;
  private RequestOptions imageOptions;

  private GridEdgeFocus focusHelper;
  private MediaListPresenter presenter;

  private int currentIndex;
  private boolean appendMode;
  /**
   * Set true at the end of the first refreshView, so the cover image is requested once and later
   * pages keep it.
   */
  private boolean imageLoaded = false;
  private ListVo playbill;
  /**
   * True from getData until onSuccess sees a ResListResponse or onFail runs; loadNext and
   * loadPrevious do nothing in between.
   */
  private boolean loading = false;

  public static void start(Context context, String code, int type, String imageUri) {
    Intent intent = new Intent(context, PlaybillActivity.class);
    intent.putExtra(EXTRA_CODE, code);
    intent.putExtra(EXTRA_TYPE, type);
    intent.putExtra(EXTRA_IMAGE_URI, imageUri);
    context.startActivity(intent);
  }

  /**
   * Checks loading first, so by short-circuit presenter.nextPage() is not even called during a
   * load and the page position does not move under a pending request. append is true from the
   * arrow button and false from the GridHost callback.
   */
  private void loadNext(boolean append) {
    if (!loading && presenter.nextPage()) {
      appendMode = append;
      getData();
    }
  }

  /**
   * Mirror of loadNext using presenter.prevPage(); the parameter shadows the field, hence the
   * explicit this.
   */
  private void loadPrevious(boolean appendMode) {
    if (!loading && presenter.prevPage()) {
      this.appendMode = appendMode;
      getData();
    }
  }

  /**
   * Raises loading before the request so that clicks arriving while it runs are dropped by the
   * paging guards.
   */
  private void getData() {
    loading = true;
    presenter.loadByType();
  }

  /**
   * Reads type, so onCreate must set it from the intent first; it also finds gridView, which
   * setupAdapter needs.
   */
  private void initView() {
    llPage = findView(R.id.ll_page);
    ivImage = (ImageView) findViewById(R.id.iv_image);
    tvPlaybillName = (TextView) findViewById(R.id.tv_playbill_name);
    tvTitle = (TextView) findViewById(R.id.tv_title);
    tvSongs = (TextView) findViewById(R.id.tv_songs);
    ImageView ivBg = (ImageView) findViewById(R.id.iv_bg);
    tvPage = (TextView) findViewById(R.id.tv_page);
    deleteAllView = findViewById(R.id.rfl_delete_all);
    fragmentContainer = findView(R.id.fragment);
    View rflPlaybill = findViewById(R.id.rfl_playbill);

    findViewById(R.id.ib_left).setOnClickListener(this);
    findViewById(R.id.ib_right).setOnClickListener(this);
    findViewById(R.id.ib_left).setOnFocusChangeListener(this);
    findViewById(R.id.ib_right).setOnFocusChangeListener(this);
    rflPlaybill.setOnClickListener(this);
    findViewById(R.id.rfl_all).setOnClickListener(this);
    // Hidden for every type; INVISIBLE, unlike GONE, still reserves its space in the layout.
    findViewById(R.id.rfl_all).setVisibility(View.INVISIBLE);
    switch (type) {
      case TYPE_DEFAULT:
        deleteAllView.setVisibility(View.GONE);
        ivBg.setVisibility(View.GONE);
        tvSongs.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.GONE);
        tvPlaybillName.setVisibility(View.VISIBLE);
        break;
      case TYPE_LIST:
        deleteAllView.setVisibility(View.GONE);
        ivBg.setVisibility(View.GONE);
        tvSongs.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvPlaybillName.setVisibility(View.GONE);
        break;
      case TYPE_FAVORITE:
        // Only the favorite and history layouts show the delete-all button and give it a click
        // listener.
        deleteAllView.setVisibility(View.VISIBLE);
        tvSongs.setVisibility(View.VISIBLE);
        ivBg.setVisibility(View.VISIBLE);
        deleteAllView.setOnClickListener(this);
        tvTitle.setVisibility(View.VISIBLE);
        tvPlaybillName.setVisibility(View.GONE);
        tvTitle.setText(getResources().getText(R.string.my_collect));
        ivImage.setImageResource(R.drawable.icon_fevorite);
        break;
      case TYPE_HISTORY:
        deleteAllView.setVisibility(View.VISIBLE);
        tvSongs.setVisibility(View.VISIBLE);
        ivBg.setImageResource(R.mipmap.lck_his_right_bg);
        ivBg.setVisibility(View.VISIBLE);
        deleteAllView.setOnClickListener(this);
        tvTitle.setVisibility(View.VISIBLE);
        tvPlaybillName.setVisibility(View.GONE);
        rflPlaybill.setVisibility(View.GONE);
        tvTitle.setText(getResources().getText(R.string.history_play));
        ivImage.setImageResource(R.drawable.icon_history_left);
        break;
    }

    // Once the grid is found, its layout manager is set so focus may leave it at both ends.
    gridView = (PrisazoVerticalGridView) findViewById(R.id.dvg_list);
    ((PrisazoGridLayoutManager) gridView.getLayoutManager()).setFocusOutAllowed(true, true);
    ((PrisazoGridLayoutManager) gridView.getLayoutManager()).setFocusScrollStrategy(1);
  }

  /**
   * Favorites send the codes of the items on the current page, then reload from the first page on
   * success. History clears with presenter arguments 1 and null, then empties the adapter and
   * shows recommendations without reloading. Other types do nothing.
   */
  private void deleteAll() {
    if (type == TYPE_FAVORITE) {
      List<ResVo> resVos = adapter.getItems();
      // An empty page sends no delete request.
      if (resVos == null || resVos.size() == 0) {
        return;
      }
      presenter.deleteStoreRes(presenter.extractCodes(resVos), response -> {
        presenter.resetPage();
        presenter.loadByType();
      });
    } else if (type == TYPE_HISTORY) {
      presenter.deletePlayHistory(1, null, response -> {
        presenter.resetPage();
        adapter.resetData(null);
        showRecommend();
      });
    }
  }

  /**
   * Needs presenter and gridView, so it runs after both in onCreate; it also creates focusHelper,
   * which onSuccess and onFail dereference.
   */
  private void setupAdapter() {
    adapter = new PlaybillAdapter<>(type, new PlaybillAdapter.PlaybillItemListener<ResVo>() {
      @Override
      public void onItemAction(ResVo t, int position) {
        if (position != currentIndex) {
          currentIndex = position;
        }
      }
    }, presenter);

    gridView.setAdapter(adapter);
    focusHelper = new GridEdgeFocus();
    focusHelper.attachKeyInterceptor(gridView, this);
  }

  /**
   * R.id.fragment is the same container as fragmentContainer. The child-count check keeps a second
   * RecommendFragment from being added while one is shown; the grid, pager and delete-all button
   * are hidden and the count set to zero only on the call that adds it.
   */
  private void showRecommend() {
    ViewGroup viewGroup = findView(R.id.fragment);
    viewGroup.setVisibility(View.VISIBLE);
    if (viewGroup.getChildCount() == 0) {
      FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
      beginTransaction
        .add(R.id.fragment, RecommendFragment.newInstance(), "RecommendFragment");
      beginTransaction.commit();
      gridView.setVisibility(View.GONE);
      llPage.setVisibility(View.GONE);
      deleteAllView.setVisibility(View.GONE);
      tvSongs.setText("共    0    首");
    }
  }

  /**
   * Each type picks its texts; e.g. TYPE_FAVORITE with getTotalCount2() of 25 shows 共    25    首
   * and title 我的收藏, while TYPE_DEFAULT uses title itself as the song text and the name from the
   * last PlayBillDetailResponse.
   */
  private void refreshView() {
    String titleStr = null;
    String playbillTitle = null;
    String imageEntireUri = null;
    String songsStr = null;

    switch (type) {
      case TYPE_DEFAULT:
        imageEntireUri = imageUri;
        songsStr = title;
        if (playbill != null) {
          playbillTitle = playbill.getName();
        }
        // setTextAlignment exists only from API 17.
        if (Build.VERSION.SDK_INT >= 17) {
          tvSongs.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }
        deleteAllView.setVisibility(View.GONE);
        break;
      case TYPE_LIST:
        imageEntireUri = imageUri;
        songsStr = "共    " + presenter.getTotalCount2() + "    首";
        titleStr = title;
        playbillTitle = title;
        deleteAllView.setVisibility(View.GONE);
        break;
      case TYPE_FAVORITE:
        songsStr = "共    " + presenter.getTotalCount2() + "    首";
        titleStr = "我的收藏";
        deleteAllView.setVisibility(View.VISIBLE);
        ivImage.setImageResource(R.drawable.icon_fevorite);
        break;
      case TYPE_HISTORY:
        songsStr = "共    " + presenter.getTotalCount2() + "    首";
        titleStr = "历史播放";
        deleteAllView.setVisibility(View.VISIBLE);
        ivImage.setImageResource(R.drawable.icon_history_left);
        break;
    }

    tvTitle.setText(titleStr);
    tvPlaybillName.setText(playbillTitle);
    tvSongs.setText(songsStr);

    // Computed once from the dimension; width and height take the same value, giving a square
    // override.
    if (imageHeight < 1) {
      imageHeight = (int) getResources().getDimension(R.dimen.width_351);
      imageWidth = (int) getResources().getDimension(R.dimen.width_351);
    }
    if (imageOptions == null) {
      imageOptions = ImageLoader.defaultOptions(true)
        .placeholder(R.mipmap.img_default)
        .error(R.mipmap.img_default)
        .override(imageWidth, imageHeight)
        .centerCrop();
    }
    if (!TextUtils.isEmpty(imageUri) && !imageLoaded) {
      ImageLoader.loadWithSize(imageEntireUri, ivImage, imageOptions);
    }

    // Removes any recommendation views left by showRecommend before the grid and pager are shown
    // again.
    ActivityUtils.clearImages(fragmentContainer);
    fragmentContainer.removeAllViews();
    fragmentContainer.setVisibility(View.GONE);
    llPage.setVisibility(View.VISIBLE);
    gridView.setVisibility(View.VISIBLE);

    // Reads current over total, e.g. 2/5.
    String pageStr = presenter.getCurPage() + "/" + presenter.getTotalPages();
    tvPage.setText(pageStr);
    imageLoaded = true;
  }

  /**
   * Reports the page size, not the number of items on the current page.
   */
  @Override
  public int getItemCount() {
    return presenter.getPageSize();
  }

  /**
   * Returns the current page number rather than the total number of pages.
   */
  @Override
  public int getPageCount() {
    return presenter.getCurPage();
  }

  /**
   * Grid-driven paging passes append false, unlike the arrow buttons.
   */
  @Override
  public void loadPreviousPage() {
    loadPrevious(false);
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.ib_left) {
      loadPrevious(true);
    } else if (view.getId() == R.id.ib_right) {
      loadNext(true);
    } else if (view.getId() == R.id.rfl_playbill) {
      Logger.log(TAG, "to playbill");
      baseCommon.openChoosePoint();
    } else if (view.getId() == R.id.rfl_all) {
      Logger.log(TAG, "to rfl_all");
      openPlaylist(presenter.getRequestType());
    }else if(view.getId() == R.id.rfl_delete_all){
      deleteAll();
    }
  }

  /**
   * Order matters: extras, then initView (reads type), the presenter (type, code), setupAdapter
   * (needs both), and EventBus registration. The first load starts in onResume, not here.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_playbill);
    Intent intent = getIntent();
    if (intent != null) {
      code = intent.getStringExtra(EXTRA_CODE);
      // A missing type extra falls back to TYPE_DEFAULT; missing strings stay null.
      type = intent.getIntExtra(EXTRA_TYPE, TYPE_DEFAULT);
      imageUri = intent.getStringExtra(EXTRA_IMAGE_URI);
      title = intent.getStringExtra(EXTRA_TITLE);
    }
    initView();
    presenter = new MediaListPresenter(this, type, code);
    setupAdapter();
    gridView.requestFocus();
    EventBus.getDefault().register(this);
  }

  /**
   * Receives every Integer posted on the default bus; only -1 switches to recommendations.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDataEmptyEvent(Integer event) {
    if (event == -1) {
      showRecommend();
    }
  }

  /**
   * Cancels pending requests before dropping the presenter, and unregisters so no bus event
   * reaches the destroyed activity.
   */
  @Override
  protected void onDestroy() {
    presenter.cancel();
    focusHelper = null;
    presenter = null;
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * Clearing loading lets paging be retried after a failure; an empty message shows no toast.
   */
  @Override
  public void onFail(String message) {
    loading = false;
    if (!TextUtils.isEmpty(message)) {
      ToastUtils.showToast(this, message);
    }
    this.focusHelper.setArmed(false);
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (v != null) {
      if (hasFocus) {
        v.animate().scaleX(1.1f).scaleY(1.1f).setDuration(100).start();
      } else {
        v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
      }
    }
  }

  /**
   * Reloads the current page every time the activity resumes, including the first start and each
   * return from screens opened here.
   */
  @Override
  protected void onResume() {
    super.onResume();
    getData();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  /**
   * Any ResListResponse posted on the bus lands here. A non-empty page replaces the adapter data;
   * an empty page with totalCount 0 shows recommendations; an empty page with a non-zero total, or
   * no pb, changes nothing.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUpdateListEvent(ResListResponse response) {
    if (response.getPb() != null && response.getPb().getDataList() != null &&
      response.getPb().getDataList().size() > 0) {
      adapter.resetData(response.getPb().getDataList());
      // Only a PlayBillDetailResponse carries the playbill whose name TYPE_DEFAULT shows.
      if (response instanceof PlayBillDetailResponse) {
        this.playbill = ((PlayBillDetailResponse)response).getList();
      }
      if (type == TYPE_LIST) {
        title = response.getPb().getDataList().get(0).getArtistName();
      }
      focusHelper.restoreFocus(gridView, this, appendMode);
      refreshView();
    } else if (response.getPb() != null && response.getPb().getTotalCount() == 0) {
      showRecommend();
    }
  }

  @Override
  public void loadNextPage() {
    loadNext(false);
  }

  /**
   * Only a ResListResponse clears loading and is reposted to the grid through the bus; every
   * response disarms focusHelper.
   */
  @Override
  @MainThread
  public <T extends Response> void onSuccess(T res) {
    if (res instanceof ResListResponse) {
      loading = false;
      appendMode = false;
      EventBus.getDefault().post(res);
    }
    this.focusHelper.setArmed(false);
  }

  /**
   * Calls addMediaRess with the request type and code; its callback opens the plist screen keyed
   * by presenter.getTypeKey().
   */
  private void openPlaylist(int requestType) {
    presenter.addMediaRess(requestType, code, res -> baseCommon
      .skipWithFlag("plist", presenter.getTypeKey(), 1, 0,true));
  }
}
