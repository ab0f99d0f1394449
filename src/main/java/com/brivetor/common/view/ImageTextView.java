/*
 * A compound view that inflates a layout holding an image, a text label, a GleamFrameLayout
 * container and an overlay layer view. The XML attributes set the label's size, gravity and text,
 * and set whether the overlay is used. The container's radius, scale ratio and animation time are
 * changed only when their attributes are positive. Focus and clicks live on the container:
 * setOnClickListener is redirected to it, and its focus listener hides the overlay while focused.
 * It also passes the focus state to the optional OnFocusChange callback.
 */
package com.brivetor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetor.common.R;

/**
 * 图片 + 文字 view
 */
public class ImageTextView extends RelativeLayout {

    private TextView textView;
    private ImageView imageView;
    /**
     * Optional listener. It may stay null, and the focus handler checks for that.
     */
    private OnFocusChange onFocusChange;
    private GleamFrameLayout gflContainer;
    private View v_layer;
    /**
     * When false the overlay layer never shows. When true it shows whenever the container lacks
     * focus.
     */
    private boolean itvShowLayer;

    public interface OnFocusChange{
        void onFocus(boolean focus);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.image_text_view, this, true);
        textView = findViewById(R.id.tv_text);
        imageView = findViewById(R.id.biv_image);
        gflContainer = findViewById(R.id.gfl_container);
        v_layer = findViewById(R.id.v_layer);


        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTextView);
        if (typedArray != null) {
            // getDimension returns pixels, so the size is applied in px below. Applying it as sp
            // would scale it a second time.
            float textSize = getResources().getDimension(R.dimen.height_34);
            textSize = typedArray.getDimension(R.styleable.ImageTextView_itvTextSize, textSize);
            itvShowLayer = typedArray.getBoolean(R.styleable.ImageTextView_itvShowLayer, false);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // 1 gives start, 2 gives end, and the default 3 centres the text. Any other value
            // leaves the gravity set by the layout.
            int textGravity = typedArray.getInteger(R.styleable.ImageTextView_itvTextGravity, 3);
            switch (textGravity) {
                case 1:
                    textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    break;
                case 2:
                    textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    break;
                case 3:
                    textView.setGravity(Gravity.CENTER);
                    break;
            }

            String text = typedArray.getString(R.styleable.ImageTextView_itvText);

            // Null or empty text hides the label with GONE, so it takes no space.
            if (!TextUtils.isEmpty(text)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
            } else {
                textView.setVisibility(View.GONE);
            }

            float radius = typedArray.getDimension(R.styleable.ImageTextView_itvBorderRadius, 0);
            // An attribute value of 0 means it was not given, so the container keeps the value
            // from its own attributes and defaults.
            if (radius > 0) {
                gflContainer.setRadius(radius);
            }

            float scaleRatio = typedArray.getFloat(R.styleable.ImageTextView_itvScaleRatio, 0);
            if (scaleRatio > 0) {
                gflContainer.setmScaleRatio(scaleRatio);
            }

            int animateTime = typedArray.getInteger(R.styleable.ImageTextView_itvWidthAnimateTime, 0);
            if (animateTime > 0) {
                gflContainer.setmAnimateTime(animateTime);
            }
            typedArray.recycle();
        }

        // Sets the overlay before any focus change. It shows at start only when the layer is
        // enabled.
        v_layer.setVisibility(itvShowLayer ? VISIBLE : GONE);


        gflContainer.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The overlay is hidden when layers are disabled or the container has focus. It is
                // visible only when enabled and unfocused.
                if (!itvShowLayer || hasFocus) {
                    v_layer.setVisibility(GONE);
                } else {
                    v_layer.setVisibility(VISIBLE);
                }
                if (onFocusChange != null) {
                    onFocusChange.onFocus(hasFocus);
                }
            }
        });

    }

    public void setOnFocusChange(OnFocusChange onFocusChange) {
        this.onFocusChange = onFocusChange;
    }

    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public TextView getTextView() {
        return textView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public GleamFrameLayout getGflContainer() {
        return gflContainer;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Click listeners set on this view are attached to the container instead, the same child
        // whose focus drives the overlay.
        gflContainer.setOnClickListener(l);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Converts sp to pixels with the display metrics' scaled density; e.g. with a density of 2, 10
     * sp gives 20 px.
     */
    public float spToPx(int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
