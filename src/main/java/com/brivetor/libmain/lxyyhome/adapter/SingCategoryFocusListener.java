/*
 * Reacts to focus on a SingCategoryAdapter row. Gaining focus marks the text selected and makes
 * the line view visible. Losing focus clears the selection and sets the line to GONE, so it takes
 * no layout space.
 */
package com.brivetor.libmain.lxyyhome.adapter;

import android.view.View;

class SingCategoryFocusListener implements View.OnFocusChangeListener {
    final SingCategoryAdapter adapter;
    final SingCategoryAdapter.SingCategoryViewHolder holder;

    SingCategoryFocusListener(SingCategoryAdapter singCategoryAdapter, SingCategoryAdapter.SingCategoryViewHolder singCategoryViewHolder) {
        adapter = singCategoryAdapter;
        holder = singCategoryViewHolder;
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        holder.textView.setSelected(hasFocus);
        holder.lineView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }
}
