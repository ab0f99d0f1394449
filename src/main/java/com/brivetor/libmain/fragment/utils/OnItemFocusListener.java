/*
 * Callback for an item gaining or losing focus, with its view and position.
 */
package com.brivetor.libmain.fragment.utils;

import android.view.View;

/**
 * 功能：聚焦时的回调
 */
public interface OnItemFocusListener {

    void onItemFocusChange(View itemView, int position, boolean hasFocus);

}
