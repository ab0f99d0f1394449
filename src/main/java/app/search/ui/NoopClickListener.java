package app.search.ui;

import android.view.View;

/**
 * Click listener whose onClick does nothing; it only keeps a reference to the page.
 */
class NoopClickListener implements View.OnClickListener {
    final SearchSongFragment2 page;

    NoopClickListener(SearchSongFragment2 page) {
        this.page = page;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }
}
