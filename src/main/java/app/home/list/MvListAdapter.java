/*
 * Binds a list of ResVo MV entries into RecyclerView items. resetData replaces the list and
 * addData appends to it. onBindViewHolder loads each cover through Glide, sets the text, wires
 * focus styling and a click handler, and asks MvViewHolder to set edge focus neighbours. allMode
 * switches layout, image rounding, text format and focus styling. tagMode picks the jump type on
 * click, and clicks send a click report through the top MvListActivity's record bean before
 * navigating with PageJumper.
 */
package app.home.list;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.act.MvListActivity;
import com.brivetor.libmain.views.GlideRoundTransform;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.Okhttps_host;
import app.clickrecord.ActivityRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * mv列表adapter
 */
public class MvListAdapter extends RecyclerView.Adapter<MvViewHolder> {

    /**
     * mv列表数据
     */
    private final List<ResVo> items = new ArrayList<>();

    /**
     * clear(Context) disposes whatever this holds.
     */
    private CompositeDisposable requestCache = new CompositeDisposable();

    private int spanIndex;

    /**
     * 配置常用配置项
     */
    private RequestOptions glideOptions;

    /**
     * 用于点击按键上报数据
     */
    private PageOnclickRecordBean pageRecord;

    /**
     * Used on click: it is appended to the reported button name and passed to PageJumper as the
     * target code.
     */
    private String plistCode;

    /**
     * 加载最后索引
     */
    private int lastIndex;

    private String focusFlag;
    /**
     * Only setFocusFlag sets this to true, and nothing in this class sets it back to false. Each
     * bind passes it to setFocusNeighbors.
     */
    private boolean addFocusIdFlag;

    /**
     * Must be set before view holders are created and before the first image load: the layout is
     * chosen at creation, and the rounded transform is fixed when glideOptions is first built.
     */
    private boolean allMode;
    /**
     * true jumps with type "tag", false with type "plist".
     */
    private boolean tagMode;

    private int reserved;

    /**
     * Each bind replaces the focus and click listeners, so a recycled holder never keeps a
     * previous item's handlers.
     */
    @Override
    public void onBindViewHolder(@NonNull MvViewHolder holder, int position) {
        ResVo item = items.get(position);
        String imgUrl = getImageUrl(item);
        if (!TextUtils.isEmpty(imgUrl)) {
            loadImage(holder, imgUrl);
        } else {
            ImageView imageView = holder.getImageView();
            // Clearing the view cancels any Glide load still pending from the holder's previous
            // item, so an old cover cannot arrive after the default image is set.
            Glide.with(imageView).clear(imageView);
            imageView.setImageResource(R.mipmap.img_default);
        }
        View focusLayout = holder.getFocusLayout();
        focusLayout.setOnFocusChangeListener((v, hasFocus) -> {
            ScrollTextView tv = (ScrollTextView) holder.getTextView();
            tv.setMyFocus(hasFocus);
            holder.setFocused(hasFocus);
            //模拟layer_list效果
            if (allMode) {
                // In allMode the title background is swapped on focus to imitate a layer-list: a
                // blue gradient when focused, a black bottom-corner shape otherwise.
                if (hasFocus) {
                    holder.getTextView().setBackgroundResource(R.drawable.shape_blue_gradient_2);
                } else {
                    holder.getTextView().setBackgroundResource(R.drawable.bg_shape_bottom_corner_black);
                }
            } else {
                // The karaoke icon is shown only when klok equals 1. It is evaluated at bind time
                // and again on each focus change.
                holder.getKaraOkIv().setVisibility(item.getKlok() == 1 ? View.VISIBLE : View.GONE);
                // The icon's selected state follows focus, so its selector drawable can show a
                // focused look.
                holder.getKaraOkIv().setSelected(hasFocus);
            }
        });
        // Sets the initial icon visibility at bind time, before any focus change fires.
        if (!allMode) {
            holder.getKaraOkIv().setVisibility(item.getKlok() == 1 ? View.VISIBLE : View.GONE);
        }
        focusLayout.setTag(holder.getAdapterPosition());
        focusLayout.setOnClickListener(v -> {
            // The item is the one captured at bind, but the position is read at click time, so it
            // reflects any items inserted since.
            onItemClick(item, holder.getAdapterPosition());
        });
        bindText(holder, item);
        // max is the last valid index, for example 9 for ten items, which lets the holder treat
        // the final item as a right edge.
        holder.setFocusNeighbors(holder.getAdapterPosition(), getItemCount() - 1, addFocusIdFlag);
    }

    @Override
    public int getItemCount() {
        // Keeps lastIndex in step with the list on every count query; it is -1 when the list is
        // empty.
        lastIndex = items.size() - 1;
        return items.size();
    }

    /**
     * 获取图片url
     */
    private String getImageUrl(ResVo artistVo) {
        String imgRaw = artistVo.getImage();
        String imgUrl = null;
        // Empty values and the literal "null" in any case give a null URL, which makes the bind
        // show the default image.
        if (!TextUtils.isEmpty(imgRaw) && !"null".equalsIgnoreCase(imgRaw)) {
            imgRaw = TextUtils.isEmpty(imgRaw) ? "" : imgRaw;
            // A relative value gets the image host prepended, for example "/a.jpg" becomes
            // Okhttps_host.Host_img + "/a.jpg". Any value starting with "http" is used as is.
            imgUrl = !imgRaw.startsWith("http") ? Okhttps_host.Host_img +
                    imgRaw : imgRaw;
        }
        return imgUrl;
    }

    public void resetData(List<ResVo> data) {
        items.clear();
        // A null list just empties the adapter.
        if (null != data) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<ResVo> data) {
        // starPos + 1 is the old size, so the inserted range starts right after the old last item.
        // For example, with 5 items and 3 added, positions 5 to 7 are notified. data must not be
        // null, since addAll would throw.
        int starPos = items.size() - 1;
        items.addAll(data);
        notifyItemRangeInserted(starPos + 1, data.size());
    }

    public void setPlistCode(String code) {
        this.plistCode = code;
    }

    public void clear(Context c) {
        // Disposes the subscriptions held in requestCache; the item list and the Context argument
        // are left untouched.
        requestCache.clear();
    }


    public void setSpanIndex(int spanIndex) {
        this.spanIndex = spanIndex;
    }

    public MvListAdapter() {
    }

    @NonNull
    @Override
    public MvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // The layout is fixed per holder when it is created, so allMode changes only affect
        // holders created afterwards.
        if (allMode) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_mv, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_artist_mv, parent, false);
        }
        return new MvViewHolder(view);
    }

    /**
     * 使用Glide加载图片
     */
    private void loadImage(@NonNull MvViewHolder holder, String imgUrl) {
        // The options are built once, sized from the first holder that loads an image, and reused
        // for every later load. skipMemoryCache keeps these covers out of Glide's memory cache.
        if (glideOptions == null) {
            glideOptions = ImageLoader.defaultOptions(true)
                    .override(holder.getImageView().getWidth(), holder.getImageView().getHeight())
                    .placeholder(R.mipmap.img_default).skipMemoryCache(true);
            if (allMode) {
                // The corner radius comes from the width_5 dimension, converted to whole pixels.
                int dimensionPixelSize = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.width_5);
                glideOptions = glideOptions.transform(new GlideRoundTransform(dimensionPixelSize));
            }
        }
        ImageLoader.loadWithSize(imgUrl, holder.getImageView(), glideOptions);
    }


    /**
     * 绑定文字到布局组件
     */
    private void bindText(@NonNull MvViewHolder holder, ResVo integrationVo) {
        String name = integrationVo.getName();
        String artistName = integrationVo.getArtistName();
        if (allMode) {
            //所有模式下只显示Mv_name,加上Artist_name
            if (!TextUtils.isEmpty(artistName)) {
                // For example, name "Song" with artist "Singer" shows "Song-Singer". An empty name
                // shows just "Singer", and an empty artist leaves the name alone.
                name = TextUtils.isEmpty(name) ? artistName : String.format("%s-%s", name, artistName);
            }
            holder.getTextView().setText(name);
        } else {
            // Outside allMode, the artist and title go to separate views.
            holder.getNameTv().setText(artistName);
            holder.getTextView().setText(name);
        }
    }

    /**
     * 点击跳转
     *
     * @param item 点击vo内容
     */
    private void onItemClick(ResVo item, int pos) {
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        // With no tracked top activity, the click neither reports nor navigates.
        if (null == topActivity) {
            return;
        }
        // The top activity must be an MvListActivity; any other type makes this cast throw.
        MvListActivity activity = (MvListActivity) topActivity;
        this.pageRecord = activity.getPageOnclickRecordBean();
        // The button name is ActivityRegistry.adPrefix, then "05", then plistCode. The record bean
        // belongs to the activity and is refilled on each click.
        pageRecord.setButtonName(ActivityRegistry.adPrefix + "05" + plistCode);
        pageRecord.setPosition(pos);
        pageRecord.setValue(item.getCode());
        pageRecord.setType("res");
        // The click is reported before navigation starts.
        AppCommon.getInstance().getBaseHelper().sendClickLog(pageRecord);//点击上报
        PageJumper pageJumper = new PageJumper(activity);
        if (tagMode) {
            // Both branches pass 1 and the clicked position; only the type string differs.
            pageJumper.skipDefault("tag", plistCode, 1, pos);
        } else {
            pageJumper.skipDefault("plist", plistCode, 1, pos);
        }
    }

    public void setAllMode(boolean allMode) {
        this.allMode = allMode;
    }

    public void setFocusFlag(String focusFlag) {
        this.focusFlag = focusFlag;
        // Only "start" or "end", in any case, turn the flag on. Other values, including null,
        // leave it unchanged.
        if ((focusFlag != null && "start".equalsIgnoreCase(focusFlag))
                || ("end".equalsIgnoreCase(focusFlag))) {
            this.addFocusIdFlag = true;
            Log.w("MvListFragment", "newInstance,  addFocusIdFlag = " + addFocusIdFlag);
        }
    }

    public void setTagMode(boolean tagMode) {
        this.tagMode = tagMode;
    }
}
