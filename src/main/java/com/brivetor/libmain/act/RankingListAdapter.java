/*
 * Binds ranking rows and handles their focus and clicks. Each bound row gets listeners that
 * capture its position and its selected and normal views. Focus swaps those two views and shows
 * the focused item's details on the activity. A click fills a click-log record, sends it, then
 * navigates by the element's type and value. Rows reuse ElementItem fields: sort and type hold
 * image resource ids, and link holds the description text.
 */
package com.brivetor.libmain.act;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.clickrecord.HomePageEntry;
import app.model.ElementItem;
import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;

import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.lxyy.R;

import java.util.List;

class RankingListAdapter extends BaseRecyclerAdapter<ElementItem> {
    final RankingListActivity activity;

    RankingListAdapter(RankingListActivity rankingListActivity, Context context, int layoutId) {
        super(context, layoutId);
        this.activity = rankingListActivity;
    }

    @Override // app.core.ui.adapter.recycler.base.BaseRecyclerAdapter
    protected void bindItem(ItemViewHolder itemViewHolder, final ElementItem elementItem, final int position, List<Object> list) {
        ((ImageView) itemViewHolder.getView(R.id.image_view)).setImageResource(elementItem.sort);
        ((ImageView) itemViewHolder.getView(R.id.image_view_normal)).setImageResource(elementItem.type);
        TextView textView = (TextView) itemViewHolder.getView(R.id.text_view_title);
        final View selectView = itemViewHolder.getView(R.id.item_select);
        final View normalView = itemViewHolder.getView(R.id.item_normal);
        textView.setText(elementItem.name);
        ((TextView) itemViewHolder.getView(R.id.text_view_des)).setText(elementItem.link);
        itemViewHolder.setText(R.id.text_view_title_normal, elementItem.name);
        View rootView = itemViewHolder.getView(R.id.item_root);
        // Both listeners are set again on every bind, so a recycled row captures its current
        // position and views, not those of its previous item.
        rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override // android.view.View.OnFocusChangeListener
            public final void onFocusChange(View view, boolean hasFocus) {
                RankingListAdapter.this.onItemFocusChange(position, selectView, normalView, view, hasFocus);
            }
        });
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                RankingListAdapter.this.onItemClick(elementItem, position, view);
            }
        });
    }

    /**
     * Gaining focus shows the item at the clamped position on the activity and reveals the
     * selected view. Losing focus only swaps the views back.
     */
    public void onItemFocusChange(int position, View selectView, View normalView, View focusView, boolean hasFocus) {
        int index;
        if (hasFocus) {
            // Items are read through the activity's adapter field, not from this instance.
            List items = this.activity.adapter.getDataList();
            int size = items.size();
            // Clamps position into 0..size-1. With size 10: position of -1 gives 0, position of 12
            // gives 9, position of 4 stays 4.
            if (position <= 0) {
                index = 0;
            } else if (position >= size) {
                index = size - 1;
            } else {
                index = position;
            }
            this.activity.showItem((ElementItem) items.get(index));
            // The raw position is tested here, not the clamped index. With size 10, only position
            // 9 sets the transparent background resource.
            if (position == size - 1) {
                this.activity.backgroundRes = R.drawable.transparency;
            }
            // Exactly one of the two views shows.
            selectView.setVisibility(View.VISIBLE);
            normalView.setVisibility(View.GONE);
            return;
        }
        selectView.setVisibility(View.GONE);
        normalView.setVisibility(View.VISIBLE);
    }

    /**
     * The record is filled and sent before skipWithType runs, so the log goes out before
     * navigation starts.
     */
    public void onItemClick(ElementItem elementItem, int position, View view) {
        ElementVo element = elementItem.getElement();
        String eleType = element.getEleType();
        String eleValue = element.getEleValue();
        PageOnclickRecordBean pageOnclickRecordBean = this.activity.getPageOnclickRecordBean();
        pageOnclickRecordBean.setPosition(position);
        pageOnclickRecordBean.setButtonByName(elementItem.link);
        // The rank is 1-based: position of 0 becomes formatRankingId(1, 5).
        pageOnclickRecordBean.setButtonName(HomePageEntry.formatRankingId(position + 1, 5));
        // This by-name is written after the one taken from the item's link.
        pageOnclickRecordBean.setButtonByName(HomePageEntry.RankingListActivity.byName);
        pageOnclickRecordBean.setValue(eleValue);
        pageOnclickRecordBean.setType(eleType);
        this.activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
        this.activity.baseCommon.skipWithType(eleType, eleValue, 0);
    }
}
