package com.brivetor.common.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationFactory {

    /**
     * 缩放动画，以自身底部中点为轴心
     * fromX toX fromY toY
     */
    public static AnimationSet createScale(float fromX, float toX, float fromY, float toY) {
        AnimationSet mAnim = null;
        mAnim = new AnimationSet(true);
        ScaleAnimation sa = new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        mAnim.addAnimation(sa);
        // Fill-after keeps the final scale once the 200 ms end; without it the view snaps back to
        // its original size.
        mAnim.setFillAfter(true);
        mAnim.setDuration(200);
        return mAnim;
    }

    public void playScale(View mAnimRoot) {
        // Scale stays 1.0 throughout. Starting it replaces any animation the view was running and
        // holds scale 1 afterwards.
        AnimationSet createScale = createScale(1.0f, 1.0f, 1.0f, 1.0f);
        mAnimRoot.startAnimation(createScale);
    }

    /**
     * 缩小并淡出的动画
     *
     * @param context 上下文
     * @return 动画集合
     */
    public static AnimationSet createShrinkFade(Context context) {
        AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
        // Neither the set nor its parts use fill-after, so the view shows at full size and alpha
        // again after 150 ms unless the caller hides it.
        AnimationSet set = new AnimationSet(context, null);
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the view shrinks about its center to 60%.
        // With tension 4 the overshoot goes briefly past 60% before settling.
        ScaleAnimation scale = new ScaleAnimation(1.0F, 0.6F, 1.0F, 0.6F, 1, 0.5F, 1, 0.5F);
        scale.setDuration(150L);
        scale.setInterpolator(new OvershootInterpolator(4.0F));
        alpha.setDuration(150L);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        return set;
    }

    /**
     * 放大并淡入的动画
     *
     * @param context 上下文
     * @return 动画集合
     */
    public static AnimationSet createGrowFade(Context context) {
        AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
        AnimationSet set = new AnimationSet(context, null);

        // Mirror of createShrinkFade: 60% to full size and alpha 0 to 1 over 150 ms. It also has
        // no fill-after.
        ScaleAnimation scale = new ScaleAnimation(0.6F, 1.0F, 0.6F, 1.0F, 1, 0.5F, 1, 0.5F);
        scale.setInterpolator(new OvershootInterpolator(4.0F));
        scale.setDuration(150L);
        alpha.setDuration(150L);
        set.addAnimation(scale);
        set.addAnimation(alpha);

        return set;
    }


    public void playScaleOnce(View mAnimRoot) {
        // Same as playScale: a 1.0 to 1.0 scale that replaces any running animation on the view.
        AnimationSet createScale = createScale(1.0f, 1.0f, 1.0f, 1.0f);
        mAnimRoot.startAnimation(createScale);
    }

    /**
     * 滑出动画
     */
    public static Animation createSlide(final String position, final float distance) {
        TranslateAnimation mHideAnimation;
        // distance is a fraction of the view's own width, so 1 means one full width. "left" runs X
        // from distance to 0 and "right" from 0 to distance. Any other value, null included, gives
        // a 500 ms move of zero.
        if ("left".equals(position)) {
            mHideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, distance,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0
            );
        } else if ("right".equals(position)) {
            mHideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, distance, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0
            );
        } else {
            mHideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0
            );
        }
        mHideAnimation.setDuration(500);
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setInterpolator(new DecelerateInterpolator());
        return mHideAnimation;
    }

    /**
     * 根据位置显示动画特效
     *
     * @param view                 需要隐藏或者显示的View
     * @param position             left,right,up,down
     * @param animationListener    动画监听
     */
    public static void slideView(final View view, final String position,
                                 Animation.AnimationListener animationListener) {
        // createSlideFrom never returns null, so any position string works; unknown ones animate
        // in place.
        final Animation mShowAnimation = createSlideFrom(position);
        mShowAnimation.setAnimationListener(animationListener);
        view.startAnimation(mShowAnimation);
    }

    /**
     * 根据位置显示动画特效
     *
     * @param view                 需要隐藏或者显示的View
     * @param position             left,right,up,down
     * @param phasePosition        start, end
     * @param animationListener    动画监听
     */
    public static void slideViewPhased(final View view, final String position,
                                 final String phasePosition,
                                 Animation.AnimationListener animationListener) {
        // A null view is ignored. position must be up, down, left or right, since
        // createPhasedSlide returns null for anything else.
        if(view==null){
            return;
        }

        final Animation mShowAnimation = createPhasedSlide(position, phasePosition);
        mShowAnimation.setAnimationListener(animationListener);
        view.startAnimation(mShowAnimation);
    }

    /**
     * @param show true 渐现  false  归隐
     */
    public static void fadeView(final View view, boolean show) {
        if(view==null){
            return;
        }
        float from = 0.0f;
        float to = 1.0f;

        if (!show) {
            from = 1f;
            to = 0.0f;
        }
        // Clearing first drops any running or filled-after animation, so the fade starts from
        // `from` rather than from a held alpha.
        view.clearAnimation();

        AlphaAnimation animation = new AlphaAnimation(from, to);

        // Keeps the end alpha after the fade. The view's visibility property is not changed, so a
        // faded-out view still takes its space in the layout.
        animation.setFillAfter(true);

        animation.setDuration(200);

        view.startAnimation(animation);
        animation.start();
    }


    /**
     * 位移动画 (start: 从外部进入到原位置; end: 从原位置移出)
     * 动画是相对移动  RELATIVE_TO_SELF相对自身位置
     * fromX/toX 在up/down时作用于Y轴
     */
    private static Animation createPhasedSlide(final String position,final String phasePosition) {
        // Values are fractions of the view's own size, applied to Y for up and down. For example,
        // up+start runs Y from 1 to 0 and rises into place, while up+end runs 0 to -1 and leaves
        // upward. An unknown phasePosition leaves both at 0, giving a 600 ms move of nothing.
        float fromX =0 ;
        float toX =0 ;
        //start end
        if ("start".equals(phasePosition)) {
            if("up".equals(position)||"left".equals(position)){
                fromX =1;
            }else if("down".equals(position)||"right".equals(position)){
                fromX =-1;
            }
            toX = 0;
        }else if ("end".equals(phasePosition)) {
            if("up".equals(position)||"left".equals(position)){
                toX = -1;
            }else if("down".equals(position)||"right".equals(position)){
                toX = 1;
            }
        }

        TranslateAnimation mHideAnimation = null;

        // Any position other than the four names returns null, and the caller must not pass that
        // to startAnimation.
        if("up".equals(position)||"down".equals(position)){
            mHideAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0,
                    Animation.RELATIVE_TO_SELF,
                    0,
                    Animation.RELATIVE_TO_SELF,
                    fromX,
                    Animation.RELATIVE_TO_SELF, toX
            );
        }else if("left".equals(position)||"right".equals(position)){
            mHideAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    fromX,
                    Animation.RELATIVE_TO_SELF,
                    toX,
                    Animation.RELATIVE_TO_SELF,
                    0,
                    Animation.RELATIVE_TO_SELF, 0
            );
        }else{
            return null;
        }

        mHideAnimation.setDuration(600);
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setInterpolator(new DecelerateInterpolator());
        return mHideAnimation;
    }

    /**
     * "down" and "right" move the view out by one own size and hold it there. "up" and "left"
     * bring it in from one size below or to the right. Unknown values give a 500 ms move of zero.
     */
    private static Animation createSlideFrom(String position) {
        Animation mShowAnimation = null;
        if ("down".equals(position)) {
            mShowAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1);
        } else if ("up".equals(position)) {
            mShowAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0);
        } else if ("left".equals(position)) {
            mShowAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
        } else if ("right".equals(position)) {
            mShowAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
        } else {
            mShowAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
        }

        mShowAnimation.setDuration(500);
        mShowAnimation.setFillAfter(true);
        mShowAnimation.setInterpolator(new DecelerateInterpolator());
        return mShowAnimation;
    }
}
