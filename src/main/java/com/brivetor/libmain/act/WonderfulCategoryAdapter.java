/*
 * Binds category elements for WholeWonderfulActivity and tracks focus in the activity's fields.
 * onBindItem shows each element's imgDesA text and gives focus and highlight to the start item:
 * position 0 when firstIndex is -1, or position firstIndex when elePosition is 0.
 * onItemFocusChanged recolours the item and, on gaining focus, deselects the old firstIndex item,
 * records the new position and element, and requests that element's section list. On losing focus
 * it records the position in thirdIndex. The activity's firstIndex, elePosition, thirdIndex and
 * currentElement are read and written here.
 */
package com.brivetor.libmain.act;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.ui.adapter.base.BaseViewHolder;
import com.brivetor.common.ui.adapter.base.LoadMoreItemAdapter;
import com.brivetor.lxyy.R;

import java.util.List;

class WonderfulCategoryAdapter extends LoadMoreItemAdapter<ElementVo> {
    final WholeWonderfulActivity activity;

    WonderfulCategoryAdapter(WholeWonderfulActivity wholeWonderfulActivity, Context context, List<ElementVo> list,
                             boolean loadMoreEnabled, boolean focusScaleEnabled) {
        super(context, list, loadMoreEnabled, focusScaleEnabled);
        activity = wholeWonderfulActivity;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, ElementVo item,
                              final int position) {
        // A null element returns early, so a recycled view keeps the text and colours from its
        // previous bind.
        if (item == null) {
            return;
        }

        final TextView textView = (TextView) holder.getView(R.id
                .tv_new_sing_category);
        // The text colour is reset on every bind because views are recycled, and the start item
        // then overrides it.
        textView.setTextColor(ContextCompat.getColor(activity, R.color.color_white_b3));
        if (!TextUtils.isEmpty(item.getImgDesA())) {
            textView.setText(item.getImgDesA());
        } else {
            textView.setText("");
        }

        // Example: while firstIndex is -1, position 0 is the start item. Once focus has moved
        // firstIndex to 3, rebinding position 3 with elePosition 0 restores focus there.
        if ((position == 0 && activity.firstIndex == -1)
                || (position == activity.firstIndex
                && activity.elePosition == 0)) {
            activity.currentElement = item;
            holder.itemView.requestFocus();
            textView.setTextColor(ContextCompat.getColor(activity, R.color.white));
            holder.itemView.setBackgroundColor(ContextCompat.getColor(activity
                    .context, R.color.cyan_5));
        }
        // Each bind sets a new listener tied to this holder, so the key press shows the line in
        // the item now bound here.
        holder.itemView.setOnKeyListener(new FocusLineKeyListener
                (this, holder));
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_whole_woderful_category;
    }

    @Override
    protected void onItemFocusChanged(View v, final ElementVo item, final int position, boolean hasFocus) {
        super.onItemFocusChanged(v, item, position, hasFocus);
        final TextView textView = (TextView) v.findViewById(R.id
                .tv_new_sing_category);
        textView.setTextColor(hasFocus ? ContextCompat.getColor(activity, R.color
                .white) : ContextCompat.getColor(activity, R.color.color_white_b3));
        v.setBackgroundColor(hasFocus ? ContextCompat.getColor(activity.context, R.color
                .cyan_5) : ContextCompat.getColor(activity.context, R.color.transparent));

        if (hasFocus) {
            activity.currentElement = item;
            // The previous item is looked up by adapter position. If it is off screen the holder
            // is null, and only the new item changes.
            final RecyclerView.ViewHolder holder = activity
                    .categoryGridView.findViewHolderForAdapterPosition(activity.firstIndex);
            if (holder != null) {
                View itemview = holder.itemView;
                itemview.setSelected(false);
            }
            // firstIndex is updated only after the old item is deselected, because that lookup
            // needs the old value.
            activity.firstIndex = position;
            v.setSelected(true);
            v.findViewById(R.id.v_line).setVisibility(View.GONE);

            // Every focus gain requests the section list for the focused element, even when the
            // same item regains focus.
            activity.requestSectList(activity.currentElement.getEleValue());
        } else {
            // thirdIndex records the position that most recently lost focus.
            activity.thirdIndex = position;
            v.setBackgroundColor(ContextCompat.getColor(activity.context, R.color
                    .transparent));
            textView.setTextColor(ContextCompat.getColor(activity, R.color.color_white_b3));
        }
    }
}
