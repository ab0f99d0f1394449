/*
 * Binds each string of the keyboard list into the row's text view. Under the full keyboard type,
 * the first row's item view is also passed to AppUtils.enableFocus.
 */
package app.search.ui;

import android.content.Context;
import android.widget.TextView;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;
import app.util.AppUtils;

import com.brivetor.lxyy.R;

import java.util.List;

class StringAdapter extends BaseRecyclerAdapter<String> {
    final KeyboardFragment fragment;

    StringAdapter(KeyboardFragment keyboardFragment, Context context, int layoutId) {
        super(context, layoutId);
        this.fragment = keyboardFragment;
    }

    @Override
    protected void bindItem(ItemViewHolder holder, String text, int position, List<Object> payloads) {
        ((TextView) holder.getView(R.id.text_view)).setText(text);
        // Only position 0 qualifies, and only when the static keyboardType equals TYPE_FULL at the
        // moment that row is bound.
        if (KeyboardFragment.keyboardType == KeyboardFragment.TYPE_FULL && position == 0) {
            AppUtils.enableFocus(holder.itemView);
        }
    }
}
