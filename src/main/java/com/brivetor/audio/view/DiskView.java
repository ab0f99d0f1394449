/*
 * Shows a spinning album disk. An ImageSwitcher holds two cover views with a heart image centered
 * over them, and one ValueAnimator rotates whichever view currentImage points to. A track change
 * takes two calls: switchToNext or showPrevious picks the slide direction and flips the switcher
 * while halting rotation. Then switchDisk repoints currentImage at the shown view, reloads the
 * stored URL into it and restarts rotation. The remaining public methods pause, resume or start
 * the same animator to match the host's play state.
 */
package com.brivetor.audio.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.util.Logger;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;

public class DiskView extends RelativeLayout implements ValueAnimator.AnimatorUpdateListener {

    private static final String TAG = "DiskView";

    /**
     * Gates the Logger calls in the state methods; while it is false, nothing is logged.
     */
    private boolean logEnabled = false;

    private ImageSwitcher imageSwitcher;

    /**
     * The view that onAnimationUpdate rotates; only init and switchDisk assign it.
     */
    private ImageView currentImage;

    private ValueAnimator rotateAnimator;

    /**
     * Last non-empty URL passed to setDiskImage; switchDisk reloads it into the newly shown view.
     */
    private String imageUrl;

    public DiskView(Context context) {
        super(context);
        init(context, null);
    }

    public DiskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DiskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The order matters: the switcher must be found before its factory is set, and setFactory
     * builds both child views at once, so getCurrentView already returns a view for the animator.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.disk_view, this, true);
        findSwitcher();
        addHeartView();
        initSwitcher();
        currentImage = (ImageView) imageSwitcher.getCurrentView();
        initAnimator(currentImage);
    }

    /**
     * 中间添加一个心形图片
     */
    private void addHeartView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.img_disk_heart);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(params);
        // Added after the inflated children, so it is drawn on top of the disk.
        addView(imageView);
    }

    private void initSwitcher() {
        if (imageSwitcher != null) {
            imageSwitcher.setInAnimation(getContext(), R.anim.disk_down_in);
            imageSwitcher.setOutAnimation(getContext(), R.anim.disk_down_out);
            // Every view the factory builds gets the same padding, which insets the cover within
            // the bg_disk background.
            int padding = (int) getResources().getDimension(R.dimen.width_139);
            imageSwitcher.setFactory(() -> {
                ImageView imageView = new ImageView(getContext());
                imageView.setPadding(padding, padding, padding, padding);
                imageView.setBackgroundResource(R.drawable.bg_disk);
                imageView.setImageResource(R.drawable.bg_default_disk);
                FrameLayout.LayoutParams layoutParams
                        = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                imageView.setLayoutParams(layoutParams);
                return imageView;
            });
        }
    }

    private void findSwitcher() {
        imageSwitcher = findViewById(R.id.image_switcher_disk);
    }

    /**
     * The animator is created only once, and later calls do nothing, so the view passed then is
     * ignored. The rotation itself is applied in onAnimationUpdate, with 50-second cycles that
     * repeat without end.
     */
    public void initAnimator(View showingImage) {
        if (rotateAnimator == null) {
            rotateAnimator = ValueAnimator.ofInt(0, 360);
            rotateAnimator.setStartDelay(200);
            rotateAnimator.setObjectValues("rotation");
            rotateAnimator.setTarget(showingImage);
            rotateAnimator.setDuration(50 * 1000);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.addUpdateListener(this);
        }
    }

    /**
     * Stops the animator and detaches this listener so the outgoing view stops turning;
     * startRotation attaches it again. Nothing happens below KitKat or when previous is null.
     */
    private void releaseAnimator(ImageView previous) {
        if (previous != null && rotateAnimator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                pauseAnimation();
                rotateAnimator.end();
                rotateAnimator.cancel();
                rotateAnimator.removeUpdateListener(this);
            }
        }
    }

    private void showNextDisk() {
        // currentImage is not moved here; switchDisk does that after the flip.
        releaseAnimator(currentImage);
        if (imageSwitcher != null) {
            imageSwitcher.showNext();
            // After showNext the next view is the one just hidden, so resetting its rotation to 0
            // makes it appear upright when it is shown again.
            View view = imageSwitcher.getNextView();
            if (view != null) {
                view.setRotation(0);
            }
        }
    }

    /**
     * 取消播放
     */
    public void cancelAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    private void startRotation() {
        if (logEnabled) {
            Logger.log(TAG, "rePlay: ");
        }
        if (rotateAnimator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rotateAnimator.addUpdateListener(this);
            rotateAnimator.start();
        }
    }

    /**
     * 暂停播放
     */
    public boolean pauseAnimation() {
        if (rotateAnimator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                rotateAnimator.pause();
            }
            // Returns true whenever the animator exists, even below KitKat where nothing is
            // paused.
            return true;
        }
        return false;
    }

    /**
     * 开始播放
     */
    public boolean resumeAnimation() {
        if (logEnabled) {
            Logger.log(TAG, "play: ");
        }

        if (rotateAnimator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // isStarted stays true while paused, so a paused animator resumes where it
                // stopped, and a cancelled or ended one starts from zero. The update listener is
                // not re-added here.
                if (rotateAnimator.isStarted()) {
                    rotateAnimator.resume();
                } else {
                    rotateAnimator.start();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * This is the second step of a track change, called after switchToNext or showPrevious. The
     * switcher's current view becomes the rotating image, and the hidden view gets the default
     * disk so it shows no stale cover next time. The last stored URL is then loaded into the new
     * view before rotation restarts.
     */
    public void switchDisk() {
        if (currentImage != null) {
            currentImage.clearAnimation();
        }
        currentImage = (ImageView) imageSwitcher.getCurrentView();
        resetNextView();
        setDiskImage(imageUrl);
        startRotation();
    }

    private void resetNextView() {
        if (imageSwitcher != null) {
            ImageView imageView = (ImageView) imageSwitcher.getNextView();
            if (imageView != null) {
                imageView.setImageResource(R.drawable.bg_default_disk);
            }
        }
    }

    public void switchToNext() {
        setSwitcherAnimation("down");
        showNextDisk();
    }

    public void showPrevious() {
        setSwitcherAnimation("up");
        showNextDisk();
    }

    /**
     * Any type other than "down", including null, selects the upward animations.
     */
    private void setSwitcherAnimation(String type) {
        if (imageSwitcher != null) {
            if ("down".equals(type)) {
                imageSwitcher.setInAnimation(getContext(), R.anim.disk_down_in);
                imageSwitcher.setOutAnimation(getContext(), R.anim.disk_down_out);
            } else {
                imageSwitcher.setInAnimation(getContext(), R.anim.disk_up_in);
                imageSwitcher.setOutAnimation(getContext(), R.anim.disk_up_out);
            }
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Rotation comes from elapsed play time, not the animated value. With the 50,000 ms
        // duration, a play time of 12,500 ms gives 720 × 12500 / 50000 = 180 degrees. Because it
        // always turns currentImage, the new view rotates after switchDisk.
        long playTime = animation.getCurrentPlayTime();
        long duration = rotateAnimator.getDuration();
        // 防止除数为0
        if (duration > 0) {
            currentImage.setRotation(((float) (720 * playTime)) / duration);
        }
    }

    /**
     * Null or empty URLs are ignored and the previous imageUrl is kept; otherwise the load goes
     * into currentImage as it is at call time.
     */
    public void setDiskImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            loadImage(url);
            imageUrl = url;
        }
    }

    private void loadImage(String url) {
        if (currentImage != null) {
            // The request is sized to the view's current width and height and cropped to a circle,
            // with the default disk shown while it loads.
            RequestOptions options = ImageLoader.defaultOptions(true)
                    .placeholder(R.drawable.bg_default_disk).override(currentImage.getWidth(), currentImage.getHeight())
                    .transform(new CircleCrop());
            ImageLoader.loadWithSize(url, currentImage, options);
        }
    }

    /**
     * isPause true pauses, whatever isPlaying is. isPlaying true with isPause false resumes only
     * an animator that has already started, so a fresh rotation is never begun here. Both false
     * does nothing; for example, (true, true) pauses.
     */
    public void restoreState(boolean isPlaying, boolean isPause) {
        if (logEnabled) {
            Logger.log(TAG, "onResume: inPlayState = " + isPlaying + " ,, inPauseState = " + isPause);
        }
        if (!isPlaying || isPause) {
            if (isPause) {
                pauseAnimation();
            }
        } else {
            if (rotateAnimator.isStarted()) {
                resumeAnimation();
            }
        }
    }

    public void onCreateState(boolean isVisible, boolean isInputting) {
        if (logEnabled) {
            Logger.log(TAG, "onCreate: inPlayState = " + isVisible + " ,, inPauseState = " + isInputting);
        }
        // Rotation starts only when isVisible is true and isInputting is false; any other
        // combination leaves the animator as it is.
        if (!isVisible || isInputting) {
            // Do nothing
        } else {
            startRotation();
        }
    }

    public void pause(boolean isPause) {
        // A false argument is ignored; this never resumes.
        if (isPause) {
            pauseAnimation();
        }
    }


}
