/*
 * Enlarges a focused row of a BaseRecyclerAdapter and shrinks it back when focus leaves, but only
 * when the adapter has focus scaling on. It then reports the focus change, with the row's item, to
 * the adapter's onItemFocusChanged hook.
 */
package com.brivetor.common.ui.adapter.base;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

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
                    // On Lollipop and later, scaling to 1.1 and raising translationZ draws the row
                    // above its neighbours; older versions have no Z, so the parent is laid out
                    // and redrawn instead.
                    ViewCompat.animate(v).scaleX(1.1f).scaleY(1.1f).translationZ(1.0f).start();
                } else {
                    ViewCompat.animate(v).scaleX(1.1f).scaleY(1.1f).start();
                    // The parent is cast to ViewGroup, so the row must sit directly inside one, as
                    // it does inside a RecyclerView.
                    ViewGroup grand = (ViewGroup) v.getParent();
                    if (grand != null) {
                        grand.requestLayout();
                        grand.invalidate();
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Scale and Z go back to their resting values, so an unfocused row matches the
                    // rows around it.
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
        // Called even with scaling disabled. It uses the view's current adapter position when the
        // parent is a RecyclerView, and is skipped if that is not a valid index into items.
        int current = position;
        if (v.getParent() instanceof RecyclerView) {
            current = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
        }
        if (current < 0 || current >= adapter.items.size()) {
            return;
        }
        adapter.onItemFocusChanged(v, adapter.items.get(current), current, hasFocus);
    }
}
