/*
 * Binds one MV grid cell from an untyped item by asking UserMvFragment2 for its title, artist
 * name, image URL, marked state and listeners. Each cell is resized to the width and height passed
 * at construction. A focus listener on the item root drives the marker's selected state and the
 * scrolling text views. The VIP mark is shown only for ListVo items whose free flag is 0.
 */
package app.fragment2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;

import com.dr.iptv.msg.vo.ListVo;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;

import java.util.List;

/***
 * mv
 */
class MvItemAdapter extends BaseRecyclerAdapter<Object> {
    final float itemWidth;
    final float itemHeight;
    final UserMvFragment2 mvFragment;

    MvItemAdapter(UserMvFragment2 mvFragment, Context context, int layoutResId, float itemWidth, float itemHeight) {
        super(context, layoutResId);
        this.mvFragment = mvFragment;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    protected void bindItem(ItemViewHolder holder, Object item, int boundPosition, List payloads) {
        // Takes the position from the holder rather than from the boundPosition argument, and this
        // is the index handed to bindItemListeners.
        int position = holder.getAdapterPosition();
        ImageView picture = (ImageView) holder.getView(R.id.image_view);
        ImageView ivKLok = (ImageView) holder.getView(R.id.iv_klaok);
        TextView titleView = (TextView) holder.getView(R.id.text_view);
        TextView artistNameView = (TextView) holder.getView(R.id.text_view_name);
        ImageView vipImg = (ImageView) holder.getView(R.id.iv_vip_mark);
        // Hidden first so a recycled cell never keeps a VIP mark from an earlier item; only a
        // ListVo with free flag 0 makes it visible again below.
        vipImg.setVisibility(View.GONE);
        mvFragment.adapter.setItemSize(holder.itemView, itemWidth, itemHeight);
        holder.setText(R.id.text_view, mvFragment.getTitle(item));
        holder.setText(R.id.text_view_name, mvFragment.getArtistName(item));
        ViewGroup itemRoot = (ViewGroup) holder.getView(R.id.rfl_item_root);
        mvFragment.bindItemListeners(item, itemRoot, position);
        if (mvFragment.isMarked(item)) {
            ivKLok.setVisibility(View.VISIBLE);
        } else {
            ivKLok.setVisibility(View.GONE);
        }
        // Setting the listener replaces any earlier one on the same root, so after a rebind, focus
        // drives only this holder's marker and text views.
        itemRoot.setOnFocusChangeListener((v, hasFocus) -> {
            if (ivKLok != null) {
                ivKLok.setSelected(hasFocus);
            }
            if (artistNameView instanceof ScrollTextView) {
                ((ScrollTextView) artistNameView).setMyFocus(hasFocus);
            }
            if (titleView instanceof ScrollTextView) {
                ((ScrollTextView) titleView).setMyFocus(hasFocus);
            }
        });
        String imgUrl = mvFragment.getImageUrl(item);
        // A null or empty URL shows the bundled default image and skips the loader.
        if (TextUtils.isEmpty(imgUrl)) {
            picture.setImageResource(R.mipmap.img_default);
        } else {
            ImageLoader.loadUrl(imgUrl, picture, true);
        }
        if (item instanceof ListVo) {
            if (((ListVo) item).getFreeFlag() == 0) {
                vipImg.setVisibility(View.VISIBLE);
            } else {
                vipImg.setVisibility(View.GONE);
            }
        }
    }

}
