/*
 * Focus listener for MV rows: the title scrolls only while the row is focused, and the row
 * background switches between the focused and unfocused history item drawables.
 */
package app.fragment2;

import android.view.View;

import androidx.core.content.ContextCompat;

import app.ui.adapter.base.holder.ItemViewHolder;

import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.lxyy.R;

class TitleFocusListener implements View.OnFocusChangeListener {
    final MvAdapter owner;
    final ScrollTextView textView;
    final ItemViewHolder viewHolder;

    TitleFocusListener(MvAdapter adapter, ScrollTextView textView, ItemViewHolder viewHolder) {
        this.owner = adapter;
        this.textView = textView;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        textView.setMyFocus(hasFocus);
        // The drawables are resolved with the fragment's context, reached through the adapter's
        // owner field.
        viewHolder.itemView.setBackground(hasFocus ? ContextCompat.getDrawable(owner.owner.context, R.drawable.image_item_history_bg_on) : ContextCompat.getDrawable(owner.owner.context, R.drawable.image_item_history_bg_off));
    }
}
