/*
 * Compound tile that inflates focus_bg_image into itself and exposes its image, container and
 * scrolling title. Focus on the inner container, not on this layout, drives the look: gaining it
 * shows an overlay layer scaled to 1.05 at once, losing it hides the layer, and the title receives
 * the focus state each time. Click listeners are forwarded to that same container.
 */
package com.brivetor.libmain.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.lxyy.R;

public class FocusBmpImageView extends RelativeLayout {
    /**
     * Applied equally to X and Y of the overlay layer.
     */
    private float mScaleRatio = 1.05f;
    public ImageView imageView;
    private boolean layerVisibility = true;
    private ImageView v_layer;
    private FrameLayout riv_container;

    public ImageView getImageViewBottom() {
        return imageView;
    }

    public FrameLayout getRiv_container() {
        return riv_container;
    }

    public interface OnFocusChange {
        void onFocus(boolean hasFocus);
    }

    public ScrollTextView tv_mv_title;

    public FocusBmpImageView(Context context) {
        this(context, null);
    }

    public FocusBmpImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusBmpImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.focus_bg_image, this, true);

        imageView = findViewById(R.id.iv_image);
        riv_container = findViewById(R.id.iv_container);
        v_layer = findViewById(R.id.iv_layer);
        tv_mv_title = findViewById(R.id.tv_mv_title);
        // The inflated layout must contain all four ids above, since the listener and later calls
        // use those views directly.
        riv_container.setOnFocusChangeListener((v, hasFocus) -> {
            Log.e("FocusBmpImageView", "FocusBmpImageView, hasFocus = " + hasFocus + ", v.getId() = " + v.getId());
            if (hasFocus) {
                v_layer.setVisibility(View.VISIBLE);
                // Duration 0 makes the scale take effect immediately instead of animating.
                v_layer.animate().scaleX(mScaleRatio).scaleY(mScaleRatio).setDuration(0).start();
            } else {
                v_layer.setVisibility(View.GONE);
            }
            tv_mv_title.setMyFocus(hasFocus);
        });

    }

    /**
     * Sets the overlay exactly as the focus listener does, but leaves the title's focus state
     * untouched.
     */
    public void setImageViewBg(boolean isFocus) {
        if (isFocus) {
            v_layer.setVisibility(View.VISIBLE);
            v_layer.animate().scaleX(mScaleRatio).scaleY(mScaleRatio).setDuration(0).start();
        } else {
            v_layer.setVisibility(View.GONE);
        }
    }

    /**
     * Only the layer changes now; a later focus change on the container still shows or hides it
     * regardless of this flag.
     */
    public void setLayerVisibility(boolean isVisibility) {
        layerVisibility = isVisibility;
        if (!layerVisibility) {
            v_layer.setVisibility(View.GONE);
        } else {
            v_layer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The handler is attached to the container, so clicks are taken from the same view whose
        // focus drives the overlay.
        riv_container.setOnClickListener(l);
    }
}
