/*
 * Feeds a list of ResVo records into a RecyclerView of fixed-size cards, each showing an image, a
 * title and an artist name. setItems replaces the contents of the adapter's own list, the caller
 * then calls notifyDataSetChanged, and binding reads that list by position. While binding, a tag
 * of 0 or 1 taken from getKlok() is stored on the klaokIcon view, and ItemFocusListener later
 * reads that tag to decide whether to show the icon on focus.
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

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;

public class FavoriteResAdapter extends RecyclerView.Adapter<FavoriteResAdapter.FavoriteResViewHolder> {
    List<ResVo> items = new ArrayList<>();
    Context context;

    public FavoriteResAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the elements into the adapter's own list, dropping any earlier ones, but does not
     * notify the RecyclerView; a null argument throws from addAll.
     */
    public void setItems(List<ResVo> items) {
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
    public FavoriteResViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false still gives the view layout params
        // of the parent's type, which are then overwritten with the fixed card size from
        // resources.
        View view = LayoutInflater.from(context).inflate(R.layout.item_general, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) parent.getResources().getDimension(R.dimen.width_417);
        params.height = (int) parent.getResources().getDimension(R.dimen.height_238);
        return new FavoriteResViewHolder(view);
    }

    /**
     * Returns the live internal list, so click handlers index it with the same positions the grid
     * binds.
     */
    public List<ResVo> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteResViewHolder holder, int position) {
        if (items != null) {
            if (items.size() > position) {
                ResVo vo = items.get(position);
                // Reset before anything else because holders are recycled: without it, a card that
                // earlier showed an item with getKlok() of 1 would keep tag 1.
                holder.klaokIcon.setTag(0);
                if (vo != null) {
                    if (!TextUtils.isEmpty(vo.getImage())) {
                        ImageLoader.loadWithPlaceholder(vo.getImage(),holder.image,R.mipmap.img_default,true);
                    } else {
                        // Cancelling any pending Glide request on a recycled holder stops an
                        // earlier item's image from arriving late and replacing the placeholder.
                        Glide.with(holder.image).clear(holder.image);
                        holder.image.setImageResource(R.mipmap.img_default);
                    }
                    holder.artistName.setText(vo.getArtistName());
                    holder.title.setText(vo.getName());

                    if(vo.getKlok()==1){
                        holder.klaokIcon.setTag(1);
                    }
                }
            }
        }
    }

    static class FavoriteResViewHolder extends RecyclerView.ViewHolder {
        ImageView image,klaokIcon;
        TextView title,artistName;

        FavoriteResViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image_view);
            klaokIcon=view.findViewById(R.id.iv_klaok);
            artistName=view.findViewById(R.id.text_view_name);
            title = view.findViewById(R.id.text_view);
        }
    }
}
