/*
 * Shakes a view along one axis in response to D-pad key presses, through a process-wide singleton
 * that holds at most one animator per axis, each bound to the last view it shook. Each key handler
 * maps the key code to an axis and checks with focusSearch whether to shake. onKeyShake shakes
 * when a focus target exists; onKeyEvent and onVerticalKeyEvent shake when there is none, or only
 * the view itself. Starting one axis stops the other, so only one shake runs at a time. setEnabled
 * gates both checks, and release drops the animators and views so the next event rebuilds them.
 */
package com.brivetor.common.util.animation;

import android.animation.ObjectAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ShakeAnimationHelper {
    private static final String TAG = "ShakeAnimationAssit";
    public static final int DIRECTION_HORIZONTAL = 0;
    public static final int DIRECTION_VERTICAL = 1;

    /**
     * Duration is in milliseconds for the whole keyframe run; with 9 keyframes each of the 8
     * segments lasts 62.5 ms.
     */
    private static final int SHAKE_DURATION = 500;// 晃动的总时长

    /**
     * Read by hasFocusNeighbor and shouldShake; when false, every key handler returns without
     * animating.
     */
    private boolean enabled = true;
    // 单例缓存
    private static volatile ShakeAnimationHelper instance;
    /**
     * Each animator targets the view held in the matching view field below, and the pair is
     * replaced together when a different view is shaken.
     */
    private ObjectAnimator horizontalAnimator;
    private ObjectAnimator verticalAnimator;
    private View horizontalView;
    private View verticalView;

    private ShakeAnimationHelper() {
        enabled = true;
    }


    private void setupHorizontalShake(View target) {
        // Keyframes move 12 px right, back, 12 px left, back, twice over, and end at 0 so the view
        // settles at its layout position.
        horizontalAnimator = ObjectAnimator.ofFloat(target, "translationX", 0f, 12f, 0f, -12f, 0f, 12f, 0f, -12f, 0f);
        // Linear timing gives all eight segments the same speed.
        horizontalAnimator.setInterpolator(new LinearInterpolator());
        horizontalAnimator.setDuration(SHAKE_DURATION);
    }

    private void setupVerticalShake(View target) {
        verticalAnimator = ObjectAnimator.ofFloat(target, "translationY", 0f, 12f, 0f, -12f, 0f, 12f, 0f, -12f, 0f);
        verticalAnimator.setInterpolator(new LinearInterpolator());
        verticalAnimator.setDuration(SHAKE_DURATION);
    }

    /**
     * Double-checked locking; the volatile field makes the instance created inside the lock
     * visible to threads that skip the lock.
     */
    public static ShakeAnimationHelper getInstance() {
        if (instance == null) {
            synchronized (ShakeAnimationHelper.class) {
                if (instance == null) {
                    instance = new ShakeAnimationHelper();
                }
            }
        }
        return instance;
    }

    private void stopHorizontal() {     // 停止当前横向动画
        if (horizontalAnimator != null) {
            horizontalAnimator.cancel();
            // end() after cancel() sets the property to its last keyframe, 0, so the view snaps
            // back instead of staying offset.
            horizontalAnimator.end();
        }
    }

    private void stopVertical() {       // 停止当前纵向动画
        if (verticalAnimator != null) {
            verticalAnimator.cancel();
            verticalAnimator.end();
        }
    }

    private void startHorizontal() {    // 开始横向动画
        // A press while this shake is running is ignored rather than restarting it; stopping the
        // vertical axis first keeps only one axis moving.
        if (horizontalAnimator != null && !horizontalAnimator.isRunning()) {
            stopVertical();
            horizontalAnimator.start();
        }
    }

    private void startVertical() {      // 开始纵向动画
        if (verticalAnimator != null && !verticalAnimator.isRunning()) {
            stopHorizontal();
            verticalAnimator.start();
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void onKeyShake(View view, KeyEvent event) {
        if (view == null) {
            return;
        }
        // Here a shake needs a focus target in the pressed direction; a non-arrow key passes this
        // check but then matches no direction below.
        boolean flag = hasFocusNeighbor(view, event);
        if (view != null && flag) {
            if (getDirection(event) == DIRECTION_HORIZONTAL) {
                // The animator is rebuilt only when the target changed; repeated presses on the
                // same view reuse it.
                if (null == horizontalView || (horizontalView != null) && horizontalView != view) {
                    setupHorizontalShake(view);
                }
                startHorizontal();
                // Stored after starting so the next call can tell whether the animator still
                // targets this view.
                horizontalView = view;
            } else if (getDirection(event) == DIRECTION_VERTICAL) {
                if (null == verticalView || (verticalView != null) && verticalView != view) {
                    setupVerticalShake(view);
                }
                startVertical();
                verticalView = view;
            }
        }
    }

    private boolean hasFocusNeighbor(View view, KeyEvent event) {
        // Returns false only for an arrow key with no focus target; any other key returns true.
        if (!enabled) return false;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (view.focusSearch(View.FOCUS_LEFT) == null) {
                    return false;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (view.focusSearch(View.FOCUS_RIGHT) == null) {
                    return false;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (view.focusSearch(View.FOCUS_DOWN) == null) {
                    return false;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (view.focusSearch(View.FOCUS_UP) == null) {
                    return false;
                }
                break;
        }
        return true;
    }


    /**
     * Like onKeyEvent but reacts only to up and down; left and right presses never shake here.
     */
    public void onVerticalKeyEvent(View view, KeyEvent event) {
        if (view == null) {
            return;
        }
        if (shouldShake(view, event)) {
            if (getDirection(event) == DIRECTION_VERTICAL) {
                if (null == verticalView || (verticalView != null) && verticalView != view) {
                    setupVerticalShake(view);
                }
                startVertical();
                verticalView = view;
            }
        }
    }

    /**
     * Shakes when focus cannot leave the view in the pressed direction, e.g. a right press where
     * focusSearch(FOCUS_RIGHT) returns null.
     */
    public void onKeyEvent(View view, KeyEvent event) {
        if (view == null) {
            return;
        }
        if (shouldShake(view, event)) {
            if (getDirection(event) == DIRECTION_HORIZONTAL) {
                if (null == horizontalView || (horizontalView != null) && horizontalView != view) {
                    setupHorizontalShake(view);
                }
                startHorizontal();
                horizontalView = view;
            } else if (getDirection(event) == DIRECTION_VERTICAL) {
                if (null == verticalView || (verticalView != null) && verticalView != view) {
                    setupVerticalShake(view);
                }
                startVertical();
                verticalView = view;
            }
        }
    }


    private boolean shouldShake(View view, KeyEvent event) {
        if (!enabled) {
            return false;
        }
        if (view == null) {
            return false;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // A neighbour that is the view itself counts as no neighbour, so a search that
                // lands back on the same view still shakes.
                if ((view.focusSearch(View.FOCUS_LEFT) != null) && (view.focusSearch(View.FOCUS_LEFT) != view)) {
                    return false;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if ((view.focusSearch(View.FOCUS_RIGHT) != null) && (view.focusSearch(View.FOCUS_RIGHT) != view)) {
                    return false;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if ((view.focusSearch(View.FOCUS_DOWN) != null) && (view.focusSearch(View.FOCUS_DOWN) != view)) {
                    return false;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if ((view.focusSearch(View.FOCUS_UP) != null) && (view.focusSearch(View.FOCUS_UP) != view)) {
                    return false;
                }
                break;
            // Non-arrow keys never shake.
            default:
                return false;
        }
        return true;
    }

    /**
     * A running animator finishes its current cycle without repeating; animators that are not
     * running are left alone.
     */
    public void stopRepeating() {       // 停止当前动画(停止清空了重复次数)
        if (horizontalAnimator != null && horizontalAnimator.isRunning()) {
            horizontalAnimator.setRepeatCount(0);
        }
        if (verticalAnimator != null && verticalAnimator.isRunning()) {
            verticalAnimator.setRepeatCount(0);
        }
    }

    /**
     * Afterwards both views and animators are null, so the next key event builds new animators.
     */
    public void release() {             // 释放资源
        stopHorizontal();
        stopVertical();
        if (horizontalView != null) {
            horizontalView.clearAnimation();
            horizontalView = null;
        }
        if (verticalView != null) {
            verticalView.clearAnimation();
            verticalView = null;
        }
        if (horizontalAnimator != null) {
            horizontalAnimator = null;
        }
        if (verticalAnimator != null) {
            verticalAnimator = null;
        }
    }

    /**
     * Returns -1 for any non-arrow key, which matches neither direction constant, so callers do
     * nothing.
     */
    private int getDirection(KeyEvent event) {
        int direction = -1;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = DIRECTION_HORIZONTAL;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = DIRECTION_VERTICAL;
                break;
        }
        return direction;
    }

    /**
     * Unlike release and the private stop methods, cancel() leaves the view at whatever offset it
     * had reached and keeps the animators for reuse.
     */
    public void cancel() {
        if (horizontalAnimator != null) {
            horizontalAnimator.cancel();
        }
        if (verticalAnimator != null) {
            verticalAnimator.cancel();
        }
    }
}
