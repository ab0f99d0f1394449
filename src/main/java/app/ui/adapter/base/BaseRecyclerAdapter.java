package app.ui.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.adapter.base.holder.ItemViewHolder;

/**
 * Adapter with one row layout. Subclasses bind a row in bindItem; clicks, long clicks and focus
 * changes of the row's root view go to the ItemEventListener, if one is set.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {

    protected Context context;
    protected List<T> items;
    private final int layoutId;
    private ItemDataSource.ItemEventListener itemEventListener;

    public BaseRecyclerAdapter(Context context, int layoutId) {
        this(context, null, layoutId);
    }

    /**
     * A List argument is kept, not copied, so changes made to it show after a notify. Null becomes
     * an empty list.
     */
    public BaseRecyclerAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<T>();
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType, layoutId);
    }

    /**
     * Inflates layoutId and routes the root view's events to the listener. Subclasses call it for
     * their other view types.
     */
    protected ItemViewHolder createHolder(ViewGroup parent, int viewType, int layoutId) {
        ItemViewHolder holder = ItemViewHolder.create(context, parent, layoutId);
        ItemEventDispatcher dispatcher = new ItemEventDispatcher(holder);
        holder.itemView.setOnClickListener(dispatcher);
        holder.itemView.setOnLongClickListener(dispatcher);
        holder.itemView.setOnFocusChangeListener(dispatcher);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        bindItem(holder, items.get(position), position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        bindItem(holder, items.get(position), position, payloads);
    }

    /**
     * payloads is empty for a full bind, and holds the notifyItemChanged payloads otherwise.
     */
    protected abstract void bindItem(ItemViewHolder holder, T item, int position, List<Object> payloads);

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<T> getDataList() {
        return items;
    }

    /**
     * Like the constructor, keeps the list itself. Always refreshes the whole list.
     */
    public void resetData(List<T> list) {
        this.items = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * The rows after the removed one are rebound, so positions captured at bind time stay right.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size() - position);
    }

    /**
     * Removes count rows from start on and rebinds the rows after them.
     */
    public void removeItems(int start, int count) {
        for (int i = 0; i < count; i++) {
            items.remove(start);
        }
        notifyItemRangeRemoved(start, count);
        notifyItemRangeChanged(start, items.size() - start);
    }

    public void setItemEventListener(ItemDataSource.ItemEventListener listener) {
        this.itemEventListener = listener;
    }

    /**
     * Sets the view's layout size in pixels; fractions are cut off.
     */
    public void setItemSize(View view, float width, float height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) width;
        layoutParams.height = (int) height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Reads the listener and the adapter position when the event happens, so it follows moves and
     * a listener set after the row was created.
     */
    private class ItemEventDispatcher implements View.OnClickListener, View.OnLongClickListener,
            View.OnFocusChangeListener {

        final ItemViewHolder holder;

        ItemEventDispatcher(ItemViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            if (itemEventListener != null) {
                itemEventListener.onItemClick(v, holder, holder.getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            return itemEventListener != null
                    && itemEventListener.onItemLongClick(v, holder, holder.getAdapterPosition());
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (itemEventListener != null) {
                int position = holder.getAdapterPosition();
                itemEventListener.onItemFocusChange(v, hasFocus, position);
                if (hasFocus) {
                    itemEventListener.onItemSelected(v, holder, position);
                }
            }
        }
    }
}
