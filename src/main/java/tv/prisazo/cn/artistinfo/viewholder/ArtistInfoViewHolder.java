/*
 * Binds one ArtistVo into a grid item on the artist list page: the name text, the border image,
 * focus styling and click handling. Each bind resets text colour, listeners, view id and up-focus
 * target, because RecyclerView reuses holders at other positions. A click reads the top activity
 * when it happens, logs the click only if that activity is ArtistInfoActivity, and then opens the
 * artist's personal page.
 */
package tv.prisazo.cn.artistinfo.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.lxyy.R;

import tv.prisazo.cn.artistinfo.activity.ArtistInfoActivity;
import tv.prisazo.cn.artistinfo.activity.ArtistPersonalActivity;
import tv.prisazo.cn.artistinfo.entity.ArtistVo;
import tv.prisazo.cn.artistinfo.view.ArtistBorderImageView;

public class ArtistInfoViewHolder extends RecyclerView.ViewHolder {

    private ArtistBorderImageView mImageView;
    private ScrollTextView mTextView;

    public ArtistInfoViewHolder(View itemView) {
        super(itemView);
        mImageView = itemView.findViewById(R.id.biv_image);
        mTextView = itemView.findViewById(R.id.tv_text);
    }

    /**
     * Runs on every bind so a recycled holder drops the id and focus target it had at its old
     * position; otherwise an old position 0 holder would keep artist_item_start.
     */
    private void setIdDynamically(int pos) {
        if (pos == 0) {
            mImageView.setId(R.id.artist_item_start);
        } else {
            mImageView.setId(R.id.biv_image);
        }

        // 前6项向上聚焦到索引视图
        if (pos < 6) {
            mImageView.setNextFocusUpId(R.id.artist_from_index_view);
        } else {
            // -1 equals View.NO_ID, which clears the explicit up target so the default focus
            // search applies from row two on.
            mImageView.setNextFocusUpId(-1);
        }
    }

    public void bind(final ArtistVo artistVo, final int pos) {
        mTextView.setText(artistVo.getName());
        // Resets to white at 0x80 alpha (about half transparent), because a recycled holder may
        // still show the full white of a focused item.
        mTextView.setTextColor(0x80ffffff);
        // Focus turns the name fully white and starts scrolling it; losing focus restores the
        // dimmed colour and stops scrolling.
        mImageView.setOnFocusChangeListener((view, hasFocus) -> {
            mTextView.setTextColor(hasFocus ? Color.WHITE : 0x80ffffff);
            mTextView.setMyFocus(hasFocus);
        });
        mImageView.setOnClickListener(view -> {
            // The top of the activity stack is looked up at click time; with no activity the click
            // does nothing.
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity == null) {
                return;
            }
            // The click log is filled with code, position, name and type "art" only on
            // ArtistInfoActivity; the page opens whatever the top activity is.
            if (activity instanceof ArtistInfoActivity) {
                ArtistInfoActivity artistInfoActivity = (ArtistInfoActivity) activity;
                PageOnclickRecordBean pageOnclickRecordBean = artistInfoActivity.getPageOnclickRecordBean();
                pageOnclickRecordBean.setValue(artistVo.getCode());
                pageOnclickRecordBean.setPosition(pos);
                pageOnclickRecordBean.setButtonByName(artistVo.getName());
                pageOnclickRecordBean.setType("art");
                artistInfoActivity.baseRecorder.sendClickLog(pageOnclickRecordBean);
            }
            ArtistPersonalActivity.start(activity, artistVo.getCode());
        });

        setIdDynamically(pos);
        mImageView.loadUrl(artistVo.getImage());
    }

    public ArtistBorderImageView getImageView() {
        return mImageView;
    }
}
