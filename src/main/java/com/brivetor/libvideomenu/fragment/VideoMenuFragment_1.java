/*
 * Shows a page's elements in a horizontally scrolling two-row grid whose first item spans both
 * rows and is drawn larger. renderPage, called from the base class once a page arrives, appends
 * the page's layrecs to the elements list that backs the adapter and refreshes it. Each bound item
 * loads its image and reveals its description after a delay. It also points upward focus at the
 * zone's title bar, and on click logs the click through the activity's recorder before navigating
 * by the element's type and value.
 */
package com.brivetor.libvideomenu.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import app.util.Logger;
import com.brivetor.common.bean.PageOnclickRecordBean;
import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.Okhttps_host;

import java.util.ArrayList;
import java.util.List;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoHorizontalGridView;

/**----------------------------------------------------------------
 * <p> 描述  适用于 RecyclerView 的布局
 ------------------------------------------------------------------*/
public class VideoMenuFragment_1 extends VideoMenuFragmentABS {

    private String logTag = "VideoMenuFragment_1";

    private View rootView;
    private RecyclerView recyclerView;
    private List<ElementVo> elements = new ArrayList<>();
    private BaseRecyclerAdapter<ElementVo> adapter;
    private String zoneByName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        Logger.i(logTag, "onCreateView: ");

        rootView = inflater.inflate(R.layout.fragment_video_menu_1, container, false);
        setupViews();

        return rootView;
    }

    public void setupViews() {
        findRecyclerView();
        initRecyclerView();
    }

    /**
     * 查找控件
     */
    private void findRecyclerView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fgm_menu_recycler_view_tv);
    }

    private void initRecyclerView() {
        Logger.i(logTag, "initWrapRecyclerViewTV: ");

        if (recyclerView instanceof PrisazoHorizontalGridView) {
            final GridLayoutManager layoutManager = (GridLayoutManager) ((PrisazoHorizontalGridView) recyclerView).getLayoutManager();
        }

        // Two spans with horizontal orientation give two rows. The span lookup makes item 0 take
        // both, so items 1 and 2 form the next column, then 3 and 4, and so on.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int vertical = (int) getResources().getDimension(R.dimen.px10);
                // The chained assignment sets outRect.right to px7 and keeps that value for the
                // left edge. Each item gets px7 on both sides and px10 above and below.
                int horizontal = outRect.right = (int) getResources().getDimension(R.dimen.px7);
                int top = (int) getResources().getDimension(R.dimen.px10);
                int bottom = vertical;
                outRect.top = top;
                outRect.bottom = bottom;
                outRect.left = horizontal;
            }
        });
        adapter = new BaseRecyclerAdapter<ElementVo>(context, elements, R.layout.item_video_menu_recyclerviewtv3) {
            @Override
            protected void bindItem(ItemViewHolder holder, final ElementVo element, final int position, List<Object> payloads) {
                View relMainItem = holder.getView(R.id.rel_main_item);
                final ImageView imgIcon = (ImageView) holder.getView(R.id.biv_image);

                final TextView tvTitle = (TextView) holder.getView(R.id.tv_text);
                ViewGroup.LayoutParams params = relMainItem.getLayoutParams();

                // Sizes follow the grid shape: item 0 is px436 tall to cover both rows, items 1
                // and 2 share its px330 width, and every later item is px208 by px220.
                if (position == 0) {
                    params.height = getDimensionPixels(R.dimen.px436);
                    params.width = getDimensionPixels(R.dimen.px330);
                } else if (position == 1 || position == 2) {
                    params.height = getDimensionPixels(R.dimen.px208);
                    params.width = getDimensionPixels(R.dimen.px330);
                } else {
                    params.height = getDimensionPixels(R.dimen.px208);
                    params.width = getDimensionPixels(R.dimen.px220);
                }

                // Item 0 and odd positions sit in the top row, because item 0 fills its column and
                // later items fill top then bottom. For example, position 3 gives 3 % 2 == 1, so
                // pressing up from it moves to the selected title bar.
                if(position == 0 || position %2 == 1) {
                    relMainItem.setNextFocusUpId(selectedTitleBarId);
                }

                // Holders are recycled, so a reveal still pending from the item this holder showed
                // before is cancelled and its tag cleared. Otherwise the old description could
                // appear on the new item.
                Object pendingReveal = tvTitle.getTag(R.id.tv_text);
                if (pendingReveal instanceof Runnable) {
                    tvTitle.removeCallbacks((Runnable) pendingReveal);
                    tvTitle.setTag(R.id.tv_text, null);
                }

                if (element != null) {
                    // Without a description the title stays hidden and the image path is prefixed
                    // with Host_img. With a description the image value is used as given.
                    if (TextUtils.isEmpty(element.getImgDesA())) {
                        tvTitle.setVisibility(View.GONE);
                        ImageLoader.loadUrl(Okhttps_host.Host_img+element.getImageVA(), imgIcon, true);
                    } else {
                        ImageLoader.loadUrl(element.getImageVA(), imgIcon, true);
                        Runnable descriptionReveal = new Runnable() {
                            public void run() {
                                tvTitle.setText(element.getImgDesA());
                                tvTitle.setVisibility(View.VISIBLE);
                                tvTitle.removeCallbacks(this);
                            }
                        };
                        // The runnable is kept in the tag so a later bind of this holder can find
                        // and cancel it. It shows the description 1500 ms after binding.
                        tvTitle.setTag(R.id.tv_text, descriptionReveal);
                        tvTitle.postDelayed(descriptionReveal, 1500);
                    }
                }

                // 焦点重绘
                relMainItem.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus)
                            recyclerView.invalidate();
                    }
                });

                // 设置点击事件
                relMainItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The activity's shared record bean is filled with zone and item data and
                        // the click log is sent. Navigation then uses the element's type, value
                        // and resource type.
                        PageOnclickRecordBean entity = activity.getPageOnclickRecordBean();
                        entity.setZoneByName(zoneByName);
                        entity.setZoneName(getResources().getString(R.string.content));
                        entity.setZoneValue(pageValue);
                        entity.setType(element.getEleType());
                        entity.setValue(element.getEleValue());
                        // This is the zone position from the fragment arguments, while position is
                        // the item index in this list.
                        entity.setZonePosition(VideoMenuFragment_1.this.position);
                        entity.setPosition(position);
                        activity.baseRecorder.sendClickLog(entity);

                        activity.baseCommon.skipWithType(element.getEleType(), element.getEleValue(), element.getResType());
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private int getDimensionPixels(int dimen) {
        return (int) getResources().getDimension(dimen);
    }

    @Override
    protected void renderPage(PageResponse response) {
        pageResponse = response;
        // Elements are appended, not replaced. The base callback calls this only while
        // pageResponse is null, and this method sets it, so one page fills the list.
        if(pageResponse != null)
            elements.addAll(pageResponse.getPage().getLayrecs());
        refreshRecyclerView();
    }

    private void refreshRecyclerView() {
        Logger.i(logTag, "refreshRecyclerView: ");
        if (adapter == null) {
            initRecyclerView();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setZoneByName(String zoneByName) {
        this.zoneByName = zoneByName;
    }
}
