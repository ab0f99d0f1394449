/*
 * Builds the recommendation pane of the song-search screen: a two-column top grid capped at six
 * items and a two-row horizontal list filled by an online-ordered request. The view is inflated
 * once, and loadData then sets up both lists and sends a page request. That request's success or
 * error triggers a play-ordered request that fills the top grid, and a separate request fills the
 * horizontal list. Key listeners move D-pad focus between the point button and both lists by child
 * index, with hasSearchResult, set through showSearchState, choosing the targets. KeyDelEvent,
 * handled only while resumed, focuses the horizontal list.
 */
package com.brivetor.privinix.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.Call;

import com.dr.iptv.msg.req.page.PageRequest;
import com.dr.iptv.msg.req.search.ResListRequest;
import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.PageVo;
import com.dr.iptv.msg.vo.ResVo;
import app.net.HttpHelper;
import app.net.ResponseCallback;
import app.util.AppUtils;
import app.util.Logger;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.ui.adapter.base.AdapterListener;
import com.brivetor.common.ui.adapter.base.BaseRecyclerAdapter;
import com.brivetor.common.ui.adapter.base.holder.ViewHolder;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.privinix.event.KeyDelEvent;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantArg;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoHorizontalGridView;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

/**
 * 点歌首页搜索推荐界面
 */
public class SearchRecommonFragment extends BaseFragment implements ViewTreeObserver.OnGlobalFocusChangeListener {

    public static String TAG = "SearchRecommonFragment";
    private View rootView2;
    private RecyclerView topRecycler;
    private BaseRecyclerAdapter<ElementVo> topAdapter;
    /**
     * Backing list for the top grid; addResults appends to it and hands the same list to
     * topAdapter, so entries accumulate across calls.
     */
    private List<ElementVo> elements = new ArrayList<>();
    /**
     * Set by the page request callback and read by buildElements; null until that request
     * succeeds.
     */
    private PageResponse pageResponse;
    private RecyclerView watchingRecycler;
    private BaseRecyclerAdapter<ResVo> watchingAdapter;
    private TextView hotTitleView;
    private View alPointView;
    private View unresultView;
    //是否有搜索结果
    private boolean hasSearchResult;
    //上面设置默认显示数量
    private int maxTopCount = 6;
    /**
     * Number of page layout records placed ahead of resource results in the top grid; maxTopCount
     * caps the total.
     */
    private int maxPageItems = 3;
    /**
     * Serves as both a request marker and a title: isDefaultTitle matches it so loadResList sends
     * an online-ordered request with a blank letter and routes the response to the watching list.
     */
    private String defaultTitle = "大家都在看";
    public SearchRecommonFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, list setup and the network load happen only on the first call; later calls
        // return the same view with its data unchanged.
        if (rootView2 == null) {
            rootView2 = inflater.inflate(R.layout.fragment_privinix_recommon, container, false);
            initViews(rootView2);
            loadData();
        }
        return rootView2;
    }

    private void initViews(final View rootView2) {
        topRecycler = (RecyclerView) rootView2.findViewById(R.id.recycler_view_top);
        hotTitleView = (TextView) rootView2.findViewById(R.id.text_view_hot_k_song);
        alPointView = rootView2.findViewById(R.id.image_view_al_point);
        unresultView = rootView2.findViewById(R.id.rel_search_unresult);
        watchingRecycler = (RecyclerView) rootView2.findViewById(R.id.recycler_view_everybody_watching);
        alPointView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls openChoosePoint on the host activity's baseCommon.
                activity.baseCommon.openChoosePoint();
            }
        });
        alPointView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // While a search result is shown the top grid is GONE, so down goes to the
                        // watching list's child 4; otherwise it goes to the top grid's child 1.
                        // getChildAt counts only laid-out children, and the try block swallows any
                        // exception from this focus request.
                        if (hasSearchResult) {
                            //如果存在搜索结果
                            try {
                                AppUtils.requestViewFocus(watchingRecycler.getChildAt(4));
                            }catch (Exception e){

                            }
                        }else {
                            AppUtils.requestViewFocus(topRecycler.getChildAt(1));
                        }
                        // Down is consumed in both branches so the default focus search does not
                        // also move focus.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void loadData() {
        // Both adapters must exist before the requests go out, because the callbacks write to
        // topAdapter and watchingAdapter.
        setupTopList();
        setupWatchingList();
        //请求推荐页面
        loadPage(" ad_xsyy_home_lckss");
        //请求默认搜索的结果
        loadResList(defaultTitle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits KeyDelEvent handling to the resumed
        // state and keeps the register and unregister calls paired.
        EventBus.getDefault().register(this);
        if (null != rootView2) {
            rootView2.getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        if (null != rootView2) {
            rootView2.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setupWatchingList() {

        // Both branches lay items out in two rows filled column by column: positions 0 and 1 share
        // the first column, 2 and 3 the second, and 4 and 5 the third. The key handling below
        // depends on this order.
        if (watchingRecycler instanceof PrisazoHorizontalGridView) {
            PrisazoHorizontalGridView gridView = (PrisazoHorizontalGridView) watchingRecycler;
            gridView.setNumRows(2);
            ((PrisazoGridLayoutManager) gridView.getLayoutManager()).setFocusOutAllowed(true, false);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
            watchingRecycler.setLayoutManager(gridLayoutManager);
        }
        watchingRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Horizontal spacing for each item; the second decoration added below supplies the
                // bottom offset, and RecyclerView sums the offsets of all decorations.
                outRect.left = (int) getResources().getDimension(R.dimen.width_8);
                outRect.right = (int) getResources().getDimension(R.dimen.width_8);
            }
        });

        watchingAdapter = new BaseRecyclerAdapter<ResVo>(context, R.layout.item_general) {

            @Override
            protected void bindData(ViewHolder holder, final ResVo vo, final int position, List<Object> payloads) {
                ImageView subImageView = (ImageView) holder.getView(R.id.image_view);
                TextView subNameView = (TextView) holder.getView(R.id.text_view);
                holder.setText(R.id.text_view_name, vo.getArtistName());
                subNameView.setText(vo.getName());
                String picUrl = vo.getImage();
                // Items without an image URL show the default drawable. A URL is loaded only on a
                // full bind, so a payload-only rebind leaves the current image in place.
                if (TextUtils.isEmpty(picUrl)) {
                    subImageView.setImageResource(R.mipmap.img_default);
                } else if (payloads == null || payloads.size() == 0) {
                    ImageLoader.loadWithPlaceholder(picUrl, subImageView, R.mipmap.img_default, true);
                }
                holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            //两行横向排列，奇数位置在第二行
                            boolean isRightColum = (position % 2 == 1);
                            // Positions 4 and 5 form the last column of the six items the request
                            // asks for, so right is consumed there and focus stays in the list.
                            if ((position == 4 || position == 5) && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                return true;
                            }

                            // isRightColum is true for odd positions, which sit in the second row
                            // here, so down from the second row is consumed.
                            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && isRightColum) {
                                return true;
                            }

                            // Up from the first row leaves the list: to the point button when a
                            // search result is shown, otherwise to the top grid's bottom row,
                            // child 4 for position 0 and child 5 for every other even position.
                            // Example: position 2 without a result goes to topRecycler child 5.
                            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && !isRightColum) {
                                if (hasSearchResult) {
                                    AppUtils.requestViewFocus(alPointView);
                                } else {
                                    if (position == 0) {
                                        AppUtils.requestViewFocus(topRecycler.getChildAt(4));
                                    } else {
                                        AppUtils.requestViewFocus(topRecycler.getChildAt(5));
                                    }
                                }
                                return true;
                            }
                        }

                        return false;
                    }
                });


            }
        };

        watchingRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // A fixed 10-pixel bottom gap, added to the side offsets from the decoration
                // above.
                outRect.bottom = 10;
            }
        });
        watchingRecycler.setAdapter(watchingAdapter);

        watchingAdapter.setItemEventListener(new AdapterListener.ItemEventListener() {
            @Override
            public void onItemFocusChanged(final View v, boolean hasFocus, int pos) {

                View text_view = v.findViewById(R.id.text_view);
                // Only ScrollTextView items get the focus state forwarded through setMyFocus.
                if (text_view != null && text_view instanceof ScrollTextView) {
                    ((ScrollTextView) text_view).setMyFocus(hasFocus);
                }
            }

            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int pos) {
                // Records the click through the host activity's recorder, with the button zone,
                // the resource code, type res and the position, then opens the song by that code.
                ResVo songVo = watchingAdapter.getDataList().get(pos);
                PageOnclickRecordBean pageOnclickRecordBean = activity.getPageOnclickRecordBean(SearchRecommonFragment.this.getClass().getSimpleName());
                pageOnclickRecordBean.setZoneName(getResources().getString(R.string.button));
                pageOnclickRecordBean.setZoneByName(getResources().getString(R.string.byname_search_recommend_button));
                pageOnclickRecordBean.setValue(songVo.getCode());
                pageOnclickRecordBean.setType("res");
                pageOnclickRecordBean.setPosition(pos);
                activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
                activity.baseCommon.openKtv(songVo.getCode(), false);
            }

            @Override
            public void onItemSelected(View v, RecyclerView.ViewHolder holder, int pos) {

            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int pos) {
                return false;
            }
        });
    }

    private void loadPage(String pageCode) {
        // An empty code sends nothing, and the top grid's resource request is only started from
        // this callback, so in that case the top grid stays empty.
        if (TextUtils.isEmpty(pageCode)) {
            return;
        }
        PageRequest request = new PageRequest();
        request.setCode(pageCode);
        Logger.debug(TAG, "reqPage: ");
        HttpHelper.postData(getContext(), ConstantArg.getInstant().page_get(""), "", request, new ResponseCallback<PageResponse>(PageResponse.class) {
            @Override
            public void onSuccess(PageResponse pageResponse) {
                handlePageResponse(pageResponse);
            }

            public void handlePageResponse(PageResponse pageResponse) {
                // The page is stored before loadResList runs so buildElements can put its layout
                // records first. On error, pageResponse keeps its previous value, which is null on
                // the first load.
                SearchRecommonFragment.this.pageResponse = pageResponse;
                //请求结果之后加载资源
                loadResList("");
            }

            @Override
            public void onError(Call error, Exception e, int errCode) {
                loadResList("");
            }
        }, false);
    }


    /**
     * 在新请求成功的时候,会在首页后面新加一个数据
     */
    private void addResults(List<ResVo> datalist) {
        // Builds from the current pageResponse and the given resources, then appends to elements
        // instead of replacing it. With a null datalist the new entries come from page records
        // alone.
        List<ElementVo> newDatas = buildElements(datalist);
        elements.addAll(newDatas);
        topAdapter.setDataList(elements);
    }

    private List<ElementVo> buildElements(List<ResVo> otherDatas) {
        List<ElementVo> listElements = new ArrayList<>();
        // Takes up to maxPageItems layout records from the page, then appends resources until the
        // list reaches maxTopCount. Example: 5 page records and 10 resources give page records 0
        // to 2 followed by resources 0 to 2, six in all. With no page records, the first six
        // resources are used.
        if (pageResponse != null) {
            PageVo page = pageResponse.getPage();
            if (page != null) {
                List<ElementVo> layrecs = page.getLayrecs();
                int totalSize = layrecs.size();
                if (totalSize >= maxPageItems) {
                    listElements.addAll(layrecs.subList(0, maxPageItems));
                } else if (totalSize > 0) {
                    listElements.addAll(layrecs.subList(0, totalSize));
                }
            }

        }
        if (otherDatas != null) {
            //有推荐
            int otherSize = otherDatas.size();
            for (int i = 0; i < otherSize; i++) {
                ResVo subSongVo = otherDatas.get(i);
                // Each resource becomes a res element whose imgDesA, imageVC and eleValue carry
                // the name, artist and code, the fields the top grid binds and its click handler
                // opens.
                ElementVo subElement = new ElementVo();
                subElement.setImgDesA(subSongVo.getName());
                subElement.setEleType("res");
                subElement.setEleValue(subSongVo.getCode());
                subElement.setImageVC(subSongVo.getArtistName());
                listElements.add(subElement);
                if (listElements.size() >= maxTopCount) {
                    //只展示六个
                    break;
                }
            }
        } else {
            // With no resources, the page records added above are cleared and up to six are taken
            // instead, so a failed resource request still fills the grid from the page. With no
            // pageResponse either, the result is empty.
            if (pageResponse != null) {
                // 无推荐展示默认
                listElements.clear();
                PageVo page = pageResponse.getPage();
                if (page != null) {
                    List<ElementVo> layrecs = page.getLayrecs();
                    int totalSize = layrecs.size();
                    if (totalSize >= maxTopCount) {
                        //只有大于六个的时候才展示六个否则展示全部,如果为零不展示
                        listElements.addAll(layrecs.subList(0, maxTopCount));
                    } else if (totalSize > 0) {
                        listElements.addAll(layrecs.subList(0, totalSize));
                    }
                }
            }
        }
        return listElements;
    }

    /**
     * 请求上面的数据
     */
    private void loadResList(final String letter) {
        // There are three request kinds. An empty letter asks for 10 play-ordered items for the
        // top grid. defaultTitle asks for 6 online-ordered items with a blank letter for the
        // watching list. Any other letter is sent with neither page size nor ordering set, and its
        // response is ignored.
        ResListRequest request = new ResListRequest();
        request.setKlokFlag(1);
        request.setUserId(DeviceIdUtils.getUserId());
        request.setResType(1);
        request.setProject(ConstantCommon.project);
        request.setLetter(letter);
        request.setNodeCode(ConstantCommon.nodeCode);
        request.setMusicType(ConstantCommon.musicType);
        request.setCur(1);
        if (TextUtils.isEmpty(letter)) {
            //首页请求推荐结果
            request.setPageSize(10);
            request.setOrderby("play");
        }else if (isDefaultTitle(letter)){
            request.setPageSize(6);
            request.setOrderby("online");
            // The request letter is cleared, but the captured letter keeps defaultTitle, which is
            // what the callback checks to route the response.
            request.setLetter("");
        }
        HttpHelper.postJson(ConstantArg.getInstant().search_reslist(""), request, new ResponseCallback<ResListResponse>(ResListResponse.class) {
            @Override
            public void onSuccess(ResListResponse responseVO) {
                handleResListResponse(responseVO);
            }

            public void handleResListResponse(ResListResponse responseVO) {
                if (TextUtils.isEmpty(letter)) {
                    //首页请求推荐结果
                    List<ResVo> dataList = responseVO.getPb().getDataList();
                    // Up to 10 resources arrive, but buildElements keeps only as many as fit
                    // within six entries.
                    addResults(dataList);
                }else  if (isDefaultTitle(letter)) {
                    //更新大家都在看
                    List<ResVo> dataList = responseVO.getPb().getDataList();
                    // Replaces the watching list's data wholesale, unlike addResults for the top
                    // grid.
                    watchingAdapter.setDataList(dataList);
                }

            }

            @Override
            public void onError(Call error, Exception e, int errCode) {
                // On error the top grid falls back to page records through addResults(null); a
                // failed default-title request leaves the watching list unchanged.
                if (TextUtils.isEmpty(letter)) {
                    //首页为空不显示推荐结果
                    addResults(null);
                }else if (isDefaultTitle(letter)){

                }

            }
        });
    }

    private boolean isDefaultTitle(String letter) {
        // letter must not be null, since equals is called on it.
        return letter.equals(defaultTitle);
    }

    /**
     * Description: 设置搜索推荐的滚动
     */
    private void setupTopList() {
        // Two columns in both branches, so six items form three rows: 0 and 1, 2 and 3, 4 and 5.
        if (topRecycler instanceof PrisazoVerticalGridView) {
            PrisazoVerticalGridView gridView = (PrisazoVerticalGridView) topRecycler;
            gridView.setNumColumns(2);
            ((PrisazoGridLayoutManager) gridView.getLayoutManager()).setFocusOutAllowed(true, true);
        } else {
            topRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        topRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = (int) getResources().getDimension(R.dimen.width_10);
                outRect.top = (int) getResources().getDimension(R.dimen.width_10);
                outRect.bottom = (int) getResources().getDimension(R.dimen.width_10);
            }
        });
        topAdapter = new BaseRecyclerAdapter<ElementVo>(getContext(), R.layout.item_point_song_recommend_top) {
            @Override
            protected void bindData(ViewHolder viewHolder, final ElementVo vo, final int position, List<Object> payloads) {
                viewHolder.setText(R.id.text_view_song, vo.getImgDesA());
                viewHolder.setText(R.id.text_view_singer, vo.getImageVC());
                // The normal background is reset on every bind, since a recycled view may still
                // carry the focus background.
                View layroot = viewHolder.getView(R.id.rfl_item_root);
                //设置默认背景
                layroot.setBackgroundResource(R.drawable.shape_normal_13);
                layroot.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            // Down from the bottom row jumps to the watching list explicitly:
                            // position 4 to its child 0, position 5 to its child 4. Other
                            // positions fall through to the default focus search.
                            if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
                                if (position == 4) {
                                    AppUtils.requestViewFocus(watchingRecycler.getChildAt(0));
                                    return true;
                                }else if (position == 5){
                                    AppUtils.requestViewFocus(watchingRecycler.getChildAt(4));
                                    return true;
                                }
                            } else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
                                // Right from the right column (odd positions) is consumed so focus
                                // does not leave the grid.
                                boolean isRightColum = (position % 2 == 1);
                                if (isRightColum) {
                                    return true;
                                }
                            }
                        }
                        return false;
                    }
                });
                layroot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs with the element's own type and value, then opens by eleValue
                        // whatever that type is.
                        PageOnclickRecordBean pageOnclickRecordBean = activity.getPageOnclickRecordBean(SearchRecommonFragment.this.getClass().getSimpleName());
                        pageOnclickRecordBean.setZoneName(getResources().getString(R.string.top));
                        pageOnclickRecordBean.setZoneByName(getResources().getString(R.string.byname_search_recommend_top));
                        pageOnclickRecordBean.setValue(vo.getEleValue());
                        pageOnclickRecordBean.setType(vo.getEleType());
                        pageOnclickRecordBean.setPosition(position);
                        activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
                        activity.baseCommon.openKtv(vo.getEleValue(), false);
                    }
                });
                layroot.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Swaps the focused and normal backgrounds. For the bottom row it also
                        // sets the next-down target to the watching list, alongside the explicit
                        // key handling above.
                        if (hasFocus) {
                            v.setBackgroundResource(R.drawable.shape_focus_1);
                        } else {
                            v.setBackgroundResource(R.drawable.shape_normal_13);
                        }
                        if (position == 4 || position == 5) {
                            //最后一行的项目下焦点设置到大家都在看列表
                            v.setNextFocusDownId(R.id.recycler_view_everybody_watching);
                        }
                    }
                });
            }
        };
        topRecycler.setAdapter(topAdapter);
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (null == newFocus) {
            return;
        }
    }

    /**
     * 搜索的时候某个页面回调，设置上面的搜索显示
     */
    public void showSearchState(boolean hasSearchResult, String searchName) {
        // hasSearchResult is read later by the key listeners to choose focus targets. With a
        // result, the top grid is removed from layout and unresultView is shown with a title built
        // from searchName. Without one, the top grid returns and unresultView becomes INVISIBLE,
        // keeping its layout space.
        this.hasSearchResult = hasSearchResult;
        if (hasSearchResult) {
            topRecycler.setVisibility(View.GONE);
            unresultView.setVisibility(View.VISIBLE);
            hotTitleView.setText(getResources().getString(R.string.search_find_result, searchName));
        } else {
            topRecycler.setVisibility(View.VISIBLE);
            unresultView.setVisibility(View.INVISIBLE);
            hotTitleView.setText(getResources().getString(R.string.hot_k_song));
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setKeyDelRight(KeyDelEvent setKeyRight) {
        // Focuses the watching list's first laid-out child.
        AppUtils.requestViewFocus(watchingRecycler.getChildAt(0));
    }
}
