/*
 * Shows the current user's stored resources in a four-column focus grid, loading 50 per page
 * through UserStoreProcess and appending each page to the adapter. The FocusScrollListener gets
 * this fragment as its LoadMoreListener, so paging goes through hasMore and loadMore, which share
 * page, loadingMore and hasMorePages with the load callback. Whenever a load returns no items, or
 * a delete leaves the list empty, the fragment is replaced by DefaultRecommendFragment. Items are
 * deleted one at a time by key press, or all at once through the clear dialog, and both paths go
 * through deleteUserStore. On resume, the shared flag ConstantCommon.optCollect makes the fragment
 * drop its list and start again from page 1.
 */
package com.brivetor.libmain.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.dr.iptv.msg.req.user.store.StoreDelRequest;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.res.user.store.StoreDelResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.google.gson.Gson;
import app.net.HttpHelper;
import app.net.ResponseCallback;
import app.ui.adapter.base.ItemDataSource.ItemEventListener;
import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.common.view.dialog.ClearDialog;
import com.brivetor.libmain.R;
import com.brivetor.libmain.zone.CollectZone;
import com.brivetor.libsearch.act.SearchActivity;
import com.brivetor.process.UserStoreProcess;
import com.brivetor.process.constant.ConstantArg;
import app.util.AppUtils;
import app.util.Logger;

import java.util.List;

import tv.prisazo.cn.libfocuslayout.listener.FocusScrollListener;
import tv.prisazo.cn.libfocuslayout.listener.LoadMoreListener;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;
import tv.prisazo.cn.roundview.view.RoundedFrameLayout;

public class CollectFragment extends BaseFragment implements View.OnClickListener, LoadMoreListener {

    public static final String TAG = "CollectFragment";

    private ImageView searchButton;
    private ImageView clearButton;
    private PrisazoVerticalGridView recyclerView;
    private BaseRecyclerAdapter<ResVo> adapter;
    private UserStoreProcess userStoreProcess;
    /**
     * Set for each delete request; the response handler reads a final copy taken when the request
     * was built, not this field.
     */
    private boolean clearingAll;// 标记是否清空全部
    private ItemEventListener itemListener;

    FocusScrollListener scrollListener;
    /**
     * True while the last loaded page is not the last page, for example cur 2 of totalPage 3;
     * hasMore returns it to the scroll listener.
     */
    private boolean hasMorePages;
    /**
     * Index of the last selected item; while it is 0, binding item 0 requests focus for it.
     */
    private int selectedPosition;
    private ClearDialog clearDialog;
    /**
     * One-based number of the next page to request; loadMore increments it and refreshIfOptChanged
     * resets it to 1.
     */
    private int page = 1;
    /**
     * True from loadMore until that page's response is handled, so onResume can reissue a
     * next-page load that onPause cancelled.
     */
    private boolean loadingMore;
    /**
     * Built once, on the first image bind, from that ImageView's width and height, then reused for
     * every item.
     */
    private RequestOptions requestOptions;

    /**
     * 创建Fragment对象
     *
     * @return 返回Fragment对象
     */
    public static CollectFragment newInstance() {
        return new CollectFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Without a container no view is inflated, and neither the views nor the adapter are set
        // up.
        if (container == null) {
            return null;
        }

        rootView = inflater.inflate(R.layout.fragment_collect, container, false);
        bindViews(rootView);
        // Must follow bindViews, because setupRecyclerView configures the recyclerView found
        // there.
        initData();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops pending requests made for this context. When the page resumes, it reloads if the
        // list is still empty or a next-page load was still pending.
        HttpHelper.cancelAll(context);
    }


    private void initData() {
        userStoreProcess = new UserStoreProcess(context);

        setupRecyclerView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();


        // Runs before the empty check so that, after a reset, the list is empty and page 1 is
        // fetched again.
        refreshIfOptChanged();

        // 查询收藏列表
        if (isListEmpty()) {
            loadCollectList();
        } else if (loadingMore) {
            loadCollectList();
        }
    }

    /**
     * Returns false unless ConstantCommon.optCollect is set; otherwise it clears the flag, resets
     * page and selection, and empties the adapter list in place so the next load starts over.
     */
    private boolean refreshIfOptChanged() {
        if (!ConstantCommon.optCollect) {
            return false;
        }

        // 根据标志重置所有页面参数
        page = 1;
        ConstantCommon.optCollect = false;
        selectedPosition = 0;
        List<ResVo> mDataList = adapter.getDataList();
        // resetData is only called when there is something to clear.
        if (mDataList.size() > 0) {
            mDataList.clear();
            adapter.resetData(mDataList);
        }
        return true;
    }

    private void loadCollectList() {
        // Requests page number page with 50 items per page for the current user; the callback runs
        // handleResponse.
        userStoreProcess.getUserStoreResList(1, DeviceIdUtils.getUserId(),
                page, 50, new ResponseCallback<ResListResponse>(ResListResponse.class) {
                    @Override
                    public void onSuccess(ResListResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(ResListResponse response) {
                        // Cleared first, so a later onResume does not repeat this page.
                        loadingMore = false;
                        PageBean<ResVo> pb = response.getPb();
                        boolean isShow = true;
                        if (pb != null) {
                            // Paging stops once the current page equals the total, for example cur
                            // 3 of totalPage 3 gives false.
                            hasMorePages = pb.getCur() != pb.getTotalPage();
                            List<ResVo> dataList = pb.getDataList();
                            if (dataList != null && dataList.size() > 0) {
                                // Appends rather than replaces, so pages accumulate in the order
                                // they load.
                                adapter.addData(dataList);
                                isShow = false;
                            }
                        }

                        // isShow stays true when pb is null or its list is null or empty, and this
                        // applies to later pages too.
                        if (isShow) {
                            showRecommend();
                        }
                    }
                }, false);
    }

    /**
     * 当没有收藏或者没有历史记录的时候， 显示预设的推荐内容
     */
    private void showRecommend() {
        // Passes an empty page id, so the recommend fragment keeps its default page, and "collect"
        // as fromPage, so on resume it checks stored items again and can switch back to this
        // fragment.
        activity.replaceFragment(R.id.fragment, DefaultRecommendFragment.newInstance("", "collect", "CollectFragment"), DefaultRecommendFragment.TAG);
    }

    private void setupRecyclerView() {
        int numColumns = 4;

        recyclerView.setNumColumns(numColumns);

        // The listener receives this fragment as its LoadMoreListener, which is how loadMore is
        // reached.
        scrollListener = new FocusScrollListener(recyclerView.getLayoutManager(), this);
        recyclerView.addOnScrollListener(scrollListener);

        PrisazoGridLayoutManager layoutManager = (PrisazoGridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setFocusOutAllowed(true, false);

        final float horizontalSpacing = getResources().getDimension(R.dimen.width_2);
        final float verticalSpacing = getResources().getDimension(R.dimen.width_24);
        // Gives every item the same offset on all four sides, so neighbours end up twice each
        // spacing apart.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                outRect.left = (int) horizontalSpacing;
                outRect.right = (int) horizontalSpacing;
                outRect.top = (int) verticalSpacing;
                outRect.bottom = (int) verticalSpacing;
            }
        });

        PrisazoGridLayoutManager manager = (PrisazoGridLayoutManager) recyclerView.getLayoutManager();
        manager.setFocusOutAllowed(true, false);

        // Binds each ResVo into item_collect_you_love, and reuses one image option set across all
        // items.
        adapter = new BaseRecyclerAdapter<ResVo>(getContext(), R.layout.item_collect_you_love) {
            @Override
            protected void bindItem(ItemViewHolder holder, final ResVo vo, final int position, final List<Object> payloads) {
                RoundedFrameLayout rflRoot = holder.getView(R.id.rfl_item_root);
                // Only item 0 takes focus, and only while no other item has been selected, such as
                // on first load or after a reset.
                if (position == 0 && selectedPosition == 0) {
                    AppUtils.requestViewFocus(rflRoot);
                }
                ImageView imageView = holder.getView(R.id.image_view);
                TextView textView = holder.getView(R.id.text_view);
                // Shows the name and the artist name joined by a hyphen.
                holder.setText(R.id.text_view, vo.getName() + "-" + vo.getArtistName());
                // Set again on every bind, so the delete key uses the vo and position of the
                // latest bind; it returns false so the key event still reaches other handlers.
                rflRoot.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            // Any of these three keys deletes the item on key down.
                            if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_SLASH || keyCode == KeyEvent.KEYCODE_SHIFT_LEFT) {
                                deleteItem(vo, position);
                            }
                        }
                        return false;
                    }
                });
                String currentImageUrl = vo.getImage();
                // An empty URL shows the default image with no load.
                if (TextUtils.isEmpty(currentImageUrl)) {
                    imageView.setImageResource(R.mipmap.img_default);
                } else {
                    // Images load only on a bind without payloads; the payload rebinds sent after
                    // a delete refresh the text, the key listener and the focus but keep the
                    // current image.
                    if (payloads == null
                            || payloads.size() == 0) {
                        if (requestOptions == null) {
                            requestOptions = ImageLoader
                                    .defaultOptions(true).override(imageView.getWidth(),
                                            imageView.getHeight()).placeholder(R.mipmap.img_default)
                                    .error(R.mipmap.img_default).skipMemoryCache(true);
                        }
                        ImageLoader.loadWithSize(currentImageUrl, imageView, requestOptions);
                    }
                }
            }

            @Override
            public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
                // With a payload, bindItem is called directly and receives it; without one, the
                // base adapter's path is used.
                if (payloads.size() >= 1) {
                    bindItem(holder, items.get(position), position, payloads);
                } else {
                    super.onBindViewHolder(holder, position, payloads);
                }
            }
        };


        recyclerView.setAdapter(adapter);
        itemListener = new ItemEventListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int acPosition) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //埋点
                final ResVo vo = adapter.getDataList().get(position);
                PageOnclickRecordBean pageOnclickRecordBean = activity.getPageOnclickRecordBean(CollectFragment.class.getSimpleName());
                pageOnclickRecordBean.setZoneName(CollectZone.list.toString());
                pageOnclickRecordBean.setZoneByName(getResources().getString(R.string.byname_collect_list));
                pageOnclickRecordBean.setPosition(position);
                pageOnclickRecordBean.setValue(vo.getCode());
                pageOnclickRecordBean.setType("res");
                activity.baseRecorder.sendClickLog(pageOnclickRecordBean);

                // Only the clicked position goes to the player, along with "plist" and "collect",
                // not the item itself.
                activity.baseCommon.openVideoPlayer("plist", "collect", position);
            }

            @Override
            public void onItemSelected(View view, RecyclerView.ViewHolder holder, int position) {
                // 设置焦点监听
                selectedPosition = position;

            }

            @Override
            public void onItemFocusChange(View view, boolean hasFocus, int position) {
                // 设置单项焦点
                if (position < 0) {
                    return;
                }
                ImageView ivDelete = view.findViewById(R.id.image_view_icon);
                ImageView ivBg = view.findViewById(R.id.image_view_obscuration);
                TextView textView = view.findViewById(R.id.text_view_hint);
                // The focused item shows its delete icon, overlay and hint; the others set them to
                // INVISIBLE, which keeps their space in the layout.
                if (hasFocus) {
                    ivDelete.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                    ivBg.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.INVISIBLE);
                    ivBg.setVisibility(View.INVISIBLE);
                    textView.setVisibility(View.INVISIBLE);
                }
            }
        };
        adapter.setItemEventListener(itemListener);
    }

    private void deleteItem(ResVo vo, final int position) {
        // A one-element code array selects the single-item path in deleteUserStore.
        deleteUserStore(new String[]{vo.getCode()}, position);
    }

    /**
     * Linear search that returns the first index whose code matches, or -1; TextUtils.equals also
     * treats two null codes as equal.
     */
    private static int indexOfCode(List<ResVo> items, String code) {
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).getCode(), code)) {
                return i;
            }
        }
        return -1;
    }

    private void bindViews(View rootView) {
        searchButton = rootView.findViewById(R.id.bt_search);
        searchButton.setOnClickListener(this);

        clearButton = rootView.findViewById(R.id.bt_clear);
        clearButton.setOnClickListener(this);

        recyclerView = rootView.findViewById(R.id.recycler_view_you_love);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();

        // Logs the search button click, then opens search with argument 1.
        if (vId == R.id.bt_search) {
            //埋点
            PageOnclickRecordBean pageOnclickRecordBean = activity.getPageOnclickRecordBean(CollectFragment.class.getSimpleName());
            pageOnclickRecordBean.setZoneName(CollectZone.top.toString());
            pageOnclickRecordBean.setZoneByName(getResources().getString(R.string.byname_collect_top));
            pageOnclickRecordBean.setButtonByName(pageOnclickRecordBean.getZoneByName() + getResources().getString(R.string.byname_collect_top_search));
            pageOnclickRecordBean.setPosition(0);
            pageOnclickRecordBean.setValue(SearchActivity.class.getSimpleName());
            pageOnclickRecordBean.setType("page");
            activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
            activity.baseCommon.openSearch(1);
        } else if (vId == R.id.bt_clear) {
            // The dialog and its log bean are built on the first clear click only, so the
            // clear-button log is sent only then; later clicks just show the same dialog.
            if (clearDialog == null) {
                final PageOnclickRecordBean pageOnclickRecordBean = activity.getPageOnclickRecordBean(CollectFragment.class.getSimpleName());
                pageOnclickRecordBean.setZoneName(CollectZone.top.toString());
                pageOnclickRecordBean.setZoneByName(getResources().getString(R.string.byname_collect_top));
                pageOnclickRecordBean.setButtonByName(pageOnclickRecordBean.getZoneByName() + getResources().getString(R.string.byname_collect_top_clear));
                pageOnclickRecordBean.setPosition(1);
                pageOnclickRecordBean.setType(ConstantCommon.type_function);
                activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
                clearDialog = new ClearDialog(context, R.style.ClearDialog);
                clearDialog.setListener(new ClearDialog.OnClickListener() {
                    @Override
                    public void onOK() {
                        //埋点
                        pageOnclickRecordBean.setButtonByName(pageOnclickRecordBean.getZoneByName() + getResources().getString(R.string.byname_collect_top_clear_ok));
                        activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
                        // An empty code array selects the clear-all path.
                        deleteUserStore(new String[]{}, 0);
                        clearDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        //埋点
                        pageOnclickRecordBean.setButtonByName(pageOnclickRecordBean.getZoneByName() + getResources().getString(R.string.byname_collect_top_clear_cancel));
                        activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
                        clearDialog.dismiss();
                    }
                });
                clearDialog.setTitleMsg(getString(R.string.clear_you_love_hint));
            }
            // Prevents showing the dialog a second time while it is already open.
            if (!clearDialog.isShowing()) {
                clearDialog.show();
            }

        }
    }

    // 删除收藏
    private void deleteUserStore(final String[] codes, final int position) {
        // Sends a delete for one code, or for everything when codes is empty, and on success
        // updates the adapter list in place.
        clearingAll = false;

        final List<ResVo> items = adapter.getDataList();

        // With an empty list no request is sent.
        if (items.size() == 0) {
            return;
        }

        StoreDelRequest storeDelRequest = new StoreDelRequest();

        // Range 0 with codes deletes the listed items; range 1 without codes clears everything.
        if (codes.length != 0) {// 需要删除单项内容
            storeDelRequest.setRange(0);
            storeDelRequest.setCodes(codes);
            clearingAll = false;
        } else {// 需要清空
            storeDelRequest.setRange(1);
            clearingAll = true;
        }
        // Captured so the callback uses the mode of this request even if another delete changes
        // clearingAll before it returns.
        final boolean clearAllRequest = clearingAll;

        // 设置删除参数
        storeDelRequest.setProject(ConstantCommon.project);
        storeDelRequest.setNodeCode(ConstantCommon.nodeCode);
        storeDelRequest.setResType(1);
        storeDelRequest.setUserId(DeviceIdUtils.getUserId());

        Logger.log(TAG, "delUserStore: " + new Gson().toJson(storeDelRequest));

        // Posts the request to the store_del_res address; the response is handled below.
        HttpHelper.postData(context, ConstantArg.getInstant().store_del_res(""), "",
                storeDelRequest, new ResponseCallback<StoreDelResponse>(StoreDelResponse.class) {
                    @Override
                    public void onSuccess(StoreDelResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(StoreDelResponse response) {
                        // clearAllRequest is the value captured when the request was made.
                        if (clearAllRequest) {
                            // items is the adapter's own list, so it is cleared in place and then
                            // handed back through resetData.
                            items.clear();
                            adapter.resetData(items);
                        } else {
                            // position is the index at bind time, so the item is looked up again
                            // by its code in case the list has shifted since then.
                            int index = indexOfCode(items, codes[0]);
                            if (index >= 0) {
                                items.remove(index);
                                // After removal, the items from index to the end are rebound with
                                // payload 1 so their captured positions update; for example,
                                // removing index 3 of 10 rebinds indices 3 to 8, which is 6 items.
                                adapter.notifyItemRemoved(index);
                                adapter.notifyItemRangeChanged(index, items.size() - index, 1);
                            }
                        }
                        //do with have not data
                        if (items.size() == 0) {
                            showRecommend();
                        }
                    }
                }, false);
    }

    @Override
    public boolean hasMore() {
        return hasMorePages;
    }

    @Override
    public void loadMore() {
        // Moves to the next page before loading, for example from 1 to 2; the response appends it.
        page++;
        loadingMore = true;
        loadCollectList();

    }

    public boolean isListEmpty() {
        // Reads the adapter's list, so it is only valid after setupRecyclerView has run.
        return adapter.getDataList().isEmpty();
    }
}
