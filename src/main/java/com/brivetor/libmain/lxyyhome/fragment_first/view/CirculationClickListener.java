/*
 * Forwards a click on whatever view this is set on to the CirculationView item click callback,
 * passing the view's stored selectedPosition, and does nothing when no callback is set.
 */
package com.brivetor.libmain.lxyyhome.fragment_first.view;

import android.view.View;

class CirculationClickListener implements View.OnClickListener {
    final CirculationView circulationView;

    CirculationClickListener(CirculationView circulationView) {
        this.circulationView = circulationView;
    }

    @Override
    public void onClick(View view) {
        if (this.circulationView.itemClickListener != null) {
            this.circulationView.itemClickListener.onItemClick(view, this.circulationView.selectedPosition);
        }

    }
}
