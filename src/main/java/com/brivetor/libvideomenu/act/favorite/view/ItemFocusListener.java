/*
 * Shows or hides a card's klaokIcon as focus moves across either grid of YourFavoriteActivity. On
 * focus it looks up the card's view holder, casts it to the holder type of whichever grid sent the
 * event, and shows the icon only when the tag set during binding is 1. On focus loss the icon is
 * hidden regardless of the tag.
 */
package com.brivetor.libvideomenu.act.favorite.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

class ItemFocusListener implements MyPrisazoVerticalGridView.OnItemListener {

    final YourFavoriteActivity activity;

    ItemFocusListener(YourFavoriteActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onItemFocused(MyPrisazoVerticalGridView parent, View child, int position) {
        // The position passed in is a layout position from the grid; when no attached holder
        // matches it, including -1, nothing changes.
        RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(position);
        if(holder == null || holder.itemView == null)
            return;
        ImageView klaokIcon = null;
        if (parent == activity.favoriteGrid) {
            // The cast relies on favoriteGrid being bound only to FavoriteResAdapter; a different
            // adapter here would throw ClassCastException.
            FavoriteResAdapter.FavoriteResViewHolder favoriteResViewHolder = (FavoriteResAdapter.FavoriteResViewHolder) holder;
            klaokIcon = favoriteResViewHolder.klaokIcon;
        } else if (parent == activity.hotGrid) {
            HotResAdapter.HotResViewHolder hotResViewHolder = (HotResAdapter.HotResViewHolder) holder;
            klaokIcon = hotResViewHolder.klaokIcon;
        }

        int klaok = 0;

        if(klaokIcon != null)
        {
            // A missing tag counts as 0, and a non-null tag must be an Integer for the unboxing
            // cast to succeed.
            klaok = klaokIcon.getTag() != null ? (int)klaokIcon.getTag() : 0;
        }

        // The visibility check avoids a redundant setVisibility call when the icon is already
        // shown.
        if (klaok == 1) {
            if(klaokIcon != null && (klaokIcon.getVisibility() != View.VISIBLE))
                klaokIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemFocusLost(MyPrisazoVerticalGridView parent, View view, int position) {
        RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(position);
        if(holder == null || holder.itemView == null)
            return;
        ImageView klaokIcon = null;
        if (parent == activity.favoriteGrid) {
            FavoriteResAdapter.FavoriteResViewHolder favoriteResViewHolder = (FavoriteResAdapter.FavoriteResViewHolder) holder;
            klaokIcon = favoriteResViewHolder.klaokIcon;
        } else if (parent == activity.hotGrid) {
            HotResAdapter.HotResViewHolder hotResViewHolder = (HotResAdapter.HotResViewHolder) holder;
            klaokIcon = hotResViewHolder.klaokIcon;
        }
        // Hides the icon without reading the tag, so any card leaving focus ends with it gone.
        if (klaokIcon != null && klaokIcon.getVisibility() == View.VISIBLE) {
            klaokIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollIdle(MyPrisazoVerticalGridView parent, View child, int position) {

    }
}
