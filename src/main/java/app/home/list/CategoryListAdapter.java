/*
 * Backs a category menu. Each bound item gets a fixed view id derived from its position, and the
 * first and last items pin left and right focus to themselves. Each bind installs a
 * CategoryFocusListener, which forwards to this adapter's onFocusChange; that method reports type
 * 1 to the ItemEventListener. Clicks report the category through onElementSelect.
 */
package app.home.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.libmain.delegate.MenuItemIdMapper;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter implements View.OnFocusChangeListener {

    private List<ElementVo> items = new ArrayList<>();

    private ItemEventListener listener;

    /**
     * Package-visible so CategoryFocusListener can pass it to UseGuideShow when the first item's
     * focus changes.
     */
    FragmentActivity activity;

    public CategoryListAdapter(ItemEventListener listener, FragmentActivity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //按位置给菜单项设置固定 id
        holder.itemView.setId(MenuItemIdMapper.menuItemId(position));
        final CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
        // Both directions are reset first because holders are recycled; without this, a middle
        // item could keep the self-pointing target it got when bound earlier as the first or last
        // item.
        holder.itemView.setNextFocusLeftId(View.NO_ID);
        holder.itemView.setNextFocusRightId(View.NO_ID);
        if (position == 0) { //首项向左时焦点停留在自身
            holder.itemView.setNextFocusLeftId(holder.itemView.getId());
        } else {
            // Example with five items: position 0 pins left and position 4 pins right. With a
            // single item, only left is pinned, because position 0 takes the first branch.
            if (position == (getItemCount() - 1)) {
                holder.itemView.setNextFocusRightId(holder.itemView.getId());
            }
        }
        // Replaces the listener set in onCreateViewHolder, but CategoryFocusListener still calls
        // this adapter's onFocusChange, so the report to the listener happens either way.
        holder.itemView.setOnFocusChangeListener(new CategoryFocusListener(this, position, categoryHolder, holder));

        if (items.size() > 0) {
            final ElementVo item = items.get(position);
            categoryHolder.categoryName.setText(item.getImgDesA());
            categoryHolder.itemView.setOnClickListener(v -> {
                // Checked at click time so that a list which shrank after this bind does not cause
                // an out-of-range lookup.
                if (position > items.size() - 1) {
                    return;
                }
                listener.onElementSelect(items.get(position), position);
            });
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        // Serves as the focus listener only until the first bind replaces it.
        itemView.setOnFocusChangeListener(this);
        return new CategoryViewHolder(itemView);
    }


    class CategoryViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;

        TextView categoryName;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_image);
            categoryName = itemView.findViewById(R.id.tv_category);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Reports position 0 whichever item changed focus; the changed view itself is passed as v.
        listener.onItemFocus(1, v, hasFocus,0);
    }

    public void resetData(List<ElementVo> data) {
        this.items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so caller edits change what is shown without
     * notifying the adapter.
     */
    public List<ElementVo> getItems() {
        return items;
    }
}
