/*
 * Item listener that, when an item gains focus, sets that item's next-focus-down target to the
 * view with id rfl_item_root, so pressing down from it goes there. Selection, click and long-click
 * events are ignored.
 */
package app.search.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.lxyy.R;

import app.ui.adapter.base.ItemDataSource;

class FocusDownListener implements ItemDataSource.ItemEventListener {
    final SearchRecommendFragment owner;

    FocusDownListener(SearchRecommendFragment searchRecommendFragment) {
        this.owner = searchRecommendFragment;
    }

    @Override
    public void onItemFocusChange(View v, boolean hasFocus, int position) {
        // A null view or a loss of focus leaves the item's down target untouched.
        if (v == null || !hasFocus) {
            return;
        }
        v.setNextFocusDownId(R.id.rfl_item_root);
    }

    @Override
    public void onItemSelected(View v, RecyclerView.ViewHolder viewHolder, int position) {
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
    }

    @Override
    public boolean onItemLongClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
}
