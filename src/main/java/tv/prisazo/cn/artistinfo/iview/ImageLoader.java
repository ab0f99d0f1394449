/*
 * Loads an image from a URL string into an ImageView, and offers a clear call.
 */
package tv.prisazo.cn.artistinfo.iview;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(String url, ImageView imageView);

    void clear();
}
