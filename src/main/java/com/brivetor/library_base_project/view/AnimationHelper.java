/*
 * Builds and starts view animations: a scale set, an alpha fade and a slide. Each of them is given
 * setFillAfter(true), so the view stays at its end state once the animation finishes.
 * createSlideAnimation maps a direction string and a start/end flag to a TranslateAnimation
 * measured in multiples of the view's own size. slideView attaches the caller's listener to that
 * animation before starting it on the view.
 */
package com.brivetor.library_base_project.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {
    /**
     * 创建缩放动画效果
     */
   public static AnimationSet createScaleAnimation(float fromX, float toX, float fromY, float toY) {
       // Passing true makes the set share its interpolator with every child animation.
       AnimationSet animationSet = new AnimationSet(true);

       // The pivot sits at the horizontal middle (0.5) and the bottom edge (1.0) of the view, so
       // any scaling grows or shrinks toward the bottom centre.
       final ScaleAnimation scaleAnimation = new ScaleAnimation(fromX, toX,
                                                          fromY, toY,
                                                          Animation.RELATIVE_TO_SELF, 0.5f,
                                                          Animation.RELATIVE_TO_SELF, 1.0f);
       animationSet.addAnimation(scaleAnimation);
       animationSet.setFillAfter(true);
       // A duration set on an AnimationSet is pushed down to its children, so the scale animation
       // also runs for 200 ms.
       animationSet.setDuration(200);

       return animationSet;
   }

   public void startScale(View itemView) {
       itemView.startAnimation(createScaleAnimation(1f, 1f, 1f, 1f));
   }

   public void startScaleDefault(View itemView) {
       itemView.startAnimation(createScaleAnimation(1f, 1f, 1f, 1f));
   }

    /**
     * 创建透明度动画效果，show 为 true 时渐显，否则渐隐
     */
    public static void fadeIn(final View view, boolean show) {
        // The defaults give a fade-in from fully transparent (0) to opaque (1); show == false
        // swaps them to fade out.
        float start = 0.0f;
        float end = 1.0f;
        if (!show) {
            start = 1.0f;
            end = 0.0f;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(200);

        view.startAnimation(alphaAnimation);
        alphaAnimation.start();
    }
    /**
     * 创建平移动画
     * @param direction 平移方向：up 上、down 下、left 左、right 右
     * @param flag 开始/结束平移:start 开始、end 结束
     */
    private static Animation createSlideAnimation(String  direction, String flag) {
        Animation animation = null;
        float start = 0.0f;
        float end = 0.0f;

        // A "start" slide moves from one view-size away to the view's resting place, and an "end"
        // slide moves from the resting place to one view-size away. For example, "up" with "start"
        // gives start = +1 and end = 0, so the view rises from one height below into place. Any
        // other flag leaves both values at 0.
        if ("start".equals(flag)) {
            if ("up".equals(direction) || "left".equals(direction))  {
                start = +1.0f;
            } else if ("down".equals(direction) || "right".equals(direction)) {
                start = -1.0f;
            }
        } else if ("end".equals((flag))) {
            if ("up".equals(direction) || "left".equals(direction)) {
                end = -1.0f;
            } else if ("down".equals(direction) || "right".equals(direction)) {
                end = +1.0f;
            }
        }

        // Up and down move along the Y axis, left and right along X. A direction outside these
        // four leaves animation null, and null is what the method returns.
        if ("up".equals(direction) || "down".equals(direction)) {
            animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, start,
                    TranslateAnimation.RELATIVE_TO_SELF, end);
        } else if ("left".equals(direction) || "right".equals(direction)) {
            animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, start,
                    TranslateAnimation.RELATIVE_TO_SELF, end,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        }

        if (animation != null) {
            animation.setDuration(500);
            animation.setFillAfter(true);
            animation.setInterpolator(new DecelerateInterpolator());
        }

        return animation;
    }

    public static void slideView(final View view, final String direction, final String animateFlag, Animation.AnimationListener animationListener) {
        Animation animation = createSlideAnimation(direction, animateFlag);
        animation.setAnimationListener(animationListener);
        view.startAnimation(animation);
    }

}
