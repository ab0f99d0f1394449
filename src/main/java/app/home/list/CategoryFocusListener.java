package app.home.list;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.common.view.dialogutil.UseGuideShow;
import com.brivetor.lxyy.R;

/**
 * Per-item focus listener set on bind, in place of the adapter's own. It tells the adapter's
 * listener too, and swaps the icon background between the focused and plain drawables.
 */
class CategoryFocusListener implements View.OnFocusChangeListener {

    final CategoryListAdapter adapter;

    final int position;

    final CategoryListAdapter.CategoryViewHolder categoryHolder;

    final RecyclerView.ViewHolder viewHolder;

    CategoryFocusListener(CategoryListAdapter adapter, int position, CategoryListAdapter.CategoryViewHolder categoryHolder, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.categoryHolder = categoryHolder;
        this.viewHolder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        adapter.onFocusChange(v, hasFocus);
        // The first item shows the guide dialog on every focus change, whether it gains or loses
        // focus.
        if (position == 0) {
            UseGuideShow.showGuideDialog(v, this.adapter.activity);
        }
        if (hasFocus) {
            categoryHolder.icon.setBackground(ContextCompat.getDrawable(viewHolder.itemView.getContext(), R.drawable.img_personcenter_focused_5));
        } else {
            categoryHolder.icon.setBackground(ContextCompat.getDrawable(viewHolder.itemView.getContext(), R.drawable.bg_shape_black));
        }
    }
}
