/*
 * Holds the cover image and scrolling title of one similar-artist card and exposes both so an
 * adapter can fill them. Focus on the card container, not on the image, turns title scrolling on
 * and off.
 */
package tv.prisazo.cn.artistinfo.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.lxyy.R;

/**
 * 相似艺人推荐
 */
public class SimilarityArtViewHolder extends RecyclerView.ViewHolder {

    private ImageView mImageView;
    private ScrollTextView mTextView;

    public SimilarityArtViewHolder(View itemView) {
        super(itemView);
        mImageView = itemView.findViewById(R.id.iv_similarity_cover);
        mTextView = itemView.findViewById(R.id.tv_similarity_title);
        // Set once in the constructor, so the listener stays in place across every rebind of this
        // holder.
        itemView.findViewById(R.id.gfl_similarity).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                mTextView.setMyFocus(hasFocus);
            }
        });
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public TextView getTextView() {
        return mTextView;
    }
}
