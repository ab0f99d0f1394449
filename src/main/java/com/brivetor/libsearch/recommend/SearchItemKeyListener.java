/*
 * Key handling for one video grid item. D-pad up on the top row slides the artist area in and then
 * focuses its last item. D-pad left in the first column shows the artist area at once.
 */
package com.brivetor.libsearch.recommend;

import android.view.KeyEvent;
import android.view.View;

import app.ui.adapter.base.holder.ItemViewHolder;

class SearchItemKeyListener implements View.OnKeyListener
    {
        final SearchResAdapter adapter;
        final ItemViewHolder holder;
        final int position;

        SearchItemKeyListener(SearchResAdapter searchResultAdapter, ItemViewHolder itemViewHolder, int position)
        {
            this.adapter = searchResultAdapter;
            holder = itemViewHolder;
            this.position = position;
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event)
        {
            // pos is read from the holder at key time, while col comes from the position captured
            // when the item was bound. With position 5, col is 2, so D-pad left does nothing.
            int pos = holder.getAdapterPosition();
            int col = position % 3;
            // up
            if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_DPAD_UP == keyCode)
            {
                if (pos >= 0 && pos <= 2)
                {
                    adapter.fragment.showArtistsWithAnimation(true, pos);
                }
            }
            // left
            else if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_DPAD_LEFT == keyCode)
            {
                if (col == 0)
                {
                    adapter.fragment.showArtistLayout();
                }
            }
            // Returning false lets the grid still move focus as usual after the artist area is
            // shown.
            return false;
        }
    }
