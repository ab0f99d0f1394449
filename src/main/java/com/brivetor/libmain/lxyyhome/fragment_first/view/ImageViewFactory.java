/*
 * Supplies the views a ViewSwitcher switches between. Each call builds a new ImageView that fills
 * its FrameLayout parent, stretches images with FIT_XY, and shows the default image until another
 * is set.
 */
package com.brivetor.libmain.lxyyhome.fragment_first.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.brivetor.lxyy.R;

class ImageViewFactory implements ViewSwitcher.ViewFactory {
    final CirculationView circulationView;
    final Context context;

    ImageViewFactory(CirculationView circulationView, Context context) {
        this.circulationView = circulationView;
        this.context = context;
    }

    @Override
    public View makeView() {
        ImageView imageView = new ImageView(this.context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        imageView.setImageResource(R.mipmap.img_default);
        return imageView;
    }
}
