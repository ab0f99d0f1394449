/*
 * Key listener that WonderfulCategoryAdapter sets on each category item while binding. A
 * right-arrow press shows the item's v_line marker, and onItemFocusChanged hides that marker again
 * when the item gains focus.
 */
package com.brivetor.libmain.act;

import android.view.KeyEvent;
import android.view.View;

import com.brivetor.common.ui.adapter.base.BaseViewHolder;
import com.brivetor.lxyy.R;

/**
 * onKey 的实现类
 */
class FocusLineKeyListener implements View.OnKeyListener {
    final WonderfulCategoryAdapter adapter;
    /**
     * Gives onKey the item view whose v_line it shows.
     */
    final BaseViewHolder holder;

    FocusLineKeyListener(WonderfulCategoryAdapter wonderfulCategoryAdapter,
                         BaseViewHolder baseViewHolder) {
        adapter = wonderfulCategoryAdapter;
        holder = baseViewHolder;
    }

    /**
     * On a DPAD_RIGHT key-down the item's v_line shows, and false lets focus still move.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
            holder.itemView.findViewById(R.id.v_line).setVisibility(View.VISIBLE);
        }
        return false;
    }
}
