/*
 * An Animation that applies no transformation of its own and instead hands each frame's
 * interpolated time to a TransformationListener, letting a view run custom drawing from the
 * animation clock.
 */
package com.brivetor.libmain.views;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CallbackAnimation extends Animation {

    private TransformationListener mListener;



    /**
     * 渐变动画与相关动画监听器
     */
    public CallbackAnimation(TransformationListener listener) {
        mListener = listener;

        if (mListener == null) {
            mListener = listener;
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Called on every frame, so a non-null listener is required.
        mListener.onApplyTrans(interpolatedTime);
    }

    public void setListener(TransformationListener listener) {
        // Null is ignored, keeping the current listener.
        if (listener == null) {
            return;
        }

        mListener = listener;
    }

    /**
     * 渐变动画监听接口
     */
    public interface TransformationListener {
        void onApplyTrans(float progress);
    }
}
