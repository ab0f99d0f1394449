/*
 * Process-wide singleton that shakes a focused view along X or Y by looping a translation
 * animation in response to D-pad input. Each entry point (onKey, onHorizontalKey, onVerticalKey,
 * startShake) picks an axis, rebuilds that axis's animator only when the target view changes, and
 * starts it. Starting one axis also stops the other, so at most one shakes at a time. stopRepeat
 * stops a running shake from looping, cancelAnimations halts it in place, and release stops both,
 * clears focus from the shaken views and drops every reference. All of this state is shared
 * through the single instance.
 */
package tv.prisazo.cn.libfocuslayout.leanback;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ShakeAnimationHelper {

    private static final String TAG = "ShakeAnimationAssit";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile ShakeAnimationHelper instance;
    private ObjectAnimator horizontalAnimator;
    private ObjectAnimator verticalAnimator;
    private static final int SHAKE_DURATION = 500;
    /**
     * These are the views the current animators target; comparing against them decides whether an
     * animator can be reused or must be rebuilt.
     */
    private View horizontalView;
    private View verticalView;
    /**
     * Only startShake and stopRepeatIfEnabled consult this flag, and the key-event entry points
     * shake regardless of it. It starts false, so startShake does nothing until setEnabled(true)
     * is called.
     */
    private boolean enabled = false;

    public static final int DIRECTION_HORIZONTAL = 0;
    public static final int DIRECTION_VERTICAL = 1;

    private ShakeAnimationHelper(){
        this.enabled = false;
    }

    //DIRECTION_VERTICAL
    private void createVerticalAnimator(View view) {
        // Cancelling first puts the previous view back at rest before the animator is replaced.
        // Nine keyframes over 500 ms give eight linear segments of 62.5 ms each, which is two full
        // 15-pixel swings each way per cycle, repeated until stopped.
        cancelVertical();
        verticalAnimator = ObjectAnimator.ofFloat(view, "translationY",
                0, 15, 0, -15, 0, 15, 0, -15, 0);
        verticalAnimator.setInterpolator(new LinearInterpolator());
        verticalAnimator.setRepeatCount(ValueAnimator.INFINITE);
        verticalAnimator.setDuration(SHAKE_DURATION);
    }

    /**
     * 判断是否在焦点边界
     */
    private boolean isFocusEdge(View focusView, KeyEvent event) {
        // A direction counts as an edge when focusSearch finds nothing or finds the view itself.
        // Any key other than the four D-pad arrows is never an edge.
        boolean isFocusEdge = false;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (focusView.focusSearch(View.FOCUS_LEFT) == null
                        || focusView.focusSearch(View.FOCUS_LEFT) == focusView) {
                    isFocusEdge = true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (focusView.focusSearch(View.FOCUS_RIGHT) == null
                        || focusView.focusSearch(View.FOCUS_RIGHT) == focusView) {
                    isFocusEdge = true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (focusView.focusSearch(View.FOCUS_UP) == null
                        || focusView.focusSearch(View.FOCUS_UP) == focusView) {
                    isFocusEdge = true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (focusView.focusSearch(View.FOCUS_DOWN) == null
                        || focusView.focusSearch(View.FOCUS_DOWN) == focusView) {
                    isFocusEdge = true;
                }
                break;
            default:
                break;
        }

        return isFocusEdge;
    }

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

    private void cancelHorizontal() {
        if (horizontalAnimator != null) {
            // cancel() stops the animator where it is. The end() that follows sets the view to the
            // final keyframe, 0, so the view returns to rest.
            horizontalAnimator.cancel();
            horizontalAnimator.end();
        }
    }

    private void cancelVertical() {
        if (verticalAnimator != null) {
            verticalAnimator.cancel();
            verticalAnimator.end();
        }
    }

    private void startHorizontal() {
        // Starting is skipped while the animator is already running, so repeated key presses do
        // not restart the cycle. The repeat count is restored because stopRepeat may have set it
        // to 0.
        if (horizontalAnimator != null && !horizontalAnimator.isRunning()) {
            cancelVertical();
            horizontalAnimator.setRepeatCount(ValueAnimator.INFINITE);
            horizontalAnimator.start();
        }
    }

    private void startVertical() {
        if (verticalAnimator != null && !verticalAnimator.isRunning()) {
            cancelHorizontal();
            verticalAnimator.setRepeatCount(ValueAnimator.INFINITE);
            verticalAnimator.start();
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    //上下左右键处理
    public void onKey(View currentView, KeyEvent event) {
        // Unlike onHorizontalKey, this shakes when focusSearch does find a target in the key's
        // direction (hasFocusTarget), and it does not check enabled.
        if (currentView == null) {
            return;
        }

        boolean toChangeFocus = hasFocusTarget(currentView,event);

        if (currentView != null && toChangeFocus) {
            if (getDirection(event) == DIRECTION_HORIZONTAL){
                // The animator is rebuilt only for a different view. For example, pressing right
                // twice on view A builds once; moving on to B rebuilds for B, and cancelHorizontal
                // puts A back at rest.
                if (horizontalView == null || (horizontalView != null && horizontalView != currentView)) {
                    createHorizontalAnimator(currentView);
                }
                startHorizontal();
                horizontalView = currentView;
            }else if (getDirection(event) == DIRECTION_VERTICAL) {

                if (verticalView == null || verticalView != null && verticalView != currentView) {
                    createVerticalAnimator(currentView);
                }
                startVertical();
                verticalView = currentView;
            }
        }
    }

    //DIRECTION_HORIZONTAL
    private void createHorizontalAnimator(View view) {
        cancelHorizontal();
        horizontalAnimator = ObjectAnimator.ofFloat(view, "translationX",
                0, 15, 0, -15, 0, 15, 0, -15, 0);
        horizontalAnimator.setInterpolator(new LinearInterpolator());
        horizontalAnimator.setRepeatCount(ValueAnimator.INFINITE);
        horizontalAnimator.setDuration(SHAKE_DURATION);
    }

    /**
     * 纵向键事件
     */

    public void onVerticalKey(View currentView, KeyEvent event) {
        if (currentView == null) {
            return;
        }
        // Only up and down keys at a focus edge shake here; a left or right press maps to the
        // horizontal direction and is ignored.
        boolean atEdge = isFocusEdge(currentView, event);
        if (currentView != null && atEdge) {
            if (getDirection(event) == DIRECTION_VERTICAL) {
                if (verticalView == null || verticalView != null && verticalView != currentView) {
                    createVerticalAnimator(currentView);
                }
                startVertical();
                verticalView = currentView;
            }
        }
    }

    /**
     * 方向键事件
     */
    public void onHorizontalKey(View currentView, KeyEvent event) {
        if (currentView == null){
            return;
        }
        // Despite its name, this handles both axes: any D-pad arrow at a focus edge shakes the
        // view along that arrow's own axis.
        boolean atEdge = isFocusEdge(currentView, event);
        if (currentView != null && atEdge) {
            if (getDirection(event) == DIRECTION_HORIZONTAL) {
                if (horizontalView == null || horizontalView != null && horizontalView != currentView) {
                    createHorizontalAnimator(currentView);
                }
                startHorizontal();
                horizontalView = currentView;
            } else if (getDirection(event) == DIRECTION_VERTICAL) {

                if (verticalView == null || verticalView != null && verticalView != currentView) {
                    createVerticalAnimator(currentView);
                }
                startVertical();
                verticalView = currentView;
            }
        }
    }


    public void release(){
        // The animators are stopped and reset to rest before the views lose focus and any view
        // animation. All references are then nulled, so the next shake rebuilds from scratch.
        cancelHorizontal();
        cancelVertical();
        if (horizontalView != null) {
            horizontalView.clearFocus();
            horizontalView.clearAnimation();
            horizontalView = null;
        }

        if (verticalView != null) {
            verticalView.clearFocus();
            verticalView.clearAnimation();
            verticalView = null;
        }

        if (horizontalAnimator != null){
            horizontalAnimator = null;
        }

        if (verticalAnimator != null){
            verticalAnimator = null;
        }

    }


    private boolean hasFocusTarget(View currentView, KeyEvent event) {
        // Defaults to true, so non-arrow keys pass this check; onKey then drops them because
        // getDirection returns -1 for them.
        boolean hasFocusTarget = true;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (currentView.focusSearch(View.FOCUS_LEFT) == null ) {
                    hasFocusTarget = false;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (currentView.focusSearch(View.FOCUS_RIGHT) == null ) {
                    hasFocusTarget = false;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (currentView.focusSearch(View.FOCUS_UP) == null) {
                    hasFocusTarget = false;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (currentView.focusSearch(View.FOCUS_DOWN) == null) {
                    hasFocusTarget = false;
                }
                break;
            default:
                break;
        }
        return hasFocusTarget;
    }
    public void stopRepeat(){
        // Setting the repeat count to 0 on a running animator stops further looping;
        // startHorizontal and startVertical set it back to INFINITE.
        if (horizontalAnimator != null && horizontalAnimator.isRunning()) {
            horizontalAnimator.setRepeatCount(0);
        }
        if (verticalAnimator != null && verticalAnimator.isRunning()) {
            verticalAnimator.setRepeatCount(0);
        }
    }

    public void stopRepeatIfEnabled(){
        // Same as stopRepeat, but does nothing while the helper is disabled.
        if (!enabled){
            return;
        }
        if (horizontalAnimator != null && horizontalAnimator.isRunning()) {
            horizontalAnimator.setRepeatCount(0);
        }
        if (verticalAnimator != null && verticalAnimator.isRunning()) {
            verticalAnimator.setRepeatCount(0);
        }
    }

    public void startShake(View currentView, int keyDirection){
        if (!enabled){
            return;
        }
        if (currentView == null){
            return;
        }
        // keyDirection takes the View.FOCUS_* constants rather than key codes; any other value,
        // such as FOCUS_FORWARD, is ignored.
        if (View.FOCUS_LEFT == keyDirection || View.FOCUS_RIGHT == keyDirection) {
            if (horizontalView == null || horizontalView != null && horizontalView != currentView) {
                createHorizontalAnimator(currentView);
            }
            startHorizontal();
            horizontalView = currentView;
        } else if (View.FOCUS_UP == keyDirection || View.FOCUS_DOWN == keyDirection) {

            if (verticalView == null || verticalView != null && verticalView != currentView) {
                createVerticalAnimator(currentView);
            }
            startVertical();
            verticalView = currentView;
        }
    }


    /**
     * 返回键与聚焦方向的映射关系
     */
    private int getDirection(KeyEvent event){
        // Right falls through to left, and down falls through to up. Any other key maps to -1,
        // which matches neither direction.
        switch (event.getKeyCode()){
            case KeyEvent.KEYCODE_DPAD_RIGHT:

            case KeyEvent.KEYCODE_DPAD_LEFT:
                return DIRECTION_HORIZONTAL;
            case KeyEvent.KEYCODE_DPAD_DOWN:

            case KeyEvent.KEYCODE_DPAD_UP:
                return DIRECTION_VERTICAL;
            default:
                return -1;
        }
    }

    public void cancelAnimations(){
        //cancel回调onCanceled
        if (horizontalAnimator != null){
            // Unlike cancelHorizontal, no end() follows here, so the view keeps whatever
            // translation it had at that moment and the animators are kept for reuse.
            horizontalAnimator.cancel();
        }
        if (verticalAnimator != null){
            verticalAnimator.cancel();
        }
    }

}
