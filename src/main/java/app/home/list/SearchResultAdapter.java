/*
 * Binds search results into fixed-size tiles showing an image, a name and an artist. Each tile's
 * upward focus is pointed at a view id that callers can change.
 */
package app.home.list;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;

import com.brivetor.common.bean.vo.SechResVo;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;

import java.util.List;

public class SearchResultAdapter extends BaseRecyclerAdapter<SechResVo> {
    /**
     * 0 means unset; getImageViewId then falls back to R.id.image_view_mv, so setting 0 restores
     * that default.
     */
    private int imageViewId;

    public SearchResultAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public int getImageViewId() {
        if (imageViewId == 0) {
            imageViewId = R.id.image_view_mv;
        }
        return imageViewId;
    }

    public void setImageViewId(int imageViewId) {
        this.imageViewId = imageViewId;
    }

    @Override
    protected void bindItem(ItemViewHolder item, SechResVo obj, int position, List payload) {
        ImageView imageView = (ImageView) item.getView(R.id.image_view);
        Resources resources = imageView.getContext().getResources();
        FrameLayout relativeLayout = (FrameLayout) item.getView(R.id.rfl_item_root);
        // Pressing up from any tile moves focus to the view with this id.
        relativeLayout.setNextFocusUpId(this.getImageViewId());
        // Dimension values are truncated to whole pixels; note that the height comes from the
        // width_240 resource.
        resizeLayout(relativeLayout, (int) resources.getDimension(R.dimen.width_414), (int) resources.getDimension(R.dimen.width_240));
        ImageLoader.loadUrl(obj.getImage(), imageView, true);
        item.setText(R.id.text_view, obj.getName());
        item.setText(R.id.text_view_name, obj.getArtistName());
    }

    /**
     * Changes the existing params in place and sets them back, so the view is laid out again at
     * the new size.
     */
    private void resizeLayout(FrameLayout layout, int width, int height) {
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layout.setLayoutParams(layoutParams);
    }
}
