/*
 * Adapts either album entries or song entries into a RecyclerView grid, with one trailing
 * load-more footer handled by LoadMoreHelper. setData decides for the whole list whether entries
 * are AlbumVo or ResVo, and records the sourceTag. onBindViewHolder casts each entry accordingly
 * and attaches AlbumClickListener, or ResClickListener plus ResFocusListener. Those listeners read
 * clickRecord, sourceTag and imageLoader from this adapter to log the click and navigate.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.bean.response.AlbumVo;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;

import java.util.List;

public class WonderfulAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared by all rows; each click overwrites it with the bean from the top activity before
     * sending it.
     */
    PageOnclickRecordBean clickRecord;
    private Context context;
    /**
     * A PageJumper despite its name; the click listeners use it to open the album page or the
     * player.
     */
    PageJumper imageLoader;
    /**
     * Null until the first setData, which makes getItemCount 0, so not even the footer is shown.
     */
    private List<Object> items;
    private boolean isAlbum;
    String sourceTag;
    public final LoadMoreHelper focusHelper;

    public WonderfulAdapter(Context context) {
        this.context = context;
        imageLoader = new PageJumper(context);
        focusHelper = new LoadMoreHelper(this);
    }

    @Override
    public int getItemCount() {
        // 末尾多出一项作为加载更多的底部视图
        if (items != null && items.size() >= 0) {
            return items.size() + 1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 entries the count is 5, so position 4 is type 2, the footer. While items is still
        // null, no position exists.
        if (position + 1 == getItemCount()) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            if (!(manager.getSpanSizeLookup() instanceof LoadMoreHelper.FooterSpanLookup)) {
                manager.setSpanSizeLookup(new LoadMoreHelper.FooterSpanLookup(recyclerView));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer is handled by the helper first, so the cast below only sees row holders.
        if(focusHelper.bindFooter(holder,position)){
            return;
        }
        holder.itemView.setFocusable(true);
        holder.itemView.setFocusableInTouchMode(true);
        WonderfulViewHolder hold = (WonderfulViewHolder) holder;
        // A null entry leaves the holder's previous text, image and listeners in place.
        if (items != null && items.size() > 0 && items.get(position) != null) {
            // isAlbum applies to every entry, so a list that mixes AlbumVo and ResVo would fail
            // the cast on one of the branches.
            if (isAlbum) {
                AlbumVo albumVo = (AlbumVo) items.get(position);
                hold.name.setText(albumVo.name);
                ImageLoader.loadUrl(albumVo.img, hold.image, false);
                holder.itemView.setOnClickListener(new AlbumClickListener(this,position,albumVo));
            } else {
                ResVo vo = (ResVo) items.get(position);
                hold.artistName.setText(vo.getArtistName());
                hold.name.setText(vo.getName());
                ImageLoader.loadUrl(vo.getImage(), hold.image, false);
                // Only a klok value of 1 shows the mark; any other value removes it from the
                // layout with GONE.
                if (vo.getKlok() == 1) {
                    hold.klokMark.setVisibility(View.VISIBLE);
                } else {
                    hold.klokMark.setVisibility(View.GONE);
                }
                holder.itemView.setOnFocusChangeListener(new ResFocusListener(this, hold));

                holder.itemView.setOnClickListener(new ResClickListener(this,position,vo));
            }


        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_whole_wonderful_layout, parent, false);
            return new WonderfulViewHolder(view);
        }
        return focusHelper.createFooter(parent, 0);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * The first call adopts the caller's list object itself, and later calls append to it, which
     * also changes that caller's list. isAlbum and sourceTag are overwritten on each call, and no
     * observer is notified here.
     */
    public void setData(List objects, boolean isAlbum, String sourceTag) {
        this.isAlbum = isAlbum;
        this.sourceTag = sourceTag;
        if (items == null) {
            items = objects;
        } else {
            items.addAll(objects);
        }
    }

    class WonderfulViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        TextView name;
        private TextView artistName;
        ImageView klokMark;
        private ImageView vipMark;

        public WonderfulViewHolder(@NonNull View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            artistName = (TextView) itemView.findViewById(R.id.text_view_name);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            klokMark = (ImageView) itemView.findViewById(R.id.iv_klaok);
            vipMark = (ImageView) itemView.findViewById(R.id.iv_vip_mark);
        }
    }

    /**
     * Returns the live list, or null before any setData.
     */
    public List<Object> getItems() {
        return items;
    }

}
