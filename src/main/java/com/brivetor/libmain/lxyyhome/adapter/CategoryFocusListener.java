/*
 * Reacts to focus on a CategoryAdapter row. Gaining focus marks the text selected and shows the
 * line view. Losing focus clears the selection and sets the line to GONE, so it takes no space.
 */
package com.brivetor.libmain.lxyyhome.adapter;

import android.view.View;

class CategoryFocusListener implements View.OnFocusChangeListener {
    final CategoryAdapter adapter;
    final CategoryAdapter.CategoryViewHolder holder;

    CategoryFocusListener(CategoryAdapter categoryAdapter, CategoryAdapter.CategoryViewHolder categoryViewHolder) {
        adapter = categoryAdapter;
        holder = categoryViewHolder;
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        holder.textView.setSelected(hasFocus);
        holder.lineView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }
}
