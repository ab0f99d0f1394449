/*
 * Swaps the popup image as focus moves: it loads the popup's focus URL when the view gains focus
 * and its normal URL when it loses focus, fading each in through ImageLoader. It holds the binder
 * to reach the popup.
 */
package app.popup;

import android.view.View;
import android.widget.ImageView;

import com.brivetor.common.util.ImageLoader;

class ImageFocusListener implements View.OnFocusChangeListener {
    final PopupBinder owner;
    final ImageView imageView;

    ImageFocusListener(PopupBinder owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            ImageLoader.loadUrlWithFade(owner.popup.getImgFocus(), imageView);
        } else {
            ImageLoader.loadUrlWithFade(owner.popup.getImage(), imageView);
        }
    }
}
