/*
 * Shows ElementVo entries as image tiles with captions, laid out in three columns. resetData
 * replaces the list with all the given entries. onBindViewHolder sets the caption, builds the
 * shared Glide options on first use, and loads the image. It reports focus with type 2 and clicks
 * through onElementPlay. Horizontal focus is pinned at the left and right edges of each row.
 */
package app.home.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.views.GlideRoundTransform;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.Okhttps_host;

import java.util.ArrayList;
import java.util.List;

public class TodayRecommendAdapter extends RecyclerView.Adapter {

    private static final String TAG = "CategoryAdapter";

    /**
     * Backing list owned by the adapter; resetData changes its contents, never the reference.
     */
    private List<ElementVo> items = new ArrayList<>();

    /**
     * Built on the first bind and reused by all later binds.
     */
    private RequestOptions requestOptions;

    private int selectedPosition = -1;

    private ItemEventListener listener;

    private float radius;

    private int imageWidth;

    private int imageHeight;

    /**
     * radius drives the rounded-corner transform; width and height are the pixel size Glide
     * resizes each image to.
     */
    public TodayRecommendAdapter(ItemEventListener listener, float radius, int width, int height) {
        this.listener = listener;
        this.radius = radius;
        this.imageWidth = width;
        this.imageHeight = height;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // RecyclerView binds only positions below the list size returned by getItemCount, so this
        // lookup stays in range.
        final ElementVo item = items.get(position);
        TodayViewHolder viewHolder = (TodayViewHolder) holder;
        viewHolder.name.setText(item.getImgDesA());
        // GONE removes an empty caption from the layout entirely.
        if (!TextUtils.isEmpty(item.getImgDesA())) {
            viewHolder.name.setVisibility(View.VISIBLE);
        } else {
            viewHolder.name.setVisibility(View.GONE);
        }
        if (requestOptions == null) {
            requestOptions = ((RequestOptions) ImageLoader.defaultOptions(true)
                    .placeholder(R.mipmap.img_default))
                    .transform(new GlideRoundTransform(radius))
                    .override(imageWidth, imageHeight);
        }

        // The full URL is Okhttps_host.Host_img followed by the item's path. With no path, the
        // clear cancels any load still pending from the item this recycled holder showed before,
        // so it cannot overwrite the placeholder.
        if (!TextUtils.isEmpty(item.getImageVA())) {
            Glide.with(viewHolder.itemView.getContext()).load(Okhttps_host.Host_img + item.getImageVA()).apply(requestOptions).into(viewHolder.image);
        } else {
            Glide.with(viewHolder.itemView.getContext()).clear(viewHolder.image);
            viewHolder.image.setImageResource(R.mipmap.img_default);
        }
        // Looks up tv_name inside the focused container to start or stop its scrolling, then
        // reports type 2 with the bound position.
        viewHolder.container.setOnFocusChangeListener((v, hasFocus) -> {
            if (v == null) return;
            ScrollTextView nameView = v.findViewById(R.id.tv_name);
            if (hasFocus) {
                nameView.setMyFocus(true);
            } else {
                nameView.setMyFocus(false);
            }
            listener.onItemFocus(2, v, hasFocus, position);
        });

        // three columns: keep focus inside the row at both edges
        final int remain = position % 3;
        // Example: position 5 gives remain 2 (right column) and pins right focus to itself;
        // position 3 gives remain 0 (left column) and pins left; position 4 is a middle tile with
        // both directions left to the default focus search.
        if (remain == 2) {
            viewHolder.container.setNextFocusRightId(viewHolder.container.getId());
            viewHolder.container.setNextFocusLeftId(-1);
        } else if (remain == 0) {
            viewHolder.container.setNextFocusRightId(-1);
            viewHolder.container.setNextFocusLeftId(viewHolder.container.getId());
        } else {
            viewHolder.container.setNextFocusLeftId(-1);
            viewHolder.container.setNextFocusRightId(-1);
        }

        // The element is looked up when the click happens and passed to onElementPlay.
        viewHolder.container.setOnClickListener(v -> {
            listener.onElementPlay(items.get(position), position);
        });
    }

    @Override
    public TodayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_today_recommend, parent, false);
        return new TodayViewHolder(itemView);
    }


    /**
     * Unlike AlbumAdapter, every entry is kept with no cap; data must not be null.
     */
    public void resetData(List<ElementVo> data) {
        this.items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Holds the container, image and caption views, found once per inflated view.
     */
    class TodayViewHolder extends RecyclerView.ViewHolder {

        FrameLayout container;

        ImageView image;

        ScrollTextView name;

        public TodayViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.gfl_container);
            image = itemView.findViewById(R.id.iv_image);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
