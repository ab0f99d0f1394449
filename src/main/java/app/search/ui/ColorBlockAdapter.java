/*
 * Binds each block of a keyboard panel's list to a background drawable taken from the colors list
 * at the same position.
 */
package app.search.ui;

import android.content.Context;
import android.view.View;

import com.brivetor.lxyy.R;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

class ColorBlockAdapter extends BaseRecyclerAdapter<String> {
    final KeyboardFragment dialog;
    final ArrayList colors;

    ColorBlockAdapter(KeyboardFragment dialog, Context context, int layoutId, ArrayList colors) {
        super(context, layoutId);
        this.dialog = dialog;
        this.colors = colors;
    }

    @Override // app.ui.adapter.recycler.BaseRecyclerAdapter
    protected void bindItem(ItemViewHolder itemViewHolder, String item, int position, List<Object> payloads) {
        View flBg = itemViewHolder.getView(R.id.fl_root);
        // colors must hold an Integer resource id at every bound position, or the get or the cast
        // fails.
        flBg.setBackgroundResource((Integer) this.colors.get(position));
        // Only when the keyboard type is not TYPE_FULL does the fifth block (position 4) get
        // enableFocus.
        if (KeyboardFragment.keyboardType != KeyboardFragment.TYPE_FULL && position == 4) {
            AppUtils.enableFocus(flBg);
        }
    }
}
