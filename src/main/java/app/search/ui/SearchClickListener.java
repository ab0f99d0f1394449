/*
 * Click listener that calls openSearch with 1 on the activity's baseCommon through the owning
 * fragment, whichever view was clicked.
 */
package app.search.ui;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final SearchRecommendFragment owner;

    SearchClickListener(SearchRecommendFragment searchRecommendFragment) {
        this.owner = searchRecommendFragment;
    }

    @Override  // android.view.View.OnClickListener
    public void onClick(View v) {
        owner.activity.baseCommon.openSearch(1);
    }
}
