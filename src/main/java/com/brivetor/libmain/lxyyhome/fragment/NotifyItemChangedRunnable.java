/*
 * Deferred rebind that CategoryAdapter posts to the category list when a category gains focus.
 */
package com.brivetor.libmain.lxyyhome.fragment;

class NotifyItemChangedRunnable implements Runnable {
    final CategoryAdapter adapter;
    final int position;

    NotifyItemChangedRunnable(CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        // This acts only when position 0 gained focus and the last unfocused category was not 0.
        // Rebinding that row lets onBindItem clear its selection and hide its underline.
        if(this.adapter.fragment.unfocusedCategoryPosition != 0 && this.position == 0) {
            this.adapter.fragment.categoryAdapter.notifyItemChanged(this.adapter.fragment.unfocusedCategoryPosition);
        }

    }
}
