/*
 * A home page tab that shows a 12-column vertical grid inside a smooth scroll view, filled later
 * by a presenter. onAction hands the adapter a layer cache and refreshes only the range of
 * positions it covers. The click handler gets a layout type from HomeAdapter2.getTypeConfig for
 * each position, records the click and opens the matching screen. The carousel held at adapter
 * position 1 is paused, resumed and told about visibility together with the fragment. A back press
 * while scrolled far down returns the page to the top and focuses the first item.
 */
package com.brivetor.libmain.lxyyhome.fragment_first.view;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clickrecord.ActivityCode;
import app.util.Logger;
import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.base.LogReporter;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;
import com.brivetor.libmain.lxyyhome.adapter2.HomeAdapter2;
import com.brivetor.libmain.lxyyhome.contract.HomeContracts;
import com.brivetor.libmain.lxyyhome.datasource.HomeDataSourceImpl;
import com.brivetor.libmain.lxyyhome.homedata.HomeLayerCache;
import com.brivetor.libmain.lxyyhome.homedata.HomePresenter;
import com.brivetor.libmain.lxyyhome.view.LxyyFirstGridView;
import com.brivetor.libmain.lxyyhome.view.SmoothVerticalScrollView;
import com.brivetor.lxyy.R;

public class FirstFragment extends ViewStubFragment implements HomeContracts.ViewCallback {

    /**
     * Read from R.dimen.height_400 on the first back press; 0 means it has not been read yet.
     */
    int scrollThreshold; //当滚到到这个阻值之后，onPreKeyEvent会自动滚到顶部
    LxyyFirstGridView gridView;
    private LogReporter activityLauncher;
    SmoothVerticalScrollView scrollView;
    /**
     * Created with the fragment, so it already exists when onLazyLoad calls requestData.
     */
    HomePresenter presenter = new HomePresenter(this, new HomeDataSourceImpl());
    /**
     * Set to a HomeAdapter2 in initGrid; every cast of adapter below relies on that.
     */
    RecyclerView.Adapter adapter;
    private boolean pendingFocus;


    /**
     * Called by the base class after the stub is inflated. The root must be a
     * SmoothVerticalScrollView and the inflated content an LxyyFirstGridView for the casts to
     * hold.
     */
    @Override
    public void initView(View rootView) {
        scrollView = (SmoothVerticalScrollView) rootView;
        scrollView.setCenter(true);
        initGrid();
    }

    private void initGrid() {
        gridView = (LxyyFirstGridView) getContentView();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 12);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // Clears Glide loads on item views as they are recycled.
        bindRecyclerListener(gridView);
        gridView.setLayoutManager(gridLayoutManager);
        gridView.setAdapter(adapter = new HomeAdapter2(context, this));
        gridView.requestFocusFromTouch();
        gridView.setDefaultSelect(0);

        gridView.setOnItemClickListener((parent, v, position) -> {
            String name = activity.getResources().getString(R.string.home);
            String value = activity.getResources().getString(R.string.home_name);

            HomeLayerCache homeFirstBean = ((HomeAdapter2) adapter).getDataList();
            // Returns early when no data has arrived yet or the position has no item, so a click
            // before onAction does nothing.
            if (homeFirstBean == null || homeFirstBean.getLayerItem(position) == null) {
                return;
            }
            // The config array is read by index: entry 2 picks the branch, and entry 3 is the base
            // used to work out the offset within a section.
            int type = HomeAdapter2.getTypeConfig(position)[2];
            if (debug) Log.i(tag, "onItemClick: position=>" + position + ", row=>" + type);
            HomeLayerCache.LayerItem homeFirstModel = homeFirstBean.getLayerItem(position);
            // For example, with config entry 3 equal to 20, position 23 gives index 23 - 20 - 1 =
            // 2. When position equals the base, the -1 result is clamped to 0.
            int index = position - HomeAdapter2.getTypeConfig(position)[3] - 1;
            if (index < 0) index = 0;
            switch (type) {
                case 1:
                case 3:
                case 4:
                    // Position 0 opens the sing home with the element's value.
                    if (position == 0) {
                        if (homeFirstModel.element != null) {
                            activityLauncher.recordButtonClick(activity, ActivityCode.singHomeActivity.byName, ActivityCode.singHomeActivity.value, homeFirstBean.getLayerItem(position).element.getEleType(), homeFirstBean.getLayerItem(position).element.getEleValue(), FirstFragment.class.getSimpleName(), name, value);
                            activity.baseCommon.openSingHome(homeFirstBean.getLayerItem(position).element.getEleValue());
                        }
                    } else if (position == 1) {
                        // Position 1 is the carousel. The element used is the one at the
                        // RotateView's own selected position, and it is skipped if that index is
                        // past the end of the list.
                        if (v instanceof RotateView && homeFirstModel.elements != null && homeFirstModel.elements.size() > ((RotateView) v).getSelectedPosition()) {
                            ElementVo elementVo = homeFirstModel.elements.get(((RotateView) v).getSelectedPosition());
                            activityLauncher.recordButtonClick(activity, ActivityCode.playListActivity.byName, ActivityCode.codeInGroup01(((RotateView) v).getSelectedPosition() + 2, 5), elementVo.getEleType(), elementVo.getEleValue(), FirstFragment.class.getSimpleName(), name, value);
                            // A link element whose value is "image" is opened with its image field
                            // instead of its value.
                            if ("link".equalsIgnoreCase(elementVo.getEleType()) && "image".equalsIgnoreCase(elementVo.getEleValue())) {
                                activity.baseCommon.skipWithType("image", elementVo.getImageVB(), elementVo.getResType());
                            } else {
                                activity.baseCommon.skipWithType(elementVo.getEleType(), elementVo.getEleValue(), elementVo.getResType());
                            }
                        }
                    } else if (homeFirstModel.element != null) {
                        // The range decides which tracking code is recorded; for example, position
                        // 3 records codeInGroup01(7, 9). Positions outside every range, such as 6,
                        // 7 or 12, still navigate but record nothing.
                        if (position >= 2 && position <= 5) {
                            activityLauncher.recordButtonClick(activity, ActivityCode.playListActivity.byName, ActivityCode.codeInGroup01(position + 4, 9), homeFirstModel.element.getEleType(), homeFirstModel.element.getEleValue(), FirstFragment.class.getSimpleName(), name, value);
                        } else if (position >= 8 && position <= 11) {
                            activityLauncher.recordButtonClick(activity, ActivityCode.playListActivity2.byName, ActivityCode.codeInGroup01(position + 8, 19), homeFirstModel.element.getEleType(), homeFirstModel.element.getEleValue(), FirstFragment.class.getSimpleName(), name, value);
                        } else if (position >= 13 && position <= 18) {
                            activityLauncher.recordButtonClick(activity, ActivityCode.playListActivity3.byName, ActivityCode.codeInGroup01(position + 7, 25), homeFirstModel.element.getEleType(), homeFirstModel.element.getEleValue(), FirstFragment.class.getSimpleName(), name, value);
                        }
                        if ("link".equalsIgnoreCase(homeFirstModel.element.getEleType()) && "image".equalsIgnoreCase(homeFirstModel.element.getEleValue())) {
                            activity.baseCommon.skipWithType("image", homeFirstModel.element.getImageVB(), homeFirstModel.element.getResType());
                        } else {
                            activity.baseCommon.skipWithType(homeFirstModel.element.getEleType(), homeFirstModel.element.getEleValue(), homeFirstModel.element.getResType());
                        }
                    }
                    break;
                case 6:
                    // Type 6 needs no element: it records the click and opens the recommend video
                    // player at the section index.
                    activityLauncher.recordButtonClick(activity, ActivityCode.VideoActivity2.byName, ActivityCode.codeInGroup01(position + 12, 40), "", "", FirstFragment.class.getSimpleName(), name, value);
                    activity.baseCommon.openVideoPlayer(ConstantCommon.type_recommend, ConstantCommon.type_recommend, index);
                    break;
                case 7:
                    if (homeFirstModel.element != null) {
                        activityLauncher.recordButtonClick(activity, ActivityCode.VideoActivity2.byName,
                                ActivityCode.codeInGroup01(position + 11, 44),
                                homeFirstModel.element.getEleType(), homeFirstModel.element.getEleValue(), FirstFragment.class.getSimpleName(), name, value);
                        ((BaseActivity) getActivity()).baseCommon.skipWithType(homeFirstModel.element.getEleType(), homeFirstModel.element.getEleValue(), homeFirstModel.element.getResType());
                        // The transition is set right after the launch so it applies to that
                        // screen change.
                        activity.overridePendingTransition(R.anim.anim_in1, R.anim.anim_out1);
                    }
                    break;
                case 8:
                case 9:
                case 10:
                    // Types 8 to 10 need both a resource and a layer name. For example, position
                    // 36 records codeInGroup01(46, 52) and then opens the layer by name at index.
                    if (homeFirstModel.resVo != null && homeFirstModel.layerName != null) {
                        if (position >= 35 && position <= 43) {
                            activityLauncher.recordButtonClick(activity, ActivityCode.VideoActivity3.byName, ActivityCode.codeInGroup01(position + 10, 52), "", "", FirstFragment.class.getSimpleName(), name, value);
                        } else if (position >= 44 && position <= 52) {
                            activityLauncher.recordButtonClick(activity, ActivityCode.VideoActivity3.byName, ActivityCode.codeInGroup01(position + 9, 60), "", "", FirstFragment.class.getSimpleName(), name, value);
                        } else if (position >= 53 && position <= 61) {
                            activityLauncher.recordButtonClick(activity, ActivityCode.VideoActivity3.byName, ActivityCode.codeInGroup01(position + 8, 68), "", "", FirstFragment.class.getSimpleName(), name, value);
                        }

                        activity.baseCommon.skipDefault("tag", homeFirstModel.layerName
                                , 1, index);
                    }
                    break;
            }


        });


        // These focus callbacks show and hide the karaoke icon on type 4 items.
        gridView.setOnItemListener(new FirstGridListener(this));
    }

    //scroll到顶
    public void scrollToTop(boolean forceFocus) {
        // Does nothing unless resumed is set. With forceFocus the scroll view jumps to the top
        // first, then the first item takes focus if it is laid out.
        if (this.resumed) {
            if (gridView != null && scrollView != null) {
                if (forceFocus)
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                // The holder is null when position 0 is not laid out, and focus is then left where
                // it is.
                RecyclerView.ViewHolder holder = gridView.findViewHolderForAdapterPosition(0);
                if (holder != null)
                    if (holder.itemView != null)
                        holder.itemView.requestFocus();
            }
        }

    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The carousel is looked up again on each call; if position 1 has no holder, nothing is
        // paused.
        RotateView rotateView = findRotateView(gridView);
        if (rotateView != null)
            rotateView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        RotateView rotateView = findRotateView(gridView);
        if (rotateView != null)
            rotateView.onResume();

    }

    @Override
    public void onLazyLoad() {
        presenter.requestData();
        // activityLauncher is created only here, so click recording depends on onLazyLoad having
        // run.
        activityLauncher = new LogReporter(context);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists, only the base class records the hint.
        if (!viewCreated) return;

        RotateView rotateView = findRotateView(gridView);
        if (rotateView != null)
            rotateView.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // A page view is recorded each time the tab becomes visible.
            recordPage(ActivityCode.FirstFragment.value, ActivityCode.FirstFragment.byName);
        }
    }

    @Override
    public void onDelayedShow() {
        // Runs from the base handler after the page becomes visible. When the tab bar does not
        // hold focus, the first item takes focus without a forced scroll.
        if (!HomeActivity_lxyy.tabFocused)
            scrollToTop(false);
    }

    public RotateView findRotateView(RecyclerView recyclerView) {
        if (recyclerView == null) return null;
        // Adapter position 1 holds the carousel, the same position the click branch treats as the
        // RotateView.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(1);
        if (holder != null && holder.itemView instanceof RotateView)
            return (RotateView) holder.itemView;
        return null;
    }


    @Override
    public void onAction(HomeLayerCache homeFirstBean) {
        ((HomeAdapter2) adapter).setDataList(homeFirstBean);

        // The range is inclusive; for example, startIndex 4 and endIndex 9 refresh 6 items
        // starting at 4.
        int start = homeFirstBean.startIndex;
        int end = homeFirstBean.endIndex;
        if (debug)
            Logger.log(tag, "onGetData: homeFirstBean.start = " + homeFirstBean.startIndex + "count " + (homeFirstBean.endIndex - homeFirstBean.startIndex + 1));
        Runnable runnable = () -> ((HomeAdapter2) adapter).refreshRange(gridView, start, end - start + 1);
        // Posting runs the range refresh on the handler's looper after this call returns.
        handler.post(runnable);
    }


    @Override
    public boolean onPreKeyEvent(KeyEvent event) {
        //按返回键，页面滚动超过阈值时滚回顶部
        if (event.getAction() == KeyEvent.ACTION_DOWN && getUserVisibleHint()) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (scrollThreshold == 0)
                    scrollThreshold = (int) getResources().getDimension(R.dimen.height_400);
                // Only a scroll past the threshold counts; nearer the top, back is passed on as
                // usual.
                if (scrollView.getScrollY() > scrollThreshold) {
                    View view = activity.getCurrentFocus();
                    // With no focused view there is nothing to check, so the key is passed on.
                    if (view == null) return super.onPreKeyEvent(event);
                    // Focus on a grid item, or on a view with id 1001, 1002 or 1003, qualifies.
                    // Returning true consumes back, so the page scrolls up instead.
                    if (view.getParent() instanceof RecyclerView || view.getId() == 1001
                            || view.getId() == 1002 || view.getId() == 1003) {
                        scrollToTop(true);
                        return true;
                    }
                }
            }

        }
        return super.onPreKeyEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_first;
    }
}
