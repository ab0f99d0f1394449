/*
 * Binds each recommend poster: the artist and title text, the iv_klaok badge shown only when klok
 * is 1, and the poster image. A default image is used when the resource has no image.
 */
package app.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.views.GlideRoundTransform;
import com.brivetor.lxyy.R;

import java.util.List;

class ResPosterAdapter extends BaseRecyclerAdapter<ResVo> {
    final GuessLikeFragment fragment;

    ResPosterAdapter(final GuessLikeFragment this_outer, Context context, int contentRes) {
        super(context, contentRes);
        this.fragment = this_outer;
    }

    @Override
    protected void bindItem(ItemViewHolder holder, ResVo model, final int position, List<Object> payloads) {
        ImageView imageView = holder.getView(R.id.image_view);
        ImageView klubView = holder.getView(R.id.iv_klaok);
        TextView titleView = holder.getView(R.id.text_view);
        holder.setText(R.id.text_view_name, model.getArtistName());
        titleView.setText(model.getName());

        String image = model.getImage();

        // At positions 0 and 4 the left-focus target is the item itself, so pressing left there
        // keeps focus on it.
        if((position == 0) ||(position == 4)){
            holder.itemView.setNextFocusLeftId(holder.itemView.getId());
        }
        if (klubView != null) {
            if (model.getKlok() == 1) {
                klubView.setVisibility(View.VISIBLE);
            } else {
                klubView.setVisibility(View.GONE);
            }
        }
        if (TextUtils.isEmpty(image)) {
            imageView.setImageResource(R.mipmap.img_default);
        } else if ((payloads == null) || (payloads.size() == 0)) {
            // The options are built once, sized from the first image view that reaches this point,
            // and reused for every poster after it.
            if (fragment.posterOptions == null) {
                fragment.posterOptions = ImageLoader.defaultOptions(true)
                        .override(imageView.getWidth(), imageView.getHeight()).placeholder(R.mipmap.img_default)
                        .transform(new GlideRoundTransform(fragment.itemSpacing));
            }
            ImageLoader.loadWithSize(image, imageView, fragment.posterOptions);
        }
    }
}
