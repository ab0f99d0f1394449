/*
 * Feeds SechResVo records into a RecyclerView of fixed-size cards showing an image, a title and an
 * artist name, using the same item layout and size as the favourite grid. setItems replaces the
 * contents of the adapter's own list without notifying, so the caller follows it with
 * notifyDataSetChanged. This adapter sets no tag on klaokIcon, and ItemFocusListener treats a
 * missing tag as 0.
 */
package com.brivetor.libvideomenu.act.favorite.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.brivetor.common.bean.vo.SechResVo;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;

public class HotResAdapter extends RecyclerView.Adapter<HotResAdapter.HotResViewHolder> {
    List<SechResVo> items = new ArrayList<>();
    Context context;

    public HotResAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the elements into the adapter's own list, replacing earlier ones, without notifying
     * the RecyclerView; passing null throws from addAll.
     */
    public void setItems(List<SechResVo> items) {
        if (this.items.size() > 0) {
            this.items.clear();
        }
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @NonNull
    public HotResViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflated view gets parent-type layout params, whose width and height are then fixed
        // from resource dimensions.
        View view = LayoutInflater.from(context).inflate(R.layout.item_general, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) parent.getResources().getDimension(R.dimen.width_417);
        params.height = (int) parent.getResources().getDimension(R.dimen.height_238);
        return new HotResViewHolder(view);
    }

    /**
     * Live internal list, read by ItemClickListener to find the clicked item by position.
     */
    public List<SechResVo> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull HotResViewHolder holder, int position) {
        if (items != null) {
            // A position past the end binds nothing, so the holder keeps whatever it last showed.
            if (items.size() > position) {
                SechResVo vo = items.get(position);
                if (vo != null) {
                    if (!TextUtils.isEmpty(vo.getImage())) {
                        ImageLoader.loadWithPlaceholder(vo.getImage(), holder.image, R.mipmap.img_default, true);
                    } else {
                        // Clearing the Glide target first stops a request left over from a
                        // recycled holder from replacing the placeholder.
                        Glide.with(holder.image).clear(holder.image);
                        holder.image.setImageResource(R.mipmap.img_default);
                    }
                    holder.artistName.setText(vo.getArtistName());
                    holder.title.setText(vo.getName());
                }
            }
        }
    }

    static class HotResViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        /**
         * Looked up so ItemFocusListener can reach it through this holder.
         */
        ImageView klaokIcon;
        TextView title, artistName;

        HotResViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image_view);
            klaokIcon = view.findViewById(R.id.iv_klaok);
            artistName = view.findViewById(R.id.text_view_name);
            title = view.findViewById(R.id.text_view);
        }
    }

}
