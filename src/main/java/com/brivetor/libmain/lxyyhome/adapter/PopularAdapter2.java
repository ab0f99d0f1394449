/*
 * Feeds a fixed 17-row TV home-page list: two wide tiles, four tiles, a horizontal category strip,
 * a heading, eight more tiles and a bottom bar, each chosen by position in getItemViewType and
 * built by onCreateViewHolder into an ItemViewHolder. Content arrives through putItems, updateItem
 * and setCategories into the position-keyed items map. refreshRange rebinds only the holders
 * currently on screen, and onBindViewHolder binds the rest later from the same map. Until anything
 * is stored, bindItem draws placeholders and sets focus edges; after that each row shows what
 * items holds for it. setRecyclerView must be called before data arrives, because refreshRange and
 * the focus listeners use that field, and tile clicks record an event through the hosting
 * BaseActivity before navigating with a PageJumper.
 */
package com.brivetor.libmain.lxyyhome.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.home.list.CategoryListAdapter;
import app.home.list.MvViewHolder;
import app.clickrecord.AdClickRecords;
import app.util.AppUtils;
import app.util.Logger;

import com.bumptech.glide.request.RequestOptions;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;
import com.brivetor.libmain.lxyyhome.fragment.PopularFragment;
import com.brivetor.libmain.lxyyhome.view.LxyyBottomView;
import com.brivetor.libmain.views.GlideRoundTransform;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.Okhttps_host;

import app.view.listener.ItemEventListener;

import java.util.ArrayList;
import java.util.List;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoHorizontalGridView;

/**
 * Passed as the callback to the bottom bar and to the category strip's click listener; of the
 * ItemEventListener methods shown, only onListEnd has a body.
 */
public class PopularAdapter2 extends RecyclerView.Adapter<PopularAdapter2.ItemViewHolder> implements ItemEventListener {

    private final String tag = "PopularAdapter";

    Context context;
    private LayoutInflater inflater;
    private RecyclerView recyclerView;
    private RequestOptions imageOptions;
    private FocusListener listener;
    private boolean enabled;
    private PopularFragment fragment;

    private View currentView;
    private io.reactivex.disposables.CompositeDisposable resourceHolder = new io.reactivex.disposables.CompositeDisposable();
    private AdClickRecords helper;

    private String elementValue = null;
    /**
     * Copy of the strip's entries, refilled by setCategories and handed to the strip adapter in
     * bindCategoryRow.
     */
    private List<ElementVo> categories = new ArrayList<>();
    private SparseArray<Object> items = new SparseArray<>(); // 前8个位置items 保存推荐位置的信息，后面的位置保存分页加载后的数据
    private final List<Object> extraItems = new ArrayList<Object>();
    PageJumper navigator;

    public PopularAdapter2(Context context, PopularFragment fragment) {
        this.context = context;
        helper = new AdClickRecords();
        float borderRadius = context.getResources().getDimension(R.dimen.height_6);
        this.fragment = fragment;
        // Corner radius comes from the height_6 dimension, and img_default shows while an image
        // loads.
        imageOptions = ImageLoader.defaultOptions(true)
                .placeholder(R.mipmap.img_default)
                .transform(new GlideRoundTransform(borderRadius));
        // Taken from whichever activity is on top of the stack at construction; if there is none,
        // navigator stays null.
        if (navigator == null) {
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity != null)
                navigator = new PageJumper(activity);
        }
    }

    /**
     * CompositeDisposable.clear disposes the subscriptions it holds but leaves the container
     * usable for new ones, unlike dispose.
     */
    public void clear(Context context) {
        resourceHolder.clear();
    }

    /**
     * onItemFocused receives the focused view and its adapter position from the focus listeners
     * set in bindItem; onNeedMore is forwarded from onListEnd.
     */
    public interface FocusListener {
        void onItemFocused(View view, int position);

        void onNeedMore();
    }

    public void setListener(FocusListener listener) {
        this.listener = listener;
    }


    @Override
    public void onItemClick3(View view, int position) {

    }


    /**
     * Climbs the parent chain to the first view whose layout params are RecyclerView.LayoutParams,
     * which marks a direct child of some RecyclerView, possibly a nested one. A view that is
     * already such a child comes back at once; if the walk reaches a non-View parent without a
     * match, the original view is returned.
     */
    public View findRecyclerChild(View view){
        if(view.getLayoutParams() instanceof RecyclerView.LayoutParams){
            return view;
        }
        View current = view;
        while(current.getParent() instanceof View){
            View parent = (View) current.getParent();
            if(parent.getLayoutParams() instanceof RecyclerView.LayoutParams){
                return parent;
            }
            current = parent;
        }
        return view;
    }

    @Override
    public void onItemFocusChanged(View view, boolean hasFocus, int row, int viewHolderOrLayoutId) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView klokMark;
        private View container;
        private TextView titleView;
        TextView nameView;
        private ImageView imageView;
        private ImageView vipMark;
        private ImageView backImage;
        private PrisazoHorizontalGridView horizontalGrid;
        private LxyyBottomView bottomView;

        /**
         * type decides which ids are looked up and must match the layout inflated in
         * onCreateViewHolder; fields belonging to other types stay null, which is why bindItem
         * null-checks vipMark, backImage and bottomView. Any type not listed, including 6 for row
         * 16, falls to the bottom-bar branch and gets the fragment.
         */
        public ItemViewHolder(View itemView, int type) {
            super(itemView);
            if (type == 1) {
                titleView = itemView.findViewById(R.id.itv_name);
            } else if (type == 2) {
                container = itemView.findViewById(R.id.glf_container);
                imageView = itemView.findViewById(R.id.iv_image);
                nameView = itemView.findViewById(R.id.tv_name);
                vipMark = itemView.findViewById(R.id.iv_vip_mark);
                nameView.setBackground(null);
            } else if (type == 3) {
                container = itemView.findViewById(R.id.glf_container);
                imageView = itemView.findViewById(R.id.iv_image);
                klokMark = itemView.findViewById(R.id.iv_klaok);
                vipMark = itemView.findViewById(R.id.iv_vip_mark);

            } else if (type == 4) {
                container = itemView.findViewById(R.id.glf_container);
                imageView = itemView.findViewById(R.id.iv_image);
                backImage = itemView.findViewById(R.id.image_back);
                klokMark = itemView.findViewById(R.id.iv_klaok);
                vipMark = itemView.findViewById(R.id.iv_vip_mark);

                titleView = itemView.findViewById(R.id.text_view_name);
                nameView = itemView.findViewById(R.id.tv_name);

            } else if (type == 5) {
                container = itemView.findViewById(R.id.glf_container);
                imageView = itemView.findViewById(R.id.iv_image);
                backImage = itemView.findViewById(R.id.image_back);
                klokMark = itemView.findViewById(R.id.iv_klaok);
                vipMark = itemView.findViewById(R.id.iv_vip_mark);

                titleView = itemView.findViewById(R.id.text_view_name);
                nameView = itemView.findViewById(R.id.tv_name);
            } else if (type == 7) {
                horizontalGrid = itemView.findViewById(R.id.recycler_view);
            } else {
                bottomView = itemView.findViewById(R.id.lxyy_bottom_view);
                bottomView.setmFragment(fragment);
            }
        }
    }


    /**
     * Returns null for an empty value or the literal text "null", so callers fall back to
     * img_default. A value starting with "http" is used as is; anything else is treated as a path
     * and prefixed with Okhttps_host.Host_img, so "pic/a.jpg" becomes Host_img + "pic/a.jpg".
     */
    private String getElementImageUrl(ElementVo item) {
        String code = item.getImageVA();

        if (TextUtils.isEmpty(code) || "null".equalsIgnoreCase(code)) {
            return null;
        }

        String imageUrl = TextUtils.isEmpty(code) ? "" : code;
        if (!imageUrl.startsWith("http")) {
            imageUrl = Okhttps_host.Host_img + code;
        }

        return imageUrl;
    }

    /**
     * Same rules as getElementImageUrl, applied to the ResVo image field.
     */
    private String getImageUrl(ResVo artist) {
        String code = artist.getImage();

        if (TextUtils.isEmpty(code) || "null".equalsIgnoreCase(code)) {
            return null;
        }

        String imageUrl = TextUtils.isEmpty(code) ? "" : code;
        if (!imageUrl.startsWith("http")) {
            imageUrl = Okhttps_host.Host_img + code;
        }

        return imageUrl;
    }

    /**
     * postion is the row minus 8, so tiles 8-15 give 0-7, and the recorded id adds 13 back: row 10
     * gives postion 2 and the id "adlxyy020" + 15, that is "adlxyy02015". Navigation uses
     * elementValue when one was set, otherwise the item's own code; context must be a BaseActivity
     * for the casts.
     */
    private void onItemClick(ResVo item, int postion) {
        String column = context.getResources().getString(R.string.clsd);
        String column_name = context.getResources().getString(R.string.clsd_name);
        ((BaseActivity) context).baseRecorder.recordButtonClick((BaseActivity) context, "", "adlxyy020" + (postion + 8 + 5), "", "", PopularAdapter2.class.getSimpleName()
                , column, column_name);
        Logger.d(tag, " mEleValue = " + elementValue + ", position = " + postion);
        navigator.skipDefault("tag", elementValue == null ? item.getCode() : elementValue, 1, postion);
    }


    @Override
    public int getItemCount() {
        // The row count never changes: positions 0-16 are laid out by getItemViewType, and new
        // data only updates existing rows.
        return 17;
    }

    /**
     * The id is "adlxyy0200" plus the row plus one, so row 0 records "adlxyy02001". Row 5 opens
     * the home page instead of following the element's type and value.
     */
    private void onElementClick(ElementVo item, int postion) {
        String column = context.getResources().getString(R.string.clsd);
        String column_name = context.getResources().getString(R.string.clsd_name);
        ((BaseActivity) context).baseRecorder.recordButtonClick((BaseActivity) context, "", "adlxyy0200" + (postion + 1), item.getEleType(), item.getEleValue(), PopularAdapter2.class.getSimpleName()
                , column, column_name);

        if (postion == 5) {
            navigator.openHome();
        } else {
            navigator.skipWithType(item.getEleType(), item.getEleValue(), 1);
        }
    }

    /**
     * Rows 0-1 use the two-column tile, row 6 the category strip, row 7 the heading, row 16 the
     * bottom bar, and rows 2-5 and 8-15 the four-column tile.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 || position == 1) {
            return 2;
        } else if (position == 6) {
            return 7;
        } else if (position == 7) {
            return 1;
        } else if (position == 16) {
            return 6;
        } else {
            return 4;
        }
    }

    @Override
    public void onListEnd() {
        if (listener != null) listener.onNeedMore();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is taken from the parent on every call, and currentView holds the last
        // inflated view only to pass it to the holder; types 3 and 5 share one layout.
        inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                currentView = inflater.inflate(R.layout.fragment_text, parent, false);
                break;
            case 2:
                currentView = inflater.inflate(R.layout.item_trend_2column_layout, parent, false);
                break;
            case 3:
                currentView = inflater.inflate(R.layout.item_trend_3column_type2_layout, parent, false);
                break;
            case 4:
                currentView = inflater.inflate(R.layout.item_trend_4column_layout, parent, false);
                break;
            case 5:
                currentView = inflater.inflate(R.layout.item_trend_3column_type2_layout, parent, false);
                break;
            case 7:
                currentView = inflater.inflate(R.layout.item_category_popular, parent, false);
                break;
            case 6:
                currentView = inflater.inflate(R.layout.item_common_bottom_layout, parent, false);
                break;
            default:
                break;
        }
        return new ItemViewHolder(currentView, viewType);
    }

    /**
     * Must be set before putItems or setCategories, since refreshRange and the focus listeners use
     * it.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    /**
     * When set, tile clicks in onItemClick navigate with this value instead of the tile's code;
     * null restores the per-item code.
     */
    public void setElementValue(String elementValue) {
        this.elementValue = elementValue;
    }

    private void bindItem(ItemViewHolder holder, final int pos) {

        // Hidden first so a recycled holder does not keep an old badge; only the ElementVo branch
        // can show it again.
        if(holder.vipMark != null) holder.vipMark.setVisibility(View.GONE);
        // An empty map means no data yet: every row gets placeholder content and focus rules, and
        // the method returns before any per-item binding.
        if (items.size() == 0) {
            // Left-edge tiles point their left focus at themselves and right-edge tiles do the
            // same to the right, so D-pad presses at the row ends keep focus in place.
            if (pos == 0 || pos == 2 || pos == 8 || pos == 12) {
                holder.container.setNextFocusLeftId(holder.container.getId());
            } else if (pos == 1 || pos == 5 || pos == 11 || pos == 15) {
                holder.container.setNextFocusRightId(holder.container.getId());
            }

            if (pos == 7) {
                holder.titleView.setText("潮流速递 | 最IN的时尚音乐");
            } else {
                ImageLoader.loadWithSize("", holder.imageView, imageOptions);
                // postInvalidate redraws the list so focus drawing updates, then the owner learns
                // which row gained focus.
                holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        recyclerView.postInvalidate();
                        if (listener != null) listener.onItemFocused(v, pos);
                    }
                });
                if (pos == 16 && holder.bottomView != null) {
                    holder.bottomView.setTopOnClickListener(this, 4);
                }
            }
            // On page 4 the first tile is made focusable and its up-focus is sent to the view with
            // id 3001004.
            if (HomeActivity_lxyy.pageNo == 4 && pos == 0) {
                AppUtils.enableFocus(holder.container);
                holder.container.setNextFocusUpId(3001004);
            }
            return;
        }

        // Once anything is stored, rows without an entry get null here; null fails every
        // instanceof check, so such rows skip content binding and only row 16 is handled below.
        Object item = items.get(pos);
        if (item instanceof ResVo) {
            ResVo artist = (ResVo) item;
            if (artist == null) {
                return;
            }

            String cover = getImageUrl(artist);

            if(!TextUtils.isEmpty(cover)) {
                ImageLoader.loadWithSize(cover, holder.imageView, imageOptions);
            } else {
                holder.imageView.setImageResource(R.mipmap.img_default);
            }

            if (!TextUtils.isEmpty(artist.getArtistName())){
                holder.titleView.setText(artist.getArtistName());
            } else {
                holder.titleView.setText("");
            }

            if (!TextUtils.isEmpty(artist.getName())) {
                holder.nameView.setText(artist.getName());
                if (holder.backImage != null) holder.backImage.setVisibility(View.VISIBLE);
            } else {
                if (holder.backImage != null) holder.backImage.setVisibility(View.INVISIBLE);
            }

            if(artist.getKlok()==1){
                holder.klokMark.setVisibility(View.VISIBLE);
            }else{
                holder.klokMark.setVisibility(View.GONE);
            }

            // pos - 8 turns the row into a zero-based index among tiles 8-15 for onItemClick.
            holder.itemView.setOnClickListener(v -> {
                onItemClick(artist, pos - 8);
            });
            holder.itemView.setOnFocusChangeListener(new ElementFocusListener(this, holder));
        } else if (item instanceof ElementVo) {
            ElementVo element = (ElementVo) item;
            if (element == null) {
                return;
            }
            String cover = getElementImageUrl(element);
            if(!TextUtils.isEmpty(cover)) {
                ImageLoader.loadWithSize(cover, holder.imageView, imageOptions);
            } else {
                holder.imageView.setImageResource(R.mipmap.img_default);
            }

            if(holder.vipMark != null) {
                // The VIP badge shows only when freeFlag is 0 and eleType is plist or vlist,
                // ignoring case.
                if(element.freeFlag == 0) {
                    if(element.eleType.equalsIgnoreCase("plist") || element.eleType.equalsIgnoreCase("vlist")) {
                        holder.vipMark.setVisibility(View.VISIBLE);
                    } else {
                        holder.vipMark.setVisibility(View.GONE);
                    }
                } else {
                    holder.vipMark.setVisibility(View.GONE);
                }
            }

            String des = element.getImgDesA();
            if (TextUtils.isEmpty(des) || des.equalsIgnoreCase("null")) {
                if (holder.backImage != null) holder.backImage.setVisibility(View.INVISIBLE);
            } else {
                // The description is split on "-": the first piece goes to nameView and the rest,
                // rejoined with "-", to titleView. "A-B-C" gives name "A" and title "B-C"; "A-B"
                // gives "A" and "B". Without a dash the texts stay as they were, though backImage
                // still becomes visible.
                String name[] = des.split("-");
                if (name != null && name.length > 1) {
                    if (holder.titleView != null) {
                        if (name.length > 2) {
                            StringBuffer stringBuffer = new StringBuffer();
                            for (int i = 1; i < name.length; i++) {
                                if (i != 1) stringBuffer.append("-");
                                stringBuffer.append(name[i]);
                            }
                            holder.titleView.setText(stringBuffer.toString());
                        } else {
                            holder.titleView.setText(name[1]);
                        }
                        holder.nameView.setText(name[0]);
                    }
                }
                if (holder.backImage != null) holder.backImage.setVisibility(View.VISIBLE);
            }

            // Besides reporting focus, this starts or stops scrolling of nameView when it is a
            // ScrollTextView, on both gain and loss of focus.
            holder.container.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    recyclerView.postInvalidate();
                    if (listener != null) listener.onItemFocused(v, pos);
                }

                if (holder.nameView instanceof ScrollTextView) {
                    ScrollTextView scrollTextView = (ScrollTextView) holder.nameView;
                    scrollTextView.setMyFocus(hasFocus);
                }
            });
            holder.itemView.setOnClickListener(v -> {
                onElementClick(element, pos);
            });
        } else if (item instanceof String) {
            String title = (String) item;

            // The String at row 6 is only the marker from setCategories, since the strip's data
            // comes from categories. At row 7 an empty string keeps the default heading.
            if (pos == 6) {
                bindCategoryRow(holder);
            } else if (pos == 7) {
                if (TextUtils.isEmpty(title)) {
                    holder.titleView.setText("潮流速递 | 最IN的时尚音乐");
                } else {
                    holder.titleView.setText(title);
                }
            }
        }
        // Repeated from the placeholder branch so the bottom bar's top action is also wired once
        // data exists.
        if (pos == 16 && holder.bottomView != null) {
            holder.bottomView.setTopOnClickListener(this, 4);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull PopularAdapter2.ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }


    /**
     * Binds directly only the holders the RecyclerView currently has for those positions; rows
     * without a holder are bound later by onBindViewHolder from items. No notify call is made, so
     * no change animation runs.
     */
    public void refreshRange(RecyclerView recyclerView, int start, int itemCount) {
        for (int pos = 0; pos < itemCount; pos++) {
            int positon = start + pos;
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(positon);
            if (viewHolder != null) {
                View item = viewHolder.itemView;
                if (item != null) {
                    bindItem((ItemViewHolder) viewHolder, positon);
                }
            }
        }
    }

    /**
     * Joins name and artist as "name-artist": "Song" and "Singer" give "Song-Singer"; a missing
     * artist leaves the name, and a missing name leaves the artist.
     */
    private void bindTitle(@NonNull MvViewHolder holder, ResVo artist) {
        String title = artist.getName();

        String artistName = artist.getArtistName();
        if (!TextUtils.isEmpty(artistName)) {
            if (TextUtils.isEmpty(title)) {
                title = artistName;
            } else {
                title = String.format("%s-%s", title, artistName);
            }
        }
        holder.getTextView().setText(title);

    }


    /**
     * Stores a String for the row and rebinds it through notifyItemRangeChanged; at row 7 the
     * string becomes the heading, and at row 6 it triggers the category strip.
     */
    public void updateItem(int position, String item) {
        items.put(position, item);
        notifyItemRangeChanged(position, 1);
    }


    /**
     * Writes data[i] to row start + i, so putItems(8, a list of 8) fills rows 8-15, then rebinds
     * the visible ones. Any type can be stored, but bindItem only renders ResVo, ElementVo and
     * String entries; null or empty data changes nothing.
     */
    public <T> void putItems(int start, List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int size = data.size();
        for (int pos = 0; pos < size; pos++) {
            items.put(pos + start, data.get(pos));
        }

        refreshRange(recyclerView, start, data.size());
    }

    public void appendItems(List<Object> data) {
        // first + 1 equals the size before the add, which is where the change starts. The row
        // count stays fixed, so no rows are inserted.
        int first = extraItems.size() - 1;
        extraItems.addAll(data);
        notifyItemRangeChanged(first + 1, data.size());
    }

    /**
     * The empty-string marker at row 6 routes that row to bindCategoryRow, and it also makes items
     * non-empty, which ends placeholder binding for every row.
     */
    public void setCategories(List<ElementVo> data) {
        categories.clear();
        categories.addAll(data);
        items.put(6, "");

        refreshRange(recyclerView, 6, 1);
    }

    private void bindCategoryRow(ItemViewHolder holder) {
        // The strip adapter is built once per holder, with a single row, focus kept inside the
        // strip and nested scrolling off; the layout manager must be a PrisazoGridLayoutManager
        // for the casts. Later calls only reset the data.
        if (holder.horizontalGrid != null && holder.horizontalGrid.getAdapter() == null) {

            ((PrisazoGridLayoutManager) holder.horizontalGrid.getLayoutManager()).setNumRows(1);
            ((PrisazoGridLayoutManager) holder.horizontalGrid.getLayoutManager()).setFocusOutAllowed(false);
            holder.horizontalGrid.setNestedScrollingEnabled(false);
            ((PrisazoGridLayoutManager) holder.horizontalGrid.getLayoutManager()).setFocusOutSideAllowed(false);

            CategoryListAdapter adapter = new CategoryListAdapter(new ElementClickListener(this), null);
            adapter.setHasStableIds(true);
            holder.horizontalGrid.setAdapter(adapter);

        }
        // With no categories the strip is hidden rather than left empty.
        if(categories.size() > 0) {
            Logger.d(tag, "category" + categories.size());
            ((CategoryListAdapter) holder.horizontalGrid.getAdapter()).resetData(categories);
            holder.horizontalGrid.setVisibility(View.VISIBLE);
        } else {
            Logger.d(tag, "category GONE"+categories.size());
            holder.horizontalGrid.setVisibility(View.GONE);
        }
    }

}
