/*
 * A RelativeLayout compound view that inflates focuse_image_view and wraps a FrameLayout container
 * holding a bottom image, a top image and an overlay layer view. When the container gains focus it
 * is brought to the front and the overlay is hidden. When it loses focus the overlay comes back
 * only if layerVisibility is true. Each focus change is then passed to an optional OnFocusChange
 * callback, and click listeners set on this view go to the container instead.
 */
package com.brivetor.libmain.views;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivetor.common.view.ImageTextView;
import com.brivetor.lxyy.R;

public class ChangeFocuseImageView extends RelativeLayout {

    private ImageView imageViewBottom;
    private ImageView imageViewTop;

    public void setOnFocusChange(ImageTextView.OnFocusChange onFocusChange) {
        this.onFocusChange = onFocusChange;
    }

    /**
     * Optional; the focus handler checks it for null before calling it, so leaving it unset is
     * allowed.
     */
    private ImageTextView.OnFocusChange onFocusChange;

    public ImageView getImageViewBottom() {
        return imageViewBottom;
    }

    public FrameLayout getRiv_container() {
        return riv_container;
    }

    private FrameLayout riv_container;

    private View v_layer;//层

    /**
     * Updates the overlay at once and also stores the flag, because the focus-loss handler reads
     * it later to decide whether to show the overlay again.
     */
    public void setLayerVisibility(boolean layerVisibility) {
        this.layerVisibility = layerVisibility;
        if(!layerVisibility){
            v_layer.setVisibility(View.GONE);
        }else{
            v_layer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Defaults to true, so the overlay shows on the unfocused view until this is set to false.
     */
    private boolean layerVisibility = true;

    public ChangeFocuseImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.focuse_image_view, this, true);
        imageViewBottom = (ImageView) findViewById(R.id.iv_image_bottom);
        imageViewTop = (ImageView) findViewById(R.id.iv_image_top);
        riv_container = (FrameLayout) findViewById(R.id.mriv_container);
        v_layer = findViewById(R.id.v_layer);
        // bringToFront makes the focused container draw above its siblings in this layout, and the
        // overlay is hidden for as long as it keeps focus.
        riv_container.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                v.bringToFront();
                v_layer.setVisibility(View.GONE);
            } else {
                v_layer.setVisibility(layerVisibility?View.VISIBLE: View.GONE);
            }
            if(onFocusChange!=null)
                onFocusChange.onFocus(hasFocus);
        });
    }

    public ChangeFocuseImageView(Context context) {
        this(context, null, 0);
    }

    public ChangeFocuseImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageView getImageViewTop() {
        return imageViewTop;
    }

    /**
     * Clicks are routed to the container, which is the view that has the focus listener; the outer
     * layout itself never receives this listener.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        riv_container.setOnClickListener(l);
    }

    public interface OnFocusChange {
        void onFocus(boolean focus);
    }
}
