/*
 * Deprecated trend tab whose data loads only once the view exists and the page is visible to the
 * user. onCreateView and setUserVisibleHint both call loadData, so whichever of the two happens
 * last starts the request. TrendPresenter reports back through the TrendView callbacks, which feed
 * TrendAdapter. A refreshed page marks the data loaded, while an error or a destroyed view clears
 * that flag so the next visible load asks again. Back with a selection below the top scrolls to
 * the top instead of being passed on.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.libmain.R;
import com.brivetor.libmain.entity.response.MvListResponse;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;
import com.brivetor.libmain.lxyyhome.adapter.TrendAdapter;
import com.brivetor.libmain.lxyyhome.contract.TrendView;
import com.brivetor.libmain.lxyyhome.presenter.TrendPresenter;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

@Deprecated
public class TrendFragment extends BaseFragment implements TrendAdapter.OnScrollTopListener, TrendView {
    public static final String TAG = "TrendFragment";
    private PrisazoVerticalGridView gridView;
    protected boolean isVisibleToUser;
    private TrendAdapter adapter;
    private TrendPresenter presenter;

    private boolean dataLoaded = false;
    private boolean viewReady;

    public static TrendFragment newInstance(){
        return new TrendFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With no container no view is built, viewReady stays false and loadData does nothing.
        if (container == null) return null;
        rootView = inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(rootView);
        setupViews();
        viewReady = true;
        loadData();
        return rootView;
    }

    private void setupViews() {
        setupAdapter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible also scrolls to the top, but only when userVisible is set and the home
        // screen is not showing.
        if (isVisibleToUser) autoScrollToTop();
        if (getUserVisibleHint()){
            this.isVisibleToUser = true;
            becomeVisible();
        } else {
            this.isVisibleToUser = false;
            onHidden();
        }
    }

    protected void becomeVisible() {
        loadData();
    }

    protected void onHidden() {
    }

    protected void loadData() {
        if (!viewReady || !isVisibleToUser) return;
        // Requests again when no refresh has succeeded or the adapter holds no refreshed page; the
        // presenter is created once and then reused.
        if (!dataLoaded || adapter.getRefreshedPage() == null) {
            if (presenter == null)
                presenter = new TrendPresenter(this);
            presenter.load(app);
        }
    }

    public void autoScrollToTop(){
        if (userVisible && !HomeActivity_lxyy.isHomeShowing){
            scrollToTop();
        }
    }

    @Override
    public void onPageLoaded(PageResponse res) {
        adapter.setPage(res);
    }

    @Override
    public void onMvListLoaded(MvListResponse res, String channelCode, String channelAlias) {
        adapter.setMvList(res,channelCode,channelAlias);
    }

    @Override
    public void onPageRefreshed(PageResponse res) {
        adapter.setRefreshedPage(res);
        dataLoaded = true;
    }

    @Override
    public void onError(String msg) {
        dataLoaded = false;
    }

    private void setupAdapter() {
        ((PrisazoGridLayoutManager) gridView.getLayoutManager()).setFocusOutAllowed(true,true);
        adapter = new TrendAdapter(this);
        gridView.setAdapter(adapter);
    }

    @Override
    public void scrollToTop(){
        if (gridView != null){
            gridView.getLayoutManager().smoothScrollToPosition(null,null,0);
            adapter.resetSelection();
        }
    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            if (gridView != null){
                int position = gridView.getSelectedPosition();
                // At position 0 the key falls through to super, so back at the top is left to the
                // base class.
                if (position >= 1){
                    scrollToTop();
                    return true;
                }
            }
        }
        return super.onKeyDown(event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (gridView != null && gridView.getLayoutManager() != null){
            gridView.removeAllViews();
        }
        if (presenter != null){
            presenter.detach();
        }
        // Clearing the flag makes the next created view fetch the data again once it is visible.
        dataLoaded = false;
    }

    private void bindViews(View rootView) {
        gridView = (PrisazoVerticalGridView) rootView.findViewById(R.id.recycler_view);
    }
}
