/*
 * Holds the views of one MV grid cell and ties their look to the focus of the gfl_mv frame. On
 * focus change, the karaoke icon's selected state and the title's scrolling follow the focus, but
 * the icon's visibility follows only when the canKaraok flag is 1. setIdDynamically sets the
 * frame's id and its up-focus target from the item position.
 */
package tv.prisazo.cn.artistinfo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.lxyy.R;

class ArtistMvViewHolder extends RecyclerView.ViewHolder {
    private ImageView mImageView;
    private ScrollTextView mTextView;
    private final View mFrameLayout;
    private ScrollTextView mNameTv;
    private ImageView mKaraOkIv;

    /**
     * The focus listener reads this field when focus changes, so the value from the latest
     * setCanKaraok call applies. Any value other than 1 leaves the icon's visibility as it is.
     */
    private int canKaraok=0;

    ArtistMvViewHolder(View itemView) {
        super(itemView);
        mImageView = itemView.findViewById(R.id.iv_mv_cover);
        mTextView = itemView.findViewById(R.id.tv_mv_title);
        mFrameLayout = itemView.findViewById(R.id.gfl_mv);
        mNameTv = itemView.findViewById(R.id.tv_mv_artist);
        mKaraOkIv = itemView.findViewById(R.id.iv_klaok);

        itemView.findViewById(R.id.gfl_mv).setOnFocusChangeListener((v, hasFocus) -> {
            if(canKaraok==1) {
                getKaraOkIv().setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
            getKaraOkIv().setSelected(hasFocus);

            mTextView.setMyFocus(hasFocus);
        });
    }

    public View getFrameLayout() {
        return mFrameLayout;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public ImageView getKaraOkIv() {
        return mKaraOkIv;
    }

    public ScrollTextView getNameTv() {
        return mNameTv;
    }

    public TextView getTextView() {
        return mTextView;
    }

    public void setCanKaraok(int canKaraok) {
        this.canKaraok = canKaraok;
    }

    public void setIdDynamically(int position, boolean hasFocus) {
        //可见的第一项
        if (position == 0) {
            mFrameLayout.setId(R.id.artist_item_start);
        } else {
            mFrameLayout.setId(R.id.biv_image);
        }
        // Positions 0 to 3 send up-focus to tab_layout whatever hasFocus is. From position 4 on,
        // NO_ID leaves the choice to the default focus search. For example, position 5 gets the id
        // biv_image and no up target.
        if (position < 4) {
            if (hasFocus) {
                mFrameLayout.setNextFocusUpId(R.id.tab_layout);
            } else {
                mFrameLayout.setNextFocusUpId(R.id.tab_layout);
            }
        } else {
            mFrameLayout.setNextFocusUpId(View.NO_ID);
        }
    }

}
