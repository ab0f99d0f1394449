/*
 * Forwards adapter item clicks to the CirculationView item click callback. The position argument
 * is ignored, and the view's own selectedPosition is reported instead.
 */
package com.brivetor.libmain.lxyyhome.fragment_first.view;

import android.view.View;
import android.widget.AdapterView;

class CirculationItemClickListener implements AdapterView.OnItemClickListener {
    final CirculationView circulationView;

    CirculationItemClickListener(CirculationView circulationView) {
        this.circulationView = circulationView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.circulationView.itemClickListener != null) {
            this.circulationView.itemClickListener.onItemClick(view, this.circulationView.selectedPosition);
        }

    }
}
