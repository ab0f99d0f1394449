/*
 * Compound view that inflates a layout holding a title, an image, a layer view and an
 * MReflectItemView container, then configures them from XML attributes. Radius, scale ratio and
 * animate time are passed on to the container, while text size, gravity and text go to the title.
 * Focus and clicks are handled on the container: its focus changes toggle the layer and are
 * forwarded to an optional FocusChangeListener, and setOnClickListener attaches there instead of
 * to this layout.
 */
package com.brivetor.common.ui.view;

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

import com.brivetor.lxyy.R;

public class ImageTextView extends RelativeLayout {
    private TextView titleView;
    private ImageView imageView;
    private View layerView;
    private MReflectItemView reflectContainer;
    private boolean layerOnFocus;
    private FocusChangeListener focusListener;

    public ImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.image_text_view, this, true);
        titleView = (TextView) findViewById(R.id.tv_text);
        imageView = (ImageView) findViewById(R.id.biv_image);
        reflectContainer = (MReflectItemView) findViewById(R.id.gfl_container);
        layerView = findViewById(R.id.v_layer);
        // 获取定义的属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageTextView);
        if (ta != null) {
            // Attributes are read by raw index into the ImageTextView styleable array, so these
            // numbers depend on its attribute order; getDimension already returns pixels, hence
            // COMPLEX_UNIT_PX.
            float textSize = ta.getDimension(5, getResources().getDimension(R.dimen.height_34));
            layerOnFocus = ta.getBoolean(2, false);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // The default of 3 centres the title; 1 aligns it to the start, 2 to the end, and any
            // other value keeps the layout's gravity.
            switch (ta.getInteger(4,3)) {
                case 1:
                    titleView.setGravity(Gravity.START|Gravity.CENTER);
                    break;
                case 2:
                    titleView.setGravity(Gravity.END|Gravity.CENTER);
                    break;
                case 3:
                    titleView.setGravity(Gravity.CENTER);
                    break;
            }
            String text = ta.getString(3);
            // Missing or empty text hides the title with GONE so it takes no space.
            if (!TextUtils.isEmpty(text)) {
                titleView.setVisibility(VISIBLE);
                titleView.setText(text);
            } else {
                titleView.setVisibility(GONE);
            }
            float radius = ta.getDimension(0, 0);
            // Radius, scale ratio and animate time are only applied when positive, leaving the
            // container's own values otherwise.
            if(radius>0) {
                reflectContainer.setRadius(radius);
            }
            float mScaleRation = ta.getFloat(1, 0f);
            if(mScaleRation>0) {
                reflectContainer.setmScaleRatio(mScaleRation);
            }
            int imageTextAnimateTime = ta.getInteger(6, 0);
            if(imageTextAnimateTime>0) {
                reflectContainer.setmAnimateTime(imageTextAnimateTime);
            }
            ta.recycle();
        }
        layerView.setVisibility(layerOnFocus?VISIBLE:GONE);
        reflectContainer.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The layer shows only when the option is on and the container has lost focus;
                // gaining focus always hides it.
                if (layerOnFocus && !hasFocus) {
                    layerView.setVisibility(VISIBLE);
                }else {
                    layerView.setVisibility(GONE);
                }
                if(focusListener!=null) {
                    focusListener.onFocusChanged(hasFocus);
                }
            }
        });
    }


    /**
     * Holds one listener; a new call replaces the old one and null stops forwarding.
     */
    public void setOnFocusChange(FocusChangeListener listener){
        focusListener = listener;
    }
    public  void setText(String nameText){
        if (!TextUtils.isEmpty(nameText)) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(nameText);
        } else {
            titleView.setVisibility(GONE);
        }
    }

    public TextView getTextView() {
        return titleView;
    }

    public ImageView getImageView() {
        return imageView;
    }
    public MReflectItemView getGflContainer(){return reflectContainer; }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Routes clicks to the container rather than this layout, matching where focus is tracked.
        reflectContainer.setOnClickListener(l);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }
    public float spToPx(int spValue) {
        // Uses the display's scaled density, so 10 sp at a scaled density of 2 gives 20 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getResources().getDisplayMetrics());
    }
    public interface FocusChangeListener{
        void onFocusChanged(boolean hasFocus);
    }
}
