/*
 * Shows a horizontal row of recommended elements from a page fetched through PageProcess, and
 * stands in for the collect or history list when that list is empty. Its arguments carry the page
 * id, which falls back to ConstantCommon.delRecommendPageId when empty, and fromPage, which sets
 * the title, the click-log zone and what onResume checks. Coming from "collect", each resume
 * re-queries the stored items and switches back to CollectFragment when any exist or the query
 * fails; coming from "history", it switches to HistoryFragmentNew only once needsRefresh has been
 * set. Between resume and pause a global focus listener records the previously focused view, which
 * is refocused when the fragment is shown again.
 */
package com.brivetor.libmain.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;
import app.net.ResponseCallback;
import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.constant.ConstantCommon;
import ui.recycler.widget.SpaceItemDecoration;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.common.view.ScrollTextView;
import com.brivetor.libmain.R;
import com.brivetor.libmain.zone.CollectZone;
import com.brivetor.libmain.zone.HistoryZone;
import com.brivetor.process.PageProcess;
import com.brivetor.process.UserStoreProcess;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoHorizontalGridView;

/**
 * DESC: 默认推荐页
 */
public class DefaultRecommendFragment extends BaseFragment implements View.OnClickListener, ViewTreeObserver.OnGlobalFocusChangeListener {

    public static String TAG = "DefaultRecommendFragment";

    private static String defaultPageId;

    // region View成员
    private PrisazoHorizontalGridView recyclerView;
    private TextView hintView;
    private TextView pageTitleView;
    private ImageView searchButton;
    // endregion

    private View previousFocusView;
    private View focusedView;

    private String fromPage;
    private String sourceFragment;
    private BaseRecyclerAdapter<ElementVo> adapter;
    private SpaceItemDecoration spaceDecoration;
    /**
     * Starts empty and is given to the adapter; loadPage replaces it with the response list, and
     * item clicks read it by position.
     */
    private List<ElementVo> elements = new ArrayList<>();

    private String pageId = ConstantCommon.delRecommendPageId;
    /**
     * Set from outside; onResume consumes it once when fromPage is "history".
     */
    public boolean needsRefresh = false;

    public static DefaultRecommendFragment newInstance(String defaultPageId, String fromPage, String sourceFragment) {
        // sourceFragment is stored under the key equal to TAG's value, and loadArguments reads it
        // back with that key.
        Bundle args = new Bundle();
        args.putString("value", defaultPageId);
        args.putString("fromPage", fromPage);
        args.putString(TAG, sourceFragment);

        DefaultRecommendFragment fragment = new DefaultRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // The default applies only when the key is missing; an empty string, as CollectFragment
        // passes, fails the isEmpty check below and keeps the current pageId.
        String argPageId = arguments.getString("value", ConstantCommon.delRecommendPageId);
        if (!TextUtils.isEmpty(argPageId)) {
            pageId = argPageId;
        }

        fromPage = arguments.getString("fromPage");
        sourceFragment = arguments.getString(TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An existing root view is reused and removed from the container before being returned
        // again; the views are still rebound and the content set up again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_default_recommend, container, false);
        } else {
            container.removeView(rootView);
        }

        bindViews(rootView);
        setupContent();
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rootView != null) {
            // The focus listener is active only while the fragment is resumed; onPause removes it.
            rootView.getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        }
        if (TextUtils.isEmpty(fromPage)) {
            return;
        }

        if (fromPage.equals("collect")) {
            checkCollectData();
        } else if (fromPage.equals("history")) {
            // Cleared before switching, so the switch to history happens only once per set.
            if (needsRefresh) {
                needsRefresh = false;
                openHistory();
            }
        }
    }

    private void openHistory() {
        showHistoryFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible and a focus change has been recorded.
        if (!hidden && previousFocusView != null) {
            AppUtils.requestViewFocus(previousFocusView);
        }
    }

    private void bindViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        hintView = rootView.findViewById(R.id.text_view_hint_1);
        pageTitleView = rootView.findViewById(R.id.text_view_page);

        searchButton = rootView.findViewById(R.id.bt_search);
        searchButton.setOnClickListener(this);
    }

    private void setupContent() {
        // Arguments come first, because loadPage uses pageId and updateTitle uses fromPage; the
        // page response reads adapter, which setupAdapter assigns right after the request starts.
        loadArguments();
        loadPage();
        updateTitle();
        setupAdapter();
    }

    private void updateTitle() {
        if ("history".equals(fromPage)) {
            pageTitleView.setText(R.string.play_history);
        } else if ("collect".equals(fromPage)) {
            pageTitleView.setText(R.string.you_love);
        }
    }

    private void loadPage() {
        loadPage(pageId);
    }

    private void loadPage(String id) {
        new PageProcess(context).get(id, new ResponseCallback<PageResponse>(PageResponse.class) {
            @Override
            public void onSuccess(PageResponse response) {
                handleResponse(response);
            }

            public void handleResponse(PageResponse response) {
                // Keeps the field and the adapter on the same list, so elements.get(position) in
                // the click handler matches the shown item.
                elements = response.getPage().getLayrecs();
                adapter.resetData(elements);
            }
        }, false);
    }

    private void setupAdapter() {
        int spacing = (int) getResources().getDimension(R.dimen.px8);
        SpaceItemDecoration transformer = new SpaceItemDecoration(spacing);
        // Removes the decoration from an earlier view setup so the spacing is not added twice.
        if (spaceDecoration != null) {
            recyclerView.removeItemDecoration(spaceDecoration);
        }
        spaceDecoration = transformer;
        recyclerView.addItemDecoration(transformer);
        adapter = new BaseRecyclerAdapter<ElementVo>(context, elements, R.layout.item_recommend) {
            @Override
            protected void bindItem(ItemViewHolder holder, final ElementVo vo, final int position, final List<Object> payloads) {
                ImageView menuImageView = (ImageView) holder.getView(R.id.image_view_menu);
                ImageLoader.loadWithPlaceholder(vo.getImageVA(), menuImageView, R.mipmap.img_default, true);
                // Each bind of item 0 requests focus for it.
                if (position == 0) {
                    AppUtils.requestViewFocus(holder.itemView);
                }
                final ScrollTextView tvName = holder.getView(R.id.tv_name);
                tvName.setText(vo.getImgDesA());
                // Passes the item's focus state on to its title view.
                holder.getView(R.id.ll_item_recommend).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            tvName.setMyFocus(true);
                        } else {
                            tvName.setMyFocus(false);
                        }
                    }
                });
                holder.getView(R.id.ll_item_recommend).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ElementVo elementVo = elements.get(position);

                        PageOnclickRecordBean pageOnclickRecordBean;
                        // Any fromPage other than "history" is logged under the collect page and
                        // zone.
                        if (fromPage.equals("history")) {
                            pageOnclickRecordBean = activity.getPageOnclickRecordBean(HistoryFragmentNew.class.getSimpleName());
                            pageOnclickRecordBean.setZoneByName(getResources().getString(R.string.byname_history_recommend));
                            pageOnclickRecordBean.setButtonByName(elementVo.getImgDesA());
                            pageOnclickRecordBean.setZoneName(HistoryZone.recommend.toString());
                        } else {
                            pageOnclickRecordBean = activity.getPageOnclickRecordBean(CollectFragment.class.getSimpleName());
                            pageOnclickRecordBean.setZoneByName(getResources().getString(R.string.byname_collect_recommend));
                            pageOnclickRecordBean.setButtonByName(elementVo.getImgDesA());
                            pageOnclickRecordBean.setZoneName(CollectZone.recommend.toString());
                        }
                        pageOnclickRecordBean.setValue(elementVo.getEleValue());
                        pageOnclickRecordBean.setPosition(position);
                        pageOnclickRecordBean.setType(elementVo.getEleType());
                        activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
                        // Opens the player with the element's type and value, starting at position
                        // 0.
                        activity.baseCommon.openVideoPlayer(elementVo.getEleType(), elementVo.getEleValue(), 0);
                    }
                });
            }
        };

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Ignores changes while hidden or when focus is cleared, so the recorded views come from
        // the visible state.
        if (isHidden() || newFocus == null) {
            return;
        }
        previousFocusView = oldFocus;
        focusedView = newFocus;
    }

    private void checkCollectData() {
        UserStoreProcess process = new UserStoreProcess(context);
        // Asks for page 1 with 100 items; only whether any item exists matters here.
        process.getUserStoreResList(1, DeviceIdUtils.getUserId(), 1, 100, new ResponseCallback<ResListResponse>(ResListResponse.class) {
            @Override
            public void onSuccess(ResListResponse response) {
                handleResponse(response);
            }

            public void handleResponse(ResListResponse response) {
                boolean dataEmpty = true;

                if (response != null && response.getPb() != null) {
                    List<ResVo> dataList = response.getPb().getDataList();
                    if (dataList != null && dataList.size() > 0) {
                        dataEmpty = false;
                    }
                }

                // With no stored items, this fragment stays in place.
                if (!dataEmpty) {
                    showCollectFragment();
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                // A failed query also switches to CollectFragment, which then does its own load.
                showCollectFragment();
            }
        }, false);
    }

    private void showCollectFragment() {
        activity.replaceFragment(R.id.fragment, CollectFragment.newInstance(), CollectFragment.TAG);
    }

    private void showHistoryFragment() {
        // Replaces this fragment in the same container under the tag "HistoryFragment".
        activity.replaceFragment(R.id.fragment, HistoryFragmentNew.newInstance(), "HistoryFragment");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_search) {
            // Opens search with argument 1, the same as in CollectFragment, but without a click
            // log.
            activity.baseCommon.openSearch(1);
        }
    }


    public String getFromPage() {
        return fromPage;
    }

}
