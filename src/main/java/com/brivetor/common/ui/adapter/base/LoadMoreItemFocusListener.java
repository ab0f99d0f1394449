package com.brivetor.common.ui.adapter.base;

import android.os.Build;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

/**
 * Scales a focused item to 106% and back. From Lollipop on it also raises translationZ so the item
 * draws above its neighbours. Older versions re-layout and redraw the parent instead.
 */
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
          ViewCompat.animate(v).scaleX(1.06f).scaleY(1.06f).translationZ(1.0f).start();
        } else {
          ViewCompat.animate(v).scaleX(1.06f).scaleY(1.06f).start();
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

    // Runs even with scaling disabled. It uses the position captured at bind time.
    adapter.onItemFocusChanged(v, adapter.items.get(position), position, hasFocus);
  }
}
