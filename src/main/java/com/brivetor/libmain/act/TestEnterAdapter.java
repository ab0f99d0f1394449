/*
 * Binds test-entry rows of ElementVo. Each row shows the element's image and a label, and gets an
 * ElementClickListener for clicks. An empty image URL clears any Glide load on the view and sets
 * the default image, so a recycled row drops its previous picture. Otherwise the image loads with
 * that default as the placeholder.
 */
package com.brivetor.libmain.act;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;

import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.util.ImageLoader;
import com.bumptech.glide.Glide;
import com.brivetor.lxyy.R;

import java.util.List;

class TestEnterAdapter extends BaseRecyclerAdapter<ElementVo> {
    final TestEnterActivity activity;

    TestEnterAdapter(TestEnterActivity testEnterActivity, Context context, int layoutId) {
        super(context, layoutId);
        this.activity = testEnterActivity;
    }

    @Override // app.core.ui.adapter.recycler.base.BaseRecyclerAdapter
    protected void bindItem(ItemViewHolder itemViewHolder, final ElementVo elementVo, final int position, List<Object> list) {
        ImageView imageView = (ImageView) itemViewHolder.getView(R.id.image_view);
        if (TextUtils.isEmpty(elementVo.getImageVA())) {
            Glide.with(imageView).clear(imageView);
            imageView.setImageResource(R.mipmap.img_default);
        } else {
            ImageLoader.loadWithPlaceholder(elementVo.getImageVA(), imageView, R.mipmap.img_default, false);
        }
        // With a description, the label is the position, " :" and the description, e.g. "3 :Name".
        // Without one, the label is the element value, and prefixing "" turns a null value into
        // the text "null".
        if (!TextUtils.isEmpty(elementVo.getImgDesA())) {
            itemViewHolder.setText(R.id.text_view_name, position + " :" + elementVo.getImgDesA());
        } else {
            itemViewHolder.setText(R.id.text_view_name, "" + elementVo.getEleValue());
        }
        itemViewHolder.itemView.setOnClickListener(new ElementClickListener(this, elementVo));
    }
}
