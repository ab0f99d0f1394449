/*
 * Adapter for the title row of section entries in WholeWonderfulActivity. Binding resets each row
 * to plain, unselected, non-focusable text with its line hidden and attaches a
 * TitleLineKeyListener. Focus changes on the item view then drive the activity. Gaining focus
 * records the position as secondIndex and opens that section's fragment, while losing focus
 * records it as fourthIndex. The background switches between the focused image and transparent.
 */
package com.brivetor.libmain.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dr.iptv.msg.vo.SectVo;
import com.brivetor.common.ui.adapter.base.BaseViewHolder;
import com.brivetor.common.ui.adapter.base.LoadMoreItemAdapter;
import com.brivetor.lxyy.R;

import java.util.List;

class TitleAdapter extends LoadMoreItemAdapter<SectVo> {
    final WholeWonderfulActivity activity;

    TitleAdapter(WholeWonderfulActivity activity, Context context, List<SectVo> objects, boolean loadMoreEnabled, boolean focusScaleEnabled) {
        super(context, objects, loadMoreEnabled, focusScaleEnabled);
        this.activity = activity;
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_whole_wonderful_title;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, SectVo item, int position) {
        if (item == null) {
            return;
        }
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        View line = holder.getView(R.id.v_line);
        // Rows are recycled, so the line is hidden on every bind; ShowFirstLineTask turns it on
        // for position 0 afterwards.
        line.setVisibility(View.GONE);

        tvTitle.setText(item.getName());
        tvTitle.setSelected(false);
        // Keeping the text view unfocusable leaves focus on the item view, whose focus changes
        // this adapter reacts to.
        tvTitle.setFocusable(false);

        holder.itemView.setOnKeyListener(new TitleLineKeyListener(this, holder));
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void onItemFocusChanged(View itemView, SectVo item, int position, boolean hasFocus) {
        super.onItemFocusChanged(itemView, item, position, hasFocus);
        TextView tvTitle = itemView.findViewById(R.id.tv_title);
        View line = itemView.findViewById(R.id.v_line);
        if (hasFocus) {
            activity.secondIndex = position;
            line.setVisibility(View.GONE);
            // Rebinds every row, which hides any line that was shown.
            notifyDataSetChanged();
            // Reload is false here, and the last flag says whether the activity holds server
            // sections from SectListCallback.
            activity.showSectFragment(activity.currentElement.getEleValue(), item.getCode(), activity.secondIndex, activity.fourthIndex, false, activity.sects != null);
        } else {
            // Remembers the position most recently left, which the next focus gain passes on to
            // showSectFragment.
            activity.fourthIndex = position;
        }
        tvTitle.setBackground(hasFocus ? ContextCompat.getDrawable(activity.context, R.drawable.img_personcenter_focused)
                : ContextCompat.getDrawable(activity.context, R.color.transparent));
    }
}
