/*
 * Shows a list of strings as focusable rows, one per string, from the same row layout the category
 * list uses. setItems must run before the RecyclerView asks for a count, since getItemCount reads
 * the stored list directly; the caller's list is kept, not copied. Every bind makes the row
 * focusable, points its left focus at a fixed view id, and sets a SingCategoryFocusListener, which
 * selects the text and shows the line view while the row has focus.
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

public class SingCategoryAdapter extends RecyclerView.Adapter<SingCategoryAdapter.SingCategoryViewHolder> {
    private Context context;
    private List<String> items;

    class SingCategoryViewHolder extends RecyclerView.ViewHolder {

        View lineView;
        TextView textView;

        public SingCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            lineView = itemView.findViewById(R.id.v_line);
            textView = itemView.findViewById(R.id.tv_new_sing_category);
        }


    }

    public SingCategoryAdapter(Context context) {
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
    public void onBindViewHolder(@NonNull SingCategoryViewHolder holder, int position) {
        // Both flags are needed so the row can hold focus in touch mode as well.
        holder.itemView.setFocusable(true);
        holder.itemView.setFocusableInTouchMode(true);
        // Pressing left from any row sends focus to the view with id cl_item_new_sing_category.
        holder.itemView.setNextFocusLeftId(R.id.cl_item_new_sing_category);
        holder.textView.setText(items.get(position));
        // A new listener per bind replaces the one on a recycled holder, so it always points at
        // the current holder.
        holder.itemView.setOnFocusChangeListener(new SingCategoryFocusListener(this, holder));
    }

    @NonNull
    @Override
    public SingCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflated = LayoutInflater.from(context).inflate(R.layout.item_new_sing_category, parent, false);
        return new SingCategoryViewHolder(inflated);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull SingCategoryViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
}
