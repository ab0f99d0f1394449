/*
 * Listens to the slide-in of the artist area; when the slide ends and focusOnEnd was set, it moves
 * focus to the last artist item.
 */
package com.brivetor.libsearch.recommend;

import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

class ArtistAnimationListener implements Animation.AnimationListener
    {
        final SearchResultFragment fragment;
        /**
         * SearchItemKeyListener passes true when D-pad up is pressed on the grid's top row.
         */
        final boolean focusOnEnd;
        final int position;

        ArtistAnimationListener(SearchResultFragment searchResultFragment, boolean focusOnEnd, int position)
        {
            fragment = searchResultFragment;
            this.focusOnEnd = focusOnEnd;
            this.position = position;
        }

        @Override
        public void onAnimationEnd(Animation animation)
        {
            if (focusOnEnd)
            {
                // The last adapter index is itemCount - 1, so with 8 artists this is position 7.
                // findViewHolderForAdapterPosition returns null when that item is not laid out,
                // and focus then stays where it is.
                RecyclerView.ViewHolder holder = fragment.artistRecyclerView.findViewHolderForAdapterPosition(fragment.artistAdapter.getItemCount() - 1);
                if (holder != null)
                {
                    View itemView = holder.itemView;
                    if (itemView != null)
                    {
                        itemView.requestFocus();
                    }
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }

        @Override
        public void onAnimationStart(Animation animation)
        {
            if (!focusOnEnd)
            {
                int row = position;
            }
        }
    }
