/*
 * Drives a home screen with exactly 24 slots, each position tied to one view type and layout,
 * filled piece by piece from outside through updateItem, updateItems, updateElements and
 * putResourceList. These store data in contentMap (keyed by position) or in side lists. They then
 * rebind either through notifyItemRangeChanged or through refreshRange, which binds only holders
 * now on screen. While contentMap is empty, bindItem draws placeholders with default titles and
 * edge focus limits. Otherwise it branches on the runtime type of the stored object. Clicks record
 * a tracking event through the hosting BaseActivity, then navigate through a PageJumper.
 */
package com.brivetor.libmain.lxyyhome.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.home.list.CategoryListAdapter;
import app.home.list.MvViewHolder;
import app.clickrecord.AdClickRecords;
import app.util.Logger;

import com.bumptech.glide.request.RequestOptions;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.lxyyhome.fragment.RecommendFragment2;
import com.brivetor.libmain.lxyyhome.view.HeadView;
import com.brivetor.libmain.lxyyhome.view.LxyyBottomView;
import com.brivetor.libmain.lxyyhome.view.RandkingListView;
import com.brivetor.libmain.views.GlideRoundTransform;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.Okhttps_host;

import java.util.ArrayList;
import java.util.List;

import app.view.listener.ItemEventListener;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoHorizontalGridView;

public class PopularAdapter extends RecyclerView.Adapter<PopularAdapter.PopularViewHolder> implements ItemEventListener {

    private final String tag = "PopularAdapter";
    private final List<Object> appendedItems;
    private ItemActionListener listener;
    private boolean loaded;
    private RequestOptions imageOptions;
    private LayoutInflater inflater;
    private String category = null;
    /**
     * Elements for the nested category grid at position 1, replaced as a whole by
     * updateElements(list, 1).
     */
    private List<ElementVo> elements = new ArrayList<>();
    private RecyclerView recyclerView;
    private FragmentActivity activity;
    /**
     * Holds disposables; clear() empties it.
     */
    private io.reactivex.disposables.CompositeDisposable cache = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Ranking resource lists keyed by the numeric catalog id given to putResourceList;
     * bindRankResources looks them up by an element's eleValue.
     */
    private SparseArray<List<ResVo>> resourceLists = new SparseArray<>();
    /**
     * Per-position content: a ResVo, ElementVo or String, or the Integer index stored by
     * updateElements. While this map is empty, bindItem draws only placeholders, so the first
     * stored entry switches every later bind onto the data path.
     */
    private SparseArray<Object> contentMap = new SparseArray<>();
    private AdClickRecords dataStore;
    private RecommendFragment2 fragment;
    /**
     * Elements for the head view at position 0, replaced as a whole by updateElements(list, 0).
     */
    private List<ElementVo> headItems = new ArrayList<>();

    /**
     * Used by both click handlers; stays null when the stack had no top activity at construction.
     */
    PageJumper playHelper;
    Context context;

    public PopularAdapter(FragmentActivity activity, RecommendFragment2 baseFragment) {
        appendedItems = new ArrayList<>();

        // context is later cast to BaseActivity to record clicks, so the activity passed in must
        // be a BaseActivity.
        this.context = activity;
        this.activity = activity;

        dataStore = new AdClickRecords();
        // Corner radius for the rounded-corner transform used on every image this adapter loads.
        float dimension = activity.getResources().getDimension(R.dimen.height_6);

        this.fragment = baseFragment;
        // Default options with the default placeholder picture and rounded corners, shared by
        // every image load in bindItem.
        imageOptions = ((RequestOptions) ImageLoader.defaultOptions(true).placeholder(R.mipmap.img_default)).transform(new GlideRoundTransform(dimension));

        // This field has no initializer, so the check always passes here. The helper is built on
        // the activity on top of the stack (the home that is being created), which is there before
        // it resumes.
        if (playHelper == null) {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            if (topActivity != null) {
                playHelper = new PageJumper(topActivity);
            }
        }


    }

    //获取图片链接
    private String getImageUrl(ResVo resVo) {
        // An empty value or the literal text "null" means no image, and the caller then shows the
        // default picture. A path not starting with "http" (https included) gets the image host
        // prefixed, so "a/b.jpg" becomes Host_img + "a/b.jpg".
        String imageUrl = resVo.getImage();
        if(TextUtils.isEmpty(imageUrl) || "null".equalsIgnoreCase(imageUrl)){
            return null;
        }
        if(TextUtils.isEmpty(imageUrl)){
            imageUrl = "";
        }
        if(!imageUrl.startsWith("http")){
            return Okhttps_host.Host_img + imageUrl;
        }else {
            return  imageUrl;
        }
    }

    /**
     * The tracking id is "adlxyy010" followed by index + 13. bindItem passes index = position - 3,
     * so positions 3..10 record slots 13..20, which run straight on into onElementClick's 21..30.
     */
    private void onItemClick(ResVo item, int index) {
        //首页点击埋点
        ((BaseActivity)context).baseRecorder.recordButtonClick((BaseActivity)context, "", "adlxyy010" + ( index + 13 ), "", "", PopularAdapter.class.getSimpleName(), "home", "首页");
        playHelper.openVideoWithPage(ConstantCommon.type_new_song, ConstantCommon.type_new_song, index, 8);

    }


    /**
     * CompositeDisposable.clear disposes every subscription added so far and leaves the container
     * usable for new ones.
     */
    public void clear(Context context) {
        cache.clear();
    }

    @Override
    public void onListEnd() {
        // Passes the end of the list on as a refresh request; nothing happens when no listener is
        // set.
        if (this.listener != null) {
            this.listener.onRefreshRequested();
        }
    }

    /**
     * Binds one slot from contentMap. refreshRange also calls this directly on holders that are
     * already bound, so listeners are set again each time rather than added. View fields are
     * checked for null wherever some layouts reaching that code lack the view.
     */
    private void bindItem(PopularViewHolder vh, int position) {

        // Hidden first so a recycled holder never keeps the mark; the ElementVo branch may show it
        // again.
        if (vh.vipMark != null) {
            vh.vipMark.setVisibility(View.GONE);
        }

        // Placeholder mode: no content has been stored for any slot yet.
        if (contentMap.size() == 0) {
            //nextFocus
            if (position == 3 || position == 7 || position == 13 || position == 19 || position == 21) {
                // Setting a view's next-focus id to its own id stops D-pad focus from leaving
                // sideways. Positions 3 and 7 start the four-column rows 3–6 and 7–10, 13 starts
                // the ranking row 13–17, and 19 and 21 start the two-column rows; 6, 10, 17, 20
                // and 22 end them.
                vh.container.setNextFocusLeftId(vh.container.getId());
            } else if (position == 6 || position == 10 || position == 17 || position == 20 || position == 22) {
                vh.container.setNextFocusRightId(vh.container.getId());
            }

            //set a title for this position
            if (position == 2) {
                // Header slots 2, 12 and 18 get fixed default titles; a String stored later for
                // them can replace these.
                vh.titleView.setText("本周精选 | 每周好歌精选");
            } else if (position == 12) {
                vh.titleView.setText("排行榜 | 中外精彩热门排行");
            } else if (position == 18) {
                vh.titleView.setText("精选专题 | 好东西都在这");
            } else {
                // Every other slot gets a focus handler that reports its position to the listener
                // and zooms the frame to 1.05× over 200 ms. Of all the layouts, only the wide one
                // at position 11 has a frame.
                ImageLoader.loadWithSize("", vh.image,imageOptions);
                vh.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus && listener != null) listener.onItemFocused(v, position);
                    if (vh.frame != null) {
                        if (hasFocus) vh.frame.bringToFront();
                        vh.frame.animate().scaleX(hasFocus ? 1.05f : 1f).scaleY(hasFocus ? 1.05f : 1f)
                                .setDuration(200).start();
                    }
                });

                if (position == 23 && vh.bottomView != null) {
                    vh.bottomView.setTopOnClickListener(this,3);
                }
            }
            // Returning here means the head view (0) and the nested grid (1) are not set up until
            // some content has been stored; the bottom listener for 23 is therefore set above.
            return;
        }



        // A slot with nothing stored gets null here and matches no branch, so it goes straight to
        // the position-specific setup at the end.
        Object item = contentMap.get(position);
        if (item instanceof ResVo) {
            ResVo resVo = (ResVo) item;
            if (resVo == null) return;

            String url = getImageUrl(resVo);
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.loadWithSize(url, vh.image, imageOptions);
            } else {
                vh.image.setImageResource(R.mipmap.img_default);
            }

            if(!TextUtils.isEmpty(resVo.getArtistName())){
                vh.titleView.setText(resVo.getArtistName());
            }
            // An empty name hides the back image but keeps its space (INVISIBLE).
            if(!TextUtils.isEmpty(resVo.getName())){
                vh.nameView.setText(resVo.getName());
            }else {
                if(vh.backImage != null){
                    vh.backImage.setVisibility(View.INVISIBLE);
                }
            }

            // klok == 1 shows the mark; any other value hides it.
            if(resVo.getKlok() == 1){
                vh.klaokMark.setVisibility(View.VISIBLE);
            }else {
                vh.klaokMark.setVisibility(View.GONE);
            }

            vh.itemView.setOnClickListener(v -> {
                // position - 3 turns slots 3..10 into indexes 0..7 for onItemClick.
                onItemClick(resVo, position - 3);
            });

            vh.itemView.setOnFocusChangeListener(new ScrollTextFocusListener(this,vh));
        } else if (item instanceof ElementVo){
            ElementVo resVo = (ElementVo) item;
            if (resVo == null) return;
            String url = getElementImageUrl(resVo);
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.loadWithSize(url, vh.image, imageOptions);
            } else {
                vh.image.setImageResource(R.mipmap.img_default);
            }
            if (vh.vipMark != null) {
                // The VIP mark shows only when freeFlag is 0 and eleType is "plist" or "vlist",
                // compared ignoring case.
                if (resVo.freeFlag == 0 && (resVo.eleType.equalsIgnoreCase("plist")
                        || resVo.eleType.equalsIgnoreCase("vlist"))) {
                    vh.vipMark.setVisibility(View.VISIBLE);
                } else {
                    vh.vipMark.setVisibility(View.GONE);
                }
            }

            String imgA = resVo.getImgDesA();
            // Ranking columns 13..17: eleValue is the catalog id for the list stored by
            // putResourceList, and the whole imgDesA becomes the name.
            if (position >= 13 && position <= 17) {
                if (vh.rankList != null) {
                    bindRankResources(vh, resVo.getEleValue(), position);
                }

                if(vh.nameView != null && !TextUtils.isEmpty(imgA) && !imgA.equalsIgnoreCase("null")){
                    vh.nameView.setText(imgA);
                }

            }

            // imgDesA is split on dashes into name and title: "A-B-C" gives name "A" and title
            // "B-C" (the later parts joined again with dashes), and "A-B" gives "A" and "B".
            // Layout types 4, 5 and 6 have no titleView, so those slots skip the split. Text
            // without a dash changes no text, but the back image is still shown.
            if(!TextUtils.isEmpty(imgA) && !imgA.equalsIgnoreCase("null")){
                String[] split = imgA.split("-");
                if(split != null && split.length > 1 && vh.titleView != null){
                    if(split.length > 2){
                        StringBuffer buffer = new StringBuffer();
                        for (int j = 1; j < split.length; j++) {
                            if(j != 1){
                                buffer.append("-");
                            }
                            buffer.append(split[j]);
                        }
                        vh.titleView.setText(buffer.toString());
                    }else {
                        vh.titleView.setText(split[1]);
                    }
                    vh.nameView.setText(split[0]);
                }

                if(vh.backImage != null){
                    vh.backImage.setVisibility(View.VISIBLE);
                }
            }else {
                if(vh.backImage!= null){
                    vh.backImage.setVisibility(View.INVISIBLE);
                }
            }

            // On focus this reports the position, turns the name's scrolling on or off, and shows
            // the ranking list only while focused. It also zooms the frame to 1.05× over 200 ms,
            // first bringing it to the front so the zoom draws over its neighbours.
            vh.container.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus && listener != null) listener.onItemFocused(v, position);
                if (vh.nameView instanceof ScrollTextView) ((ScrollTextView) vh.nameView).setMyFocus(hasFocus);

                if (vh.rankList != null) vh.rankList.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                if (vh.frame != null) {
                    if (hasFocus) vh.frame.bringToFront();
                    vh.frame.animate().scaleX(hasFocus ? 1.05f : 1f).scaleY(hasFocus ? 1.05f : 1f)
                            .setDuration(200).start();
                }
            });

            // Position 11 sets the click on glf_container, the same view that holds the focus
            // listener above; other slots use the item root.
            if (position == 11) {
                vh.itemView.findViewById(R.id.glf_container).setOnClickListener(v -> onElementClick(resVo,position));
            } else {
                vh.itemView.setOnClickListener(v -> onElementClick(resVo,position));
            }
        } else if (item instanceof String) {
            // A String is a section header; empty text falls back to the default title for 2, 12
            // or 18.
            String title = (String) item;
            if (vh.titleView != null) {
                if (position == 2) {
                    vh.titleView.setText(TextUtils.isEmpty(title) ? "本周精选 | 每周好歌精选" : title);
                } else if (position == 12) {
                    vh.titleView.setText(TextUtils.isEmpty(title) ? "排行榜 | 中外精彩热门排行" : title);
                } else if (position == 18) {
                    vh.titleView.setText(TextUtils.isEmpty(title) ? "精选专题 | 好东西都在这" : title);
                }
            }
        }

        // Runs after any branch, or none. For example, updateElements(list, 0) stores the Integer
        // 0, which matches no branch and lands here, handing headItems to the head view.
        if(position == 0 && vh.headView != null){
            vh.headView.setElements(headItems);
            vh.headView.setActivity(activity);
        }
        // The category grid at position 1 is set up through setupNestedGrid on every data-mode
        // bind.
        if (position == 1 && vh.nestedGrid != null) {
            setupNestedGrid(vh);
        }
        // The bottom view at 23 gets this adapter as its top-click target with 3, as in
        // placeholder mode.
        if (position == 23 && vh.bottomView != null) {
            vh.bottomView.setTopOnClickListener(this,3);
        }
    }


    public void setItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    private View inflated;
    @NonNull
    @Override
    public PopularViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context, so item views take the parent's theme.
        inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                inflated = inflater.inflate(R.layout.item_head_view,parent,false);
                break;
            case 2: inflated = inflater.inflate(R.layout.item_category_popular, parent, false);
                break;
            case 3: inflated = inflater.inflate(R.layout.fragment_text, parent, false);
                break;
            case 4: inflated = inflater.inflate(R.layout.item_home_1column_layout, parent, false);
                break;
            case 5: inflated = inflater.inflate(R.layout.item_rank_5column_layout, parent, false);
                break;
            case 6: inflated = inflater.inflate(R.layout.item_home_2column_layout, parent, false);
                break;
            case 7: inflated = inflater.inflate(R.layout.item_common_bottom_layout, parent, false);
                break;
            case 8: inflated = inflater.inflate(R.layout.item_trend_4column_layout, parent, false);
                break;
            default:
                break;
        }
        // The holder looks up only the views that exist in its type's layout.
        return new PopularViewHolder(inflated, viewType);
    }

    /**
     * Must be called before updateElements, updateItems or putResourceList, since they hand this
     * field to refreshRange, which calls findViewHolderForAdapterPosition on it.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public void onBindViewHolder(@NonNull PopularViewHolder vh, int position) {
        bindItem(vh, position);
    }

    private void setupNestedGrid(PopularViewHolder vh) {
        // The nested adapter is built once per holder, on its first bind; later binds only push
        // the current elements.
        if (vh.nestedGrid != null) {
            if (vh.nestedGrid.getAdapter() == null) {
                ((PrisazoGridLayoutManager) vh.nestedGrid.getLayoutManager()).setNumRows(1);
                ((PrisazoGridLayoutManager) vh.nestedGrid.getLayoutManager()).setFocusOutAllowed(false);
                // The grid is set to one row, with its focus-out flags off and nested scrolling
                // off.
                vh.nestedGrid.setNestedScrollingEnabled(false);
                ((PrisazoGridLayoutManager) vh.nestedGrid.getLayoutManager()).setFocusOutSideAllowed(false);
                // Events from the nested grid come back through a HomeActionListener wrapping this
                // adapter. Stable ids are set before setAdapter because RecyclerView refuses the
                // change once observers are registered.
                CategoryListAdapter adapter = new CategoryListAdapter(new HomeActionListener(PopularAdapter.this), activity);
                adapter.setHasStableIds(true);
                vh.nestedGrid.setAdapter(adapter);
            }
            // With no elements the grid is GONE, so the row takes no space.
            if (elements.size() > 0) {
                ((CategoryListAdapter) vh.nestedGrid.getAdapter()).resetData(elements);
                vh.nestedGrid.setVisibility(View.VISIBLE);
            } else {
                vh.nestedGrid.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebinds only holders now attached; off-screen positions return null and are bound from
     * contentMap when they scroll in. No change notification goes through RecyclerView. For
     * example (rv, 13, 5) rebinds whichever ranking columns 13..17 are visible.
     */
    public void refreshRange(RecyclerView recyclerView, int positionStart, int itemCount) {
        for(int i=0; i < itemCount; i++){
            PopularViewHolder orCreateViewHolder = (PopularViewHolder) recyclerView.findViewHolderForAdapterPosition(positionStart + i);
            if(orCreateViewHolder != null && orCreateViewHolder.itemView != null){
                bindItem(orCreateViewHolder,positionStart + i);
            }
        }
    }

    /**
     * Climbs from a view to the nearest ancestor, or the view itself, whose layout params are
     * RecyclerView.LayoutParams — a direct child of any RecyclerView, the nested grid included. If
     * none is found, it returns the view passed in.
     */
    public View findItemRoot(View itemView) {
        if (itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            return itemView;
        }
        View root = itemView;
        while (root.getParent() instanceof View) {
            ViewParent parent = root.getParent();
            root = (View) parent;
            if (root.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                return root;
            }
        }
        return itemView;
    }

    @Override
    public void onItemFocusChanged(View v, boolean hasFocus, int pos, int posInAdapter) {

    }

    @Override
    public void onItemClick3(View v, int posInAdapter) {

    }

    @Override
    public void onItemLongClick(View v, int posInAdapter) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed, however much content has arrived.
        return 24;
    }

    @Override
    public int getItemViewType(int position) {
        // Slots by position: 0 head, 1 category grid, 2/12/18 headers, 11 wide item, 13..17
        // ranking columns, 19..22 two-column items, 23 bottom, and 3..10 four-column items.
        if (position == 0) return 1;
        if (position == 1) return 2;
        if (position == 2 || position == 12 || position == 18) return 3;
        if (position == 11) return 4;
        if (position >= 13 && position <= 17) return 5;
        if (position >= 19 && position <= 22) return 6;
        if (position == 23) return 7;
        return 8;
    }

    /**
     * Looks up only the views in the layout for its type and leaves the rest null, so bind code
     * must check for null any view not found in every layout it handles.
     */
    class PopularViewHolder extends RecyclerView.ViewHolder {

        private View container;
        private ImageView image;
        private ImageView topImage;

        private FrameLayout frame;

        TextView nameView;
        private PrisazoHorizontalGridView nestedGrid;
        private RandkingListView rankList;
        private ImageView vipMark;
        ImageView klaokMark;
        private LxyyBottomView bottomView;
        private HeadView headView;

        private ImageView backImage;

        private TextView titleView;

        public PopularViewHolder(View itemView, int type) {
            super(itemView);
            if (type == 1) {
                headView = (HeadView) itemView.findViewById(R.id.iv_headview);
            } else if (type == 2) {
                nestedGrid = (PrisazoHorizontalGridView) itemView.findViewById(R.id.recycler_view);
            } else if (type == 3) {
                titleView = (TextView) itemView.findViewById(R.id.itv_name);
            } else if (type == 4) {
                frame = (FrameLayout) itemView.findViewById(R.id.gfl_1);
                container = itemView.findViewById(R.id.glf_container);
                image = (ImageView) itemView.findViewById(R.id.iv_image);
                topImage = (ImageView) itemView.findViewById(R.id.iv_top);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
            } else if (type == 5) {
                container = itemView.findViewById(R.id.glf_container);
                image = (ImageView) itemView.findViewById(R.id.iv_image);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
                rankList = (RandkingListView) itemView.findViewById(R.id.ll_rank);
            } else if (type == 6) {
                container = itemView.findViewById(R.id.glf_container);
                image = (ImageView) itemView.findViewById(R.id.iv_image);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
                vipMark = (ImageView) itemView.findViewById(R.id.iv_vip_mark);
            } else if (type == 7) {
                bottomView = (LxyyBottomView) itemView.findViewById(R.id.lxyy_bottom_view);
                // The bottom view gets the hosting fragment as soon as it is created.
                bottomView.setmFragment(fragment);
            } else if (type == 8) {
                container = itemView.findViewById(R.id.glf_container);
                image = (ImageView) itemView.findViewById(R.id.iv_image);
                backImage = (ImageView) itemView.findViewById(R.id.image_back);
                klaokMark = (ImageView) itemView.findViewById(R.id.iv_klaok);
                vipMark = (ImageView) itemView.findViewById(R.id.iv_vip_mark);
                titleView = (TextView) itemView.findViewById(R.id.text_view_name);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }
    }

    //获取排行榜资源数据
    public void bindRankResources(PopularViewHolder holder,String rankIdTmp,int position) {
        // Does nothing until at least one list has been stored through putResourceList.
        try {
            if (resourceLists != null && resourceLists.size() > 0) {
                // A non-numeric or null rankIdTmp throws NumberFormatException here, which is
                // caught and logged below.
                int rankId = Integer.parseInt(rankIdTmp);
                List<ResVo> resData = resourceLists.get(rankId);
                // Lists with fewer than five entries leave the ranking view as it was.
                if (resData != null && resData.size() >= 5 && holder.rankList != null) {
                    holder.rankList.setRankList(resData);
                }
            }
        } catch (NumberFormatException e) {
            Logger.log("NumberFormatException", "tag parse error:" + e.getMessage());
        }
    }

    /**
     * Index 1 replaces the category grid's elements and index 0 the head view's; either way the
     * entries are copied into the adapter's own list. Storing the index in contentMap ends
     * placeholder mode and gives the slot a non-null entry; it is then rebound if it is visible.
     */
    public void updateElements(List<ElementVo> elements, int index) {
        if(index == 1){
            this.elements.clear();
            this.elements.addAll(elements);
        }else if(index == 0){
            this.headItems.clear();
            this.headItems.addAll(elements);
        }
        contentMap.put(index, index);
        refreshRange(recyclerView,index,1);
    }

    /**
     * idx counts from the first ranking column, so idx 2 refreshes position 15. A non-numeric
     * catalogId throws NumberFormatException out of this method; a null id or a null or empty list
     * is ignored.
     */
    public void putResourceList(String catalogId, List<ResVo> resVos, int idx) {
        if (catalogId != null && resVos != null && resVos.size() > 0) {
            resourceLists.put(Integer.parseInt(catalogId), resVos);
            refreshRange(recyclerView,idx+13,1);
        }
    }

    /**
     * Stores one object and rebinds through RecyclerView's change notification, so it also works
     * when setRecyclerView was never called.
     */
    public void updateItem(int index, Object object) {
        contentMap.put(index, object);
        notifyItemRangeChanged(index, 1);
    }

    /**
     * Fills consecutive slots starting at index; for example index 3 with eight ResVo items fills
     * 3..10. A null or empty list does nothing.
     */
    public <T> void updateItems(int index, List<T> items) {
        if (items == null || items.isEmpty()) return;

        for(int i=0,len=items.size();i<len;i++){
            contentMap.put(index + i,items.get(i));
        }
        refreshRange(recyclerView,index,items.size());
    }

    public void appendItems(List<Object> items) {
        // With four items already held, index is 3, so the change notification starts at 4 and
        // covers the new count.
        int index = appendedItems.size() - 1;
        appendedItems.addAll(items);
        notifyItemRangeChanged(index + 1, items.size());
    }

    /**
     * Same rules as getImageUrl, but reads ImageVA from the element.
     */
    private String getElementImageUrl(ElementVo resVo) {
        String imageUrl = resVo.getImageVA();
        if(TextUtils.isEmpty(imageUrl) || "null".equalsIgnoreCase(imageUrl)){
            return null;
        }
        if(TextUtils.isEmpty(imageUrl)){
            imageUrl = "";
        }
        if(!imageUrl.startsWith("http")){
            return Okhttps_host.Host_img + imageUrl;
        }else {
            return  imageUrl;
        }
    }

    private void onElementClick(ElementVo item, int position) {

        // map the adapter position to the tracking slot number
        int index = 0;
        // Worked numbers: 11 gives 21, 13..17 give 22..26, and 19..22 give 27..30; any other
        // position records slot 0.
        if (position == 11) {
            index = position + 10;
        } else if (position >= 13 && position <= 17) {
            index = position + 9;
        } else if (position >= 19 && position <= 22) {
            index = position + 8;
        }
        //首页点击埋点
        ((BaseActivity)context).baseRecorder.recordButtonClick((BaseActivity)context, "", "adlxyy010" + ( index ), item.getEleType(), item.getEleValue(), PopularAdapter.class.getSimpleName(), "home", "首页");

        // Ranking columns open the ranking page at index position - 13, which is 0..4; every other
        // element navigates by its eleType and eleValue.
        if (position >= 13 && position <= 17) {
            playHelper.openRanking("nmg_music_phb", position - 13);
        } else {
            playHelper.skipWithType(item.getEleType(), item.getEleValue(), 1);
        }
    }

    /**
     * Builds "name-artist"; uses just the artist when the name is empty, and just the name when
     * the artist is empty.
     */
    private void setTitleText(@NonNull MvViewHolder holder, ResVo curRes) {
        String title =curRes.getName();
        String artistName = curRes.getArtistName();
        if (!TextUtils.isEmpty(artistName)) {
            title = TextUtils.isEmpty(title) ? artistName :
                    String.format("%s-%s", title, artistName);
        }

        holder.getTextView().setText(title);
    }


    /**
     * onItemFocused gets the focused view and adapter position from bindItem's focus handlers;
     * onRefreshRequested comes from onListEnd.
     */
    public interface ItemActionListener {
        void onItemFocused(View view, int index);

        void onRefreshRequested();
    }

}
