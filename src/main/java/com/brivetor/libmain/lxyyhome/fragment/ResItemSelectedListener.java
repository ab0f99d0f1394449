/*
 * Tracks focus in the resource list: the row that gains focus becomes lastFocusPosition, and the
 * row that loses it becomes unfocusedResPosition.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.view.View;

import app.ui.adapter.ResAdapter;

import com.brivetor.lxyy.R;

class ResItemSelectedListener implements ResAdapter.OnItemFocusListener {
    final NewSingEnjoyFragment fragment;

    ResItemSelectedListener(NewSingEnjoyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemFocusChange(View view, boolean hasFocus, Object itemData, int position) {
        if(hasFocus) {
            this.fragment.lastFocusPosition = position;
        } else {
            this.fragment.unfocusedResPosition = position;
            // The underline of the row that lost focus is shown only while resFocusOut is set,
            // which happens after a right move in the category list.
            if(this.fragment.resFocusOut) {
                view.findViewById(R.id.v_line).setVisibility(View.VISIBLE);
            }
        }

    }
}
