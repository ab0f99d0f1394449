/*
 * Enlarges the layout when it gains focus and shrinks it back when focus leaves, animating scaleX
 * and scaleY together over 200 ms. The enlarged scale comes from the scale_value attribute and
 * defaults to 1.08. The isScale flag keeps grow and shrink alternating.
 */
package com.brivetor.common.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.brivetor.common.R;

public class ScaleRelativeLayout extends RelativeLayout {
    /**
     * When true, focus changes leave the scale untouched.
     */
    private boolean isCloseScale = false;
    private float SCALE_MIN_VALUE = 1f;
    private float SCALE_MAX_VALUE = 1.08f;
    private long duration = 200;
    /**
     * Set by scaleOut and cleared by scaleIn. It stops a repeated focus gain from restarting the
     * grow animation, and stops a focus loss with no prior gain from shrinking the view.
     */
    boolean isScale = false;

    public ScaleRelativeLayout(Context context) {
        this(context, null);
    }

    public ScaleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,R.styleable.ScaleRelativeLayout);
        SCALE_MAX_VALUE = mTypedArray.getFloat(R.styleable.ScaleRelativeLayout_scale_value,1.08f);
        mTypedArray.recycle();
        init(context);
    }

    public void init(Context context){

    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if(isCloseScale)
            return ;
        if(gainFocus)
            scaleOut();
        else
            scaleIn();
    }

    public void scaleOut(){
        if(isScale)
            return;

        isScale = true;

        // Each animation starts from a fixed value rather than the current scale, so a focus
        // change in the middle of an animation makes the view jump to that start value before it
        // animates.
        ObjectAnimator scaleYOutAnimator = ObjectAnimator.ofFloat(this,"scaleY", SCALE_MIN_VALUE,
                SCALE_MAX_VALUE);
        ObjectAnimator scaleXOutAnimator = ObjectAnimator.ofFloat(this,"scaleX", SCALE_MIN_VALUE,
                SCALE_MAX_VALUE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleXOutAnimator).with(scaleYOutAnimator);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    public void scaleIn(){
        if(!isScale)
            return;

        isScale = false;
        ObjectAnimator scaleYOutAnimator = ObjectAnimator.ofFloat(this,"scaleY", SCALE_MAX_VALUE,
                SCALE_MIN_VALUE);
        ObjectAnimator scaleXOutAnimator = ObjectAnimator.ofFloat(this,"scaleX", SCALE_MAX_VALUE,
                SCALE_MIN_VALUE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleXOutAnimator).with(scaleYOutAnimator);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
