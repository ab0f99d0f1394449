/*
 * Binds one ArtistVo into a similar-artist item on the artist personal page. It follows the same
 * steps as the list page holder, but the first six items move focus up to the tab bar, and clicks
 * are logged only when the top activity is ArtistPersonalActivity. The click log here records
 * code, position and type but no button name. Every bind resets text colour, listeners, view id
 * and up-focus target, since holders are recycled across positions.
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

import tv.prisazo.cn.artistinfo.activity.ArtistPersonalActivity;
import tv.prisazo.cn.artistinfo.entity.ArtistVo;
import tv.prisazo.cn.artistinfo.view.ArtistBorderImageView;

public class SmiliaryArtistViewHolder extends RecyclerView.ViewHolder {
    private ArtistBorderImageView mImageView;
    private ScrollTextView mTextView;

    public SmiliaryArtistViewHolder(View itemView) {
        super(itemView);
        mImageView = itemView.findViewById(R.id.biv_image);
        mTextView = itemView.findViewById(R.id.tv_text);
    }

    /**
     * Position 0 gets artist_item_start and the rest get biv_image; reassigning on each bind keeps
     * a recycled holder from carrying its old id.
     */
    private void setIdDynamically(int pos) {
        if (pos == 0) {
            mImageView.setId(R.id.artist_item_start);
        } else {
            mImageView.setId(R.id.biv_image);
        }

        // 前6项向上聚焦到标签栏
        if (pos < 6) {
            mImageView.setNextFocusUpId(R.id.tab_layout);
        } else {
            // View.NO_ID (-1) clears the explicit up target, so items below the first row use
            // normal focus search.
            mImageView.setNextFocusUpId(-1);
        }
    }

    public void bind(final ArtistVo artistVo, final int pos) {
        mTextView.setText(artistVo.getName());
        // Starts dimmed at 0x80 alpha white; the focus listener below switches to solid white
        // while the image is focused.
        mTextView.setTextColor(0x80ffffff);
        mImageView.setOnFocusChangeListener((view, hasFocus) -> {
            mTextView.setTextColor(hasFocus ? Color.WHITE : 0x80ffffff);
            mTextView.setMyFocus(hasFocus);
        });
        mImageView.setOnClickListener(view -> {
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity == null) {
                return;
            }
            // Only a click made from the personal page fills and sends the click log.
            if (activity instanceof ArtistPersonalActivity) {
                ArtistPersonalActivity artistInfoActivity = (ArtistPersonalActivity) activity;
                PageOnclickRecordBean pageOnclickRecordBean = artistInfoActivity.getPageOnclickRecordBean();
                pageOnclickRecordBean.setValue(artistVo.getCode());
                pageOnclickRecordBean.setPosition(pos);
                pageOnclickRecordBean.setType("art");
                artistInfoActivity.baseRecorder.sendClickLog(pageOnclickRecordBean);
            }
            // Opens another personal page for the clicked artist, even when the current top
            // activity is already a personal page.
            ArtistPersonalActivity.start(activity, artistVo.getCode());
        });

        setIdDynamically(pos);
        mImageView.loadUrl(artistVo.getImage());
    }

    public ArtistBorderImageView getImageView() {
        return mImageView;
    }

}
