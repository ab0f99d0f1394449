/*
 * RelativeLayout that grows to focusedScale when it gains focus and returns to normalScale when it
 * loses focus. It animates scaleX and scaleY together over animDuration (200 ms). The scaled flag
 * makes scaleUp and scaleDown idempotent, so repeated focus events start no extra animations.
 * While focusLocked is true, focus changes leave the scale alone.
 */
package com.brivetor.common.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.brivetor.lxyy.R;

public class ScaleRelativeLayout extends RelativeLayout {
    private boolean focusLocked = false;
    private float normalScale = 1f;
    private float focusedScale = 1.08f;
    private long animDuration = 200;
    /**
     * True once scaleUp has run and until scaleDown runs; it is the only guard against starting
     * duplicate animations.
     */
    boolean scaled = false;

    public ScaleRelativeLayout(Context context) {
        this(context, null);
    }

    public ScaleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleRelativeLayout);
        // Reads the first attribute of the ScaleRelativeLayout styleable and falls back to 1.08
        // when the layout does not set it.
        focusedScale = typedArray.getFloat(0, 1.08f);
        typedArray.recycle();
        init(context);
    }


    public void init(Context context) {

    }

    public void scaleDown() {
        if (!scaled) {
            return;
        }
        scaled = false;
        // Starts from focusedScale rather than the current scale, so a shrink begun halfway
        // through a grow first jumps to full size.
        ObjectAnimator oAScaleY = ObjectAnimator.ofFloat(this, "scaleY", focusedScale, normalScale);
        ObjectAnimator oAScaleX = ObjectAnimator.ofFloat(this, "scaleX", focusedScale, normalScale);
        AnimatorSet set = new AnimatorSet();
        set.play(oAScaleX).with(oAScaleY);
        set.setDuration(animDuration);
        set.start();
    }

    public void scaleUp() {
        if (scaled) {
            return;
        }
        scaled = true;
        ObjectAnimator oAScaleY = ObjectAnimator.ofFloat(this, "scaleY", normalScale, focusedScale);
        ObjectAnimator oAScaleX = ObjectAnimator.ofFloat(this, "scaleX", normalScale, focusedScale);
        AnimatorSet set = new AnimatorSet();
        set.play(oAScaleX).with(oAScaleY);
        set.setDuration(animDuration);
        set.start();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        // Super runs before the lock check, so normal focus handling still happens while scaling
        // is locked.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (focusLocked) {
            return;
        }
        if (gainFocus) {
            scaleUp();
        } else {
            scaleDown();
        }
    }
}
