/*
 * Backs a home-page list with a fixed 28 slots, where each position has a set layout: two-column
 * tiles at 0 and 1, a horizontal category strip at 6, a six-button artist area at 10, heading rows
 * at 11 and 20, and a footer at 27. Content arrives by position through putItem and putItems into
 * a sparse map. bindHolder chooses what to draw from the runtime type stored there: ResVo,
 * ElementVo or String. Until anything is stored, rows bind as placeholders. Clicks record a
 * statistic through the hosting BaseActivity and then open a page through PageJumper or an Intent,
 * while focus and footer events go out through OnItemActionListener.
 */
package com.brivetor.libmain.lxyyhome.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.clickrecord.ClickRecords02;
import app.home.list.CategoryListAdapter;
import app.home.list.MvViewHolder;
import app.view.listener.ItemEventListener;
import app.util.AppUtils;
import app.util.Logger;

import com.bumptech.glide.request.RequestOptions;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.bean.vo.ClickRecordBean;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.ui.view.GleamFrameLayout;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.lxyyhome.fragment.TrendFragmentV2;
import com.brivetor.libmain.lxyyhome.view.LxyyBottomView;
import com.brivetor.libmain.views.GlideRoundTransform;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.Okhttps_host;

import java.util.ArrayList;
import java.util.List;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoHorizontalGridView;
import tv.prisazo.cn.roundview.view.RoundedFrameLayout;

public class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ChildViewHolder> implements ItemEventListener {
    /**
     * Reassigned on every onCreateViewHolder call from the parent's context.
     */
    private LayoutInflater inflater;
    /**
     * Scratch slot for the row just inflated; it only has meaning within a single
     * onCreateViewHolder call.
     */
    private View inflatedView;
    private final String tag = "ChildAdapter";
    private OnItemActionListener listener;
    private RequestOptions glideOptions;
    /**
     * Resource strings read once in the constructor and sent with every click statistic this
     * adapter records.
     */
    final String clsdCode, clsdName;
    private RecyclerView recyclerView;
    /**
     * Holds subscriptions that clear() releases together.
     */
    private io.reactivex.disposables.CompositeDisposable cache = new io.reactivex.disposables.CompositeDisposable();

    /**
     * When set through setEleValue, it replaces the ResVo code as the value passed to skipDefault
     * in onItemClick.
     */
    private String eleValue = null;
    // 存储各个位置的items
    private SparseArray<Object> itemsByPosition=new SparseArray<>();
    // 普通items
    List<ElementVo> elements=new ArrayList<>();
    // 额外items添加在列表尾部
    private final List<Object> extraItems = new ArrayList<>();
    /**
     * Index 0 to 5 of the artist button last clicked. It is written just before openArtistInfo
     * reads it to build the statistic code.
     */
    private int selectedIndex;
    Context context;
    private TrendFragmentV2 fragment;
    /**
     * Supplies the ClickRecordBean names and buildCode values used for each recorded click.
     */
    ClickRecords02 recordHelper;
    /**
     * Created on the first click that needs it, from the activity on top of the stack, and reused
     * for later clicks.
     */
    private PageJumper pageJumper;

    public ChildAdapter(Context context, TrendFragmentV2 fragment) {
        this.context = context;
        recordHelper = new ClickRecords02();
        // The height_6 dimension is the rounding value for GlideRoundTransform, so every image in
        // the list is drawn with the same rounding and the default placeholder.
        float elevation = context.getResources().getDimension(R.dimen.height_6);
        this.fragment=fragment;
        glideOptions = ImageLoader.defaultOptions(true)
                .placeholder(R.mipmap.img_default)
                .transform(new GlideRoundTransform(elevation));
        clsdCode = this.context.getResources().getString(R.string.clsd);
        clsdName = this.context.getResources().getString(R.string.clsd_name);
    }

    /**
     * Returns null for an empty image or the literal text "null" in any case. A relative path gets
     * Host_img in front, while a value starting with "http" is kept as is, e.g. "a/b.jpg" becomes
     * Host_img + "a/b.jpg".
     */
    private String getImageUrl(ResVo itemBean) {
        String imageUrl = itemBean.getImage();
        if (!TextUtils.isEmpty(imageUrl) && !"null".equalsIgnoreCase(imageUrl)) {
            // 确保 imageUrl 不为 null
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = "";
            }
            if (!imageUrl.startsWith("http")) {
                imageUrl = Okhttps_host.Host_img + imageUrl;
            }
            return imageUrl;
        }
        return null;
    }

    /**
     * Same rules as getImageUrl, applied to the element's imageVA field.
     */
    private String getElementImageUrl(ElementVo elementVo) {
        String imageUrl = elementVo.getImageVA();
        if (!TextUtils.isEmpty(imageUrl) && !"null".equalsIgnoreCase(imageUrl)) {
            // 确保 imageUrl 不为 null
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = "";
            }
            if (!imageUrl.startsWith("http")) {
                imageUrl = Okhttps_host.Host_img + imageUrl;
            }
            return imageUrl;
        }
        return null;
    }

    /**
     * Disposes everything added to cache; CompositeDisposable.clear leaves the container usable
     * for later additions.
     */
    public void clear(Context context) {
        cache.clear();
    }

    /**
     * Each view type looks up only the views its layout holds and every other field stays null.
     * Binding code must therefore null-check or rely on the slot's type; for example, a type 1 row
     * has only titleView.
     */
    class ChildViewHolder extends RecyclerView.ViewHolder  {
        private GleamFrameLayout container;
        private TextView nameView,titleView;
        private ImageView imageView, vipMark;
        private PrisazoHorizontalGridView gridView;
        private LxyyBottomView bottomView;

        private RoundedFrameLayout chineseManLayout, chineseWomenLayout, chineseComLayout, japanSingerLayout, europeSingerLayout, allSingerLayout;
        private ImageView backImage;
        ImageView klaokImage;
        public ChildViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 1) {
                titleView = itemView.findViewById(R.id.itv_name);
            } else if (viewType == 2) {
                container = itemView.findViewById(R.id.glf_container);
                imageView = itemView.findViewById(R.id.iv_image);
                nameView = itemView.findViewById(R.id.tv_name);
                vipMark = itemView.findViewById(R.id.iv_vip_mark);
                // Only the two-column tiles have the name background cleared.
                nameView.setBackground(null);
            } else if (viewType == 3 || viewType == 8) {
                container = itemView.findViewById(R.id.glf_container);
                imageView = itemView.findViewById(R.id.iv_image);
                nameView = itemView.findViewById(R.id.tv_name);
                vipMark = itemView.findViewById(R.id.iv_vip_mark);
                // Type 8 rows share the three-column layout with types 3 and 5 but start with the
                // back image hidden.
                if (viewType == 8) {
                    backImage = itemView.findViewById(R.id.image_back);
                    backImage.setVisibility(View.GONE);
                }
            } else if (viewType == 4) {
                container = itemView.findViewById(R.id.glf_container);
                imageView = itemView.findViewById(R.id.iv_image);
                backImage = itemView.findViewById(R.id.image_back);
                klaokImage=itemView.findViewById(R.id.iv_klaok);
                vipMark = itemView.findViewById(R.id.iv_vip_mark);
                titleView = itemView.findViewById(R.id.text_view_name);
                nameView = itemView.findViewById(R.id.tv_name);
            }else if (viewType == 5) {
                container = itemView.findViewById(R.id.glf_container);
                imageView = itemView.findViewById(R.id.iv_image);
                backImage = itemView.findViewById(R.id.image_back);
                klaokImage=itemView.findViewById(R.id.iv_klaok);
                vipMark = itemView.findViewById(R.id.iv_vip_mark);
                titleView = itemView.findViewById(R.id.text_view_name);
                nameView = itemView.findViewById(R.id.tv_name);
            } else if (viewType == 7) {
                // The six buttons of the artist area; bindHolder wires their clicks for slot 10.
                chineseManLayout = itemView.findViewById(R.id.chinese_man);
                chineseWomenLayout = itemView.findViewById(R.id.chinese_women);
                chineseComLayout = itemView.findViewById(R.id.chinese_com);
                japanSingerLayout = itemView.findViewById(R.id.japan_singer);
                europeSingerLayout = itemView.findViewById(R.id.europe_singer);
                allSingerLayout = itemView.findViewById(R.id.all_singer);
            }  else if (viewType == 9) {
                titleView = itemView.findViewById(R.id.tv_title);
                gridView = itemView.findViewById(R.id.recycler_view);
            }
        }
    }

    @NonNull
    @Override
    public ChildViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        inflater = LayoutInflater.from(viewGroup.getContext());

        // Types 3, 5 and 8 all inflate item_trend_3column_type2_layout and are told apart only by
        // the holder lookups.
        switch (viewType) {
            case 1:
                inflatedView = inflater.inflate(R.layout.fragment_text, viewGroup, false);
                break;
            case 2:
                inflatedView = inflater.inflate(R.layout.item_trend_2column_layout, viewGroup, false);
                break;
            case 3:
                inflatedView = inflater.inflate(R.layout.item_trend_3column_type2_layout, viewGroup, false);
                break;
            case 4:
                inflatedView = inflater.inflate(R.layout.item_trend_4column_layout, viewGroup, false);
                break;
            case 5:
                inflatedView = inflater.inflate(R.layout.item_trend_3column_type2_layout, viewGroup, false);
                break;
            case 6:
                inflatedView = inflater.inflate(R.layout.item_common_bottom_layout, viewGroup, false);
                // The footer gets the fragment, and this adapter with argument 2 as its top-click
                // listener, when it is created, so this wiring happens once per footer holder and
                // not on each bind.
                LxyyBottomView bottomView = (LxyyBottomView) inflatedView;
                bottomView.setmFragment(fragment);
                bottomView.setTopOnClickListener(this,2);
                break;
            case 7:
                inflatedView = inflater.inflate(R.layout.item_artist_area, viewGroup, false);
                break;
            case 8:
                inflatedView = inflater.inflate(R.layout.item_trend_3column_type2_layout, viewGroup, false);
                break;
            case 9:
                inflatedView = inflater.inflate(R.layout.item_category_4title, viewGroup, false);
                break;
        }

        return new ChildViewHolder(inflatedView, viewType);
    }

    /**
     * Must be called before setElements, putItems or any focus event, because refreshRange and the
     * focus listeners dereference this view.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Only clicks made after this call see the value, since onItemClick reads the field when it
     * runs.
     */
    public void setEleValue(String value) {
        this.eleValue = value;
        Log.e(tag, " mEleValue = " + eleValue);
    }

    @Override
    public void onBindViewHolder(@NonNull final ChildViewHolder viewHolder, int position) {
        bindHolder(viewHolder, position);
    }

    /**
     * Rebinds in place only the rows that currently have a holder in recyclerView, and sends no
     * adapter notification. Rows off-screen are skipped and pick up the data on their next normal
     * bind. For example, positionStart 6 with itemCount 1 rebinds slot 6 only if it is attached.
     */
    public void refreshRange(RecyclerView recyclerView, int positionStart, int itemCount) {
        int position;
        RecyclerView.ViewHolder viewHolder;
        for (int i = 0; i < itemCount; i++) {
            position = positionStart + i;
            viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
            if (null != viewHolder && null != viewHolder.itemView) {
                // bindHolder reads the holder's own adapter position, so position here only
                // selects which holder to fetch.
                bindHolder((ChildAdapter.ChildViewHolder) viewHolder, position);
            }
        }
    }

    /**
     * Works from the holder's adapter position, not the position argument. Slot 10 always gets its
     * artist buttons. Otherwise, an empty itemsByPosition means placeholder mode, and once
     * anything is stored, the object at the position decides the branch. A slot with no entry gets
     * nothing beyond the VIP-mark reset.
     */
    private void bindHolder(ChildAdapter.ChildViewHolder viewHolder, int position) {
        final int pos = viewHolder.getAdapterPosition();

        // The artist area needs no data, so it returns before the VIP reset and the map lookup.
        // The values passed to openArtistInfo are artist type, then origin; the Japan button, for
        // example, sends 0 and 3.
        if (pos == 10) {
            viewHolder.chineseManLayout.setOnClickListener(v -> {
                selectedIndex = 0;
                openArtistInfo(1, 1);
            });
            viewHolder.chineseWomenLayout.setOnClickListener(v -> {
                selectedIndex = 1;
                openArtistInfo(2, 1);
            });
            viewHolder.chineseComLayout.setOnClickListener(v -> {
                selectedIndex = 2;
                openArtistInfo(3, 1);
            });
            viewHolder.japanSingerLayout.setOnClickListener(v -> {
                selectedIndex = 3;
                openArtistInfo(0, 3);
            });
            viewHolder.europeSingerLayout.setOnClickListener(v -> {
                selectedIndex = 4;
                openArtistInfo(0, 4);
            });
            viewHolder.allSingerLayout.setOnClickListener(v -> {
                selectedIndex = 5;
                openArtistInfo(0, 0);
            });
            return;
        }

        // Reset first because holders are recycled; ElementVo binding turns it back on when
        // needed.
        if(viewHolder.vipMark != null){
            viewHolder.vipMark.setVisibility(View.GONE);
        }

        // Nothing stored yet: heading rows get their default text, and other rows get an empty
        // image load and focus forwarding.
        if(itemsByPosition.size() == 0){
            if (pos == 11) {
                viewHolder.titleView.setText("潮流速递");
                return;
            }

            if(pos == 20){
                viewHolder.titleView.setText("一首首经典好歌，唱起来");
                return;
            }

            ImageLoader.loadWithSize("",viewHolder.imageView,glideOptions);

            // Forces a redraw of the whole list when the row gains focus and reports the slot to
            // the listener.
            viewHolder.itemView.setOnFocusChangeListener((view,hasFocus) -> {
                if (hasFocus) {
                    recyclerView.postInvalidate();
                    if (null != listener) {
                        listener.onItemFocused(view,pos);
                    }
                }
            });
            if ((pos==22) && viewHolder.bottomView != null) {
                viewHolder.bottomView.backTopButton.setOnClickListener(view -> {
                    if (null != listener) {
                        listener.onItemClicked(view,pos);
                    }
                });
            }

            if(pos==0){
                AppUtils.enableFocus(viewHolder.container);
            }
            return;
        }

        // Null for a slot never filled, in which case none of the branches below runs.
        Object item = itemsByPosition.get(pos);

        // ResVo slots show the image, the artist name in titleView and the song name in nameView.
        if (item instanceof ResVo) {
            final ResVo itemBean = (ResVo) item;
            if (itemBean == null) return;

            String imageUrl = getImageUrl(itemBean);
            bindImage(imageUrl, viewHolder.imageView, glideOptions);

            String artistName = itemBean.getArtistName();
            bindText(artistName, viewHolder.titleView);

            String name = itemBean.getName();
            // An empty name hides the back image instead of clearing the text.
            bindTitle(name, viewHolder.nameView, viewHolder.backImage);

            // klaokImage is looked up only for types 4 and 5, so ResVo items must go in slots of
            // those types.
            if (itemBean.getKlok() == 1) {
                viewHolder.klaokImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.klaokImage.setVisibility(View.GONE);
            }

            // The click index is relative to slot 12: slot 14 gives 2, which onItemClick turns
            // into statistic code 24.
            viewHolder.itemView.setOnClickListener(v -> onItemClick(itemBean,pos-12));
            viewHolder.itemView.setOnFocusChangeListener(new KlaokImageFocusListener(this, viewHolder));

        } else if (item instanceof ElementVo) {
            ElementVo elementVo = (ElementVo) item;
            if (elementVo == null) return;

            String imageUrl = getElementImageUrl(elementVo);

            bindImage(imageUrl, viewHolder.imageView, glideOptions);

            String name = elementVo.getImgDesA();
            // Extra logging for one element value; it has no effect on binding.
            if ("lxyyzty".equalsIgnoreCase(elementVo.getEleValue())) {
                Logger.info(tag,"setViewHolderItems: " + elementVo.getEleValue() + ",,freeFlag = " + elementVo.freeFlag);
            }

            if (viewHolder.vipMark != null) {

                // The mark shows only when freeFlag is 0 and eleType is plist or vlist, compared
                // ignoring case. eleType must not be null at this point.
                if (elementVo.freeFlag == 0 && (elementVo.eleType.equalsIgnoreCase("plist")|| elementVo.eleType.equalsIgnoreCase("vlist")) ) {
                    viewHolder.vipMark.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.vipMark.setVisibility(View.GONE);
                }
            }

            // imgDesA is split on hyphens. The first part goes to nameView and the rest, rejoined
            // with hyphens, goes to titleView: "A-B-C" shows A and "B-C", "A-B" shows A and B, and
            // "A" with no hyphen sets neither text.
            if (!TextUtils.isEmpty(name)) {
                String[] split = name.split("-");
                if(split!=null&&split.length>1){
                    if(split.length>2){
                        String title="";
                        StringBuffer titleBuffer=new StringBuffer();
                        for(int i=1;i<split.length;i++){
                            if(i!=1)
                                titleBuffer.append("-");
                            titleBuffer.append(split[i]);
                        }
                        title=titleBuffer.toString();
                        if (viewHolder.titleView != null) {
                            viewHolder.titleView.setText(title);
                        }
                    }else if (viewHolder.titleView != null) {
                        viewHolder.titleView.setText(split[1]);
                    }
                    // nameView is not null-checked, so ElementVo slots need a view type that has
                    // it.
                    viewHolder.nameView.setText(split[0]);
                }
            } else {
                if (viewHolder.backImage != null) {
                    viewHolder.backImage.setVisibility(View.INVISIBLE);
                }
            }

            viewHolder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) {
                    recyclerView.postInvalidate();
                    if (null != listener) {
                        listener.onItemFocused(view,pos);
                    }
                }
            });

            viewHolder.itemView.setOnClickListener(v -> {
                // Slot 5 skips onElementClick: it records its own statistic and calls
                // baseCommon.openPlaylist(null) on the activity.
                if (pos == 5) {
                    ClickRecordBean clickRecord = recordHelper.recordAd02006();
                    ((BaseActivity)context).baseRecorder.recordButtonClick((BaseActivity)context,clickRecord.getName(), clickRecord.getId(), elementVo.getEleType(), elementVo.getEleValue(), ChildAdapter.class.getSimpleName(), clsdCode, clsdName);
                    ((BaseActivity) context).baseCommon.openPlaylist(null);
                    return;
                }
                onElementClick(elementVo, pos);
            });

        }else if(item instanceof String){
            String title=(String)item;
            // String items are section titles. Slot 6 also rebuilds its category strip, and 11 and
            // 20 fall back to their default headings when the string is empty.
            if(pos==6){
                bindCategoryList(viewHolder,title);
            }else if(pos == 11){
                viewHolder.titleView.setText(TextUtils.isEmpty(title)?"潮流速递":title);
            } else if(pos == 20){
                viewHolder.titleView.setText(TextUtils.isEmpty(title)?"一首首经典好歌，唱起来":title);
            }
        }
    }

    /**
     * Records the statistic with code buildCode(22 + index, 29), then jumps with eleValue if it is
     * set, or else with the item's own code. The context must be a BaseActivity.
     */
    private void onItemClick(ResVo itemBean, int index){
        ClickRecordBean clickRecord = recordHelper.recordAd02023();
        ((BaseActivity)context).baseRecorder.recordButtonClick((BaseActivity)context,clickRecord.getName(), recordHelper.buildCode(22+index, 29), "", "", ChildAdapter.class.getSimpleName(), clsdCode, clsdName);
        if (pageJumper == null) {
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity != null) {
                pageJumper = new PageJumper(activity);
            }
        }

        pageJumper.skipDefault("tag", eleValue == null? itemBean.getCode():eleValue,1,index);
    }

    /**
     * 向上查找作为RecyclerView直接子项的View
     *
     */
    public View findRecyclerItemView(View parent) {
        // Walks up the parent chain until it reaches a view laid out by a RecyclerView. If the top
        // of the hierarchy comes first, that top view is returned. Each call checks the current
        // view and then its parent before recursing.
        if (parent.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            return parent;
        }
        if (parent.getParent() == null) {
            return parent;
        }
        parent = (View) parent.getParent();
        if (parent.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            return parent;
        }
        return findRecyclerItemView(parent);
    }

    /**
     * Copies the list into elements, so later changes to the caller's list are not seen, then
     * rebinds slot 6 if it is attached. The strip is drawn only when slot 6 holds a String.
     */
    public void setElements(List<ElementVo> Elements) {
        elements.clear();
        elements.addAll(Elements);
        refreshRange(recyclerView,6,1);
    }
    public void setListener(OnItemActionListener listener){
        this.listener = listener;
    }

    /**
     * index is the adapter position. Statistics by range: 0-4 use buildCode(index + 1, 5), 7-9 use
     * index + 6 with 15, and 21-26 use index + 9 with 35; slot 8 records 14 and slot 21 records
     * 30. Other positions record nothing but still jump.
     */
    private void onElementClick(ElementVo elementVo, int index) {
        if (index >= 0 && index <= 4) {
            ClickRecordBean clickRecord = recordHelper.recordAd02001();
            ((BaseActivity) context).baseRecorder.recordButtonClick((BaseActivity) context, clickRecord.getName(), recordHelper.buildCode(index + 1, 5), elementVo.getEleType(), elementVo.getEleValue(), ChildAdapter.class.getSimpleName(), clsdCode, clsdName);
        } else if (index >= 7 && index <= 9) {
            ClickRecordBean clickRecord = recordHelper.recordAd02014();
            ((BaseActivity) context).baseRecorder.recordButtonClick((BaseActivity) context, clickRecord.getName(), recordHelper.buildCode(index + 6, 15), elementVo.getEleType(), elementVo.getEleValue(), ChildAdapter.class.getSimpleName(), clsdCode, clsdName);
        } else if (index >= 21 && index <= 26) {
            ClickRecordBean clickRecord = recordHelper.recordAd02031();
            ((BaseActivity) context).baseRecorder.recordButtonClick((BaseActivity) context, clickRecord.getName(), recordHelper.buildCode(index + 9, 35), elementVo.getEleType(), elementVo.getEleValue(), ChildAdapter.class.getSimpleName(), clsdCode, clsdName);
        }

        if (pageJumper == null) {
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity != null) {
                pageJumper = new PageJumper(activity);
            }
        }
        // Jumps with the element's own type and value, passing 1 as the third argument.
        pageJumper.skipWithType(elementVo.getEleType(),elementVo.getEleValue(),1);
    }

    /**
     * Builds the statistic code from selectedIndex, so callers set it first: the Japan button,
     * index 3, gives buildCode(19, 21). Any exception from recording or starting the activity is
     * caught and printed, and the click then leaves the user on the current page.
     */
    private void openArtistInfo(int artistType, int artistFrom) {
        try {

            ClickRecordBean clickRecord = recordHelper.recordAd02017();
            String buildCode = recordHelper.buildCode(16 + selectedIndex, 21);
            ((BaseActivity)context).baseRecorder.recordButtonClick((BaseActivity)context,clickRecord.getName(),buildCode, "", "",this.getClass().getSimpleName(), clsdCode, clsdName);

            Intent intent = new Intent();
            // The target activity class comes from the app-wide registry; both extras carry the
            // arguments unchanged.
            intent.setClass(context, AppCommon.getInstance().getActivityClasses().artistInfoActivity());
            intent.putExtra("artist_type", artistType);
            intent.putExtra("artist_from", artistFrom);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With an empty title, the text is left as it was and the back image, when present, is hidden.
     */
    private void bindTitle(String title, TextView view, ImageView image) {
        if (!TextUtils.isEmpty(title)) {
            view.setText(title);
        } else {
            if (image != null) {
                image.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Empty text leaves the previous content in place.
     */
    private void bindText(String text, TextView view) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }


    /**
     * An empty or null URL shows the default image directly, without a load.
     */
    private void bindImage(String url, ImageView view, RequestOptions options) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadWithSize(url, view, options);
        } else view.setImageResource(R.mipmap.img_default);
    }

    /**
     * Grid setup runs once per holder, when the grid has no adapter yet: one row, with focus kept
     * inside. The data is then reset from elements on every bind, and an empty list hides the
     * strip. The heading uses a default when the title is empty.
     */
    private void bindCategoryList(ChildAdapter.ChildViewHolder viewHolder, String title) {
        PrisazoHorizontalGridView gridView = viewHolder.gridView;
        if (gridView != null && gridView.getAdapter() == null) {
            ((PrisazoGridLayoutManager)gridView.getLayoutManager()).setNumRows(1);
            ((PrisazoGridLayoutManager)gridView.getLayoutManager()).setFocusOutAllowed(false);
            gridView.setNestedScrollingEnabled(false);
            ((PrisazoGridLayoutManager)gridView.getLayoutManager()).setFocusOutSideAllowed(false);
            CategoryListAdapter adapter = new CategoryListAdapter(new MvClickListener(this, viewHolder), null);
            adapter.setHasStableIds(true);
            gridView.setAdapter(adapter);
        }

        if (elements.size() > 0){
            Logger.debug("==>","category"+elements.size());
            ((CategoryListAdapter)viewHolder.gridView.getAdapter()).resetData(elements);
            viewHolder.gridView.setVisibility(View.VISIBLE);
        }else{
            Logger.debug("==>","category GONE"+elements.size());
            viewHolder.gridView.setVisibility(View.GONE);
        }

        viewHolder.titleView.setText(TextUtils.isEmpty(title)?"星光璀璨|知名火爆艺人":title);
    }

    /**
     * Reports the end of the list to the listener as a click with a null view and position -1, so
     * the listener must accept both.
     */
    @Override
    public void onListEnd() {
        if (null != listener) {
            listener.onItemClicked(null, -1);
        }
    }

    @Override
    public void onItemClick3(View v, int position) {
    }


    /**
     * The slot count is fixed at 28 whatever data is stored; getItemViewType maps positions 0 to
     * 27 to layouts.
     */
    @Override
    public int getItemCount(){
            return 28;
    }

    /**
     * Position to type: 0-1 give 2, 6 gives 9, 7-9 give 8, 10 gives 7, 11 and 20 give 1, 21-26
     * give 5, 27 gives 6, and the rest (2-5 and 12-19) give 4. The ranges do not overlap, so the
     * order of the checks does not matter.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0 || position == 1){
            return 2;
        }

        if(position>=21 && position<=26){
            return 5;
        }

        if(position == 27){// 底部
            return 6;
        }

        if(position == 6){
            return 9;
        }

        if(position == 11 || position == 20){
            return 1;
        }

        if(position == 10){//各类型歌手
            return 7;
        }

        if(position>=7 && position<=9){
            return 8;
        }

        return  4;
    }

    @Override
    public void onItemFocusChanged(View view,boolean hasFocus, int row, int viewHolderOrLayoutId){

    }

    @Override
    public void onItemLongClick(View view, int position){
    }

    /**
     * onItemFocused receives the slot position. onItemClicked receives the slot, or -1 with a null
     * view when called from onListEnd.
     */
    public interface OnItemActionListener {
        void onItemFocused(View view, int pos);
        void onItemClicked(View view, int pos);
    }

    private void bindResTitle(@NonNull MvViewHolder viewHolder, ResVo vo) {
        String name = vo.getName();
        String artistName = vo.getArtistName();
        String text = name;
        if (!TextUtils.isEmpty(artistName)) {
            if (TextUtils.isEmpty(name)) {
                text = artistName;
            } else {
                text = String.format("%s-%s", name, artistName);
            }
        }

        viewHolder.getTextView().setText(text);
    }

    /**
     * Overwrites any entry at the position and notifies the adapter, so the change reaches the row
     * whether or not it is attached.
     */
    public void putItem(int position, String item) {
        itemsByPosition.put(position, item);
        notifyItemRangeChanged(position, 1);
    }

    /**
     * Puts item i at start + i, overwriting earlier entries, then rebinds only the attached rows.
     * For example, start 12 with 8 items fills slots 12 to 19. A null or empty list changes
     * nothing.
     */
    public <T> void putItems(int start, List<T> items) {
        if (items == null || items.isEmpty()) return;
        for (int i = 0, length = items.size(); i < length; i++) {
            itemsByPosition.put(i + start, items.get(i));
        }
        refreshRange(recyclerView, start, items.size());
    }

    /**
     * New items are reported from the old list size. With 3 items already present, the change
     * starts at index 3. The slot count stays fixed, so no rows are inserted.
     */
    public void appendItems(List<Object> source) {
        int start = extraItems.size() - 1;
        extraItems.addAll(source);
        notifyItemRangeChanged(start + 1, source.size());
    }
}
