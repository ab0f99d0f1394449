/*
 * Binds each video result to a grid cell: the artist name, the title, a VIP mark when freeFlag is
 * 0, and a cover image. The image is loaded through ImageLoader, or a default image is used when
 * there is no URL. Each bind also attaches a new SearchItemKeyListener for that position, which
 * reaches the fragment to show the artist area.
 */
package com.brivetor.libsearch.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;

import java.util.List;

class SearchResAdapter extends BaseRecyclerAdapter<ResVo>
    {
        final SearchResultFragment fragment;

        SearchResAdapter(SearchResultFragment searchResultFragment, Context context, int layoutId)
        {
            super(context, layoutId);
            this.fragment = searchResultFragment;
        }


        @Override
        protected void bindItem(ItemViewHolder holder, ResVo bean, int position, List<Object> payloads)
        {
            if (bean == null)
            {
                return;
            }
            ImageView imageView = (ImageView) holder.getView(R.id.image_view);
            TextView textView = (TextView) holder.getView(R.id.text_view);

            holder.setText(R.id.text_view_name, bean.getArtistName());
            textView.setText(bean.getName());

            String imgUrl = bean.getImage();

            // freeFlag 0 shows the mark and any other value hides it, which also resets the mark
            // on a recycled view.
            if (bean.getFreeFlag() == 0)
            {
                holder.getView(R.id.iv_vip_mark).setVisibility(View.VISIBLE);
            }
            else
            {
                holder.getView(R.id.iv_vip_mark).setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(imgUrl))
            {
                imageView.setImageResource(R.mipmap.img_default);
            }
            // 加载图片
            else if (payloads == null || payloads.size() == 0 )
            {
                // The options are built once and cached on the fragment, so every later cell
                // reuses the width and height read from the first image view bound here.
                if (fragment.imageOptions == null)
                {
                    fragment.imageOptions = ImageLoader.defaultOptions(true)
                            .override(imageView.getWidth(), imageView.getHeight())
                            .placeholder(R.mipmap.img_default); //加载失败时显示的图片;
                }
                ImageLoader.loadWithSize(imgUrl, imageView, fragment.imageOptions);
            }

            // A new listener replaces the old one on each bind, so a recycled view carries its new
            // position.
            holder.itemView.setOnKeyListener(new SearchItemKeyListener(this, holder, position));
        }
    }
