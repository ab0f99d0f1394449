/*
 * A Runnable that enables focus on the view of the first item in the fragment's category list. If
 * position 0 has no view holder when it runs, for example before the first layout, it does
 * nothing.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.view.View;

import app.util.AppUtils;

class FirstItemFocuser implements Runnable {
    final NewSingEnjoyFragment fragment;

    FirstItemFocuser(NewSingEnjoyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // 聚焦第一个分类
        View firstView = fragment.categoryRecyclerView.findViewHolderForAdapterPosition(0) != null ? fragment.categoryRecyclerView.findViewHolderForAdapterPosition(0).itemView : null;
        if (firstView != null) {
            AppUtils.enableFocus(firstView);
        }
    }
}
