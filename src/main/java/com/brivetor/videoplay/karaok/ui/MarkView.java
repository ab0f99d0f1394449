/*
 * Builds a dark translucent card entirely in code: a cover image and a microphone icon share one
 * left column, with a name line near the top and a status line at the bottom, both offset to the
 * right. Callers fill it through setCover, setName and setStatus. setOriginal flips a flag and
 * plays a spin-then-grow animation on the icon, cancelling any earlier one first. Every
 * constructor runs the same child setup, and all sizes come from dimension resources converted to
 * whole pixels.
 */
package com.brivetor.videoplay.karaok.ui;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;

public class MarkView extends FrameLayout {
    private ImageView coverView;
    ImageView originalIcon;
    /**
     * Last value passed to setOriginal; starts false and is updated after the switch animation has
     * started.
     */
    boolean original = false;
    private AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * Tension 4 makes the scale-up overshoot past full size before settling.
     */
    private OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4);
    /**
     * Most recent switch animation, kept so a new toggle can cancel it before starting another.
     */
    private AnimatorSet switchAnimatorSet;

    public MarkView(@NonNull Context context) {
        super(context);
        initView(context, null, 0, 0);
    }

    private ScrollTextView nameView;

    private void initNameView(@NonNull Context context) {
        nameView = new ScrollTextView(context);
        nameView.setTextColor(0xFFFFFFFF);
        nameView.setMyFocus(true);
        nameView.setFocusable(false);
        // A repeat limit of -1 makes the TextView marquee loop indefinitely instead of stopping
        // after a few passes.
        nameView.setMarqueeRepeatLimit(-1);
        // Size is given in raw pixels because dimenToPixels already converted the resource; a
        // scaled unit here would scale it a second time.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenToPixels(R.dimen.width_28));


        final LayoutParams layoutParams = new LayoutParams(
                dimenToPixels(R.dimen.width_145), LayoutParams.WRAP_CONTENT);
        // Uses the same width_250 left offset as the status line so both texts line up.
        layoutParams.leftMargin = dimenToPixels(R.dimen.width_250);
        layoutParams.topMargin = dimenToPixels(R.dimen.height_24);
        nameView.setLayoutParams(layoutParams);

        addView(nameView);
    }

    private TextView statusView;

    private void initStatusView(Context context) {
        statusView = new TextView(context);
        statusView.setTextColor(0xFFFFFFFF);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenToPixels(R.dimen.width_24));

        final LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Bottom gravity pins the status line to the card's lower edge, while the name is placed
        // from the top by its top margin.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.leftMargin = dimenToPixels(R.dimen.width_250);
        layoutParams.bottomMargin = dimenToPixels(R.dimen.height_12);
        statusView.setLayoutParams(layoutParams);

        addView(statusView);
    }

    public void setCover(String cover) {
        ImageLoader.loadThumbnailWithFade(cover, coverView, true);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setOriginal(boolean original) {
        // Repeating the current value does nothing, so the animation never replays for an
        // unchanged state.
        if (this.original == original) {
            return;
        }
        // Both a view Animation and the previous property animator set are stopped so neither
        // keeps running alongside the new one.
        Animation animation = originalIcon.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        if (switchAnimatorSet != null) {
            switchAnimatorSet.cancel();
        }
        // A new MicIconAnimator built on this view is passed each time; playSwitchAnimation
        // attaches it to the scaleY animator.
        playSwitchAnimation(originalIcon, new MicIconAnimator(this));
        // The flag changes only after the animation is started, so isOriginal reports the new
        // value once this call returns.
        this.original = original;
    }

    public void setStatus(String status) {
        statusView.setText(status);
    }
    private void initView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Order matters: FrameLayout draws children in the order added, so the icon added after
        // the cover is drawn over it.
        initBackground();
        initCoverView(context);
        initOriginalIcon(context);
        initNameView(context);
        initStatusView(context);
    }

    private void initBackground() {
        this.setBackgroundColor(getResources().getColor(R.color.black_99000000));
    }

    private void initOriginalIcon(@NonNull Context context) {
        originalIcon = new ImageView(context);
        addView(originalIcon);

        final LayoutParams layoutParams = new LayoutParams(
                dimenToPixels(R.dimen.width_230), LayoutParams.MATCH_PARENT);
        originalIcon.setLayoutParams(layoutParams);
        // CENTER_INSIDE never enlarges the drawable and centres it in a column as wide as the
        // cover.
        originalIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        originalIcon.setImageResource(R.drawable.ic_mic);


    }

    public MarkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0, 0);
    }

    private void initCoverView(@NonNull Context context) {
        coverView = new ImageView(context);
        addView(coverView);

        final LayoutParams layoutParams = new LayoutParams(
                dimenToPixels(R.dimen.width_230), LayoutParams.MATCH_PARENT);
        coverView.setLayoutParams(layoutParams);


    }

    public MarkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr, 0);
    }

    private int dimenToPixels(@DimenRes int resId) {
        // getDimensionPixelOffset truncates the scaled dimension to an int; for example 24.7 px
        // becomes 24.
        return getResources().getDimensionPixelOffset(resId);
    }

    public boolean isOriginal() {
        return original;
    }

    /**
     * Play switch animation.
     *
     * @param switchIcon the switch icon
     * @param listener   the listener
     */
    public void playSwitchAnimation(ImageView switchIcon, AnimatorListenerAdapter listener) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(switchIcon, "rotation", 0f, 360f);
        rotationAnimator.setDuration(350);
        rotationAnimator.setInterpolator(accelerateInterpolator);

        // Scales from 0.2 to 1; with the overshoot interpolator the icon briefly grows past 1
        // before settling.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(switchIcon, "scaleX", 0.2f, 1f);
        scaleXAnimator.setDuration(350);
        scaleXAnimator.setInterpolator(overshootInterpolator);

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(switchIcon, "scaleY", 0.2f, 1f);
        scaleYAnimator.setDuration(350);
        scaleYAnimator.setInterpolator(overshootInterpolator);

        // Only scaleY carries the listener; it starts and ends with scaleX, so its end callback
        // marks the whole switch as done.
        scaleYAnimator.addListener(listener);

        // Scaling starts only after the rotation finishes: 350 ms of spin then 350 ms of growth,
        // 700 ms in total.
        set.play(scaleXAnimator).with(scaleYAnimator).after(rotationAnimator);
        // Stored before start so a later setOriginal can cancel this set.
        switchAnimatorSet = set;
        set.start();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MarkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr, defStyleRes);
    }
}
