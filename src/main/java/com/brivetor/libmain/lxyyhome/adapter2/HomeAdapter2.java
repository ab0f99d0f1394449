/*
 * Drives a home screen RecyclerView whose layout is a fixed table of 62 positions. getTypeConfig
 * maps each position to a view type, a grid span size and the section it belongs to, and both
 * getItemViewType and HomeSpanSizeLookup2 read that table. onCreateViewHolder builds one holder
 * kind per type, and bindItem fills it from a HomeLayerCache looked up by the same adapter
 * position, resetting and then re-deciding the VIP badge first. The cache arrives later through
 * setDataList, and every data-driven binder checks for its absence, falling back to a default
 * image or a built-in section title. The adapter registers itself as the bottom row's listener,
 * and its onListEnd scrolls the owning FirstFragment back to the top.
 */
package com.brivetor.libmain.lxyyhome.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.view.listener.ItemEventListener;

import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.lxyyhome.fragment_first.view.FirstFragment;
import com.brivetor.libmain.lxyyhome.fragment_first.view.MusicRadioView;
import com.brivetor.libmain.lxyyhome.fragment_first.view.MvTypeGridView;
import com.brivetor.libmain.lxyyhome.fragment_first.view.RotateView;
import com.brivetor.libmain.lxyyhome.homedata.HomeLayerCache;
import com.brivetor.libmain.lxyyhome.view.LxyyBottomView;
import com.brivetor.libmain.views.GlideRoundTransform;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个adapter，支持可变spanlookup
 */

public class HomeAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemEventListener {

    private String tag = HomeAdapter2.class.getSimpleName();

    /**
     * View type ids returned by getItemViewType and used to pick holders.
     */
    public static final int TYPE_TEXT_ONLY = 1;
    public static final int TYPE_IMAGE_ONLY = 2;
    public static final int TYPE_IMAGE_TEXT = 3;
    public static final int TYPE_RESOURCE = 4;
    public static final int TYPE_SIX = 6;
    public static final int TYPE_NINE = 9;
    public static final int TYPE_TWELVE = 12;
    public static final int TYPE_BOTTOM = 13;


    /**
     * The _ALT names are aliases of the same values, so for example TYPE_IMAGE_ALT and
     * TYPE_IMAGE_ONLY both equal 2 and share ImageOnlyHolder.
     */
    public static final int TYPE_TEXT_ALT = TYPE_TEXT_ONLY;
    public static final int TYPE_IMAGE_ALT = TYPE_IMAGE_ONLY;
    public static final int TYPE_IMAGE_TEXT_ALT = TYPE_IMAGE_TEXT;
    public static final int TYPE_RESOURCE_ALT = TYPE_RESOURCE;
    public static final int TYPE_WIDE_IMAGE = 41;
    public static final int TYPE_ROTATE = 43;
    public static final int TYPE_SIX_ALT = TYPE_SIX;
    public static final int TYPE_TWELVE_ALT = TYPE_TWELVE;


    /**
     * TYPE_BANNER (20) and TYPE_GALLERY (21) are also compared as bare numbers in
     * onCreateViewHolder, bindItem and updateVipMark, so changing these values means changing
     * those literals too.
     */
    public static final int TYPE_BANNER = 20;
    public static final int TYPE_GALLERY = 21;

    /**
     * Fixed row count matching positions 0 to 61 in getTypeConfig; any position outside that range
     * would get type 0 and span 0.
     */
    int itemCount = 62;


    /**
     * Null until setDataList is called; each binder that reads data checks it first.
     */
    private HomeLayerCache dataList;
    /**
     * Glide options with placeholder, error image and rounded corners, built once in the
     * constructor and applied by loadImage to every image.
     */
    com.bumptech.glide.request.RequestOptions imageOptions;
    /**
     * Installed on the grid in onAttachedToRecyclerView so span sizes come from the same table as
     * view types.
     */
    private GridLayoutManager.SpanSizeLookup spanLookup = new HomeSpanSizeLookup2(this);
    List<String> names = new ArrayList<>();

    private FirstFragment fragment;


    public HomeAdapter2(Context ctx, FirstFragment fragment) {
        this.fragment = fragment;

        // Corner radius comes from the height_6 dimension, and the default mipmap serves as both
        // placeholder and error image.
        int radius = (int) ctx.getResources().getDimension(R.dimen.height_6);

        imageOptions = ((com.bumptech.glide.request.RequestOptions) ImageLoader.defaultOptions(true)
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default))
                .transform(new GlideRoundTransform(radius));
    }

    /**
     * [0] view type, [1] span size, [2] section index, [3] section start, [4] section end
     */
    public static int[] getTypeConfig(int position) {

        // Positions outside 0 to 61 match no branch and return all zeros. Start and end are
        // inclusive; for example, position 25 yields TYPE_RESOURCE, span 3, section 6, range 20 to
        // 28.
        int[] out = new int[]{0, 0, 0, 0, 0};

        //todo 替换int 为常量索引通用型代码

        if (position >= 0 && position <= 5) { //0.  0~5
            // Section 1: a 3-span wide image and a 9-span rotating view make the first row of 12.
            // The four 3-span resource tiles at 2 to 5 make the next row.
            if (position == 0) {
                out[0] = TYPE_WIDE_IMAGE;
                out[1] = 3;
            } else if (position == 1) {
                out[0] = TYPE_ROTATE;
                out[1] = 9;

            } else {
                out[0] = TYPE_RESOURCE;
                out[1] = 3;
            }
            out[2] = 1;
            out[3] = 0;
            out[4] = 5;

        } else if (position == 6) { //1. 6
            // The banner is a full-width row that forms section 2 by itself.
            out[0] = TYPE_BANNER;
            out[1] = 12;
            out[2] = 2;
            out[3] = 6;
            out[4] = 6;

        } else if (position >= 7 && position <= 11) { //2. 7~11
            // Sections 3 and later open with a 12-span title row at their start position, followed
            // by tiles.
            if (position == 7) {
                out[0] = TYPE_TEXT_ALT;
                out[1] = 12;
            } else {
                out[0] = TYPE_RESOURCE;
                out[1] = 3;
            }
            out[2] = 3;
            out[3] = 7;
            out[4] = 11;

        } else if (position >= 12 && position <= 18) { //3. 12~18

            if (position == 12) {
                out[0] = TYPE_TEXT_ALT;
                out[1] = 12;
            } else {
                // The six 4-span image-text tiles at 13 to 18 fill two rows of 12.
                out[0] = TYPE_IMAGE_TEXT;
                out[1] = 4;
            }
            out[2] = 4;
            out[3] = 12;
            out[4] = 18;

        } else if (position == 19) { //4.19
            // The gallery is a single full-width row that forms section 5 without a title row.
            out[0] = TYPE_GALLERY;
            out[1] = 12;
            out[2] = 5;
            out[3] = 19;
            out[4] = 19;

        } else if (position >= 20 && position <= 28) { //5.20~28

            if (position == 20) {
                out[0] = TYPE_TEXT_ALT;
                out[1] = 12;
            } else {
                // The eight 3-span tiles at 21 to 28 fill two rows of 12. Sections 8 to 10 repeat
                // this shape.
                out[0] = TYPE_RESOURCE;
                out[1] = 3;
            }
            out[2] = 6;
            out[3] = 20;
            out[4] = 28;

        } else if (position >= 29 && position <= 33) { //6.29~33

            if (position == 29) {
                out[0] = TYPE_TEXT_ALT;
                out[1] = 12;
            } else {
                // The four 6-span image-only tiles at 30 to 33 fill two rows of 12.
                out[0] = TYPE_IMAGE_ALT;
                out[1] = 6;
            }
            out[2] = 7;
            out[3] = 29;
            out[4] = 33;

        } else if (position >= 34 && position <= 42) { //7.34~42

            if (position == 34) {
                out[0] = TYPE_TEXT_ALT;
                out[1] = 12;
            } else {
                out[0] = TYPE_RESOURCE;
                out[1] = 3;
            }
            out[2] = 8;
            out[3] = 34;
            out[4] = 42;

        } else if (position >= 43 && position <= 51) { //8.43~51

            if (position == 43) {
                out[0] = TYPE_TEXT_ALT;
                out[1] = 12;
            } else {
                out[0] = TYPE_RESOURCE;
                out[1] = 3;
            }
            out[2] = 9;
            out[3] = 43;
            out[4] = 51;

        } else if (position >= 52 && position <= 60) { //9.52~60

            if (position == 52) {
                out[0] = TYPE_TEXT_ALT;
                out[1] = 12;
            } else {
                out[0] = TYPE_RESOURCE;
                out[1] = 3;
            }
            out[2] = 10;
            out[3] = 52;
            out[4] = 60;

        } else if (position == 61) { //10.61
            // The last position is the full-width bottom view in section 11.
            out[0] = TYPE_BOTTOM;
            out[1] = 12;
            out[2] = 11;
            out[3] = 61;
            out[4] = 61;
        }


        return out;
    }

    public HomeLayerCache getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return getTypeConfig(position)[0];
    }

    @Override
    public void onListEnd() {
        // The adapter is the ItemEventListener handed to the bottom view in onCreateViewHolder and
        // bindBottomHolder. This callback scrolls the fragment back to its top.
        fragment.scrollToTop(true);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;

            // GridLayoutManager starts with its own default lookup, so this normally swaps in
            // spanLookup. Non-grid layout managers are left untouched.
            GridLayoutManager.SpanSizeLookup lookup = glm.getSpanSizeLookup();
            if (lookup != null && lookup != spanLookup) {
                glm.setSpanSizeLookup(spanLookup);
            }

        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only the cell bound at position 0 has its view id set to lxyy_home_first.
        if (position == 0) {
            holder.itemView.setId(R.id.lxyy_home_first);
        }
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        LayoutInflater li = LayoutInflater.from(parent.getContext());
        // Each branch builds the holder class that bindItem later casts to for the same type.
        RecyclerView.ViewHolder h = null;

        if (viewType == TYPE_BOTTOM) {
            LxyyBottomView itemView = new LxyyBottomView(parent.getContext());
            itemView.setmFragment(fragment);
            // Registers the adapter as the bottom view's listener; bindBottomHolder repeats this
            // on every bind.
            itemView.setTopOnClickListener(this, 1);

            RelativeLayout.LayoutParams lparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            int margin = (int) parent.getContext().getResources().getDimension(R.dimen.width_80);
            int marginWidth = (int) parent.getContext().getResources().getDimension(R.dimen.width_300);

            // Equal width_300 side margins and width_80 top and bottom margins inset the bottom
            // view inside its full-width cell.
            lparam.setMargins(marginWidth, margin, marginWidth, margin);

            itemView.setLayoutParams(lparam);

            h = new BottomHolder(itemView);

        } else if (viewType == TYPE_WIDE_IMAGE) {

            View v = li.inflate(R.layout.item_recycle_home_first_type_4_1, parent, false);

            h = new ImageHolder(v);

        } else if (viewType == TYPE_ROTATE) {
            // Built in code with a fixed height_540 height, equal width_10 margins on all sides
            // and width_3 padding.
            RotateView v = new RotateView(parent.getContext());
            RelativeLayout.LayoutParams lparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) parent.getContext().getResources().getDimension(R.dimen.height_540));
            int margin = (int) parent.getContext().getResources().getDimension(R.dimen.width_10);
            int padding = (int) parent.getContext().getResources().getDimension(R.dimen.width_3);

            lparam.setMargins(margin, margin, margin, margin);
            v.setLayoutParams(lparam);
            v.setPadding(padding, padding, padding, padding);

            h = new RotateHolder(v);

        } else if (viewType == TYPE_TEXT_ONLY) {
            View v = li.inflate(R.layout.item_recycle_home_first_type_1, parent, false);

            h = new TextOnlyHolder(v);

        } else if (viewType == TYPE_IMAGE_ALT) {
            View v = li.inflate(R.layout.item_recycle_home_first_type_2, parent, false);

            h = new ImageOnlyHolder(v);
        } else if (viewType == TYPE_IMAGE_TEXT) {
            View v = li.inflate(R.layout.item_recycle_home_first_type_3, parent, false);

            h = new ImageTextHolder(v);

        } else if (viewType == 20) {

            // Type 20 is TYPE_BANNER. The MvTypeGridView's inner grid becomes the item view, while
            // the holder keeps the wrapper so bindBannerHolder can call setViewData.
            MvTypeGridView gv = new MvTypeGridView(parent.getContext());
            View v = gv.getGridView();

            RelativeLayout.LayoutParams lparam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) parent.getContext().getResources().getDimension(R.dimen.height_152));
            lparam.topMargin = (int) parent.getContext().getResources().getDimension(R.dimen.height_28);
            v.setLayoutParams(lparam);

            h = new BannerHolder(v, gv);


        } else if (viewType == TYPE_GALLERY) {

            // TYPE_GALLERY follows the same pattern. The MusicRadioView's root view is the cell,
            // and the wrapper is kept for setData.
            MusicRadioView gv = new MusicRadioView(parent.getContext());
            View v = gv.getRootView();


            h = new GalleryHolder(v, gv);
        } else {
            // TYPE_RESOURCE and every type not matched above land here.
            View v = li.inflate(R.layout.item_recycle_home_first_type_4, parent, false);

            h = new ResourceHolder(v);
        }


        return h;
    }


    public void setDataList(HomeLayerCache dataList) {
        // Only stores the reference and issues no notify call, so shown cells change once they are
        // rebound, for example through refreshRange.
        this.dataList = dataList;
    }


    public void refreshRange(RecyclerView rv, int start, int count) {
        // Rebinds in place only the holders RecyclerView currently has for positions start to
        // start+count-1. Positions without a holder are skipped, and no change notification is
        // sent.
        for (int index = 0; index < count; index++) {
            int position = start + index;
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
            if (h != null) {
                bindItem(h, position);
            }
        }


    }


    public void bindItem(@NonNull RecyclerView.ViewHolder holder, int position) {

        int type = getItemViewType(position);
        // The badge is hidden first so a recycled cell never keeps a previous item's VIP mark;
        // updateVipMark may then show it again.
        ImageView vip = (ImageView) holder.itemView.findViewById(R.id.iv_vip_mark);
        if (vip != null) {
            vip.setVisibility(View.GONE);
        }
        updateVipMark(holder, position, type);

        // The casts rely on onCreateViewHolder having built the matching holder for this same
        // type. The bottom view needs no cache data.
        if (type == TYPE_BOTTOM) {
            bindBottomHolder((BottomHolder) holder, position);
        } else if (type == TYPE_WIDE_IMAGE) {
            bindImageHolder((ImageHolder) holder, position);
        } else if (type == TYPE_ROTATE) {
            bindRotateHolder((RotateHolder) holder, position);
        } else if (type == TYPE_TEXT_ONLY) {
            bindTextOnlyHolder((TextOnlyHolder) holder, holder.getAdapterPosition());
        } else if (type == TYPE_IMAGE_ONLY) {
            bindImageOnlyHolder((ImageOnlyHolder) holder, position);
        } else if (type == TYPE_IMAGE_TEXT) {
            bindImageTextHolder((ImageTextHolder) holder, position);
        } else if (type == TYPE_RESOURCE) {
            bindResourceHolder((ResourceHolder) holder, position);
        } else if (type == TYPE_GALLERY) {
            bindGalleryHolder((GalleryHolder) holder, position);
        } else if (type == 20) {
            // Type 20 is TYPE_BANNER.
            bindBannerHolder((BannerHolder) holder, position);
        }


    }


    private void updateVipMark(@NonNull RecyclerView.ViewHolder holder, int position, int viewType) {
        // Types 4 (resource), 3 (image-text), 20 (banner) and 21 (gallery) show the badge for
        // elements with freeFlag 0 whose eleType is "plist" or "vlist". For example, freeFlag 0
        // with "vlist" shows it, and freeFlag 1 hides it.
        if (viewType == 4 || viewType == TYPE_IMAGE_TEXT || viewType == 20 || viewType == 21) {

            HomeLayerCache cc = dataList;
            if (cc != null) {
                HomeLayerCache.LayerItem item = cc.getLayerItem(position);
                if (item != null) {
                    ElementVo el = dataList.getLayerItem(position).element;
                    ImageView vip = (ImageView) holder.itemView.findViewById(R.id.iv_vip_mark);

                    if (vip != null) {


                        if (el != null && el.freeFlag == 0 && (el.getEleType().equals("plist") || el.getEleType().equals("vlist"))) {

                            vip.setVisibility(View.VISIBLE);
                        } else {
                            vip.setVisibility(View.GONE);
                        }


                    }
                }
            }


        } else if (viewType == 2) {

            // Type 2 (image only) uses its own rule, freeFlag 0 with eleType "link". Other types
            // have no branch and keep the badge hidden by bindItem.
            HomeLayerCache cc = dataList;
            if (cc != null) {
                HomeLayerCache.LayerItem item = cc.getLayerItem(position);
                if (item != null) {
                    ElementVo el = dataList.getLayerItem(position).element;
                    ImageView vip = (ImageView) holder.itemView.findViewById(R.id.iv_vip_mark);

                    if (vip != null) {


                        if (el != null && el.freeFlag == 0 && el.getEleType().equals("link")) {
                            vip.setVisibility(View.VISIBLE);
                        } else {
                            vip.setVisibility(View.GONE);
                        }


                    }
                }
            }


        }
    }


    public void bindGalleryHolder(GalleryHolder h, int position) {
        HomeLayerCache cc = dataList;
        // With no cache or no item at this position, setData is not called.
        if (cc != null) {
            HomeLayerCache.LayerItem item = cc.getLayerItem(position);
            if (item != null) {
                // Passes both the item's element list and its single element.
                h.gallery.setData(item.elements, item.element);
            }
        }


    }


    public void bindBannerHolder(BannerHolder h, int position) {

        HomeLayerCache cc = dataList;
        if (cc != null) {
            HomeLayerCache.LayerItem item = cc.getLayerItem(position);
            if (item != null) {
                // The banner receives the item's element list plus its subtitle.
                h.banner.setViewData(item.elements, item.subtitle);
            }
        }


    }


    public void bindBottomHolder(@NonNull BottomHolder h, int position) {
        LxyyBottomView postView = (LxyyBottomView) h.itemView;
        // Re-registers the adapter on each bind, with the same argument 1 used at creation.
        postView.setTopOnClickListener(HomeAdapter2.this, 1);

    }

    public void bindRotateHolder(@NonNull RotateHolder h, int position) {

        HomeLayerCache cc = dataList;
        // Requires a non-null element list; otherwise the rotating view is not given new elements.
        if (cc != null && cc.getLayerItem(position) != null && cc.getLayerItem(position).elements != null) {
            h.rotateView.setElementVos(cc.getLayerItem(position).elements);
        }

    }

    /**
     * bind single image item
     */
    public void bindImageHolder(@NonNull ImageHolder h, int position) {

        // img stays null when data is missing, which makes loadImage show the default image.
        String img = null;

        HomeLayerCache cc = dataList;
        if (cc != null && cc.getLayerItem(position) != null && cc.getLayerItem(position).element != null) {
            ElementVo el = dataList.getLayerItem(position).element;
            img = el.getImageVA();
        }

        loadImage(h.image, img);
    }

    /**
     * bind resource item
     */
    public void bindResourceHolder(@NonNull ResourceHolder h, int position) {
        String img = null;
        String title = null;
        String name = null;
        // Defaults are null texts and a 0 tag value when neither the element nor the resVo
        // supplies them.
        int senson = 0;

        HomeLayerCache cc = dataList;
        if (cc != null && cc.getLayerItem(position) != null) {
            ElementVo el = dataList.getLayerItem(position).element;
            ResVo resVo = dataList.getLayerItem(position).resVo;

            // An element takes priority over resVo. From an element only the image and description
            // are used, so title stays null.
            if (el != null) {//1. 通过element 绑定

                img = el.getImageVA();
                name = el.getImgDesA();

            } else if (resVo != null) { //2. 通过 resvo 绑定

                img = resVo.getImage();
                title = resVo.getArtistName();
                name = resVo.getName();
                senson = resVo.getKlok();
            }

        }


        // blackImage is shown whenever either text is non-empty. For example, an element with
        // description "A" shows it, while a resVo with empty name and artist hides it.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(name)) {
            h.blackImage.setVisibility(View.GONE);
        } else {
            h.blackImage.setVisibility(View.VISIBLE);
        }

        loadImage(h.image, img);
        // nameView receives title (the resVo artist name) and titleView receives name.
        h.nameView.setText(title);
        h.titleView.setText(name);

        // The klok value is stored as the view's tag rather than rendered here; it is 0 for
        // element-backed items.
        h.klokImage.setTag(senson);
    }


    /**
     * bind image with text
     */
    public void bindImageTextHolder(@NonNull ImageTextHolder h, int position) {
        String img = null;
        String title = null;
        HomeLayerCache cc = dataList;
        if (cc != null && cc.getLayerItem(position) != null) {
            ElementVo el = dataList.getLayerItem(position).element;

            if (el != null) {
                img = el.getImageVA();
                title = el.getImgDesA();
            }
        }


        loadImage(h.image, img);

        // An empty or null description hides the text view instead of showing an empty label.
        if (!TextUtils.isEmpty(title)) {
            h.text.setVisibility(View.VISIBLE);
            h.text.setText(title);
        } else {
            h.text.setVisibility(View.GONE);
        }

    }

    /**
     * bind image without text
     */
    public void bindImageOnlyHolder(@NonNull ImageOnlyHolder h, int position) {
        String img = null;

        HomeLayerCache cc = dataList;
        if (cc != null && cc.getLayerItem(position) != null) {
            ElementVo el = dataList.getLayerItem(position).element;

            if (el != null) {
                img = el.getImageVA();
            }
        }

        loadImage(h.image, img);
    }


    public void loadImage(ImageView image, String url) {
        // A null or empty URL sets the default mipmap directly; other URLs go through ImageLoader
        // with the rounded options.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadWithSize(url, image, imageOptions);
        } else {
            image.setImageResource(R.mipmap.img_default);
        }

    }


    /**
     * bind section title; falls back to a built-in title per section
     */
    private void bindTextOnlyHolder(@NonNull TextOnlyHolder h, int position) {

        String text = null;
        HomeLayerCache cc = dataList;
        if (cc != null && cc.getLayerItem(position) != null) {
            // A cached title wins; the built-in strings below apply only when it is null or empty.
            text = dataList.getLayerItem(position).title;
        }


        if (!TextUtils.isEmpty(text)) {
            h.text.setText(text);
        } else {
            // The fallback is chosen by section index (out[2]). For example, the header at 20 lies
            // in section 6 and the header at 7 in section 3.
            int type = getTypeConfig(position)[2];

            if (type == 3) {
                h.text.setText("每周音乐福利社");
            } else if (type == 4) {
                h.text.setText("精选推荐|最新最棒的都在这");
            } else if (type == 5) {
                h.text.setText("心情电台|随心随意");
            } else if (type == 6) {
                h.text.setText("猜你喜欢|总有一个是你喜欢");
            } else if (type == 7) {
                h.text.setText("精选专题|最新最棒的都集合在这");
            } else if (type == 8) {
                h.text.setText("流行速递|最IN的时尚音乐");
            } else if (type == 9) {
                h.text.setText("童之声|最清澈可人的声音");
            } else if (type == 10) {
                h.text.setText("岁月留声|最值得回忆的过去");
            }
        }


    }

    /**
     * Focus, click and long-click callbacks are accepted but have empty bodies in this adapter.
     */
    @Override
    public void onItemFocusChanged(View v, boolean hasFocused, int position, int realPosition) {

    }

    @Override
    public void onItemClick3(View v, int position) {

    }

    @Override
    public void onItemLongClick(View v, int position) {

    }

    //========================ViewHolders===========================================


    static class TextOnlyHolder extends RecyclerView.ViewHolder {
        /**
         * Section title label found by tv_text and filled by bindTextOnlyHolder.
         */
        TextView text;

        TextOnlyHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_text);
        }
    }

    static class ImageOnlyHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ImageOnlyHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_img);
        }
    }

    static class ImageTextHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;

        ImageTextHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_img);
            text = itemView.findViewById(R.id.sctv_text);
        }
    }


    static class ResourceHolder extends RecyclerView.ViewHolder {
        ImageView image;
        /**
         * klokImage only carries the klok value as its tag in bindResourceHolder.
         */
        ImageView klokImage;
        TextView nameView;
        TextView titleView;
        ImageView blackImage;

        ResourceHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_img);
            klokImage = itemView.findViewById(R.id.iv_klaok);
            nameView = itemView.findViewById(R.id.text_view_name);
            titleView = itemView.findViewById(R.id.tv_name);
            blackImage = itemView.findViewById(R.id.iv_black_img);
        }
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_img);

        }
    }

    static class RotateHolder extends RecyclerView.ViewHolder {
        RotateView rotateView;

        RotateHolder(View itemView) {
            super(itemView);
            // The instanceof check leaves rotateView null for other views; onCreateViewHolder
            // always passes a RotateView.
            if (itemView instanceof RotateView) {
                rotateView = (RotateView) itemView;
            }

        }
    }


    static class BottomHolder extends RecyclerView.ViewHolder {


        BottomHolder(View itemView) {
            // Holds no fields; bindBottomHolder works on itemView cast to LxyyBottomView.
            super(itemView);


        }
    }

    static class BannerHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so bindBannerHolder can reach setViewData, while the holder's itemView is this
         * wrapper's grid view.
         */
        MvTypeGridView banner;

        BannerHolder(View itemView, MvTypeGridView banner) {
            super(itemView);


            this.banner = banner;

        }
    }


    static class GalleryHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so bindGalleryHolder can call setData, while the holder's itemView is this
         * wrapper's root view.
         */
        MusicRadioView gallery;

        GalleryHolder(View itemView, MusicRadioView gallery) {
            super(itemView);

            this.gallery = gallery;

        }
    }


}
