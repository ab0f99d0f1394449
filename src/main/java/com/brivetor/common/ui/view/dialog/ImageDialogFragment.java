/*
 * Dialog fragment that shows one image in a frameless, transparent window, optionally placed
 * beside an anchor view, with grow-fade entry and shrink-fade exit animations. Callers set the
 * anchor, gravity, image, offset and key listener before showing. onCreateView inflates the image
 * view, and onActivityCreated builds the animations, positions the window and wires cancel
 * handling. onStart then plays the entry animation. dismiss and cancel play the exit animation,
 * whose listener calls dismissNow to close; dismissWithoutAnimation and forceDismiss close right
 * away.
 */
package com.brivetor.common.ui.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.brivetor.common.util.AnimationFactory;
import com.brivetor.lxyy.R;

public class ImageDialogFragment extends DialogFragment {

    private ImageView imageView;

    /**
     * Screen point for the window's top-left corner, either given through setPosition or computed
     * from the anchor; it stays null when neither happens.
     */
    private Point position;
    /**
     * 0 means use the default drawable ic_popup_first_hint.
     */
    private int imageRes = 0;


    private int gravity;
    private View anchor;
    private AnimationSet enterAnimation;
    private AnimationSet exitAnimation;
    View contentView;
    private int screenHeight;
    private DialogInterface.OnKeyListener keyListener;
    private View rootView;
    private float offsetX;
    private float offsetY;

    /**
     * Does nothing before onCreateView has found the image view.
     */
    private void init() {
        if (imageView != null) {
            imageView.setImageResource(imageRes == 0 ? R.drawable.ic_popup_first_hint : imageRes);
        }
    }

    private void computePosition() {
        // Without an anchor, with gravity -1 or before the view exists, any position from
        // setPosition is kept.
        if (anchor == null || gravity == -1 || getView() == null) {
            return;
        }
        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        // The cast needs the fragment's view to be an ImageView with a drawable already set.
        int w = ((ImageView) getView()).getDrawable().getIntrinsicWidth();
        int h = ((ImageView) getView()).getDrawable().getIntrinsicHeight();
        Point point = new Point();
        // For START, anchor at (300, 200), 80 tall, with a 120-wide image gives (180, 240): the
        // image's right edge meets the anchor's left, and its top is at the anchor's vertical
        // middle.
        if (gravity == Gravity.START) {
            point.x = anchorLoc[0] - w;
            point.y = anchorLoc[1] + anchor.getMeasuredHeight() / 2;
        } else if (gravity == Gravity.TOP) {
            // Puts the image's right edge at the anchor's horizontal center and its bottom at the
            // anchor's top.
            point.x = anchorLoc[0] + anchor.getMeasuredWidth() / 2 - w;
            point.y = anchorLoc[1] - h;
        } else if (gravity == Gravity.BOTTOM) {
            // The anchor's center x is multiplied by scaleX; y uses getBottom, which is measured
            // in the parent's coordinates, not the screen's.
            point.x = (int) ((anchorLoc[0] + anchor.getMeasuredWidth() / 2) * anchor.getScaleX()) - w / 2;
            point.y = anchor.getBottom();
        } else if (gravity == Gravity.END) {
            point.x = anchorLoc[0] + anchor.getMeasuredWidth();
            point.y = anchorLoc[1] + anchor.getMeasuredHeight() / 2 - h;
            // Both coordinates are multiplied by the anchor's scale after the offsets are added.
            point.x = (int) (point.x * anchor.getScaleX());
            point.y = (int) (point.y * anchor.getScaleY());
        } else if (gravity == Gravity.CENTER_HORIZONTAL) {
            // Uses only the anchor's height, so an anchor 100 tall gives (50, 100) wherever it
            // sits.
            point.x = anchor.getMeasuredHeight() / 2;
            point.y = anchor.getMeasuredHeight();
        }
        // Any other gravity, including the default 0, leaves the point at (0, 0).
        position = point;
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Plays the exit animation and lets its listener close the dialog; if the view or animation is
     * missing, it closes at once.
     */
    private void dismissAnimated() {
        if (contentView != null && exitAnimation != null) {
            contentView.startAnimation(exitAnimation);
        } else {
            super.dismiss();
        }
    }

    private void attachExitListener() {
        if (exitAnimation != null) {
            exitAnimation.setAnimationListener(new DismissAnimationListener(this));
        }
    }

    private void startEnterAnimation() {
        if (contentView != null && enterAnimation != null) {
            contentView.startAnimation(enterAnimation);
        }
    }


    /**
     * Routes every normal dismiss through the exit animation.
     */
    @Override
    public void dismiss() {
        dismissAnimated();
    }

    public void setImageResource(@DrawableRes int imgId) {
        imageRes = imgId;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no dialog, for example when not shown as one, no animations are built and the
        // window is left alone.
        if (getDialog() == null) {
            return;
        }
        enterAnimation = createEnterAnimation();
        exitAnimation = createExitAnimation();
        // The listener must be attached here, because the exit set is rebuilt on each call.
        attachExitListener();


        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The screen height is read from the display metrics before computePosition runs.
        screenHeight = metrics.heightPixels;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        // With TOP|LEFT gravity, the x and y attributes act as offsets from the screen's top-left
        // corner.
        window.setGravity(Gravity.TOP | Gravity.LEFT);

        // Both animations are applied to this content view.
        contentView = window.getDecorView().findViewById(android.R.id.content);
        contentView.setPadding(0, 0, 0, 0);
        // init runs before computePosition so the drawable whose intrinsic size is measured is
        // already set.
        init();
        computePosition();
        if (position != null) {

            WindowManager.LayoutParams para = window.getAttributes();
            para.width = WindowManager.LayoutParams.WRAP_CONTENT;
            para.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Offsets are truncated to int and added after positioning: (180, 240) with offset
            // (10.7, -5) gives (190, 235).
            para.x = position.x + (int) offsetX;
            para.y = position.y + (int) offsetY;
            window.setAttributes(para);
        }
        if (keyListener != null) {
            getDialog().setOnKeyListener(keyListener);
        }
        getDialog().setCanceledOnTouchOutside(true);
        // Cancel is handled as an animated dismiss.
        getDialog().setOnCancelListener(dialog -> dismissAnimated());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_image, container);
        imageView = rootView.findViewById(R.id.iv_root);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        startEnterAnimation();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, on the platform dialog theme; the background is made transparent in
        // onViewCreated.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

    // 立即取消
    protected void dismissNow() {
        // Calls the base dismiss directly, skipping the animated override so the exit listener
        // does not loop.
        super.dismiss();
    }

    public void dismissWithoutAnimation() {
        super.dismiss();
    }

    /**
     * Same immediate close as dismissWithoutAnimation.
     */
    public void forceDismiss() {
        super.dismiss();
    }

    /**
     * Overridable hook, called on each onActivityCreated.
     */
    protected AnimationSet createEnterAnimation() {
        AnimationSet set = AnimationFactory.createGrowFade(getContext());

        return set;
    }

    protected AnimationSet createExitAnimation() {
        AnimationSet set = AnimationFactory.createShrinkFade(getContext());

        return set;
    }

    public void setPosition(Point point) {
        position = point;
    }

    public void setKeyListener(DialogInterface.OnKeyListener listener) {
        this.keyListener = listener;
    }

    /**
     * Pixel offsets added to the computed or given position.
     */
    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }
}
