/*
 * Shows ElementVo entries for a special-subject list as image items. Each bind loads the image at
 * a fixed width and height, or shows the default image, and sets a click handler. A click reports
 * to the top activity when it is a SpecialSubjectActivity, then always navigates through the
 * injected PageJumper using the element's type, value and resource type.
 */
package app.home.list;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.home.template.ImageTextViewHolder;

import com.bumptech.glide.request.RequestOptions;
import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.act.SpecialSubjectActivity;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.Okhttps_host;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题列表adapter
 */
public class SpecialSubjectAdapter extends RecyclerView.Adapter<ImageTextViewHolder> {

    /**list*/
    private final List<ElementVo> items = new ArrayList<>();

    /**
     * Width passed to Glide's override for every image this adapter loads.
     */
    private int width;

    /**
     * Height passed to Glide's override for every image this adapter loads.
     */
    private int height;

    /**事件处理*/
    private PageJumper clickHandler;

    /**图片加载配置*/
    private RequestOptions glideOptions;

    /**
     * clickHandler performs every navigation, so it must be non-null before any item is clicked.
     */
    public SpecialSubjectAdapter(int width, int height, PageJumper clickHandler) {
        this.clickHandler = clickHandler;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageTextViewHolder holder, int position) {
        ElementVo item = items.get(position);

        String imgUrl = resolveImageUrl(item);
        // An item without a usable URL shows the default image and starts no Glide load.
        if (!TextUtils.isEmpty(imgUrl)) {
            loadImage(holder, imgUrl);
        } else {
            ImageView imageView = holder.getImageView();
            imageView.setImageResource(R.mipmap.img_default);
        }
        holder.getContainer().setOnClickListener(v -> {
            // The position is the one at bind time and is captured in the listener; it is the
            // value reported as the click position.
            onElementClick(item, position);
        });
    }

    /**
     * 新增数据
     */
    public void addData(List<ElementVo> data) {
        // The old size is where the insertion starts: with 4 items and 2 added, positions 4 and 5
        // are notified. data must not be null, since addAll would throw.
        int starPos = items.size() - 1;
        items.addAll(data);
        notifyItemRangeInserted(starPos + 1, data.size());
    }

    public void clear(Context c) {
        // Only empties the list; no adapter notification is issued and the Context is not read.
        items.clear();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void resetData(List<ElementVo> data) {
        items.clear();
        // A null list just empties the adapter.
        if (null != data) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ImageTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Every item uses the same layout whatever the view type.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_subject, parent, false);
        return new ImageTextViewHolder(view);
    }

    /**
     * 获取图片url
     */
    private String resolveImageUrl(ElementVo artistVo) {
        String imgRaw = artistVo.getImageVA();
        String imgUrl = null;
        // Same rules as in MvListAdapter: empty or "null" values give null, relative values get
        // Okhttps_host.Host_img prepended, and values starting with "http" are kept.
        if (!TextUtils.isEmpty(imgRaw) && !"null".equalsIgnoreCase(imgRaw)) {
            imgRaw = TextUtils.isEmpty(imgRaw) ? "" : imgRaw;
            imgUrl = !imgRaw.startsWith("http") ? Okhttps_host.Host_img +
                    imgRaw : imgRaw;
        }
        return imgUrl;
    }


    /**
     * 使用Glide加载图片
     */
    private void loadImage(@NonNull ImageTextViewHolder holder, String imgUrl) {
        if (glideOptions == null) {
            // The base options, defaults plus placeholder, are built once and reused across loads.
            glideOptions = ImageLoader.defaultOptions(true).placeholder(R.mipmap.img_default);
        }
        // The adapter's fixed width and height are applied on each load.
        glideOptions = glideOptions.override(width, height);
        ImageLoader.loadWithSize(imgUrl, holder.getImageView(), glideOptions);
    }

    /**
     * 点击跳转
     *
     * @param item 点击vo内容
     */
    private void onElementClick(ElementVo item, int pos) {
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        // With no tracked top activity, nothing is reported and nothing is opened.
        if (null == topActivity) {
            return;
        }
        // Only a SpecialSubjectActivity gets the click report. Navigation below runs for any top
        // activity.
        if (topActivity instanceof SpecialSubjectActivity) {
            SpecialSubjectActivity activity = (SpecialSubjectActivity) topActivity;
            PageOnclickRecordBean bean = activity
                    .getPageOnclickRecordBean();
            // The position is padded to two digits after "adlxyy110": 3 gives "adlxyy11003" and 12
            // gives "adlxyy11012". The padding holds up to position 99.
            String btnName = pos < 10 ?  "adlxyy1100" + pos : "adlxyy110" + pos;
            bean.setButtonName(btnName);
            bean.setType(item.getEleType());
            bean.setValue(item.getEleValue());
            bean.setPosition(pos);
            ( (BaseActivity) activity).baseRecorder.sendClickLog(bean);//点击上报

        }
        // Navigation uses the element's type, value and resource type, and does not depend on the
        // report above.
        clickHandler.skipWithType(item.getEleType(), item.getEleValue(), item.getResType());
    }

}
