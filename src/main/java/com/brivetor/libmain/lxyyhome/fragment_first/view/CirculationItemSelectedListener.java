/*
 * When the adapter selection moves, unmarks the old root view, marks the new one, stores it as the
 * current position and root, and asks the carousel to show the matching image along with the
 * direction of the move.
 */
package com.brivetor.libmain.lxyyhome.fragment_first.view;

import android.view.View;
import android.widget.AdapterView;

import com.brivetor.common.ui.view.ScaleRelativeLayout;

class CirculationItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final CirculationView circulationView;

    CirculationItemSelectedListener(CirculationView circulationView) {
        this.circulationView = circulationView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // 新位置不小于原位置时视为向前切换
        boolean forward = position >= circulationView.selectedPosition;
        // A null view changes nothing, not even selectedPosition, so the next call still compares
        // against the old position.
        if (view != null) {
            circulationView.setItemSelected((ScaleRelativeLayout) circulationView.rootView, false, circulationView.scrollLocked, circulationView.selectedPosition);
            circulationView.setItemSelected((ScaleRelativeLayout) view, true, circulationView.scrollLocked, position);
            // These updates come after both setItemSelected calls because the first call still
            // needs the old position and root.
            circulationView.selectedPosition = position;
            circulationView.rootView = view;
            circulationView.showImageAt(position, forward);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
