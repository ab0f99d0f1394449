/*
 * Scales a focused LoadMoreItemAdapter row to 1.06 and back to 1.0 when focus leaves, but only
 * when the adapter has focus scaling on. It then hands the change to the adapter's
 * onItemFocusChanged hook.
 */
package com.brivetor.common.ui.adapter.base;

import android.os.Build;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

class LoadMoreItemFocusListener implements android.view.View.OnFocusChangeListener  {

  final LoadMoreItemAdapter adapter;
  final int position;

  LoadMoreItemFocusListener(LoadMoreItemAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onFocusChange(android.view.View v, boolean hasFocus) {
    if (adapter.focusScaleEnabled) {
      if (hasFocus) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          // On Lollipop and later, translationZ lifts the enlarged row over its neighbours; older
          // versions have no Z, so the parent is laid out and redrawn instead.
          ViewCompat.animate(v).scaleX(1.06f).scaleY(1.06f).translationZ(1.0f).start();
        } else {
          ViewCompat.animate(v).scaleX(1.06f).scaleY(1.06f).start();
          // The parent is cast to ViewGroup, so the row must sit directly inside one, as it does
          // inside a RecyclerView.
          ViewGroup grand = (ViewGroup) v.getParent();
          if (grand != null) {
            grand.requestLayout();
            grand.invalidate();
          }
        }
      } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          // Scale and Z go back to their resting values, so an unfocused row matches the others.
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

    // Runs even with scaling disabled. It uses the view's current adapter position when the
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
