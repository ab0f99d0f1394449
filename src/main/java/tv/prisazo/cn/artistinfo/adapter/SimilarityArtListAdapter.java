/*
 * Binds a list of ArtistVo similar artists to SimilarityArtViewHolder cells from
 * item_similarty_art, loading each image and setting one title line. A click on a cell's
 * gfl_similarity view opens the page for the stored playlist code at the bound position through
 * PageJumper, and no click log is sent. resetData replaces the list and addData appends to it.
 * clear disposes subscriptions, pauses Glide on the main thread and trims its memory.
 */
package tv.prisazo.cn.artistinfo.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.Okhttps_host;

import java.util.ArrayList;
import java.util.List;

import tv.prisazo.cn.artistinfo.entity.ArtistVo;
import tv.prisazo.cn.artistinfo.viewholder.SimilarityArtViewHolder;

public class SimilarityArtListAdapter extends RecyclerView.Adapter<SimilarityArtViewHolder> {
    private final List<ArtistVo> mList = new ArrayList<>();
    private String mPlistCode;
    private RequestOptions options;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * 获取图片路径
     *
     * @param mvVo {@link ArtistVo}
     * @return 返回绝对路径
     */
    private String getImageUrl(ArtistVo mvVo) {
        String path = mvVo.getImage();
        if (TextUtils.isEmpty(path)) {
            path = "";
        }
        // A path starting with "http" or "https" is kept. Anything else, including a null or empty
        // path turned into "" above, gets Host_img in front.
        if (!path.startsWith("http")) {
            path = Okhttps_host.Host_img + path;
        }
        return path;
    }

    private void loadImage(@NonNull SimilarityArtViewHolder myHolder, String url) {
        // The options are built on the first load and reused for every later item. Unlike the MV
        // list, only a placeholder drawable is set here.
        if (options == null) {
            options = ImageLoader.defaultOptions(true)
                    .placeholder(R.mipmap.img_default);
        }
        ImageLoader.loadWithSize(url, myHolder.getImageView(), options);
    }

    /**
     * item 点击跳转page
     */
    private void onItemClick(ArtistVo mvVo, int position) {
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        // If there is no top activity, the click is dropped.
        if (activity == null) {
            return;
        }
        // Every click opens the same playlist code. Only the position captured at bind time
        // differs from cell to cell.
        new PageJumper(activity).skipDefault(
                "plist",                 //PLIST
                mPlistCode,              //PLIST ID
                1,
                position                 //CURRENT ITEM
        );
    }

    /**
     * 设置video名称
     *
     * @param myHolder holder
     * @param mvVo    mv数据
     */
    private void setMvTitle(@NonNull SimilarityArtViewHolder myHolder, ArtistVo mvVo) {
        // If the second name is empty, the first is shown as is (and may itself be empty).
        // Otherwise the two are joined with a hyphen, for example "A" and "B" give "A-B". An
        // artist carries only its own name, so there is no second name.
        String cName = mvVo.getName();
        String aName = null;
        if (!TextUtils.isEmpty(aName)) {
            if (TextUtils.isEmpty(cName)) {
                cName = aName;
            } else {
                cName = String.format("%s-%s", cName, aName);
            }
        }
        myHolder.getTextView().setText(cName);
    }

    public void addData(List<ArtistVo> list) {
        // The insertion is reported at the old size: with 6 items and 2 added, positions 6 and 7
        // are announced. The list must not be null.
        int start = mList.size() - 1;
        mList.addAll(list);
        notifyItemRangeInserted(start + 1, list.size());
    }

    public void clear(Context context) {
        mCompositeDisposable.clear();
        // Pausing happens only on the main thread. The trim to level 80, the value of
        // ComponentCallbacks2.TRIM_MEMORY_COMPLETE, runs on any thread.
        if (!Util.isOnBackgroundThread()) {
            Glide.with(context).pauseRequests();
        }
        Glide.get(context).trimMemory(80);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void resetData(List<ArtistVo> list) {
        mList.clear();
        if (list != null)
            mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setPlistCode(String plistCode) {
        mPlistCode = plistCode;
    }

    @Override
    public void onBindViewHolder(@NonNull SimilarityArtViewHolder holder, int position) {
        ArtistVo vo = mList.get(position);
        loadImage(holder, getImageUrl(vo));
        // The view is looked up on every bind and its listener replaced, so a click always carries
        // the item and position of the latest bind.
        holder.itemView.findViewById(R.id.gfl_similarity).setOnClickListener(view -> onItemClick(vo, position));
        setMvTitle(holder, vo);
    }

    @NonNull
    @Override
    public SimilarityArtViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_similarty_art, parent, false);
        return new SimilarityArtViewHolder(view);
    }
}
