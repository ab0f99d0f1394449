/*
 * Shows a single hint image in a frameless, transparent dialog that can be placed next to an
 * anchor view. The fields are set through the setters before the dialog is shown.
 * onActivityCreated then builds the animations, computes the window position and applies it, and
 * onStart plays the enter animation on the content view. dismiss() and cancelling both route
 * through playExitAnimation, and the real dismissal happens only after the exit animation ends.
 */
package com.brivetor.common.ui.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import com.brivetor.common.util.AnimationFactory;
import com.brivetor.lxyy.R;

public class ImageDialog extends DialogFragment{

    private View anchorView;
    private int gravity;
    private DialogInterface.OnKeyListener keyListener;
    private View contentView;
    private AnimationSet enterAnimation;
    private AnimationSet exitAnimation;
    private View rootView;
    private ImageView imageView;
    /**
     * A value of 0 selects the default hint drawable in updateHintImage.
     */
    private int hintResId=0;
    private int screenHeight;
    private Point offset;
    private float offsetX;
    private float offsetY;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The window is made transparent so that only the image is visible. The method returns
        // without changes when there is no dialog or window.
        if (getDialog()==null||getDialog().getWindow()==null)return;
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog()==null)return;
        //创建进入和出去动画
        enterAnimation = createEnterAnimation();
        exitAnimation = createExitAnimation();
        // The listener must be bound after exitAnimation exists. Subclasses may override the
        // create methods to return null, and the play methods handle that case.
        bindExitListener();
        //窗口背景
        Window window = getDialog().getWindow();
        if (window==null)return;
        //获取手机宽高
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // screenHeight is read by the TOP branch of computeOffset, so it must be set before that
        // call.
        screenHeight = dm.heightPixels;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //固定显示位置
        window.setGravity(Gravity.LEFT|Gravity.TOP);
        // With the window gravity set to LEFT|TOP, params.x and params.y below are pixel offsets
        // from the screen's top-left corner. The content view is also the target of both
        // animations.
        contentView = window.getDecorView().findViewById(android.R.id.content);
        contentView.setPadding(0,0,0,0);
        updateHintImage();
        // Needs anchorView, gravity and screenHeight to be set already, and needs onCreateView to
        // have run.
        this.computeOffset();
        //设置偏移
        if (offset != null) {
            // Wrapping content makes the window match the image size, so the computed offset
            // places the image itself.
            WindowManager.LayoutParams params = window.getAttributes();
            //设置固定宽高
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.x=offset.x;
            params.y=offset.y;
            window.setAttributes(params);
        }
        //设置取消事件
        if (keyListener != null) {
            // The key listener is applied only here, so setOnKeyListener2 has to be called before
            // the dialog reaches this point.
            getDialog().setOnKeyListener(keyListener);
        }
        getDialog().setCanceledOnTouchOutside(true);
        // Touching outside or cancelling calls playExitAnimation, which ends in the fragment's
        // super.dismiss.
        getDialog().setOnCancelListener(dialog -> playExitAnimation());
        updateHintImage();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_image, container);
        imageView = (ImageView) rootView.findViewById(R.id.iv_root);
        return rootView;
    }

    private void updateHintImage() {
        // Runs both before and after computeOffset; it does nothing until onCreateView has
        // supplied imageView.
        if (imageView != null)
            imageView.setImageResource(hintResId==0?R.drawable.ic_popup_first_hint:hintResId);
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Returns early, leaving any offset from setOffset unchanged, when there is no anchor, gravity
     * is -1, or no view exists. In every other case it replaces offset.
     */
    private void computeOffset(){
        //窗口显示位置
        if (anchorView==null
                || gravity==-1
                || getView()==null)return;
        //View在屏幕上的位置
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        //内容宽高
        int width = ((ImageView) getView()).getDrawable().getIntrinsicWidth();
        int height = ((ImageView) getView()).getDrawable().getIntrinsicHeight();
        //获取窗口显示位置
        Point offset = new Point();
        // START places the image to the left of the anchor, with its top at the anchor's vertical
        // middle. For an anchor at (500,300) with height 80 and an image 120 wide, the offset is
        // (380,340).
        if (gravity == Gravity.START) {
            offset.x = location[0] - width;
            offset.y = location[1] + anchorView.getMeasuredHeight() / 2;
        } else if (gravity == Gravity.TOP) {
            offset.x = location[0] +anchorView.getMeasuredWidth()/2 - width;
            // TOP aligns the image's right edge with the anchor's centre and puts it above the
            // anchor, shifted up by a further half of the screen height.
            offset.y = location[1] - height-screenHeight/2;
        } else if (gravity == Gravity.BOTTOM) {
            //缩放后width变大
            offset.x = (int)((location[0] +anchorView.getMeasuredWidth()/2)*anchorView.getScaleX()) - width/2;
            // BOTTOM centres the image under the anchor's scaled centre. The y value comes from
            // getBottom, which is in parent coordinates, not screen coordinates.
            offset.y = anchorView.getBottom();
        } else if (gravity == Gravity.END) {
            offset.x = location[0] + anchorView.getMeasuredWidth();
            offset.y = location[1] + anchorView.getMeasuredHeight() / 2 - height;
            //缩放后width变大
            offset.x = (int)(offset.x*anchorView.getScaleX());
            // END places the image right of the anchor with its bottom at the anchor's middle,
            // then multiplies both coordinates by the anchor's scale.
            offset.y = (int)(offset.y*anchorView.getScaleY());
        }
        // Any other gravity value, including the default 0, reaches this line with the point still
        // at (0,0).
        this.offset=offset;
    }

    /**
     * The value is kept only when computeOffset returns early, for example when no anchor view is
     * set.
     */
    public void setOffset(Point offset) {
        this.offset = offset;
    }

    public void setOnKeyListener2(DialogInterface.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void setHintResId(@DrawableRes int hintResId) {
        this.hintResId = hintResId;
    }

    /**
     * 创建进入动画
     */
    protected AnimationSet createEnterAnimation(){
        return AnimationFactory.createGrowFade(getContext());
    }

    /**
     * 创建消失动画
     */
    protected AnimationSet createExitAnimation(){
        return AnimationFactory.createShrinkFade(getContext());
    }

    private void bindExitListener(){
        if (exitAnimation != null) {
            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                // Dismissal is posted so that it runs after the animation's end callback returns,
                // rather than inside it. Only animations started from playExitAnimation reach this
                // listener.
                @Override
                public void onAnimationEnd(Animation animation) {
                    //动画结束后再关闭
                    contentView.post(ImageDialog.this::finishDismiss);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * These three methods call the base dismissal directly, skipping the exit animation.
     */
    protected void finishDismiss(){
        super.dismiss();
    }

    public void dismissDialog(){
        super.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        //在onStart之后播放
        playEnterAnimation();
    }

    /**
     * Overridden so that normal dismissal calls first play the exit animation.
     */
    @Override
    public void dismiss() {
        playExitAnimation();
    }

    /**
     * 进入动画播放
     */
    private void playEnterAnimation() {
        if (contentView != null && enterAnimation != null) {
            contentView.startAnimation(enterAnimation);
        }
    }

    /**
     * 关闭
     */
    public void closeDialog(){
        super.dismiss();
    }

    /**
     * 退场动画播放
     */
    private void playExitAnimation() {
        // If there is no content view yet (before onActivityCreated) or no exit animation, the
        // dialog is dismissed at once.
        if (contentView != null) {
            if (exitAnimation != null) {
                contentView.startAnimation(exitAnimation);
            } else {
                super.dismiss();
            }
        } else {
            super.dismiss();
        }
    }

    public void setOffsetXY(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
