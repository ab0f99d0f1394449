/*
 * Reacts to focus changes. A view that gains focus is raised above its siblings. When the
 * carousel's list view gains or loses focus, scrolling is locked or released and the current root
 * item is re-marked with the new focus state. When the list view loses focus, auto scroll starts
 * again.
 */
package com.brivetor.libmain.lxyyhome.fragment_first.view;

import android.view.View;

import com.brivetor.common.ui.view.ScaleRelativeLayout;

class CirculationFocusListener implements View.OnFocusChangeListener {
    final CirculationView circulationView;

    CirculationFocusListener(CirculationView circulationView) {
        this.circulationView = circulationView;
    }

    @Override
    public void onFocusChange(final View v, boolean hasFocus) {
        if (hasFocus) {
            v.bringToFront();
        }

        // Only the list view drives the scroll lock; other views are just raised.
        if (v == circulationView.listView) {
            circulationView.scrollLocked = hasFocus;
            if (circulationView.rootView != null)
                circulationView.setItemSelected((ScaleRelativeLayout) circulationView.rootView, true, hasFocus, circulationView.selectedPosition);
            if (!hasFocus) {
                circulationView.startAutoScroll();
            }
        }
    }
}
