/*
 * Binds a resource card: the artist name, the title and a cover image loaded through ImageLoader,
 * with the default image when the resource has no image address. Rebinds that carry payloads
 * update the texts but skip the image. Image options are built once and cached on the owning
 * fragment.
 */
package app.search.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;

import java.util.List;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;

class ResCardAdapter extends BaseRecyclerAdapter<ResVo> {
    final RecommendFragment owner;

    ResCardAdapter(RecommendFragment recommendFragment, Context context, int layoutId) {
        super(context, layoutId);
        this.owner = recommendFragment;
    }

    @Override
    protected void bindItem(ItemViewHolder holder, ResVo data, int position, List<Object> payloads) {
        ImageView iv = holder.getView(R.id.image_view);
        TextView textView = holder.getView(R.id.text_view);
        holder.setText(R.id.text_view_name, data.getArtistName());
        textView.setText(data.getName());
        String imgUrl = data.getImage();
        // With no address, the default image is set and no loading is started.
        if (TextUtils.isEmpty(imgUrl)) {
            iv.setImageResource(R.mipmap.img_default);
            return;
        }
        // The texts above are already refreshed. A payload rebind keeps the current image instead
        // of loading it again.
        if (payloads != null && payloads.size() != 0) {
            return;
        }
        //Load image
        if (owner.imageOptions == null) {
            // Built on the first load from the image view bound first. Its measured width and
            // height become the override size for every later card.
            owner.imageOptions = ImageLoader.defaultOptions(true).override(iv.getWidth(), iv.getHeight()).placeholder(R.mipmap.img_default);
        }
        ImageLoader.loadWithSize(imgUrl, iv, owner.imageOptions);
    }
}
