/*
 * Binds numbered audio rows for UserAudioFragment: a cover image, a title, an artist and a 1-based
 * number that swaps with a play icon while the row has focus. When the bound position matches the
 * owner's non-zero focusedPosition, focus is requested on the row 50 ms later through
 * FocusRequestRunnable, which restores the selection after a reload. Rows share the fragment's
 * key, click and long-press handling.
 */
package app.fragment2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;

import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;

import java.util.List;

class NumberedItemAdapter extends BaseRecyclerAdapter<Object> {

    final UserAudioFragment owner;

    NumberedItemAdapter(UserAudioFragment fragment, Context context, int layoutId) {
        super(context, layoutId);
        this.owner = fragment;
    }

    @Override
    protected void bindItem(ItemViewHolder holder, Object object, int position, List payloads) {
        int index = holder.getAdapterPosition();
        // Position 0 is skipped, since 0 is both the default and the value after a delete.
        if (owner.focusedPosition != 0 && owner.focusedPosition == position) {
            if (owner.gridView != null) {
                owner.gridView.postDelayed(new FocusRequestRunnable(this, holder), 50);
            }
        }

        ImageView imageView = (ImageView) holder.getView(R.id.image_view);
        TextView indexTextView = (TextView) holder.getView(R.id.text_view_number);
        TextView titleView = (TextView) holder.getView(R.id.text_view);
        TextView artistNameView = (TextView) holder.getView(R.id.text_view_name);
        holder.setText(R.id.text_view, owner.getTitle(object));
        holder.setText(R.id.text_view_name, owner.getArtistName(object));
        // Example: adapter position 0 shows "1".
        indexTextView.setText(String.valueOf(index + 1));
        ImageView playView = (ImageView) holder.getView(R.id.image_view_play_hint);
        ViewGroup itemRoot = (ViewGroup) holder.getView(R.id.rfl_item_root);
        owner.bindItemListeners(object, itemRoot, index);
        // Title and artist scroll only while the row is focused, and the play icon replaces the
        // number. INVISIBLE keeps the row layout from shifting.
        itemRoot.setOnFocusChangeListener((v, focus) -> {
            if (artistNameView instanceof ScrollTextView) {
                ((ScrollTextView) artistNameView).setMyFocus(focus);
            }
            if (titleView instanceof ScrollTextView) {
                ((ScrollTextView) titleView).setMyFocus(focus);
            }
            if (focus) {
                playView.setVisibility(View.VISIBLE);
                indexTextView.setVisibility(View.INVISIBLE);
            } else {
                indexTextView.setVisibility(View.VISIBLE);
                playView.setVisibility(View.INVISIBLE);
            }
        });
        ImageLoader.loadUrl(owner.getImageUrl(object), imageView, true);
    }
}
