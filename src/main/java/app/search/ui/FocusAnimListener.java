/*
 * On focus gain, tells the page a tab was chosen through onTabClick and slides the view left; on
 * focus loss, slides it right, both by the factory's 0.1 amount.
 */
package app.search.ui;

import android.view.View;

import com.brivetor.common.util.AnimationFactory;

class FocusAnimListener implements View.OnFocusChangeListener {
    final SearchSongFragment2 page;

    FocusAnimListener(SearchSongFragment2 page) {
        this.page = page;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.page.onTabClick(view);
            view.startAnimation(AnimationFactory.createSlide("left", 0.1f));
            // Returning here keeps the focus-loss slide from also running.
            return;
        }
        view.startAnimation(AnimationFactory.createSlide("right", 0.1f));
    }
}
