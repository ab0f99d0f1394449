/*
 * Recommendation tab whose content is a RecyclerView built in code with a flexbox layout and a
 * HomeRecommendAdapter. The first onResume runs onLazyLoad, which requests the recommend page
 * through PagePresenter and a favorites list through HomeDataSourceImpl. Their callbacks,
 * RecommendPageCallback and RecommendResCallback, push results into the adapter. Both callbacks
 * re-arm firstResume on failure, so the next resume retries. Tag lists requested by the page
 * callback come back through onTagLoaded, and the page's background URL is kept so it can be
 * reapplied when the tab becomes visible.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ToastUtils;

import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.libmain.entity.response.MvListResponse;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;
import com.brivetor.libmain.lxyyhome.adapter.HomeRecommendAdapter;
import com.brivetor.libmain.lxyyhome.datasource.HomeDataSourceImpl;
import com.brivetor.libmain.lxyyhome.fragment_first.view.ViewStubFragment;
import com.brivetor.libmain.lxyyhome.trend.PagePresenter;
import com.brivetor.lxyy.R;

import tv.prisazo.cn.libfocuslayout.leanback.flexbox.FlexboxLayoutManager;

public class RecommendFragment extends ViewStubFragment implements PagePresenter.TagCallback {
    private static final String TAG = "RecommendFragment";

    /**
     * True until the first resume; the failure callbacks set it back to true so the next onResume
     * reloads.
     */
    boolean firstResume = true;

    /**
     * Background URL from the last matching page; null until that page arrives.
     */
    String coverImageUrl;

    /**
     * Does nothing until the fragment is resumed and its view exists. After the optional scroll to
     * the top, the row 0 lookup waits 800 ms; if no holder exists by then, focus is left
     * unchanged.
     */
    public void focusFirstItem(boolean scrollToTop) {
        if (!resumed || rootView == null) {
            return;
        }
        if (scrollToTop) {
            ((RecyclerView) rootView).scrollToPosition(0);
        }
        rootView.postDelayed(() -> {
            RecyclerView.ViewHolder viewHolder = ((RecyclerView) rootView).findViewHolderForAdapterPosition(0);
            if (viewHolder != null) {
                viewHolder.itemView.requestFocus();
            }
        }, 800);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            onLazyLoad();
        }
    }

    /**
     * Created in onLazyLoad; RecommendPageCallback checks that it is non-null before requesting
     * tags.
     */
    PagePresenter homeDataLoader;

    /**
     * There is no layout resource; inflateView builds the view in code.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(View view) {
    }

    /**
     * A new presenter replaces any earlier one on each call. The favorites request is sent with
     * arguments 1 and 8.
     */
    @Override
    public void onLazyLoad() {
        homeDataLoader = new PagePresenter(new RecommendPageCallback(this));
        String[] pageIds = {ConstantCommon.lxyy_page_id_home_recommend};
        homeDataLoader.loadPages(activity, pageIds);
        new HomeDataSourceImpl().requestFavorite(1, 8, new RecommendResCallback(this));
    }


    /**
     * Reapplies the stored background each time the tab becomes visible; before the page loads,
     * the URL is null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            loadBackground(coverImageUrl);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Moves focus into the list only when the activity's tab bar does not hold focus.
     */
    @Override
    public void onDelayedShow() {
        if (!HomeActivity_lxyy.tabFocused) {
            focusFirstItem(true);
        }
    }

    /**
     * The string is stored under "value" and the int under "type".
     */
    public static RecommendFragment newInstance(String type, int position) {
        Bundle args = new Bundle();
        args.putString("value", type);
        args.putInt("type", position);
        RecommendFragment recommendFragment = new RecommendFragment();
        recommendFragment.setArguments(args);
        return recommendFragment;
    }

    /**
     * Builds the view only once; later calls keep the existing RecyclerView and adapter. The
     * padding adds width_96 on the left and height_100 at the bottom.
     */
    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setClipToPadding(false);
            recyclerView.setClipChildren(false);
            recyclerView.setPadding((int) getResources().getDimension(R.dimen.width_96), 0, 0, (int) getResources().getDimension(R.dimen.height_100));
            recyclerView.setHasFixedSize(true);

            rootView = recyclerView;
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
            flexboxLayoutManager.a(true);
            flexboxLayoutManager.a((RecyclerView) rootView);
            flexboxLayoutManager.c(true);
            flexboxLayoutManager.setFlexWrap(1);
            flexboxLayoutManager.setFlexDirection(0);
            flexboxLayoutManager.setAlignItems(0);
            flexboxLayoutManager.setJustifyContent(0);
            ((RecyclerView) rootView).setLayoutManager(flexboxLayoutManager);
            HomeRecommendAdapter recommendAdapter = new HomeRecommendAdapter();

            ((RecyclerView) rootView).setAdapter(recommendAdapter);
            recommendAdapter.setOnItemClickListener(new RecommendItemClickListener(this));

        }

    }

    /**
     * The tag is passed with the data list from the response's page bean to the adapter's ranking
     * rows.
     */
    @Override
    public void onTagLoaded(String tag, MvListResponse mvListResponse) {

        ((HomeRecommendAdapter) (((RecyclerView) rootView).getAdapter())).setRankList(tag, mvListResponse.getPb().getDataList());
    }

    @Override
    public void onTagFailed(String tag, String error) {
        ToastUtils.showToast(activity, "获取标签数据失败" + error);
    }
}
