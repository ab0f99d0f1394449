package com.brivetor.common.ui.adapter.base;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

/**
 * Scales a focused item to 110% and back. From Lollipop on it also raises translationZ; older
 * versions re-layout and redraw the parent instead.
 */
class BaseItemFocusListener implements View.OnFocusChangeListener {

    final BaseRecyclerAdapter adapter;
    final int position;

    BaseItemFocusListener(BaseRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (adapter.focusScaleEnabled) {
            if (hasFocus) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ViewCompat.animate(v).scaleX(1.1f).scaleY(1.1f).translationZ(1.0f).start();
                } else {
                    ViewCompat.animate(v).scaleX(1.1f).scaleY(1.1f).start();
                    ViewGroup grand = (ViewGroup) v.getParent();
                    if (grand != null) {
                        grand.requestLayout();
                        grand.invalidate();
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).translationZ(0).start();
                } else {
                    ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).start();
                    ViewGroup grand = (ViewGroup) v.getParent();
                    if (grand != null) {
                        grand.requestLayout();
                        grand.invalidate();
                    }
                }
            }
        }
        // Called even with scaling disabled. It uses the position captured at bind time, which
        // must still be a valid index into items.
        adapter.onItemFocusChanged(v, adapter.items.get(position), position, hasFocus);
    }
}
