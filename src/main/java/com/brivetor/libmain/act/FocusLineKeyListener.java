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
    final BaseViewHolder holder;

    FocusLineKeyListener(WonderfulCategoryAdapter wonderfulcategoryadapter,
                         BaseViewHolder baseviewholder) {
        adapter = wonderfulcategoryadapter;
        holder = baseviewholder;
    }

    /**
     * Key code 22 is DPAD_RIGHT and action 0 is key-down: the item's v_line shows, and false lets
     * focus still move.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == 22 && event.getAction() == 0) {
            holder.itemView.findViewById(R.id.v_line).setVisibility(0);
        }
        return false;
    }
}
