package tv.prisazo.cn.artistinfo.view;

import android.content.Context;
import android.util.AttributeSet;

import com.brivetor.common.ui.view.BorderImageView;
import com.brivetor.common.util.ImageLoader;

/**
 * Artist picture with the focus border of BorderImageView, loaded from an image url.
 */
public class ArtistBorderImageView extends BorderImageView {

    public ArtistBorderImageView(Context context) {
        this(context, null);
    }

    public ArtistBorderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArtistBorderImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A relative url gets the image server in front; an empty url leaves the picture as it is.
     */
    public void loadUrl(String url) {
        ImageLoader.loadUrl(url, this, false);
    }
}
