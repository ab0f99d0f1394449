/*
 * A fixed 18-position RecyclerView adapter for a TV home section. getItemViewType maps each
 * position to a layout, and ItemViewHolder looks up only the views that layout has, leaving the
 * rest null. bindItem works in two modes: while itemMap is empty it binds placeholders, row-edge
 * focus limits and a default heading; once setItems or setItem fill itemMap it binds each
 * position's ResVo, ElementVo or String entry. Focus changes are forwarded to OnChildItemListener.
 * Clicks record an ad click through the hosting BaseActivity's recorder and then navigate through
 * a lazily created PageJumper.
 */
package com.brivetor.libmain.lxyyhome.adapter;

import android.app.Activity;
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
import androidx.recyclerview.widget.RecyclerView;

import app.home.list.MvViewHolder;
import app.util.AppUtils;
import app.view.listener.ItemEventListener;
import app.clickrecord.AdClickRecords;

import io.reactivex.disposables.CompositeDisposable;

import com.bumptech.glide.request.RequestOptions;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;
import com.brivetor.libmain.lxyyhome.fragment.ChildFragment;
import com.brivetor.libmain.lxyyhome.view.LxyyBottomView;
import com.brivetor.libmain.views.GlideRoundTransform;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.Okhttps_host;

import java.util.ArrayList;
import java.util.List;

public class LxyyChildAdapter extends RecyclerView.Adapter<LxyyChildAdapter.ItemViewHolder> implements
        ItemEventListener {
    private final String tag = "ChildAdapter";
    /**
     * Emptied by clear(Context); nothing in the binding path reads it.
     */
    private CompositeDisposable cache = new CompositeDisposable();
    private Context context;
    private RequestOptions requestOptions;

    private LayoutInflater inflater;
    //缓存推荐数据
    private SparseArray<Object> itemMap = new SparseArray<>();
    /**
     * Only appendItems touches this list; getItemCount stays 18 whatever its size.
     */
    private final List<Object> extraItems = new ArrayList<>();
    /**
     * Holds the view just inflated in onCreateViewHolder; getItemViewType only yields 1, 2, 4, 6
     * and 7, all of which have a case, so each call assigns a fresh view.
     */
    private View currentView;
    /**
     * Needed by refreshRange (via setItems) and by the focus listeners' postInvalidate, so
     * setRecyclerView must be called before data arrives or focus moves.
     */
    private RecyclerView recyclerView;
    private OnChildItemListener listener;
    /**
     * Built on the first click from the activity on top of ActivityStackManager's stack, then
     * reused.
     */
    private PageJumper navigator;//页面跳转
    private boolean loaded;
    /**
     * When non-null, onItemClick navigates with this code instead of the clicked ResVo's own code.
     */
    private String code = null;
    private AdClickRecords helper;
    /**
     * Passed to the bottom view of each type-6 holder through setmFragment.
     */
    private ChildFragment fragment;

    /**
     * Every image load in this adapter uses requestOptions: a default-image placeholder plus
     * corners rounded by the height_6 dimension. Click handling casts context to BaseActivity, so
     * the adapter must be built with one.
     */
    public LxyyChildAdapter(Context context, ChildFragment fragment) {
        this.context = context;
        this.helper = new AdClickRecords();
        float cornerRadius = context.getResources().getDimension(R.dimen.height_6);
        this.fragment = fragment;
        this.requestOptions = ImageLoader.defaultOptions(true).placeholder(R.mipmap.img_default)
                .transform(new GlideRoundTransform(cornerRadius));
    }

    /**
     * Resulting layout: 0–1 type 2, 2–5 type 4, 6–7 type 7, 8 type 1 (heading), 9–16 type 4, 17
     * type 6 (bottom view). Types 3 and 5 are never returned.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 || position == 1) {
            return 2;
        } else if (position >= 6 && position <= 7) {
            return 7;
        } else if (position == 17) {
            return 6;
        }
        if (position == 8) {
            return 1;
        } else {
            return 4;
        }
    }

    /**
     * Constant regardless of how many entries itemMap or extraItems hold.
     */
    @Override
    public int getItemCount() {
        return 18;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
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
            case 6:
                currentView = inflater.inflate(R.layout.item_common_bottom_layout, parent, false);
                break;
            case 7:
                currentView = inflater.inflate(R.layout.item_trend_2columnf_layout, parent, false);
                break;
        }
        // The view type is handed to the holder so it knows which child ids exist in the inflated
        // layout.
        return new ItemViewHolder(currentView, viewType);
    }

    /**
     * Long-click, focus-change and onItemClick3 callbacks from ItemEventListener do nothing here;
     * only onListEnd is acted on.
     */
    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onItemFocusChanged(View view, boolean focus, int backGroundRes, int position) {

    }

    @Override
    public void onItemClick3(View view, int position) {

    }

    public void setRecyclerView(RecyclerView parent) {
        this.recyclerView = parent;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Shared by onBindViewHolder and refreshRange, so it must fully reset any state a recycled
     * holder may carry.
     */
    private void bindItem(ItemViewHolder holder, int position) {
        // Starts hidden on every bind; only the ElementVo branch may show it again, so a recycled
        // holder never keeps a stale mark.
        if (holder.iv_vip_mark != null) {
            holder.iv_vip_mark.setVisibility(View.GONE);
        }

        // An empty itemMap means no data has arrived yet, so placeholders are bound.
        if (itemMap.size() == 0) {
            // These are the leftmost cells of rows 0–1, 2–5, 6–7, 9–12 and 13–16. Pointing
            // next-focus-left at the cell itself stops D-pad focus from leaving the row's left
            // edge.
            if (position == 0 || position == 2 || position == 6 || position == 9 || position == 13) {
                holder.v_container.setNextFocusLeftId(holder.v_container.getId());
            } else if (position == 1 || position == 5 || position == 7 || position == 12 || position == 16) {
                holder.v_container.setNextFocusRightId(holder.v_container.getId());
            }

            if (position == 8) {
                // Default heading for the type-1 row until a String entry replaces it.
                holder.itv_name.setText("童之声 | 最清澈可人的声音");
            } else {
                // load image
                ImageLoader.loadWithSize("", holder.c_img, requestOptions);
                // On gaining focus the list is invalidated and the position reported. gfl_1 exists
                // only in type-7 holders (positions 6–7); it is brought to front so its scaled-up
                // frame draws over neighbours, then animated to tranDurAnimScale_110 or back to 1
                // over 200 ms.
                holder.itemView.setOnFocusChangeListener(((view, hasFocus) -> {
                    if (hasFocus) {
                        recyclerView.postInvalidate();
                        if (listener != null) {
                            listener.onItemFocused(view, position);
                        }
                    }
                    if (holder.gfl_1 != null) {
                        if (hasFocus) {
                            holder.gfl_1.bringToFront();
                        }
                        holder.gfl_1.animate().scaleX(hasFocus ? ConstantCommon.tranDurAnimScale_110 : 1f).scaleY(hasFocus ? ConstantCommon.tranDurAnimScale_110 : 1f)
                                .setDuration(200).start();
                    }
                }));

                // In placeholder mode the bottom row is wired here, because the early return below
                // skips the shared block at the end.
                if (position == 17) {
                    if (holder.ll_bottom != null) {
                        holder.ll_bottom.setTopOnClickListener(this, 5);

                    }
                }
            }

            // Only on page 5 of HomeActivity_lxyy is the first cell made focusable, with its
            // up-navigation pointed at the fixed view id 3001005.
            if (HomeActivity_lxyy.pageNo == 5) {
                if (position == 0) {
                    AppUtils.enableFocus(holder.v_container);
                    holder.v_container.setNextFocusUpId(3001005);
                }
            }
            return;
        } else {

            //找到item的数据
            Object it = itemMap.get(position);
            //绑定数据
            if (it instanceof ResVo) {
                ResVo item = ((ResVo) it);
                if (item == null) return;

                //image
                String url = getImageUrl(item);
                // getImageUrl returns null for empty or literal "null" images, so the default
                // image is shown instead.
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader.loadWithSize(url, holder.c_img, requestOptions);
                } else {
                    holder.c_img.setImageResource(R.mipmap.img_default);
                }

                // Text is cleared rather than left unchanged, so a recycled holder does not show
                // the previous item's artist.
                if (!TextUtils.isEmpty(item.getArtistName())) {
                    holder.itv_name.setText(item.getArtistName());
                } else {
                    holder.itv_name.setText("");
                }
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.tv_name.setText(item.getName());
                } else {
                    if (holder.image_back != null) {
                        holder.image_back.setVisibility(View.INVISIBLE);
                    }
                }

                // Only a getKlok() value of exactly 1 shows iv_klaok; any other value hides it.
                if (item.getKlok() == 1) {
                    holder.iv_klaok.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_klaok.setVisibility(View.GONE);
                }

                // onItemClick adds 9 back to form the ad id; for example, position 12 passes 3,
                // which becomes ad id 12.
                holder.itemView.setOnClickListener((view) -> {
                    onItemClick(item, position - 9);
                });

                // Replaces the focus listener that placeholder binding put on itemView.
                holder.itemView.setOnFocusChangeListener(new HolderFocusListener(this, holder));
            } else if (it instanceof ElementVo) {
                ElementVo item = (ElementVo) it;
                if (item == null) return;

                //image
                String url = getElementImageUrl(item);
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader.loadWithSize(url, holder.c_img, requestOptions);
                } else {
                    holder.c_img.setImageResource(R.mipmap.img_default);
                }
                // Only type-7 holders have iv_top, so this runs just for positions 6–7.
                if (holder.iv_top != null && !TextUtils.isEmpty(item.getImageVB())) {
                    ImageLoader.loadUrl(item.getImageVB(), holder.iv_top, true);
                }
                if (holder.iv_vip_mark != null) {
                    // Marked when freeFlag is 0 and eleType is "plist" or "vlist", ignoring case.
                    if (item.freeFlag == 0 && (item.eleType.equalsIgnoreCase("plist") || item.eleType.equalsIgnoreCase("vlist"))) {
                        holder.iv_vip_mark.setVisibility(View.VISIBLE);
                    } else {
                        holder.iv_vip_mark.setVisibility(View.GONE);
                    }
                }

                String imgDesA = item.getImgDesA();
                // The description splits on "-": part 0 goes to tv_name and the remaining parts,
                // rejoined with "-", go to itv_name. "A-B-C" gives "A" and "B-C"; "A-B" gives "A"
                // and "B"; a bare "A" sets neither text but still shows image_back.
                if (!TextUtils.isEmpty(imgDesA) && !imgDesA.equalsIgnoreCase("null")) {
                    String[] itemDescArray = imgDesA.split("-");
                    if (itemDescArray != null && itemDescArray.length > 1) {
                        if (holder.itv_name != null) {
                            if (itemDescArray.length > 2) {
                                StringBuffer stringBuffer = new StringBuffer();
                                // Starting at 1 skips the part already used for tv_name; the
                                // separator is added before each kept part except the first.
                                for (int k = 1; k < itemDescArray.length; k++) {
                                    if (k != 1) {
                                        stringBuffer.append("-");
                                    }
                                    stringBuffer.append(itemDescArray[k]);
                                }
                                holder.itv_name.setText(stringBuffer.toString());
                            } else {
                                holder.itv_name.setText(itemDescArray[1]);
                            }
                        }
                        if (holder.tv_name != null) {
                            holder.tv_name.setText(itemDescArray[0]);
                        }
                    }
                    if (holder.image_back != null) {
                        holder.image_back.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (holder.image_back != null) {
                        holder.image_back.setVisibility(View.INVISIBLE);
                    }
                }

                //焦点监听
                holder.v_container.setOnFocusChangeListener(((view, hasFocus) -> {
                    // This listener sits on v_container rather than itemView, and it also switches
                    // ScrollTextView scrolling on and off with focus.
                    if (hasFocus) {
                        recyclerView.postInvalidate();
                        if (listener != null) {
                            listener.onItemFocused(view, position);
                        }
                    }
                    if (holder.tv_name instanceof ScrollTextView) {
                        ((ScrollTextView) holder.tv_name).setMyFocus(hasFocus);
                    }
                    if (holder.gfl_1 != null) {
                        if (hasFocus) {
                            holder.gfl_1.bringToFront();
                        }
                        holder.gfl_1.animate().scaleX(hasFocus ? ConstantCommon.tranDurAnimScale_110 : 1f).scaleY(hasFocus ? ConstantCommon.tranDurAnimScale_110 : 1f)
                                .setDuration(200).start();
                    }
                }));
                //第 6、7 位的点击事件设在容器上
                if (position >= 6 && position <= 7) { //点击跳转
                    // For type-7 holders this resolves to the same glf_container view held in
                    // v_container.
                    holder.itemView.findViewById(R.id.glf_container).setOnClickListener((view) -> {
                        onElementClick(item, position);
                    });
                } else {
                    //点击跳转
                    holder.itemView.setOnClickListener((view) -> {
                        // onElementClick receives the raw adapter position and derives its ad id
                        // as position + 1.
                        onElementClick(item, position);
                    });
                }
            } else if (it instanceof String) {
                String text = (String) it;
                // A String entry only affects the heading row; empty text falls back to the
                // default heading.
                if (position == 8) {
                    if (!TextUtils.isEmpty(text)) {
                        holder.itv_name.setText(text);
                    } else {
                        holder.itv_name.setText("童之声 | 最清澈可人的声音");
                    }
                }
            }
        }

        // Reached only in data mode; it rebinds the bottom view's top click to this adapter with 5
        // on every bind.
        if (position == 17) {
            if (holder.ll_bottom != null) {
                holder.ll_bottom.setTopOnClickListener(this, 5);
            }
        }
    }

    /**
     * Rebinds holders directly instead of notifying the adapter. Positions with no holder on
     * screen return null and are skipped; they bind from itemMap later when onBindViewHolder runs.
     * The cast assumes the holders come from this adapter.
     */
    public void refreshRange(RecyclerView parent, int startPos, int count) {
        for (int k = 0; k < count; k++) {
            int relPos = startPos + k;
            RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(relPos);

            if (holder != null && holder.itemView != null) {
                bindItem((ItemViewHolder) holder, relPos);
            }
        }
    }

    @Override
    public void onListEnd() {
        if (listener != null) {
            listener.onRefreshRequested();
        }
    }

    /**
     * Walks up from a child view to the first ancestor whose layout params are
     * RecyclerView.LayoutParams, meaning a direct child of the list. The view itself is returned
     * if it already qualifies, and the topmost ancestor reached if none does.
     */
    public View findItemRoot(View view) {
        if (view.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            return view;
        }

        while (view.getParent() != null) {
            view = (View) view.getParent();

            if (view.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                return view;
            }

        }
        return view;
    }

    /**
     * Returns null for empty or literal "null" images. URLs starting with "http" (which includes
     * https) pass through unchanged; anything else is treated as a relative path and prefixed with
     * Okhttps_host.Host_img.
     */
    private String getImageUrl(ResVo item) {
        String url = item.getImage();
        if (!TextUtils.isEmpty(url) && !"null".equalsIgnoreCase(url)) {
            String realImageUrl = TextUtils.isEmpty(url) ? "" : url;
            if (!realImageUrl.startsWith("http")) { //是否以http开头，不是的话拼成一个完整的url
                return Okhttps_host.Host_img + url;
            }
            return realImageUrl;
        } else {
            return null;
        }
    }

    /**
     * Same rules as getImageUrl, applied to ElementVo's getImageVA.
     */
    private String getElementImageUrl(ElementVo item) {
        String url = item.getImageVA();
        if (!TextUtils.isEmpty(url) && !"null".equalsIgnoreCase(url)) {
            String realImageUrl = TextUtils.isEmpty(url) ? "" : url;
            if (!realImageUrl.startsWith("http")) { //是否以http开头，不是的话拼成一个完整的url
                return Okhttps_host.Host_img + url;
            }
            return realImageUrl;
        } else {
            return null;
        }
    }

    public void setListener(OnChildItemListener listener) {
        this.listener = listener;
    }

    /**
     * Receives adapter position minus 9; adding 9 restores the position as the ad id. The two
     * branches keep the suffix at two digits: ad id 9 gives "adlxyy03009" and ad id 12 gives
     * "adlxyy03012".
     */
    private void onItemClick(ResVo resVo, int position) {//AD推荐位,点击具体的item
        String pageId = context.getResources().getString(R.string.tly);
        String pageName = context.getResources().getString(R.string.tly_name);
        int adId = position + 9;
        if (adId < 10) {
            ((BaseActivity) context).baseRecorder.recordButtonClick((BaseActivity) context, "", "adlxyy0300" + (adId), "", "", LxyyChildAdapter.class.getSimpleName(), pageId, pageName);
        } else {
            ((BaseActivity) context).baseRecorder.recordButtonClick((BaseActivity) context, "", "adlxyy030" + (adId), "", "", LxyyChildAdapter.class.getSimpleName(), pageId, pageName);
        }

        if (navigator == null) {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            if (topActivity != null) {
                navigator = new PageJumper(topActivity);
            }
        }

        // The set code takes precedence over the item's code; the offset position is passed
        // through unchanged.
        navigator.skipDefault("tag", code == null ? resVo.getCode() : code, 1, position);
    }

    /**
     * Produces "name-artist" when both are present, the artist alone when the name is empty, and
     * the name alone otherwise.
     */
    private void bindTitle(@NonNull MvViewHolder holder, ResVo vo) {
        String name = vo.getName();
        String artistName = vo.getArtistName();
        String text = name;

        if (TextUtils.isEmpty(artistName) == false) {
            if (TextUtils.isEmpty(name)) {
                text = artistName;
            } else {
                text = String.format("%s-%s", name, artistName);
            }
        }

        holder.getTextView().setText(text);
    }

    /**
     * CompositeDisposable.clear disposes the held disposables but leaves the container usable for
     * new ones.
     */
    public void clear(Context context) {
        cache.clear();
    }

    /**
     * Stores each object at start + index, overwriting earlier entries, then rebinds that range on
     * screen. A null or empty list does nothing. Once any entry exists, every position binds in
     * data mode; positions with no entry match no branch and only get the bottom-row wiring.
     */
    public <T> void setItems(int start, List<T> objects) {
        if (objects != null && !objects.isEmpty()) {
            for (int ii = 0, j = objects.size(); ii < j; ++ii) {
                itemMap.put(ii + start, objects.get(ii));
            }

            refreshRange(recyclerView, start, objects.size());
        }
    }

    public void setItem(int pos, String text) {
        itemMap.put(pos, text);
        // Unlike setItems, this goes through RecyclerView notification, so the rebind happens via
        // onBindViewHolder.
        notifyItemRangeChanged(pos, 1);
    }

    public void appendItems(List<Object> target) {
        // Notification starts at the list's previous size; with 3 existing and 2 appended,
        // positions 3–4 are reported changed.
        int startIndex = extraItems.size() - 1;
        extraItems.addAll(target);

        this.notifyItemRangeChanged(startIndex + 1, target.size());

    }

    /**
     * The ad id is always "adlxyy0300" plus position + 1; for example, position 6 records
     * "adlxyy03007". The element's type and value are recorded and then used to choose the
     * navigation target.
     */
    private void onElementClick(ElementVo elementVo, int position) {//AD推荐位,点击具体的item
        String pageId = context.getResources().getString(R.string.tly);
        String pageName = context.getResources().getString(R.string.tly_name);
        int adId = position + 1;
        ((BaseActivity) context).baseRecorder.recordButtonClick((BaseActivity) context, "", "adlxyy0300" + (adId), elementVo.getEleType(), elementVo.getEleValue(), LxyyChildAdapter.class.getSimpleName(), pageId, pageName);

        if (navigator == null) {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            if (topActivity != null) {
                navigator = new PageJumper(topActivity);
            }
        }

        navigator.skipWithType(elementVo.getEleType(), elementVo.getEleValue(), 1);
    }

    /**
     * Each view type looks up only the ids its layout contains; everything else stays null, which
     * is why bindItem null-checks these fields. Type 6 falls to the last branch and gets the
     * bottom view. Type 2 clears tv_name's background.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private View v_container;
        private ImageView c_img, image_back, iv_vip_mark;
        ImageView iv_klaok;
        private FrameLayout gfl_1;
        private ImageView iv_top;
        private TextView itv_name;
        private LxyyBottomView ll_bottom;
        TextView tv_name;

        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 1) { // 标题
                itv_name = itemView.findViewById(R.id.itv_name);
            } else if (viewType == 2) {
                v_container = itemView.findViewById(R.id.glf_container);
                c_img = itemView.findViewById(R.id.iv_image);
                tv_name = itemView.findViewById(R.id.tv_name);
                iv_vip_mark = itemView.findViewById(R.id.iv_vip_mark);

                tv_name.setBackground(null);
            } else if (viewType == 3) {
                v_container = itemView.findViewById(R.id.glf_container);
                c_img = itemView.findViewById(R.id.iv_image);
                iv_klaok = itemView.findViewById(R.id.iv_klaok);
                iv_vip_mark = itemView.findViewById(R.id.iv_vip_mark);
            } else if (viewType == 4) {
                v_container = itemView.findViewById(R.id.glf_container);
                c_img = itemView.findViewById(R.id.iv_image);
                image_back = itemView.findViewById(R.id.image_back);
                iv_klaok = itemView.findViewById(R.id.iv_klaok);
                iv_vip_mark = itemView.findViewById(R.id.iv_vip_mark);
                itv_name = itemView.findViewById(R.id.text_view_name);
                tv_name = itemView.findViewById(R.id.tv_name);
            } else if (viewType == 5) {
                v_container = itemView.findViewById(R.id.glf_container);
                c_img = itemView.findViewById(R.id.iv_image);
                image_back = itemView.findViewById(R.id.image_back);
                iv_klaok = itemView.findViewById(R.id.iv_klaok);
                iv_vip_mark = itemView.findViewById(R.id.iv_vip_mark);
                itv_name = itemView.findViewById(R.id.text_view_name);
                tv_name = itemView.findViewById(R.id.tv_name);
            } else if (viewType == 7) {
                gfl_1 = itemView.findViewById(R.id.gfl_1);
                v_container = itemView.findViewById(R.id.glf_container);
                c_img = itemView.findViewById(R.id.iv_image);
                iv_top = itemView.findViewById(R.id.iv_top);
            } else {
                ll_bottom = itemView.findViewById(R.id.lxyy_bottom_view);
                ll_bottom.setmFragment(fragment);
            }
        }

    }

    /**
     * onItemFocused fires only when a cell gains focus; onRefreshRequested comes from onListEnd.
     */
    public interface OnChildItemListener {
        void onItemFocused(View view, int position);

        void onRefreshRequested();
    }
}
