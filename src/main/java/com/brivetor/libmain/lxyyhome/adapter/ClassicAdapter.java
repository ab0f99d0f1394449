/*
 * Fills a fixed grid of 19 RecyclerView slots on a home page, choosing a layout for each position
 * and binding each slot from data stored by position. Callers store ResVo, ElementVo or String
 * values with setItems or setItemAt. setItems rebinds the visible holders directly through
 * refreshRange, which needs the RecyclerView passed in through setRecyclerView. Until any value is
 * stored, bindItem draws placeholders and sets the grid's focus edges; after that it binds by the
 * stored value's type. Focus changes go to the OnItemFocusListener, and clicks log a button record
 * through the hosting BaseActivity before PageJumper opens the target.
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

import app.home.list.MvViewHolder;
import app.view.listener.ItemEventListener;
import app.clickrecord.AdClickRecords;
import app.util.AppUtils;

import com.bumptech.glide.request.RequestOptions;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;
import com.brivetor.libmain.lxyyhome.fragment.ClassicFragment;
import com.brivetor.libmain.lxyyhome.view.LxyyBottomView;
import com.brivetor.libmain.views.GlideRoundTransform;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.Okhttps_host;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Also serves as the ItemEventListener handed to the bottom view in slot 18; of its listener
 * methods, only onListEnd does any work.
 */
public class ClassicAdapter extends RecyclerView.Adapter<ClassicAdapter.ClassicViewHolder> implements
        ItemEventListener {

    private final String tag = "ClassicAdapter";
    private PageJumper playerHelper;
    private Context context;
    private AdClickRecords recorder;
    /**
     * clear() empties this container; CompositeDisposable.clear disposes what it holds but leaves
     * the container usable.
     */
    private CompositeDisposable cache = new CompositeDisposable();
    private RequestOptions imageOptions;

    private ClassicFragment host;
    private String codeOverride = null;

    /**
     * Slot data keyed by adapter position (0–18), holding ResVo, ElementVo or String values; a
     * position with no entry reads back as null, so bindItem skips its typed branches.
     */
    private SparseArray<Object> items = new SparseArray<>();

    private final List<Object> itemList = new ArrayList<>();

    //初始化


    public ClassicAdapter(Context context, ClassicFragment host) {
        // The context must be a BaseActivity, because the click handlers cast it to log button
        // records.
        this.context = context;
        this.recorder = new AdClickRecords();
        // The corner radius comes from the height_6 dimension, in pixels, and feeds the
        // rounded-corner transform that every image load in this adapter uses through
        // imageOptions.
        float modelRoundRadius = context.getResources().getDimension(R.dimen.height_6);
        this.host = host;
        imageOptions = ImageLoader.defaultOptions(true)
                .placeholder(R.mipmap.img_default)
                .transform(new GlideRoundTransform(modelRoundRadius));
        if (playerHelper == null) {
            // PageJumper is bound to whichever activity is on top of the stack when the adapter is
            // built; if there is none, playerHelper stays null.
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity != null) {
                this.playerHelper = new PageJumper(activity);
            }
        }
    }

    public void clear(Context context) {
        cache.clear();
    }

    @Override
    public void onListEnd() {
        // Reaching the end of the list asks the listener for a refresh; with no listener set,
        // nothing happens.
        if (listener != null) {
            listener.onRefreshRequested();
        }
    }

    /**
     * 设置监听
     */
    public interface OnItemFocusListener {
        void onItemFocus(View view, int position);

        void onRefreshRequested();
    }

    /**
     * Receives focus events from bound slots and refresh requests from onListEnd; it may be null,
     * and every use checks for that.
     */
    private OnItemFocusListener listener;

    public void setListener(OnItemFocusListener listener) {
        this.listener = listener;
    }


    private LayoutInflater inflater;
    private View inflatedView;

    @NonNull
    @Override
    public ClassicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // inflater and inflatedView are fields that are reassigned on every call; each holder gets
        // the view inflated in its own call.
        inflater = LayoutInflater.from(parent.getContext());
        // Types come from getItemViewType: 1 is the text header, 2 the two-column slots, 4 the
        // four-column slots, 6 the bottom bar and 7 slots 6 to 8; types 3 and 5 share one
        // three-column layout.
        switch (viewType) {
            case 1:// 文字
                inflatedView = inflater.inflate(R.layout.fragment_text, parent, false);
                break;
            case 2:// 两列
                inflatedView = inflater.inflate(R.layout.item_trend_2column_layout, parent, false);
                break;
            case 3:/*三列*/
                inflatedView = inflater.inflate(R.layout.item_trend_3column_type2_layout, parent, false);
                break;
            case 4:
                inflatedView = inflater.inflate(R.layout.item_trend_4column_layout, parent, false);
                break;
            case 5:/*MV图片， 展示3张MV图片*/
                inflatedView = inflater.inflate(R.layout.item_trend_3column_type2_layout, parent, false);
                break;
            case 6:
                inflatedView = inflater.inflate(R.layout.item_common_bottom_layout, parent, false);
                break;
            case 7:
                inflatedView = inflater.inflate(R.layout.item_trend_3columnf_layout, parent, false);
                break;
        }
        // The view type is passed on so the holder looks up only the child views its layout
        // contains.
        return new ClassicViewHolder(inflatedView, viewType);
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(@NonNull ClassicViewHolder holder, int position) {
        // bindItem is shared with refreshRange, which rebinds visible holders without a notify
        // call.
        bindItem(holder, position);
    }

    private void bindItem(ClassicViewHolder holder, int position) {

        // Hidden first so a recycled holder never keeps an old VIP mark; the ElementVo branch may
        // show it again.
        if (holder.vipMarkView != null)
            holder.vipMarkView.setVisibility(View.GONE);

        // No slot data yet, so placeholders are drawn. Slots 0, 2, 6, 10 and 14 are on the left
        // edge and point left focus at themselves; slots 1, 5, 8, 13 and 17 do the same for right
        // focus, so D-pad presses stop at the grid border.
        if (items.size() == 0) {
            if (position == 0 || position == 2 || position == 6 || position == 10 || position == 14) {
                //左边第一个
                holder.container.setNextFocusLeftId(holder.container.getId());
            } else if (position == 1 || position == 5 || position == 8 || position == 13 || position == 17) {
                //右边一个
                holder.container.setNextFocusRightId(holder.container.getId());
            }

            // Slot 9 is the text header and gets a fixed default title.
            if (position == 9) {
                holder.titleView.setText("留声如酒 | 最值得回忆的过去");
            } else {
                ImageLoader.loadWithSize("", holder.imageView, imageOptions);
                // The listener captures this position and calls postInvalidate on recyclerView, so
                // setRecyclerView must have been called before any slot gains focus.
                holder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
                    if (hasFocus) {
                        recyclerView.postInvalidate();

                        if (listener != null) {
                            listener.onItemFocus(view, position);
                        }
                    }
                });
                // Slot 18 hands this adapter to the bottom view as its listener; the same wiring
                // runs again at the end of the data path.
                if (position == 18) {
                    //设置按钮的监听
                    if (holder.bottomView != null)
                        holder.bottomView.setTopOnClickListener(this, 6);
                }
            }

            /*设置向上的焦点*/
            if (HomeActivity_lxyy.pageNo == 6 && position == 0) {
                // Only on home page number 6, the first slot is made focusable and its up-focus
                // target is set to the view with id 3001006.
                AppUtils.enableFocus(holder.container);
                holder.container.setNextFocusUpId(3001006);
            }

            // The placeholder pass ends here; the typed branches below run only once items holds
            // data.
            return;
        }

        // A position never filled returns null and matches no branch, so only the slot-18 wiring
        // at the end runs.
        Object object = items.get(position);
        if (object instanceof ResVo) {
            ResVo resVo = ((ResVo) object);
            if (resVo == null) return;
            // getImageUrl returns null for a blank image or the literal "null", which falls back
            // to the default bitmap.
            String imageVA = getImageUrl(resVo);
            if (!TextUtils.isEmpty(imageVA)) {
                ImageLoader.loadWithSize(imageVA, holder.imageView, imageOptions);
            } else {
                holder.imageView.setImageResource(R.mipmap.img_default);
            }
            // The artist name goes to titleView and the track name to nameView; backImage is shown
            // only when a name is present.
            if (!TextUtils.isEmpty(resVo.getArtistName())) {
                holder.titleView.setText(resVo.getArtistName());
            } else {
                holder.titleView.setText("");
            }
            if (!TextUtils.isEmpty(resVo.getName())) {
                holder.nameView.setText(resVo.getName());
                if (holder.backImage != null)
                    holder.backImage.setVisibility(View.VISIBLE);
            } else if (holder.backImage != null) {
                holder.backImage.setVisibility(View.INVISIBLE);
            }

            if (resVo.getKlok() == 1) {
                holder.klaokMark.setVisibility(View.VISIBLE);
            } else {
                holder.klaokMark.setVisibility(View.GONE);
            }

            // A click logs a button record whose id is "adlxyy040" plus the position (slot 12
            // gives adlxyy04012), then opens playback.
            holder.itemView.setOnClickListener(v -> {
                //上报
                Context context = this.context;
                String activityInfo = context.getResources().getString(R.string.syls);
                String name = context.getResources().getString(R.string.syls_name);
                ((BaseActivity) context).baseRecorder
                        .recordButtonClick((BaseActivity) context, "", "adlxyy040" + position, "", "", ClassicAdapter.class.getSimpleName(), activityInfo, name);

                // A code set through setTagCode replaces the ResVo's own code; the index passed is
                // the position minus 10, so slot 12 opens at index 2.
                playerHelper.skipDefault("tag", codeOverride == null ? resVo.getCode() : codeOverride, 1, position - 10);
            });

            holder.itemView.setOnFocusChangeListener(new ViewHolderFocusListener(this, holder));
        } else if (object instanceof ElementVo) {
            ElementVo elementVo = ((ElementVo) object);
            if (elementVo == null) return;
            String imageVA = getElementImageUrl(elementVo);
            if (!TextUtils.isEmpty(imageVA)) {
                ImageLoader.loadWithSize(imageVA, holder.imageView, imageOptions);
            } else {
                holder.imageView.setImageResource(R.mipmap.img_default);
            }

            // The VIP mark shows only when freeFlag is 0 and eleType is plist or vlist, compared
            // without regard to case.
            if (holder.vipMarkView != null) {
                if (elementVo.freeFlag == 0
                        && (elementVo.eleType.equalsIgnoreCase("plist") || (elementVo.eleType.equalsIgnoreCase("vlist")))) {
                    holder.vipMarkView.setVisibility(View.VISIBLE);
                } else {
                    holder.vipMarkView.setVisibility(View.GONE);
                }
            }
            String imgDesA = elementVo.getImgDesA();
            // imgDesA holds "name-title": the part before the first '-' becomes the name, and the
            // rest, joined again with '-', becomes the title. "A-B-C" gives name A and title B-C,
            // and "A-B" gives title B. With no '-', neither text changes, but backImage is still
            // shown.
            if (!TextUtils.isEmpty(imgDesA) && !imgDesA.equalsIgnoreCase("null")) {
                String[] titles = imgDesA.split("-");
                if (titles != null && titles.length > 1 && holder.titleView != null) {
                    //通过- 分割多出来的可能包含多个“-”  最后连接起来
                    if (titles.length > 2) {
                        StringBuffer sb = new StringBuffer();
                        for (int i = 1; i < titles.length; i++) {
                            if (i != 1) {
                                sb.append("-");
                            }
                            sb.append(titles[i]);
                        }
                        holder.titleView.setText(sb.toString());
                    } else {
                        holder.titleView.setText(titles[1]);
                    }
                    holder.nameView.setText(titles[0]);
                }
                if (holder.backImage != null) {
                    holder.backImage.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.backImage != null) {
                    holder.backImage.setVisibility(View.INVISIBLE);
                }
            }
            // Here focus is tracked on container rather than itemView. Gaining focus redraws the
            // list and informs the listener, and a ScrollTextView name is told of every focus
            // change, gained or lost.
            holder.container.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) {
                    recyclerView.postInvalidate();
                    if (listener != null) {
                        listener.onItemFocus(view, position);
                    }
                }

                if (holder.nameView instanceof ScrollTextView) {
                    ((ScrollTextView) holder.nameView).setMyFocus(hasFocus);
                }
            });

            holder.itemView.setOnClickListener(v -> {
                playElement(elementVo, position);
            });
        } else if (object instanceof String) {
            String content = (String) object;
            // Only the header slot 9 reads a String; an empty String falls back to the same
            // default title as the placeholder pass.
            if (position == 9) {
                if (!TextUtils.isEmpty(content)) {
                    holder.titleView.setText(content);
                } else {
                    holder.titleView.setText("留声如酒 | 最值得回忆的过去");
                }
            }
        }
        // Runs in every data state, including positions that were never filled.
        if (position == 18) {
            //设置按钮的监听
            if (holder.bottomView != null)
                holder.bottomView.setTopOnClickListener(this, 6);
        }
    }

    /**
     * Turns imageVA into a full URL. A blank value or the literal "null" yields null, a value
     * starting with http is kept as is, and anything else gets Okhttps_host.Host_img prepended, so
     * "pic/a.jpg" becomes Host_img + "pic/a.jpg".
     */
    private String getElementImageUrl(ElementVo elementVo) {
        String imageVA = elementVo.getImageVA();
        if (!TextUtils.isEmpty(imageVA) && !"null".equalsIgnoreCase(imageVA)) {
            String url;
            if (TextUtils.isEmpty(imageVA)) {
                url = "";
            } else {
                url = imageVA;
            }
            if (!url.startsWith("http")) {
                url = Okhttps_host.Host_img + imageVA;
            }
            return url;
        }
        return null;
    }

    /**
     * Same rule as getElementImageUrl, applied to ResVo.getImage().
     */
    private String getImageUrl(ResVo resVo) {
        String image = resVo.getImage();
        if (!TextUtils.isEmpty(image) && !"null".equalsIgnoreCase(image)) {
            String url;
            if (TextUtils.isEmpty(image)) {
                url = "";
            } else {
                url = image;
            }
            if (!url.startsWith("http")) {
                url = Okhttps_host.Host_img + image;
            }
            return url;
        }
        return null;
    }

    //点击元素时的播放行为
    private void playElement(ElementVo elementVo, int position) {
        //上报
        Context context = this.context;
        // Logs the click with id "adlxyy0400" plus position + 1, so slot 3 gives adlxyy04004,
        // together with the element's type and value.
        String activityInfo = context.getResources().getString(R.string.syls);
        String name = context.getResources().getString(R.string.syls_name);
        ((BaseActivity) context).baseRecorder
                .recordButtonClick((BaseActivity) context, "", "adlxyy0400" + (position + 1), elementVo.getEleType(), elementVo.getEleValue(), ClassicAdapter.class.getSimpleName(), activityInfo, name);

        // Slots 6 to 8 (view type 7) open through openWonderful with the element value; every
        // other slot jumps by element type and value.
        if (position >= 6 && position <= 8) {
            playerHelper.openWonderful("", elementVo.getEleValue(), 0);
        } else {
            playerHelper.skipWithType(elementVo.getEleType(), elementVo.getEleValue(), 1);
        }
    }


    /**
     * 绑定标题
     * @param holder 真正的holder
     * @param resVo  原vo类
     */
    private void bindArtistTitle(@NonNull MvViewHolder holder, ResVo resVo) {
        // Joins the name and the artist as "name-artist", so name Song and artist Band give
        // Song-Band. An empty name uses the artist alone, and an empty artist leaves the name
        // unchanged.
        String name = resVo.getName();
        String artistName = resVo.getArtistName();
        if (!TextUtils.isEmpty(artistName)) {
            if (TextUtils.isEmpty(name)) {
                name = artistName;
            } else {
                name = String.format("%s-%s", name, artistName);
            }
        }
        holder.getTextView().setText(name);
    }

    public void setItemAt(int index, String item) {
        // Stores a String at one slot and notifies that single position so it is bound again; slot
        // 9 is the only position that displays a String.
        items.put(index, item);
        notifyItemRangeChanged(index, 1);
    }

    /**
     * Stores values under keys counting up from start, so start 10 with three items fills keys 10,
     * 11 and 12. A null or empty list changes nothing. No notify call is made: refreshRange
     * rebinds only the holders on screen, and the others pick up the data when they are bound
     * later.
     */
    public <T> void setItems(int start, List<T> newItems) {
        if (newItems == null || newItems.isEmpty()) return;

        int n = newItems.size();
        for (int i = 0; i < n; i++) {
            items.put(i + start, newItems.get(i));
        }
        refreshRange(recyclerView, start, newItems.size());
    }

    public void appendItems(List<Object> items) {
        // start + 1 equals the old size of itemList. Example: with 4 entries already held, the
        // change starts at 4. The slot count stays fixed, so no rows are inserted.
        int start = itemList.size() - 1;
        itemList.addAll(items);
        notifyItemRangeChanged(start + 1, items.size());
    }

    /**
     * Must be set before setItems runs or any slot gains focus, since both use it.
     */
    private RecyclerView recyclerView;

    public void setRecyclerView(RecyclerView rv) {
        recyclerView = rv;
    }

    /**
     * 更新Item
     *
     * @param rv       RecyclerView的引用
     * @param startIdx 第一个刷新的索引
     * @param count    刷新的数量
     */
    public void refreshRange(final RecyclerView rv, final int startIdx, int count) {
        // Positions with no attached holder are skipped; the cast assumes rv is backed by this
        // adapter.
        for (int i = 0; i < count; i++) {
            int position = startIdx + i;
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
            if (holder == null || holder.itemView == null) continue;
            ClassicViewHolder vh = (ClassicViewHolder) holder;
            bindItem(vh, position);
        }
    }

    @Override
    public void onItemClick3(View itemView, int position) {

    }

    @Override
    public void onItemLongClick(View itemView, int position) {

    }

    @Override
    public void onItemFocusChanged(View itemView, boolean hasFocus, int position, int rowIndex) {

    }


    /**
     * Walks up from view to the first view whose layout params are RecyclerView.LayoutParams,
     * meaning a direct child of a RecyclerView; returns view itself when it already is one or when
     * no such ancestor exists.
     */
    public View findRecyclerItemRoot(final View view) {
        if (view.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            return view;
        } else {
            View child = view;
            while (child.getParent() instanceof View) {
                View parent = (View) child.getParent();
                if (parent.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                    return parent;
                }
                child = parent;
            }
        }

        return view;
    }


    /**
     * A non-null value replaces each ResVo's own code when a slot is clicked; null restores the
     * per-item codes.
     */
    public void setTagCode(String value) {
        codeOverride = value;
    }

    /**
     * @return 返回长度
     */
    @Override
    public int getItemCount() {
        // Fixed at 19 slots (0–18), whatever has been stored.
        return 19;
    }

    @Override
    public int getItemViewType(int position) {
        // Slots 0–1 are two-column, 6–8 are type 7, 9 is the text header, 18 is the bottom bar,
        // and the rest (2–5 and 10–17) are four-column.
        if (position == 0 || position == 1) {
            return 2;
        } else if (position >= 6 && position <= 8) {
            return 7;
        } else if (position == 18) {
            return 6;
        } else if (position == 9) {
            return 1;
        } else {
            return 4;
        }
    }

    /**
     * Looks up only the views that the given layout type contains and leaves the others null,
     * which is why bindItem null-checks vipMarkView, backImage and bottomView.
     */
    class ClassicViewHolder extends RecyclerView.ViewHolder {
        private View container;
        private ImageView imageView;
        private ImageView backImage;
        private TextView titleView;
        private LxyyBottomView bottomView;
        TextView nameView;
        ImageView klaokMark;
        private ImageView vipMarkView;

        public ClassicViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 1) {
                //文字
                this.titleView = itemView.findViewById(R.id.itv_name);
            } else if (viewType == 2) {
                //两列
                container = itemView.findViewById(R.id.glf_container);
                imageView = itemView.findViewById(R.id.iv_image);
                nameView = itemView.findViewById(R.id.tv_name);
                vipMarkView = itemView.findViewById(R.id.iv_vip_mark);
                // In the two-column layout, the name view is shown without a background.
                nameView.setBackground(null);
            } else if (viewType == 3) {
                container = itemView.findViewById(R.id.glf_container);
                imageView = itemView.findViewById(R.id.iv_image);
                klaokMark = itemView.findViewById(R.id.iv_klaok);
                vipMarkView = itemView.findViewById(R.id.iv_vip_mark);
            } else if (viewType == 4) {
                container = itemView.findViewById(R.id.glf_container);
                imageView = itemView.findViewById(R.id.iv_image);
                backImage = itemView.findViewById(R.id.image_back);
                klaokMark = itemView.findViewById(R.id.iv_klaok);
                vipMarkView = itemView.findViewById(R.id.iv_vip_mark);
                titleView = itemView.findViewById(R.id.text_view_name);
                nameView = itemView.findViewById(R.id.tv_name);
            } else if (viewType == 5) {
                container = itemView.findViewById(R.id.glf_container);
                imageView = itemView.findViewById(R.id.iv_image);
                backImage = itemView.findViewById(R.id.image_back);
                klaokMark = itemView.findViewById(R.id.iv_klaok);
                vipMarkView = itemView.findViewById(R.id.iv_vip_mark);
                titleView = itemView.findViewById(R.id.text_view_name);
                nameView = itemView.findViewById(R.id.tv_name);
            } else if (viewType == 7) {
                container = itemView.findViewById(R.id.glf_container);
                imageView = itemView.findViewById(R.id.iv_image);
                backImage = itemView.findViewById(R.id.image_back);
                klaokMark = itemView.findViewById(R.id.iv_klaok);
                vipMarkView = itemView.findViewById(R.id.iv_vip_mark);
            } else {
                // Any type not listed above, which includes 6, gets the bottom view, linked to the
                // host fragment.
                bottomView = itemView.findViewById(R.id.lxyy_bottom_view);
                bottomView.setmFragment(host);
            }
        }
    }


}
