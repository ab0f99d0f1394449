/*
 * Binds resource entries into cells showing the artist name, the title, a VIP mark and a cover
 * image. The image options are built on first use and cached on the owning fragment, so later
 * cells reuse them.
 */
package com.brivetor.libsearch.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;

import java.util.List;

class ResAdapter extends BaseRecyclerAdapter<ResVo> {
    final SearchRecommendFragment owner;

    ResAdapter(SearchRecommendFragment owner, Context context, int layoutId) {
        super(context, layoutId);
        this.owner = owner;
    }

    @Override
    protected void bindItem(ItemViewHolder holder, ResVo data, int position, List<Object> payloads) {
        if (data == null) return;
        final ImageView imageView = holder.getView(R.id.image_view);
        final TextView teNameView = holder.getView(R.id.text_view);
        holder.setText(R.id.text_view_name, data.getArtistName());
        teNameView.setText(data.getName());
        String image = data.getImage();
        // A freeFlag of 0 shows the VIP mark and any other value hides it. Both branches set
        // visibility, so a recycled cell does not keep a stale mark.
        if (data.getFreeFlag() == 0) {
            holder.getView(R.id.iv_vip_mark).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_vip_mark).setVisibility(View.GONE);
        }
        // An empty image URL shows the default picture and returns before any loading.
        if (TextUtils.isEmpty(image)) {
            imageView.setImageResource(R.mipmap.img_default);
            return;
        }
        // A rebind that carries payloads skips the image load and leaves the current picture in
        // place.
        if (payloads == null || payloads.size() == 0) {

            if (owner.requestManager == null) {
                // The override size comes from the first image view bound. Because the options are
                // cached on the owner, every later cell reuses that size.
                owner.requestManager = ImageLoader.defaultOptions(true)
                        .override(imageView.getWidth(), imageView.getHeight())
                        .placeholder(R.mipmap.img_default);
            }
            ImageLoader.loadWithSize(image, imageView, owner.requestManager);
        }
    }
}
