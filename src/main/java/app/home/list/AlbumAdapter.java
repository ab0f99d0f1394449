/*
 * Shows up to four ElementVo entries as image tiles with a caption, laid out in two columns.
 * resetData keeps the first four entries and refreshes the list. onBindViewHolder fills each tile:
 * it sets the caption, builds the shared Glide options on first use, and loads the image. It also
 * reports focus changes with type 3 and clicks through ItemEventListener. Horizontal focus is
 * pinned so it cannot leave a row at either edge.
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

public class AlbumAdapter extends RecyclerView.Adapter {

    private static final String TAG = "CategoryAdapter";

    /**
     * Backing list owned by the adapter; resetData replaces its contents rather than the
     * reference, so getItemCount and click lookups always read this same list.
     */
    private List<ElementVo> items = new ArrayList<>();

    /**
     * Built on the first bind and reused by every later bind, so all tiles share one rounded,
     * resized request setup.
     */
    private RequestOptions requestOptions;

    private int selectedPosition = -1;

    private ItemEventListener listener;

    private float radius;

    private int imageWidth;

    private int imageHeight;

    /**
     * radius feeds the rounded-corner transform; width and height are the pixel size Glide resizes
     * each image to through override.
     */
    public AlbumAdapter(ItemEventListener listener, float radius, int width, int height) {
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
        // RecyclerView binds only positions below getItemCount, which is the list size, so this
        // lookup stays in range.
        final ElementVo item = items.get(position);
        AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
        viewHolder.name.setText(item.getImgDesA());
        // GONE rather than INVISIBLE, so an empty caption takes no space in the tile.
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

        // The stored image path is appended to Okhttps_host.Host_img to form the full URL. With no
        // path, clearing the view cancels any load still pending from the item this recycled
        // holder showed before, so that image cannot land later over the placeholder.
        if (!TextUtils.isEmpty(item.getImageVA())) {
            Glide.with(viewHolder.itemView.getContext()).load(Okhttps_host.Host_img + item.getImageVA()).apply(requestOptions).into(viewHolder.image);
        } else {
            Glide.with(viewHolder.itemView.getContext()).clear(viewHolder.image);
            viewHolder.image.setImageResource(R.mipmap.img_default);
        }
        // Finds tv_name inside the focused container to start or stop its scrolling, then reports
        // focus as type 3 with the bound position.
        viewHolder.container.setOnFocusChangeListener((v, hasFocus) -> {
            if (v == null) return;
            ScrollTextView nameView = v.findViewById(R.id.tv_name);
            nameView.setMyFocus(hasFocus);
            listener.onItemFocus(3, v, hasFocus, position);
        });

        // two columns: keep focus inside the row at both edges
        final int remain = position % 2;
        // Example: position 3 gives remain 1 (right column), so right focus targets the tile
        // itself and pressing right stays put; position 2 gives remain 0 (left column), so left
        // focus stays put. -1 leaves the other direction to the default focus search.
        if (remain == 1) {
            viewHolder.container.setNextFocusRightId(viewHolder.container.getId());
            viewHolder.container.setNextFocusLeftId(-1);
        } else if (remain == 0) {
            viewHolder.container.setNextFocusRightId(-1);
            viewHolder.container.setNextFocusLeftId(viewHolder.container.getId());
        } else {
            viewHolder.container.setNextFocusLeftId(-1);
            viewHolder.container.setNextFocusRightId(-1);
        }

        // The element is read from items when the click happens, not when the tile was bound.
        viewHolder.container.setOnClickListener(v -> {
            listener.onElementClick(items.get(position), position);
        });
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_album, parent, false);
        return new AlbumViewHolder(itemView);
    }

    /**
     * data must not be null. Example: six entries keep only the first four, while three entries
     * are all kept; addAll copies them into items.
     */
    public void resetData(List<ElementVo> data) {
        this.items.clear();
        items.addAll(data.size() > 4 ? data.subList(0, 4) : data);
        notifyDataSetChanged();
    }

    /**
     * Looks up the container, image and caption once per inflated view so binds avoid repeated
     * findViewById calls.
     */
    class AlbumViewHolder extends RecyclerView.ViewHolder {

        FrameLayout container;

        ImageView image;

        ScrollTextView name;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.gfl_container_album);
            image = itemView.findViewById(R.id.iv_image);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
