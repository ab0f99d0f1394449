/*
 * Pads every menu tile with px7 on the left and right and px10 above and below. Adjacent tiles
 * therefore sit twice that apart: 14 horizontally and 20 vertically in those units.
 */
package app.ui.videomenu;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.lxyy.R;

class ItemSpacingDecoration extends RecyclerView.ItemDecoration   {
        final VideoMenuFragment fragment;

    ItemSpacingDecoration(VideoMenuFragment videoMenuFragment)
        {

                super();
            fragment = videoMenuFragment;
            }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerview, RecyclerView.State state)
        {
                // Looked up on every call; getDimension gives pixels and the cast drops fractions.
                int vertical = (int)fragment.getResources().getDimension(R.dimen.px10);
                int horizontal = (int)fragment.getResources().getDimension(R.dimen.px7);
                rect.right = horizontal;
                rect.top = vertical;
                rect.bottom = vertical;
                rect.left = horizontal;
            }
}
