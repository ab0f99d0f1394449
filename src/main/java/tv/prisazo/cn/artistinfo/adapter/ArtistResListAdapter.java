/*
 * Binds a list of ResVo videos to ArtistMvViewHolder cells from item_artist_mv. Each bind loads
 * the cover, sets the title and artist text, passes the karaoke flag and sets up the focus ids. A
 * click sends a click log through ArtistPersonalActivity's recorder when that activity is on top,
 * then opens the video player for the stored playlist code at the bound position. setPlistCode
 * supplies that code before any click, and clear disposes subscriptions, pauses Glide and trims
 * its memory.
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
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.Okhttps_host;

import java.util.ArrayList;
import java.util.List;

import tv.prisazo.cn.artistinfo.activity.ArtistPersonalActivity;

public class ArtistResListAdapter extends RecyclerView.Adapter<ArtistMvViewHolder> {
    private final List<ResVo> mList = new ArrayList<>();
    private String mPlistCode;
    private RequestOptions options;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private boolean mDefaultFocus;
    private int mRoundedRadius = 0;

    /**
     * 获取图片路径
     *
     * @param mvVo {@link ResVo}
     * @return 返回绝对路径
     */
    private String getImageUrl(ResVo mvVo) {
        String path = mvVo.getImage();
        if (TextUtils.isEmpty(path)) {
            path = "";
        }
        // Any path that does not start with "http" gets Host_img in front; "https" paths also
        // start with "http", so they are kept. A null or empty path ends up as Host_img alone.
        if (!path.startsWith("http")) {
            path = Okhttps_host.Host_img + path;
        }
        return path;
    }

    private void loadImage(@NonNull ArtistMvViewHolder myHolder, String url) {
        // The options are built on the first load and reused for every later item. The default
        // image serves as both placeholder and error image.
        if (options == null) {
            options = ImageLoader.defaultOptions(true)
                    .error(R.mipmap.img_default)
                    .placeholder(R.mipmap.img_default);
        }
        ImageLoader.loadWithSize(url, myHolder.getImageView(), options);
    }

    /**
     * item 点击跳转page
     */
    private void onItemClick(ResVo mvVo, int position) {
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        // With no top activity, the click does nothing: no log is sent and no page opens.
        if (activity == null) {
            return;
        }
        if (activity instanceof ArtistPersonalActivity) {
            BaseActivity artistActivity = (ArtistPersonalActivity) activity;
            PageOnclickRecordBean reportBean = artistActivity.getPageOnclickRecordBean();
            reportBean.setValue(mvVo.getCode());
            reportBean.setPosition(position);
            reportBean.setType("res");
            artistActivity.baseRecorder.sendClickLog(reportBean);
        }
        // This runs for any non-null top activity, whether or not a log was sent. The position is
        // the one captured at bind time.
        new PageJumper(activity).openVideoPlayer("art", mPlistCode, position);
    }



    /**
     * 设置video名称
     *
     * @param myHolder holder
     * @param mvVo    mv数据
     */
    private void setMvTitle(@NonNull ArtistMvViewHolder myHolder, ResVo mvVo) {
        String cName = mvVo.getName();
        String aName = mvVo.getArtistName();
        myHolder.getNameTv().setText(aName);
        myHolder.getTextView().setText(cName);
    }

    public void addData(List<ResVo> list) {
        int start = mList.size() - 1;
        mList.addAll(list);
        notifyItemRangeInserted(start + 1, list.size());
    }

    public void clear(Context context) {
        mCompositeDisposable.clear();
        // Pausing happens only on the main thread, but the trim below runs on any thread. 80 is
        // the value of ComponentCallbacks2.TRIM_MEMORY_COMPLETE.
        if (!Util.isOnBackgroundThread()) {
            Glide.with(context).pauseRequests();
        }
        Glide.get(context).trimMemory(80);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void resetData(List<ResVo> list) {
        mList.clear();
        if (list != null)
            mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setDefaultFocus(boolean defaultFocus) {
        mDefaultFocus = defaultFocus;
    }

    public void setPlistCode(String plistCode) {
        mPlistCode = plistCode;
    }

    @Override
    public void onBindViewHolder(@NonNull ArtistMvViewHolder holder, int position) {
        ResVo vo = mList.get(position);
        loadImage(holder, getImageUrl(vo));
        holder.getFrameLayout().setOnClickListener(view -> onItemClick(vo, position));
        // This must run before the right-edge check below, which reads the id this call has just
        // set on the frame.
        holder.setIdDynamically(holder.getAdapterPosition(), mDefaultFocus);
        //设置右边不循环
        if (getItemCount() < 8 && position == getItemCount() - 1) {
            holder.getFrameLayout().setNextFocusRightId(holder.getFrameLayout().getId());
        }
        setMvTitle(holder, vo);
        holder.setCanKaraok(vo.getKlok());
    }

    @NonNull
    @Override
    public ArtistMvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_artist_mv, parent, false);
        // The width_5 dimension is read in pixels once, when the first holder is created, and kept
        // after that.
        if (mRoundedRadius == 0) {
            mRoundedRadius = (int) parent.getContext().getResources().getDimension(R.dimen.width_5);
        }
        return new ArtistMvViewHolder(view);
    }
}
