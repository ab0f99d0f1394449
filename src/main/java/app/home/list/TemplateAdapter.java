/*
 * Shows a row of ResVo or ElementVo items as rounded images with titles, followed by one trailing
 * "more" tile. A click on an item first reports onItemOpen, then navigates through a PageJumper
 * created on the first click. The more tile opens artist info when type is 4; otherwise it starts
 * MvListActivity for listId. Focus changes report the constructor type with position 0. ResVo
 * clicks pass along the keyword given to setKeyword.
 */
package app.home.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.act.MvListActivity;
import com.brivetor.libmain.views.GlideRoundTransform;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;

import tv.prisazo.cn.artistinfo.activity.ArtistInfoActivity;

public class TemplateAdapter<T> extends RecyclerView.Adapter<TemplateAdapter<T>.TemplateViewHolder> {

    /**
     * Items that are neither ResVo nor ElementVo are bound with no image, text or click handling.
     */
    private List<T> items = new ArrayList<>();

    private RequestOptions requestOptions;

    private ItemEventListener listener;

    private int width;

    private int height;

    private float radius;

    /**
     * Sent with every listener call; the value 4 selects the singer "more" icon and the artist
     * info page.
     */
    private int type;

    /**
     * Passed to MvListActivity.startWithPosition when the more tile is clicked and type is not 4.
     */
    private int listId;

    private String keyword;

    /**
     * Created on the first click from whatever activity is on top at that moment, then reused
     * afterwards.
     */
    private PageJumper reporter;

    public TemplateAdapter(ItemEventListener listener, int width, int height, float radius, int type, int listId) {
        this.listener = listener;
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.type = type;
        this.listId = listId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    // one extra trailing item for the "more" entry
    @Override
    public int getItemCount() {
        // Example: six items give seven positions, 0 to 5 for data and 6 for the more tile; an
        // empty list still shows the more tile alone.
        return this.items.size() + 1;
    }

    public void resetData(List<T> list) {
        // A null list leaves the current items and display unchanged.
        if (list == null) return;
        this.items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateViewHolder holder, int position) {
        // Built once on the first bind, with placeholder and error images, center crop, the
        // constructor size and rounded corners, then shared by all later loads.
        if (requestOptions == null) {
            Logger.log("==>", radius + "");
            requestOptions = (RequestOptions) ((RequestOptions) ImageLoader.defaultOptions(true)
                    .placeholder(R.mipmap.img_default)
                    .error(R.mipmap.img_default)
                    .centerCrop()
                    .override(this.width, this.height))
                    .transform(new GlideRoundTransform(radius));
        }
        // Reset first because a recycled holder may keep the self-pointing target it got as
        // position 0 or as the more tile.
        holder.itemView.setNextFocusRightId(-1);
        holder.itemView.setNextFocusLeftId(-1);
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            // Bounds-checked because the more tile has no item. For a ResVo, the marker's
            // visibility is recomputed on every focus change from klok.
            if (position < items.size()) {
                T obj = items.get(position);
                if (obj instanceof ResVo) {
                    ResVo data = (ResVo) obj;
                    holder.klokView.setVisibility(data.getKlok() == 1 ? View.VISIBLE : View.GONE);
                    holder.klokView.setSelected(hasFocus);
                }
            }
            holder.name.setMyFocus(hasFocus);
            listener.onItemFocus(type, v, hasFocus, 0);
        });
        // Hidden on every bind; the focus listener is the only place that shows it, and only for a
        // ResVo with klok 1.
        holder.klokView.setVisibility(View.GONE);
        // True for data positions; the last position, equal to items.size(), takes the more
        // branch.
        if (position <= items.size() - 1) {
            final T item = items.get(position);
            if (item instanceof ResVo) {
                ResVo vo = (ResVo) item;
                if (!TextUtils.isEmpty(vo.getImage())) {
                    Glide.with(holder.itemView.getContext())
                            .load(ImageLoader.resolveImageUrl(vo.getImage())).apply(requestOptions).into(holder.image);
                } else {
                    Glide.with(holder.image).clear(holder.image);
                    holder.image.setImageResource(R.mipmap.img_default);
                }
                holder.subtitle.setText(vo.getArtistName());
                holder.name.setText(vo.getName());
                // INVISIBLE keeps the title area's space in the layout even when the name is
                // empty.
                holder.titleLayout.setVisibility(!TextUtils.isEmpty(vo.getName()) ? View.VISIBLE : View.INVISIBLE);
            }
            if (item instanceof ElementVo) {
                ElementVo vo = (ElementVo) item;
                if (!TextUtils.isEmpty(vo.getImageVA())) {
                    Glide.with(holder.itemView.getContext())
                            .load(ImageLoader.resolveImageUrl(vo.getImageVA())).apply(requestOptions).into(holder.image);
                } else {
                    Glide.with(holder.image).clear(holder.image);
                    holder.image.setImageResource(R.mipmap.img_default);
                }
                holder.name.setText(vo.getImgDesA());
                holder.titleLayout.setVisibility(!TextUtils.isEmpty(vo.getImgDesA()) ? View.VISIBLE : View.INVISIBLE);
            }

            // ElementVo clicks report eleValue and eleType, then navigate by type. ResVo clicks
            // report the code with "res", then open the tag page with keyword and the position.
            holder.itemView.setOnClickListener(v -> {
                if (reporter == null) reporter = new PageJumper(ActivityStackManager.getInstance().getTopActivity());
                if (item instanceof ElementVo) {
                    ElementVo vo = (ElementVo) item;
                    listener.onItemOpen(type, vo.getEleValue(), vo.getEleType(), position, items.size());
                    reporter.skipWithType(vo.getEleType(), vo.getEleValue(), vo.getResType());
                } else {
                    if (item instanceof ResVo) {
                        ResVo vo = (ResVo) item;
                        listener.onItemOpen(type, vo.getCode(), "res", position, items.size());
                        reporter.skipDefault("tag", keyword, 1,position);
                    }
                }
            });
            // The first data tile pins left focus to itself.
            if (position == 0) {
                holder.itemView.setNextFocusLeftId(holder.itemView.getId());
            }
        } else {
            holder.titleLayout.setVisibility(View.INVISIBLE);
            // Example: type 4 shows ic_more_singer, and any other type shows ic_more.
            holder.image.setImageResource(type == 4 ? R.drawable.ic_more_singer : R.drawable.ic_more);
            holder.itemView.setOnClickListener(v -> {
                if (type != 4) {
                    listener.onItemOpen(type, MvListActivity.class.getSimpleName(), "page", position, items.size());
                    MvListActivity.startWithPosition(ActivityStackManager.getInstance().getTopActivity(), listId);
                } else {
                    if (reporter == null)
                        reporter = new PageJumper(ActivityStackManager.getInstance().getTopActivity());
                    listener.onItemOpen(type, ArtistInfoActivity.class.getSimpleName(), "page", position, items.size());
                    reporter.openArtistInfo();
                }
            });
            // The more tile is always last, so right focus stays on it.
            holder.itemView.setNextFocusRightId(holder.itemView.getId());
        }
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template_1, parent, false);
        return new TemplateViewHolder(itemView);
    }

    class TemplateViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        View klokView;

        View titleLayout;

        ScrollTextView name;

        TextView subtitle;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            titleLayout = itemView.findViewById(R.id.ll_title);
            klokView = itemView.findViewById(R.id.iv_klaok);
            image = itemView.findViewById(R.id.iv_image);
            name = itemView.findViewById(R.id.tv_name);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
        }
    }
}
