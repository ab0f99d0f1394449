/*
 * Shows a list of strings as focusable rows, one per string, all inflated from the same layout.
 * setItems must run before the RecyclerView asks for a count, because getItemCount reads the
 * stored list directly and the adapter holds the caller's list rather than a copy. Each bind gives
 * the row a CategoryFocusListener, which changes the text's selected state and the line view as
 * focus moves on and off the row.
 */
package com.brivetor.libmain.lxyyhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.lxyy.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private Context context;
    private List<String> items;

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        View lineView;
        TextView textView;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            lineView = itemView.findViewById(R.id.v_line);
            textView = itemView.findViewById(R.id.tv_new_sing_category);
        }


    }

    public CategoryAdapter(Context context) {
        this.context = context;
    }



    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Throws if setItems was never called or was given null.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        // Both flags are needed so the row can take focus in touch mode too; focusable alone would
        // not allow that there.
        holder.itemView.setFocusable(true);
        holder.itemView.setFocusableInTouchMode(true);
        holder.textView.setText(items.get(position));
        // A new listener is made on every bind, and a recycled holder's old one is replaced, so it
        // always points at the holder it is on.
        holder.itemView.setOnFocusChangeListener(new CategoryFocusListener(this, holder));
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflated = LayoutInflater.from(context).inflate(R.layout.item_new_sing_category, parent, false);
        return new CategoryViewHolder(inflated);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull CategoryViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
}
