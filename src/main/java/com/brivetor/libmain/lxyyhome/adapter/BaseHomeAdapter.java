/*
 * Binds a position-keyed sparse map of content objects (ResVo, ElementVo or plain String titles)
 * into home-grid cells whose layout, span width and pixel size all follow the view type that
 * getItemViewType reports. Subclasses supply the item types, counts, button names and the enabled
 * check; this class inflates one of three layouts per type, fills text, image and VIP mark, and
 * attaches click and focus handlers. Data enters through addItems or updateItemText, after which
 * visible cells are rebound. The span count is captured when the adapter is attached to a
 * GridLayoutManager, and item widths are computed from it.
 */
package com.brivetor.libmain.lxyyhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.base.holder.ItemViewHolder;
import app.util.AppUtils;
import app.util.Logger;
import app.view.listener.ItemEventListener;

import com.bumptech.glide.request.RequestOptions;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.lxyyhome.listener.ItemCallback;
import com.brivetor.libmain.lxyyhome.view.LxyyBottomView;
import com.brivetor.libmain.views.GlideRoundTransform;
import com.brivetor.lxyy.R;

import java.util.List;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;

/**
 * Base adapter for Lxyy home screen combining content rendering, focus handling,
 * and recycler view plumbing for mixed-grid layouts.
 */
public abstract class BaseHomeAdapter extends RecyclerView.Adapter<ItemViewHolder> implements ItemCallback {

    /**
     * Used by refreshItemRange callers and by onItemFocusChanged to redraw the list; it is only
     * read here, so it stays null until something else assigns it.
     */
    protected RecyclerView recyclerView;
    /**
     * Keyed by adapter position rather than packed, so entries can be missing; a lookup of an
     * unset position returns null and is treated as no content.
     */
    protected SparseArray<Object> items = new SparseArray<>();
    boolean debugEnabled;

    private ItemEventListener itemFocusListener;
    private String TAG = "BaseHomeAdapter";
    private Fragment fragment;
    private PageJumper clickRecorder;

    private LayoutInflater inflater;
    private View inflatedView;
    /**
     * Zero until onAttachedToRecyclerView finds a GridLayoutManager, so every width from
     * getItemWidth is 0 before then.
     */
    private int spanCount;
    /**
     * Pixel radius for the rounded-corner image transform, read once in the constructor.
     */
    private float cornerRadius;
    public BaseActivity activity;

    public BaseHomeAdapter(Fragment fragment) {
        this.fragment = fragment;
        // The activity on top of the stack must be a BaseActivity, or this cast throws; it also
        // supplies the click-record bean and the click logger.
        activity = (BaseActivity) ActivityStackManager.getInstance().getTopActivity();
        cornerRadius = activity.getResources().getDimension(R.dimen.height_6);
    }

    /**
     * Shared by both onBindViewHolder overloads and refreshItemRange, so partial and full binds
     * take the same path.
     */
    private void setViewHolderItems(ItemViewHolder holder, int position, List<Object> payloads) {
        if (debugEnabled) {
            Logger.debug(TAG, "setViewHolderItems: " + position);
        }
        // The bottom module gets the fragment and focus listener instead of item content; 4 is
        // passed through unchanged.
        if (getItemViewType(position) == TYPE_BOTTOM) {
            View topView = holder.itemView;
            if (topView != null && topView instanceof LxyyBottomView) {
                LxyyBottomView myTopView = (LxyyBottomView) topView;
                myTopView.setmFragment(fragment);
                myTopView.setTopOnClickListener(itemFocusListener, 4);
            }
        } else {

            // Before any data is added, binding stops here and only the root of the cell at
            // position 0 is made focusable.
            if (items.size() == 0) {
                if (position == 0) {
                    AppUtils.enableFocus(holder.getView(R.id.rfl_item_root));
                }
                return;
            }
            // Binds with the holder's current adapter position rather than the position argument.
            int pos = holder.getAdapterPosition();
            bindItemContent(holder, pos, payloads);
        }
    }

    public void setItemFocusListener(ItemEventListener itemFocusListener) {
        this.itemFocusListener = itemFocusListener;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position, List<Object> payloads) {
        setViewHolderItems(holder, position, payloads);
    }

    /**
     * Returns the ResVo code, the ElementVo value, or the String itself; null when the position is
     * unset or holds another type.
     */
    protected String getItemCode(int position) {
        Object o = items.get(position);
        if (o instanceof ResVo) {
            ResVo resVo = (ResVo) o;
            return resVo.getCode();
        } else if (o instanceof ElementVo) {
            ElementVo resVo = (ElementVo) o;
            return resVo.getEleValue();
        } else if (o instanceof String) {
            return (String) o;
        }
        return null;
    }


    /**
     * 获取 Item 宽度
     */
    public int getItemWidth(int position) {
        int result = 0;
        switch (getItemViewType(position)) {
            case TYPE_FOUR_TITLE:
                result = spanCount;
                break;
            case TYPE_BANNER:
                result = spanCount / 2;
                break;
            case TYPE_SMALL_CARD:
                result = spanCount / 4;
                break;
            case TYPE_SMALL_CARD_ALT:
                result = spanCount / 4;
                break;
            case TYPE_MEDIUM_CARD_ALT:
                result = spanCount / 3;
                break;
            case TYPE_MEDIUM_CARD:
                result = spanCount / 3;
                break;
            case TYPE_BOTTOM:
                result = spanCount;
                break;
            default:
                result = spanCount;
                break;
        }
        return result;

    }

    public abstract int getSectionCount();

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // Records the span count and installs a lookup that tells the grid how many spans each
        // position takes, so getItemWidth has a non-zero base.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            spanCount = gridLayoutManager.getSpanCount();
            gridLayoutManager.setSpanSizeLookup(new GridSpanLookup(this));
        } else if (layoutManager instanceof PrisazoGridLayoutManager) {
            PrisazoGridLayoutManager gridLayoutManager = (PrisazoGridLayoutManager) layoutManager;
        }
    }


    protected abstract int getColumnSpan(int viewType);

    /**
     * Fallback click handling used when isItemEnabled is false: fills the activity's shared record
     * bean, navigates, then sends the click log.
     */
    private void onItemClicked(Context context, int position) {
        // The page jumper is created lazily from the first click's context and reused afterwards.
        if (clickRecorder == null) {
            clickRecorder = new PageJumper(context);
        }
        Object o = items.get(position);

        PageOnclickRecordBean pageOnclickRecordBean = activity.getPageOnclickRecordBean();
        pageOnclickRecordBean.setButtonName(getItemButtonName(position));
        pageOnclickRecordBean.setPage(context.getResources().getString(R.string.syls));
        pageOnclickRecordBean.setPageName(context.getResources().getString(R.string.syls_name));
        if (o instanceof ElementVo) {
            ElementVo elementVo = (ElementVo) o;
            String eleType = elementVo.getEleType();
            String eleValue = elementVo.getEleValue();
            pageOnclickRecordBean.setValue(eleValue);
            pageOnclickRecordBean.setType(eleType);
            // ElementVo items navigate by their own type and value, while ResVo items open the
            // player with type "res" and their code.
            clickRecorder.skipWithType(eleType, eleValue, 1);
        } else if (o instanceof ResVo) {
            ResVo resVo = (ResVo) o;
            pageOnclickRecordBean.setValue(resVo.getCode());
            pageOnclickRecordBean.setType("res");
            clickRecorder.openVideoPlayer("res", resVo.getCode(), 0);
        }
        // Sent for every click, including positions whose item is neither ElementVo nor ResVo.
        activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // A null payload list marks a full bind, so the image is reloaded in bindItemContent.
        onBindViewHolder(holder, position, null);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (debugEnabled) {
            Logger.debug(TAG, "onCreateViewHolder: " + viewType);
        }
        // The inflater is cached from the first parent's context and reused for all later view
        // types.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        switch (viewType) {
            case TYPE_FOUR_TITLE:
                inflatedView = inflater.inflate(R.layout.item_home_four_title, parent, false);
                break;

            case TYPE_BANNER:
            case TYPE_SMALL_CARD:
            case TYPE_SMALL_CARD_ALT:
            case TYPE_MEDIUM_CARD:
            case TYPE_MEDIUM_CARD_ALT:
                // All card types share one layout; their different sizes come from getItemSize at
                // bind time.
                inflatedView = inflater.inflate(R.layout.item_general_2, parent, false);
                break;

            case TYPE_BOTTOM:
                inflatedView = inflater.inflate(R.layout.item_common_bottom_layout, parent, false);
                break;


        }
        return new ItemViewHolder(inflatedView);
    }

    protected void bindItemContent(ItemViewHolder itemViewHolder, int position, List<Object> payloads) {
        if (items.size() == 0) return;
        int klok = 0;

        // Hidden up front so a recycled view does not keep the VIP mark of a previous item.
        ImageView viewById1 = (ImageView) itemViewHolder.getView(R.id.iv_vip_mark);
        if (viewById1 != null) {
            viewById1.setVisibility(View.GONE);
        }

        String img = "";
        String categoryName = "";
        String name = "";
        String singerName = "";
        Object o = items.get(position);
        if (o != null) {
            if (o instanceof ResVo) {
                ResVo resVo = (ResVo) o;
                img = resVo.getImage();
                name = resVo.getName();
                klok = resVo.getKlok();
                singerName = resVo.getArtistName();
            } else if (o instanceof ElementVo) {
                ElementVo elementVo = (ElementVo) o;
                img = elementVo.getImageVA();
                name = elementVo.getImgDesA();
                if (!TextUtils.isEmpty(name)) {
                    // Splits "title-artist" descriptions: "Song-Artist" gives name Song and singer
                    // Artist; "Song-Artist-Live" gives singer "Artist-Live" by rejoining parts 1
                    // onward with "-"; "Song-" leaves one part, so the singer stays empty.
                    if (name.contains("-")) {
                        String[] splits = name.split("-");
                        if (splits != null && splits.length > 0) {
                            name = splits[0];
                            if (splits.length > 2) {

                                StringBuffer stringBuffer = new StringBuffer();
                                for (int i = 1; i < splits.length; i++) {
                                    if (i != 1) {
                                        stringBuffer.append("-");
                                    }
                                    stringBuffer.append(splits[i]);
                                }

                                singerName = stringBuffer.toString();
                            } else if (splits.length == 2) {
                                singerName = splits[1];
                            }
                        }
                    }
                }
                ImageView positionVip = (ImageView) itemViewHolder.getView(R.id.iv_vip_mark);
                if (positionVip != null) {
                    // The VIP mark shows only for non-free items (freeFlag 0) whose type is plist
                    // or vlist, ignoring case.
                    if (elementVo != null && elementVo.freeFlag == 0 && (elementVo.eleType.equalsIgnoreCase("plist") || elementVo.eleType.equalsIgnoreCase("vlist"))) {

                        positionVip.setVisibility(View.VISIBLE);
                    } else {
                        positionVip.setVisibility(View.GONE);
                    }
                }
            } else if (o instanceof String) {
                categoryName = (String) o;
            }
        }

        // Only at position 18, an item without a String title uses its display name as the title.
        if (position == 18 && TextUtils.isEmpty(categoryName) && !TextUtils.isEmpty(name)) {
            categoryName = name;
        }

        TextView tvTitle = (TextView) itemViewHolder.getView(R.id.text_view_title);
        // An empty title leaves the view's existing text; the title is kept unfocusable so focus
        // lands on the cell root.
        if (tvTitle != null && !TextUtils.isEmpty(categoryName)) {
            tvTitle.setText(categoryName);
            //禁止获取焦点
            tvTitle.setFocusable(false);
            tvTitle.setFocusableInTouchMode(false);
        }

        ImageView iv_img = (ImageView) itemViewHolder.getView(R.id.image_view);
        ImageView iv_img_shelter = (ImageView) itemViewHolder.getView(R.id.image_view_shelter);
        TextView singer = (TextView) itemViewHolder.getView(R.id.text_view_name);
        TextView songName = (TextView) itemViewHolder.getView(R.id.text_view);

        View rootView = itemViewHolder.getView(R.id.rfl_item_root);
        if (rootView != null) {
            FrameLayout layout = (FrameLayout) rootView;
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            // The card is resized on every bind because one shared layout serves several card
            // sizes.
            int[] params = getItemSize(layout, position);
            layoutParams.width = params[0];
            layoutParams.height = params[1];
            layout.setLayoutParams(layoutParams);

            // The click handler captures the position at bind time; enabled items go to
            // onItemClick, others to onItemClicked.
            rootView.setOnClickListener(view -> {
                if (isItemEnabled(position)) {
                    onItemClick(rootView.getContext(), position);
                } else {
                    onItemClicked(rootView.getContext(), position);
                }
            });
            // A new focus listener is created per bind so it carries this item's klok flag,
            // position and text views.
            GridFocusListener gridFocusListener = new GridFocusListener(this, klok, position, singer, songName);
            rootView.setOnFocusChangeListener(gridFocusListener);
        }


        if (singer != null) {
            singer.setText(singerName);
            if (iv_img_shelter != null) {
                // The shade over the image is shown when either the singer or the song name has
                // text.
                iv_img_shelter.setVisibility(TextUtils.isEmpty(singerName) && TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
            }
        }

        if (songName != null) {
            songName.setText(name);
        }

        // Glide options are built once and reused: default image for placeholder and error, plus
        // corners rounded by cornerRadius.
        if (glideOptions == null) {
            //默认图与圆角变换
            glideOptions = ((RequestOptions) ImageLoader.defaultOptions(true)
                    .placeholder(R.mipmap.img_default)
                    .error(R.mipmap.img_default))
                    .transform(new GlideRoundTransform(cornerRadius));
        }

        if (iv_img != null) {
            // Only full binds load the image; a bind with a non-empty payload list keeps whatever
            // image the view already shows.
            if (payloads == null || payloads.isEmpty()) {
                ImageLoader.loadWithSize(img, iv_img, glideOptions);

            }
        }
    }


    protected abstract String getItemButtonName(int position);

    /**
     * Called by the per-item focus listener; updates the klok badge, notifies the external
     * listener, redraws the list and toggles text scrolling.
     */
    public void onItemFocusChanged(int klok, int position, TextView textView, TextView textView1, View itemView, boolean hasFocus) {
        View viewById1 = itemView.findViewById(R.id.iv_klaok);
        if (viewById1 != null) {
            // The badge is visible only when klok is 1, and its selected state follows focus so
            // its drawable can change.
            viewById1.setVisibility(klok == 1 ? View.VISIBLE : View.GONE);
            viewById1.setSelected(hasFocus);
        }

        if (itemFocusListener != null) {
            // The external listener is told about every focus change with -1 as the last argument,
            // but onItemSelected below fires only on gaining focus.
            itemFocusListener.onItemFocusChanged(itemView, hasFocus, position, -1);
        }
        if (recyclerView != null) {
            // Redraws the list, because item focus can change how the RecyclerView draws.
            recyclerView.postInvalidate();
        }

        if (itemFocusListener != null && hasFocus) {
            itemFocusListener.onItemSelected(itemView, position);
        }

        if (textView != null) {
            // Only ScrollTextView instances get the focus flag; plain TextViews are left
            // unchanged.
            if (textView instanceof ScrollTextView) {
                ((ScrollTextView) textView).setMyFocus(hasFocus);
            }
        }
        if (textView1 != null) {
            if (textView1 instanceof ScrollTextView) {
                ((ScrollTextView) textView1).setMyFocus(hasFocus);
            }
        }


    }

    /**
     * Returns {width, height} in pixels from dimension resources; types not listed here, such as
     * the four-title row and the bottom module, get {1, 1}.
     */
    protected int[] getItemSize(FrameLayout layout, int position) {
        int[] itemSize = new int[]{1, 1};
        switch (getItemViewType(position)) {
            case TYPE_SMALL_CARD:
                itemSize[0] = (int) layout.getResources().getDimension(R.dimen.width_418);
                itemSize[1] = (int) layout.getResources().getDimension(R.dimen.height_240);
                break;
            case TYPE_SMALL_CARD_ALT:
                itemSize[0] = (int) layout.getResources().getDimension(R.dimen.width_418);
                itemSize[1] = (int) layout.getResources().getDimension(R.dimen.height_240);
                break;
            case TYPE_MEDIUM_CARD:
                itemSize[0] = (int) layout.getResources().getDimension(R.dimen.width_565);
                itemSize[1] = (int) layout.getResources().getDimension(R.dimen.height_319);
                break;
            case TYPE_MEDIUM_CARD_ALT:
                itemSize[0] = (int) layout.getResources().getDimension(R.dimen.width_565);
                itemSize[1] = (int) layout.getResources().getDimension(R.dimen.height_319);
                break;
            case TYPE_BANNER:
                itemSize[0] = (int) layout.getResources().getDimension(R.dimen.width_858);
                itemSize[1] = (int) layout.getResources().getDimension(R.dimen.height_347);
                break;
        }
        return itemSize;
    }

    public abstract int getColumnCount();

    public abstract int getHeaderCount();

    public abstract int getFooterCount();

    /**
     * Rebinds only holders currently laid out for positions rangeStart through rangeStart +
     * rangeCount - 1, without notifying the adapter; other positions pick up the data on their
     * next normal bind.
     */
    public void refreshItemRange(RecyclerView recyclerView, int rangeStart, int rangeCount) {
        for (int i = 0; i < rangeCount; i++) {
            int position = i + rangeStart;
            ItemViewHolder itemViewHolder = (ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (itemViewHolder != null) {
                View itemView = itemViewHolder.itemView;
                if (itemView != null) {
                    setViewHolderItems(itemViewHolder, position, null);
                }
            }
        }
    }

    /**
     * Stores each element at startPosition + index, replacing earlier entries; for example start 4
     * with three items fills keys 4, 5 and 6.
     */
    public <T> void addItems(int startPosition, List<T> items) {
        // A null or empty list returns before any refresh.
        if (items == null || items.isEmpty()) return;
        int length = items.size();
        for (int i = 0; i < length; i++) {
            T t = items.get(i);
            this.items.put(i + startPosition, t);
        }
        refreshItemRange(recyclerView, startPosition, items.size());
    }

    /**
     * A String entry is rendered as the cell's title by bindItemContent; the change notification
     * has no payload, so the cell is fully rebound, image included.
     */
    public void updateItemText(int position, String text) {
        this.items.put(position, text);
        notifyItemRangeChanged(position, 1);
    }

    /**
     * Returns the adapter's own map, so changes made through it skip the refresh done by addItems.
     */
    public SparseArray<Object> getItems() {
        return items;
    }

    private RequestOptions          glideOptions;
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder, getItemWidth and
     * getItemSize all switch on them.
     */
    public static final int TYPE_FOUR_TITLE = 1;//四个标题
    public static final int TYPE_BANNER = 2;//大屏幕
    public static final int TYPE_SMALL_CARD = 3;//标准
    public static final int TYPE_SMALL_CARD_ALT = 4;//标准2
    public static final int TYPE_MEDIUM_CARD = 5;//中屏
    public static final int TYPE_MEDIUM_CARD_ALT = 6;//中屏2
    public static final int TYPE_BOTTOM = 7;//底部模块
}
