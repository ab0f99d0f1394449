/*
 * Binds ResVo or ElementVo cells, each with an image and a text, into the layout given to the
 * BaseRecyclerAdapter base, and forwards focus and click events. Each bind attaches a fresh
 * ItemFocusListener and ItemClickListener to the cell. These report the item's position, together
 * with the row position set through setItemListener, to one shared ItemTouchListener.
 */
package com.brivetor.libmain.lxyyhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.view.listener.ItemTouchListener;
import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;

import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.util.ImageLoader;
import com.bumptech.glide.Glide;
import com.brivetor.lxyy.R;

import java.util.List;

/**
 * 4格
 */
public class FourItemAdapter extends BaseRecyclerAdapter {

    private static final String TAG = "HomeFourItemAdapter";

    public FourItemAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder is cast to ItemViewHolder, so this adapter's holders must be of that type.
        super.onBindViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, Object item, int position, List payloads) {
        View view_root = holder.getView(R.id.glf_container);
        ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);

        // Items of any other type keep an empty image path and empty text.
        String imgPath = "";
        String text = "";
        if (item instanceof ResVo) {
            imgPath = ((ResVo) item).getImage();
            text = ((ResVo) item).getName();
        } else if (item instanceof ElementVo) {
            imgPath = ((ElementVo) item).getImageVA();
            text = ((ElementVo) item).getImgDesA();
        }

        // Image work runs only on a full bind, so a bind with payloads updates the text and
        // listeners but leaves the current image. An empty path first clears any pending Glide
        // load, so a recycled view cannot later show an old image.
        if (payloads == null || payloads.isEmpty()) {
            if (TextUtils.isEmpty(imgPath)) {
                Glide.with(iv_image).clear(iv_image);
                iv_image.setImageResource(R.mipmap.img_default);
            } else {
                ImageLoader.loadWithPlaceholder(imgPath, iv_image, R.mipmap.img_default, true);
            }
        }

        if (tv_name != null) {
            tv_name.setText(text);
        }

        if (view_root != null) {
            view_root.setOnFocusChangeListener(new ItemFocusListener(this, position));
            view_root.setOnClickListener(new ItemClickListener(this, position));
        }
    }

    /**
     * The argument must be a List; it replaces the adapter's data through resetData.
     */
    public void setData(Object object) {
        List list = (List) object;
        resetData(list);
    }

    ItemTouchListener listener;
    /**
     * This adapter's row index in its parent, sent with every event alongside the item position.
     */
    int position;

    public void setItemListener(ItemTouchListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }
}
