/*
 * Supplies a RecyclerView with 15 fixed slots: two title rows, twelve four-column cards and a
 * bottom view at the end. Callers fill a SparseArray keyed by adapter position through putText and
 * putItems. Until anything is stored, bindItem draws placeholders and keeps focus inside the
 * grid's edges. Once data exists, each slot binds according to the type of its stored value:
 * ElementVo or ResVo cards, or String titles. Clicks log a button record and then open content
 * through a lazily built PageJumper; setRecyclerView must be called before putItems or card focus,
 * since both use the stored RecyclerView.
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

import com.bumptech.glide.request.RequestOptions;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.view.GleamFrameLayout;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.lxyyhome.fragment.KsingHomeFragment;
import com.brivetor.libmain.lxyyhome.view.LxyyBottomView;
import com.brivetor.libmain.views.GlideRoundTransform;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.Okhttps_host;
import app.clickrecord.AdClickRecords;
import app.view.listener.ItemEventListener;

import java.util.List;

/**
 * Adapter for the sing page: a fixed list of 15 slots whose content is filled from a position-keyed map.
 */
public class SingAdapter extends RecyclerView.Adapter<SingAdapter.ItemViewHolder> implements ItemEventListener {
    /**
     * View types for the span lookup of KsingHomeFragment. getItemViewType gives 4 for the
     * four-column cards and 6 for the bottom view; titles (1) take the full row by default.
     */
    public static final int TYPE_TOP = 4;
    public static final int TYPE_HOT_SEARCH = 6;
    public static final int TYPE_SINGER_CLASSIFY = 2;
    public static final int TYPE_OPTION = 3;
    public static final int TYPE_NORMAL_3_VERTICAL = 5;
    public static final int TYPE_CLASSIFY = 7;
    private final String TAG = "SingAdapter";
    /**
     * Must be a BaseActivity, because both click handlers cast it to reach baseRecorder.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the view just inflated by onCreateViewHolder; each call overwrites it and only that
     * method reads it.
     */
    private View currentView;
    private AdClickRecords recorderHelper;

    /**
     * Keyed by adapter position (0 to 14): String titles for slots 0 and 5, ElementVo or ResVo for
     * cards. Whether it is empty decides between placeholder mode and data mode in bindItem.
     */
    private SparseArray<Object> dataMap = new SparseArray<>();
    private RequestOptions requestOptions;
    /**
     * Optional; it receives focus positions from cards and forwarded list-end events, and is
     * null-checked before every call.
     */
    private SingAdapter.OnItemActionListener listener;
    /**
     * Built lazily on the first click from whichever activity is then on top of the stack, and
     * reused for later clicks.
     */
    private PageJumper playHelper;

    /**
     * Set through setRecyclerView; read by card focus handlers and by putItems, so it must be set
     * before either runs.
     */
    private RecyclerView recyclerView;
    private KsingHomeFragment fragment;

    /**
     * Forwards list-end to the OnItemActionListener when one is set; bindItem hands this adapter
     * to the bottom view as its ItemEventListener.
     */
    @Override
    public void onListEnd() {
        if (null != listener) {
            listener.onListEnd();
        }
    }

    @Override
    public void onItemFocusChanged(View v, boolean hasFocus, int itemId, int moveDirect) {

    }

    @Override
    public void onItemClick3(View v, int itemId) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    public interface OnItemActionListener {
        void onItemFocused(View v, int pos);

        void onListEnd();
    }

    public void setOnItemActionListener(SingAdapter.OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Builds one RequestOptions that every image load shares: the loader's default options, a
     * default placeholder, and rounded corners whose radius is the height_6 dimension in pixels.
     */
    public SingAdapter(Context context, KsingHomeFragment fragment) {
        this.context = context;
        recorderHelper = new AdClickRecords();//广告点击记录
        float round = context.getResources().getDimension(R.dimen.height_6);

        this.fragment = fragment;

        // 实例化圆角 transform 对象
        GlideRoundTransform roundTransform = new GlideRoundTransform(round);

        requestOptions = ((RequestOptions) ImageLoader.defaultOptions(true).placeholder(R.mipmap.img_default))
                .transform(roundTransform);
    }

    @Override
    public int getItemCount() {
        // Fixed regardless of dataMap, so all slots exist and show placeholders before any data
        // arrives.
        return 15;
    }

    /**
     * Each view type looks up only its own views and leaves the rest null, which is why bindItem
     * null-checks vipMarkView, backView and bottomView before using them.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;// 标题
        private ImageView imageView;// 主图
        private ImageView backView;//背景图
        private ImageView klaokView;//卡拉OK标签
        private ImageView vipMarkView;
        private TextView nameView;//名称
        private GleamFrameLayout container;//发光框布局
        private LxyyBottomView bottomView;

        public ItemViewHolder(View view, int viewType) {

            super(view);
            if (viewType == 1) {
                titleView = view.findViewById(R.id.itv_name);
            } else if (viewType == 4) {
                container = view.findViewById(R.id.glf_container);
                imageView = view.findViewById(R.id.iv_image);
                backView = view.findViewById(R.id.image_back);
                klaokView = view.findViewById(R.id.iv_klaok);
                vipMarkView = view.findViewById(R.id.iv_vip_mark);
                titleView = view.findViewById(R.id.text_view_name);
                nameView = view.findViewById(R.id.tv_name);

            } else if (viewType == 6) {
                bottomView = view.findViewById(R.id.lxyy_bottom_view);
                // The bottom view receives the owning fragment as soon as its holder is created.
                bottomView.setmFragment(fragment);
            }
        }

    }


    /**
     * Layout: 0 is a title, 1 to 4 are cards, 5 is a title, 6 to 13 are cards and 14 is the bottom
     * view. With four cards per row, 1, 6 and 10 start a row and 4, 9 and 13 end one.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 14) {
            return 6;
        } else if (position == 0 || position == 5) {
            return 1;
        } else {
            return 4;
        }
    }

    @NonNull
    @Override
    public SingAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());
        // getItemViewType only returns 1, 4 and 6, so these three cases cover every inflation.
        switch (viewType) {
            case 1:
                currentView = inflater.inflate(R.layout.fragment_text, parent, false);
                break;

            case 4:
                currentView = inflater.inflate(R.layout.item_trend_4column_layout, parent, false);
                break;
            case 6:
                currentView = inflater.inflate(R.layout.item_common_bottom_layout, parent, false);
                break;
        }
        return new ItemViewHolder(currentView, viewType);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    @Override
    public void onBindViewHolder(@NonNull SingAdapter.ItemViewHolder viewHolder, int pos) {
        // Delegates to bindItem so that refreshVisibleItems can rebind attached holders with the
        // same code.
        bindItem(viewHolder, pos);

    }

    /**
     * @Description: 绑定行数据
     */
    private void bindItem(ItemViewHolder viewHolder, int pos) {
        // Hidden first so a recycled card never keeps the mark from an earlier binding; only the
        // ElementVo path can show it again.
        if (null != viewHolder.vipMarkView) {
            viewHolder.vipMarkView.setVisibility(View.GONE);
        }
        // Placeholder mode, used until putText or putItems stores anything. It returns early, so
        // the bottom-view setup that follows the data branch is repeated inside it.
        if (dataMap.size() == 0) {
            // Pointing the left-edge cards' left focus and the right-edge cards' right focus at
            // themselves stops D-pad focus from leaving the grid sideways.
            if (pos == 1 || pos == 6 || pos == 10) {
                viewHolder.container.setNextFocusLeftId(viewHolder.container.getId());
            } else if (pos == 4 || pos == 9 || pos == 13) {
                viewHolder.container.setNextFocusRightId(viewHolder.container.getId());

            }

            if (pos == 0) {
                viewHolder.titleView.setText("热门歌手 | 最炙手可热歌星");
            } else if (pos == 5) {
                viewHolder.titleView.setText("大家都在唱 | 首首好歌唱不停");
            }else {
                ImageLoader.loadWithSize("", viewHolder.imageView, requestOptions);
                // Gaining focus repaints the RecyclerView and reports the slot, for example
                // focusing slot 7 sends onItemFocused(v, 7).
                viewHolder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        recyclerView.postInvalidate();
                        if (null != listener) {
                            listener.onItemFocused(v, pos);
                        }
                    }
                });

                if (pos==14 && viewHolder.bottomView!=null){
                    viewHolder.bottomView.setTopOnClickListener(this,1);
                }
            }
            return;

        } else {
            // Positions never stored return null and match no branch, so those slots keep whatever
            // their views last showed.
            Object vo = dataMap.get(pos);
            if (vo instanceof ElementVo) {
                ElementVo elementVo = (ElementVo) vo;
                if (elementVo == null) return;

                // Relative image paths are expanded to full URLs; empty values or the literal
                // "null" fall back to the default image.
                String img = getElementImageUrl(elementVo);
                if (!TextUtils.isEmpty(img)) {
                    ImageLoader.loadWithSize(img, viewHolder.imageView, requestOptions);
                } else {
                    viewHolder.imageView.setImageResource(R.mipmap.img_default);
                }
                if (null != viewHolder.vipMarkView) {
                    // The mark appears only for elements with freeFlag 0 whose eleType is plist or
                    // vlist, ignoring case.
                    if (elementVo.freeFlag == 0 && (elementVo.eleType.equalsIgnoreCase("plist") ||
                            elementVo.eleType.equalsIgnoreCase("vlist"))) {
                        viewHolder.vipMarkView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.vipMarkView.setVisibility(View.GONE);
                    }
                }

                String imgDesA = elementVo.getImgDesA();
                if (!TextUtils.isEmpty(imgDesA)) {
                    if (viewHolder.backView != null)
                        viewHolder.backView.setVisibility(View.VISIBLE);
                    // The name comes before the first dash and the title after it: "A-B-C" gives
                    // name "A" and title "B-C", and "A-B" gives "A" and "B". With no dash both
                    // texts are left as they were.
                    String[] imgDesAs = imgDesA.split("-");
                    if (imgDesAs != null && imgDesAs.length > 1) {
                        if (imgDesAs.length > 2) {
                            StringBuffer imgDes2 = new StringBuffer();
                            for (int i = 1; i < imgDesAs.length; i++) {
                                if (i != 1) imgDes2.append("-");
                                imgDes2.append(imgDesAs[i]);
                            }
                            viewHolder.titleView.setText(imgDes2.toString());
                        } else {
                            viewHolder.titleView.setText(imgDesAs[1]);
                        }
                        viewHolder.nameView.setText(imgDesAs[0]);
                    }
                } else {
                    if (viewHolder.backView != null)
                        viewHolder.backView.setVisibility(View.INVISIBLE);
                }

                // Does what the placeholder handler does and also starts or stops the scrolling
                // name on both focus gain and focus loss.
                viewHolder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        recyclerView.postInvalidate();
                        if (null != listener) {
                            listener.onItemFocused(v, pos);
                        }
                    }

                    if (viewHolder.nameView instanceof ScrollTextView) {
                        ((ScrollTextView) viewHolder.nameView).setMyFocus(hasFocus);
                    }

                });

                // The slot is passed on so that playElement can derive the record code from it.
                viewHolder.itemView.setOnClickListener((v) -> playElement(elementVo, pos));
            } else if (vo instanceof ResVo) {
                ResVo resoVo = (ResVo) vo;
                if (resoVo == null) return;

                String img = getImageUrl(resoVo);
                if (!TextUtils.isEmpty(img)) {
                    ImageLoader.loadWithSize(img, viewHolder.imageView, requestOptions);
                } else {
                    viewHolder.imageView.setImageResource(R.mipmap.img_default);
                }

                // The artist fills the title line and the name fills the lower line; the backdrop
                // image shows only when a name is present.
                if (!TextUtils.isEmpty(resoVo.getArtistName())) {
                    viewHolder.titleView.setText(resoVo.getArtistName());
                } else {
                    viewHolder.titleView.setText("");
                }
                if (!TextUtils.isEmpty(resoVo.getName())) {
                    viewHolder.nameView.setText(resoVo.getName());
                    if (viewHolder.backView != null)
                        viewHolder.backView.setVisibility(View.VISIBLE);
                } else {
                    if (viewHolder.backView != null)
                        viewHolder.backView.setVisibility(View.INVISIBLE);
                }

                // ResVo cards report no focus to the listener and do not repaint the RecyclerView;
                // they only toggle the scrolling name.
                viewHolder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                    if (viewHolder.nameView instanceof ScrollTextView) {
                        ((ScrollTextView) viewHolder.nameView).setMyFocus(hasFocus);
                    }
                });


                viewHolder.itemView.setOnClickListener((v) ->
                {
                    // Subtracting 6 makes the index relative to slot 6, the first card of the
                    // second block; onItemClick then adds 13.
                    onItemClick(resoVo,pos-6);
                });
            } else if (vo instanceof String) {
                // Titles fall back to the same defaults as placeholder mode when the stored text
                // is empty.
                String strVo = (String) vo;
                if (pos == 0) {
                    if (!TextUtils.isEmpty(strVo))
                        viewHolder.titleView.setText(strVo);
                    else
                        viewHolder.titleView.setText("热门歌手 | 最炙手可热歌星");
                } else if (pos == 5) {
                    if (!TextUtils.isEmpty(strVo))
                        viewHolder.titleView.setText(strVo);
                    else
                        viewHolder.titleView.setText("大家都在唱 | 首首好歌唱不停");
                }
            }
        }

        // On every data-mode bind, the bottom view gets this adapter as its ItemEventListener,
        // with argument 1.
        if(pos==14 && viewHolder.bottomView!=null){
            viewHolder.bottomView.setTopOnClickListener(this,1);
        }

    }


    /**
     * Returns null when the ResVo image is empty or is the text "null" in any case. Paths that do
     * not start with "http" get Okhttps_host.Host_img prepended, so "a.jpg" becomes Host_img +
     * "a.jpg".
     */
    private String getImageUrl(ResVo vo) {
        String image = vo.getImage();
        if (!TextUtils.isEmpty(image) && !"null".equalsIgnoreCase(image)) {
            image = TextUtils.isEmpty(image) ? "" : image;
            if (!image.startsWith("http")) {
                image = Okhttps_host.Host_img + image;
            }
        } else {
            image = null;
        }
        return image;
    }

    private void onItemClick(ResVo vo, int pos) {

        // Slot 6 arrives here as 0 and is recorded as "adlxyy07013"; slot 13 arrives as 7 and is
        // recorded as "adlxyy07020".
        int realPos =  pos + 13;
        ((BaseActivity)context).baseRecorder.recordButtonClick((BaseActivity)context,
                "", "adlxyy070" + realPos, "",
                "", SingAdapter.class.getSimpleName(),
                "lck", "乐唱K");

        // The activity captured here stays bound to the cached PageJumper for every later click
        // from this adapter.
        if (playHelper == null) {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            if (null != topActivity) {
                playHelper = new PageJumper(topActivity);
            }
        }
        playHelper.openKtv(vo.getCode(),false);
    }

    /**
     * Applies the same rules as getImageUrl to the element's imageVA.
     */
    private String getElementImageUrl(ElementVo vo) {
        String image = vo.getImageVA();
        if (!TextUtils.isEmpty(image) && !"null".equalsIgnoreCase(image)) {
            image = TextUtils.isEmpty(image) ? "" : image;
            if (!image.startsWith("http")) {
                image = Okhttps_host.Host_img + image;
            }
        } else {
            image = null;
        }
        return image;
    }

    private void playElement(ElementVo vo, int pos) {

        int realPos = 8 + pos;
        // The suffix is 8 plus the slot, padded to two digits: slot 1 gives "adlxyy07009" and slot
        // 2 gives "adlxyy07010".
        String pageId = "adlxyy070" + (realPos < 10 ? "0" + realPos : realPos);

        ((BaseActivity)context).baseRecorder.recordButtonClick((BaseActivity)context,
                "", pageId, vo.getEleType(),
                vo.getEleValue(), SingAdapter.class.getSimpleName(),
                "lck", "乐唱K");

        if (playHelper == null) {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            if (null != topActivity) {
                playHelper = new PageJumper(topActivity);
            }
        }
        // Opens the element by its eleType and eleValue through the shared PageJumper.
        playHelper.skipWithType(vo.getEleType(), vo.getEleValue(), 1);
    }


    public void putText(int pos, String text) {
        // Stores a title and rebinds only that slot through the normal notify path, so putText(5,
        // text) updates the second title.
        dataMap.put(pos, text);
        notifyItemRangeChanged(pos, 1);
    }

    /**
     * @param pos   起始位置
     * @param items 数据
     */
    public <T> void putItems(int pos, List<T> items) {
        // A null or empty list changes nothing and triggers no refresh.
        if (items == null || items.isEmpty()) return;

        int size = items.size();
        // Items fill consecutive slots starting at pos and overwrite earlier values, so
        // putItems(6, list of 8) fills slots 6 to 13.
        for (int i = 0; i < size; i++) {
            dataMap.put(i + pos, items.get(i));
        }

        // Only holders now on screen are rebound here, with no notify call; other slots read
        // dataMap when onBindViewHolder next binds them.
        refreshVisibleItems(recyclerView, pos, items.size());
    }


    /**
     * 刷新可见的items
     */
    public void refreshVisibleItems(RecyclerView mRecyclerView, int pos, int itemCount) {
        for (int i = 0;i<itemCount;i++){
            int itemPos =pos+i;
            // Returns null for positions with no laid-out holder, and those are skipped; the cast
            // assumes the RecyclerView uses this adapter.
            ItemViewHolder itemViewHolder = (ItemViewHolder) mRecyclerView.findViewHolderForAdapterPosition(itemPos);
            if (itemViewHolder != null) {
                // 直接获取 ViewHolder 中的 VIew
                View view = itemViewHolder.itemView;

                if (null != view) {
                    bindItem(itemViewHolder, itemPos);
                }
            }
        }


    }
}
