package com.brivetor.libsearch.recommend;

import android.view.animation.Animation;

/**
 * Runs with the artist strip's hide animation. The strip is already GONE when the animation
 * starts and focus stays on the result tile that caused the hide, so nothing is left to do.
 */
class ArtistHideAnimationListener implements Animation.AnimationListener
    {
        final SearchResultFragment fragment;

        ArtistHideAnimationListener(SearchResultFragment searchResultFragment)
        {
            fragment = searchResultFragment;
        }

        @Override
        public void onAnimationEnd(Animation animation)
        {
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }

        @Override
        public void onAnimationStart(Animation animation)
        {
        }
    }
