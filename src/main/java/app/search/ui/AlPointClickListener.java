/*
 * Opens the choose-point screen through the fragment's activity each time the view it is attached
 * to is clicked.
 */
package app.search.ui;

import android.view.View;

class AlPointClickListener implements View.OnClickListener {
    final SearchSongFragment fragment;

    AlPointClickListener(SearchSongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.baseCommon.openChoosePoint();
    }
}
