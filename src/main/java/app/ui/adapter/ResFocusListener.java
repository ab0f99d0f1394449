/*
 * Reflects a song row's focus on its klok mark's selected state and, when the name view is a
 * ScrollTextView, on that view's own focus flag.
 */
package app.ui.adapter;

import android.view.View;

import com.brivetor.common.ui.view.ScrollTextView;

/**
 * 单曲项焦点变化：更新 klok 角标选中态与滚动文本聚焦态。
 */
class ResFocusListener implements View.OnFocusChangeListener {
    final WonderfulAdapter owner;
    final WonderfulAdapter.WonderfulViewHolder holder;

    ResFocusListener(WonderfulAdapter owner, WonderfulAdapter.WonderfulViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        holder.klokMark.setSelected(hasFocus);
        // The instanceof check lets a plain TextView name skip the scroll focus call.
        if (holder.name instanceof ScrollTextView) {
            ((ScrollTextView) holder.name).setMyFocus(hasFocus);
        }
    }
}
