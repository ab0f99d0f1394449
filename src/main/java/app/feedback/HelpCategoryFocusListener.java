/*
 * Reacts to focus on one category row. Gaining focus paints the focus color and hides the arrow
 * image. It calls the activity's selectTab only when the row differs from selectedPosition, then
 * records the row as selected. Losing focus restores the transparent background and shows the
 * arrow only if this row is the recorded one.
 */
package app.feedback;

import android.view.View;

class HelpCategoryFocusListener implements View.OnFocusChangeListener {
    final HelpCategoryAdapter adapter;
    final HelpCategoryAdapter.HelpCategoryViewHolder holder;
    final int position;

    HelpCategoryFocusListener(HelpCategoryAdapter adapter, HelpCategoryAdapter.HelpCategoryViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            holder.container.setBackgroundColor(adapter.focusColor);
            holder.setImageVisible(false);
            if (adapter.selectedPosition != position) {
                // 选中项变化时才通知页面
                adapter.activity.selectTab(position);
            }
            adapter.selectedPosition = position;
        } else {
            if (position == adapter.selectedPosition) {
                // 选中的才显示箭头
                holder.setImageVisible(true);
            }
            holder.container.setBackgroundColor(adapter.defaultColor);
        }
    }
}
