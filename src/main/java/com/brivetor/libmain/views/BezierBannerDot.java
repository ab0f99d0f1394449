/*
 * Draws a row of numbered page dots in which the selected dot travels to a neighbour as two
 * circles joined by a stretched neck built from quadratic curves. A ViewPager feeds scroll offsets
 * through onPageScrolled, or setPointTo runs a CallbackAnimation whose frames arrive in
 * onApplyTrans; both paths end in setProgress. setProgress splits one progress value into two
 * half-phases, then moveToNext or moveToPrivous, chosen by mDrection, recomputes the shared circle
 * fields and mPath, and onDraw paints them under the numbers. mSelectedIndex is the dot each
 * motion starts from, and count, set by attachToViewpager or setBannerDot, fixes how many numbers
 * are drawn and the measured width.
 */
package com.brivetor.libmain.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.brivetor.lxyy.R;

public class BezierBannerDot extends View implements ViewPager.OnPageChangeListener, CallbackAnimation.TransformationListener {

    private static final String TAG = "tag";
    private Paint mCirclePaint;
    private Paint mTextPaint;
    private Path mPath = new Path();
    private Path mPath2 = new Path();


    private int mSelectedColor;
    private int mUnSelectedColor;
    /**
     * Gap between the edges of neighbouring normal-size dots, so centres are distance + 2 *
     * mNomarlRadius apart (120 with the defaults).
     */
    private float distance = 80;//默认点与点的距离是80
    /**
     * Radius of the moving dot and also the Y of every circle centre; the measured height is 2 *
     * mRadius plus padding.
     */
    private  float mRadius = 30;//圆点的半径

    private float textSize=30f;//数字的大小
    private float mNomarlRadius = 20;//不是当前点的时候的半径


    private CallbackAnimation callbackAnimation;
    private boolean autoMove = false;

    /**
     * First-half phase: goes 0 to 1 while the raw progress goes 0 to 0.5, then stays at 1.
     */
    private float mProgress = 0f;
    /**
     * Second-half phase: stays 0 until the raw progress passes 0.5, then goes 0 to 1.
     */
    private float mProgress2 = 0f;

    private int count;//总数
    private int mSelectedIndex = 0;//当前选中的index 下标从0开始
    /**
     * DIRECTION_RIGHT makes setProgress use moveToNext; any other value uses moveToPrivous.
     */
    private int mDrection;
    public static int DIRECTION_RIGHT = 2;
    public static int DIRECTION_LEFT = 1;


    private int MOVE_STEP_ONE = 1;
    private int MOVE_STEP_TWO = 2;

    Interpolator accelerateinterpolator = new AccelerateDecelerateInterpolator();

    public static final int DEFAULT_DURATION = 150;
    Rect textBounds = new Rect();

    public BezierBannerDot(Context context) {
        this(context, null);
    }

    public BezierBannerDot(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BezierBannerDot(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before the paints are built, because initPaint copies the
        // colours and text size into them.
        initattrs(attrs);

        initPaint();


    }

    //指定下标圆点的中心点
    private float getCenterPointAt(int position) {
        // With the defaults (radius 30, normal radius 20, distance 80) the centres are 30, 150,
        // 270 for indexes 0, 1, 2; the general formula also gives mRadius at 0.
        if (position == 0)
            return mRadius;

        return position * (distance + 2 * mNomarlRadius) + mNomarlRadius + (mRadius - mNomarlRadius);
    }

    //初始化画笔
    private void initPaint() {
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mSelectedColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mCirclePaint = mPaint;

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(mUnSelectedColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setDither(true);
        mTextPaint = textPaint;

    }

    //初始化属性
    private void initattrs(AttributeSet attrs) {
        // Each lookup falls back to the field's current value or the given colour when the
        // attribute is absent; dimensions come back in pixels.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BezierBannerDot);
        mSelectedColor = typedArray.getColor(0, 0xffffffff);
        mUnSelectedColor = typedArray.getColor(4, 0xffaaaaaa);
        mRadius = typedArray.getDimension(1, mRadius);
        mNomarlRadius = typedArray.getDimension(5, mNomarlRadius);
        distance = typedArray.getDimension(2, distance);
        textSize = typedArray.getDimension(3, textSize);

        //用完回收
        typedArray.recycle();

    }

    private void startAnimation() {
        // Created once and reused, so later setPointTo calls restart the same animation object.
        if (callbackAnimation == null) {
            callbackAnimation = new CallbackAnimation(this);
            callbackAnimation.setDuration(DEFAULT_DURATION);
            callbackAnimation.setInterpolator(new LinearInterpolator());
            // Repeats without end; onApplyTrans clears it when a frame reports progress 1.0.
            callbackAnimation.setRepeatCount(Animation.INFINITE);
        }
        startAnimation(callbackAnimation);
    }

    //中间值
    public float getValue(float start, float end, int step) {
        // MOVE_STEP_ONE interpolates by the first-half phase, any other step by the second-half
        // phase, so a value can move during only one half of the transition.
        if (step == MOVE_STEP_ONE)
            return start + ((end - start) * mProgress);
        else
            return start + ((end - start) * mProgress2);

    }

    //原值
    public float getValue(float start, float end, float progress) {
        return start + ((end - start) * progress);

    }

    //原值
    public float getValueForAll(float start, float end) {
        // Uses the raw, unsplit progress, so the value moves evenly over the whole transition.
        return start + ((end - start) * mOriginProgress);
    }

    public void setDirection(int direction) {
        mDrection = direction;
    }

    /**
     * Progress is zeroed first so the animation starts from the current dot rather than from a
     * half-finished scroll.
     */
    public void setPointTo(int position) {
        resetProgress();
        _position = position;
        startAnimation();

    }

    //绑定ViewPager
    public void attachToViewpager(ViewPager viewPager) {
        // Without an adapter there is no page count, so the pager is left unbound.
        if (viewPager == null) return;
        if (viewPager.getAdapter() == null) return;
        //设置监听
        viewPager.addOnPageChangeListener(this);
        count = viewPager.getAdapter().getCount();
        // At zero progress this places the big circle on the selected dot at full radius with the
        // follower circle at radius 0, giving a valid first frame.
        moveToNext();
        mDrection = DIRECTION_RIGHT;
        invalidate();
    }

    float mStartX;
    float mStartY;
    float mCenterPointX;
    float mbgNextPointX;


    float mCenterPointY;
    float mbgNextPointY;
    float endPointX;
    float endPointY;
    float controlPointX;
    float controlPointY;
    private float mChangeRadius;
    private float mChangeBgRadius;
    /**
     * Raw progress in 0..1 last accepted by setProgress; resetProgress sets it back to 0.
     */
    private float mOriginProgress;

    float mSupportCircleX;
    float mSupportCircleY;
    private float mSupportChangeRadius;


    float mSupport_next_centerX;
    float mSupport_next_centerY;
    private float mSupport_Next_ChangeRadius;
    /**
     * Target index for setPointTo animations; onDraw also draws the number at this index in white.
     */
    private int _position;


    /*向下一个点滑动动画的具体逻辑实现*/
    private void moveToNext() {
        mPath.reset();
        mPath2.reset();
        // Radii change along an accelerate-decelerate curve of the raw progress, while positions
        // use the linear half-phases.
        float progress = accelerateinterpolator.getInterpolation(mOriginProgress);
        /**
         *
         * 大圆的计算
         *
         */
        mCenterPointX = getValue(getCenterPointAt(mSelectedIndex), getCenterPointAt(mSelectedIndex + 1) - mRadius, MOVE_STEP_TWO);
        // All circles sit on y = mRadius. The big circle's X, computed above, stays on the current
        // dot during the first half and slides to one radius short of the next centre during the
        // second half; its radius shrinks from mRadius to 0.
        mCenterPointY = mRadius;

        mChangeRadius = getValue(mRadius, 0, progress);
        // The angle goes 45 to 0 during the first half; x1 and y1 then locate a point on the big
        // circle that far from vertical, where the neck attaches.
        float angle = getValue(45, 0, MOVE_STEP_ONE);
        double radians = Math.toRadians(angle);

        float x1 = (float) (Math.sin(radians) * mChangeRadius);
        float y1 = (float) (Math.cos(radians) * mChangeRadius);


        /**
         *
         * 小圆的计算
         *
         */
        mSupportCircleX = getValue(getCenterPointAt(mSelectedIndex) + mRadius, getCenterPointAt(mSelectedIndex + 1), MOVE_STEP_ONE);
        // The follower circle, computed above, moves from the current dot's right edge to the next
        // centre during the first half, growing from 0 to mRadius. Example at index 0 with
        // defaults and raw progress 0.25: phase one is 0.5, so X = 60 + (150 - 60) * 0.5 = 105.
        mSupportCircleY = mRadius;


        mSupportChangeRadius = getValue(0, mRadius, progress);
        // This angle opens 0 to 45 only in the second half, so the follower's attach point moves
        // off vertical as the big circle shrinks.
        float n = getValue(0, 45, MOVE_STEP_TWO);
        double radians2 = Math.toRadians(n);
        float x2 = (float) (Math.sin(radians2) * mSupportChangeRadius);
        float y2 = (float) (Math.cos(radians2) * mSupportChangeRadius);


        //"固定点"顺时针
        mStartX = mCenterPointX + x1;
        // Upper attach point on the big circle; its mirror below the centre line is mStartY + 2 *
        // y1.
        mStartY = mCenterPointY - y1;

        //"固定点"逆时针
        endPointX = mSupportCircleX - x2;
        endPointY = mRadius - y2;


        //最大控制点
        controlPointX = getValueForAll(getCenterPointAt(mSelectedIndex) + mRadius, getCenterPointAt(mSelectedIndex + 1) - mRadius);
        // The shared control point travels over the whole progress from the current dot's right
        // edge to the next dot's left edge, pulling both curves toward the centre line so they
        // form a waist.
        controlPointY = mRadius;
        // Outline: upper curve to the follower, straight down to its mirrored point, lower curve
        // back, then close at the start.
        mPath.moveTo(mStartX, mStartY);
        mPath.quadTo(controlPointX, controlPointY, endPointX, endPointY);


        //顺时针到逆时
        mPath.lineTo(endPointX, mRadius + y2);

        //逆时针到顺时
        mPath.quadTo(controlPointX, mRadius, mStartX, mStartY + 2 * y1);
        mPath.lineTo(mStartX, mStartY);


        /**
         *
         * 背景小圆的计算
         *
         */
        mbgNextPointX = getValue(getCenterPointAt(mSelectedIndex + 1), getCenterPointAt(mSelectedIndex) + mNomarlRadius, MOVE_STEP_TWO);
        // The same construction repeated with mNomarlRadius into mPath2, running from the next dot
        // back toward the current one.
        mbgNextPointY = mRadius;

        mChangeBgRadius = getValue(mNomarlRadius, 0, progress);
        float bgAngle = getValue(45, 0, MOVE_STEP_ONE);
        double bgRadians = Math.toRadians(bgAngle);
        float x3 = (float) (Math.sin(bgRadians) * mChangeBgRadius);
        float y3 = (float) (Math.cos(bgRadians) * mChangeBgRadius);


        /**
         *
         * 背景跟随小圆的计算
         *
         */
        mSupport_next_centerX = getValue(getCenterPointAt(mSelectedIndex + 1) - mNomarlRadius, getCenterPointAt(mSelectedIndex), MOVE_STEP_ONE);
        mSupport_next_centerY = mRadius;


        mSupport_Next_ChangeRadius = getValue(0, mNomarlRadius, progress);
        float n2 = getValue(0, 45, MOVE_STEP_TWO);
        double radians3 = Math.toRadians(n2);
        float x4 = (float) (Math.sin(radians3) * mSupport_Next_ChangeRadius);
        float y4 = (float) (Math.cos(radians3) * mSupport_Next_ChangeRadius);


        //顺时针
        float startX2 = mbgNextPointX - x3;
        float startY2 = mbgNextPointY - y3;

        //逆时针
        float endPointX2 = mSupport_next_centerX + x4;
        float endPointY2 = mSupport_next_centerY - y4;

        float controlPointX2 = getValueForAll(getCenterPointAt(mSelectedIndex + 1) - mNomarlRadius, getCenterPointAt(mSelectedIndex) + mNomarlRadius);
        float controlPointY2 = mRadius;
        mPath2.moveTo(startX2, startY2);
        mPath2.quadTo(controlPointX2, controlPointY2, endPointX2, endPointY2);


        mPath2.lineTo(endPointX2, mRadius + y4);

        mPath2.quadTo(controlPointX2, controlPointY2, startX2, startY2 + 2 * y3);
        mPath2.lineTo(startX2, startY2);

    }


    /*向上一个个点滑动动画的具体逻辑实现*/
    private void moveToPrivous() {
        mPath.reset();
        mPath2.reset();
        // Mirror of moveToNext: targets index - 1, the follower leaves from the current dot's left
        // edge, and every horizontal offset changes sign.
        float progress = accelerateinterpolator.getInterpolation(mOriginProgress);
        /**
         *
         * 大圆的计算
         *
         */
        mCenterPointX = getValue(getCenterPointAt(mSelectedIndex), getCenterPointAt(mSelectedIndex - 1) + mRadius, MOVE_STEP_TWO);
        mCenterPointY = mRadius;

        mChangeRadius = getValue(mRadius, 0, progress);
        float angle = getValue(45, 0, MOVE_STEP_ONE);
        double radians = Math.toRadians(angle);

        float x1 = (float) (Math.sin(radians) * mChangeRadius);
        float y1 = (float) (Math.cos(radians) * mChangeRadius);


        /**
         *
         * 小圆的计算
         *
         */
        mSupportCircleX = getValue(getCenterPointAt(mSelectedIndex) - mRadius, getCenterPointAt(mSelectedIndex - 1), MOVE_STEP_ONE);
        mSupportCircleY = mRadius;


        mSupportChangeRadius = getValue(0, mRadius, progress);
        float n = getValue(0, 45, MOVE_STEP_TWO);
        double radians2 = Math.toRadians(n);
        float x2 = (float) (Math.sin(radians2) * mSupportChangeRadius);
        float y2 = (float) (Math.cos(radians2) * mSupportChangeRadius);


        //"固定点"顺时针
        mStartX = mCenterPointX - x1;
        mStartY = mCenterPointY - y1;

        //"固定点"逆时针
        endPointX = mSupportCircleX + x2;
        endPointY = mRadius - y2;


        //最大控制点
        controlPointX = getValueForAll(getCenterPointAt(mSelectedIndex) - mRadius, getCenterPointAt(mSelectedIndex - 1) + mRadius);

        controlPointY = mRadius;
        mPath.moveTo(mStartX, mStartY);
        mPath.quadTo(controlPointX, controlPointY, endPointX, endPointY);


        mPath.lineTo(endPointX, mRadius + y2);
        mPath.quadTo(controlPointX, mRadius, mStartX, mStartY + 2 * y1);
        mPath.lineTo(mStartX, mStartY);


        /**
         *
         * 背景小圆的计算
         *
         */
        mbgNextPointX = getValue(getCenterPointAt(mSelectedIndex - 1), getCenterPointAt(mSelectedIndex) - mNomarlRadius, MOVE_STEP_TWO);
        mbgNextPointY = mRadius;

        mChangeBgRadius = getValue(mNomarlRadius, 0, progress);
        float bgAngle = getValue(45, 0, MOVE_STEP_ONE);
        double bgRadians = Math.toRadians(bgAngle);
        float x3 = (float) (Math.sin(bgRadians) * mChangeBgRadius);
        float y3 = (float) (Math.cos(bgRadians) * mChangeBgRadius);


        /**
         *
         * 背景跟随小圆的计算
         *
         */
        mSupport_next_centerX = getValue(getCenterPointAt(mSelectedIndex - 1) + mNomarlRadius, getCenterPointAt(mSelectedIndex), MOVE_STEP_ONE);
        mSupport_next_centerY = mRadius;


        mSupport_Next_ChangeRadius = getValue(0, mNomarlRadius, progress);
        float n2 = getValue(0, 45, MOVE_STEP_TWO);
        double radians3 = Math.toRadians(n2);
        float x4 = (float) (Math.sin(radians3) * mSupport_Next_ChangeRadius);
        float y4 = (float) (Math.cos(radians3) * mSupport_Next_ChangeRadius);


        //顺时针
        float startX2 = mbgNextPointX + x3;
        float startY2 = mbgNextPointY - y3;

        //逆时针
        float endPointX2 = mSupport_next_centerX - x4;
        float endPointY2 = mSupport_next_centerY - y4;


        float controlPointX2 = getValueForAll(getCenterPointAt(mSelectedIndex - 1) + mNomarlRadius, getCenterPointAt(mSelectedIndex) - mNomarlRadius);
        float controlPointY2 = mRadius;
        mPath2.moveTo(startX2, startY2);
        mPath2.quadTo(controlPointX2, controlPointY2, endPointX2, endPointY2);


        mPath2.lineTo(endPointX2, mRadius + y4);

        mPath2.quadTo(controlPointX2, controlPointY2, startX2, startY2 + 2 * y3);
        mPath2.lineTo(startX2, startY2);

    }


    /*渐变百分比*/
    public void setProgress(float progress) {
        // A progress of exactly 0 leaves fields and paths as they were; resetProgress is the only
        // way to zero them.
        if (progress == 0) {
            Log.d(TAG, "拦截");
            return;
        }

        mOriginProgress = progress;

        // Example: raw 0.25 gives phases 0.5 and 0; raw 0.75 gives 1 and 0.5.
        if (progress <= 0.5) {
            mProgress = progress / 0.5f;
            mProgress2 = 0;
        } else {
            mProgress2 = (progress - 0.5f) / 0.5f;
            mProgress = 1.0f;
        }
        if (mDrection == DIRECTION_RIGHT)
            moveToNext();
        else
            moveToPrivous();

        invalidate();

    }

    /*绘制*/
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Geometry is computed from the content origin, so padding is applied here rather than in
        // every coordinate.
        canvas.translate(getPaddingLeft(), getPaddingTop());


        //小圆点 需要改变的
        canvas.drawCircle(mSupportCircleX, mSupportCircleY, mSupportChangeRadius, mCirclePaint);
        //大圆点 需要改变的
        canvas.drawCircle(mCenterPointX, mCenterPointY, mChangeRadius, mCirclePaint);
        //粘性
        canvas.drawPath(mPath, mCirclePaint);
        //最后 填充文字

        for (int i = 0; i < count; i++) {
            // The number at _position is white, not mSelectedColor; all others use the unselected
            // colour.
            if (i == _position) {
                mTextPaint.setColor(0xffffffff);
            } else {
                mTextPaint.setColor(mUnSelectedColor);
            }
            String s = String.valueOf(i + 1);
            mTextPaint.getTextBounds(s, 0, s.length(), textBounds);
            // Each number is centred on its dot; adding textSize / 3 to the centre Y roughly
            // centres the digits vertically on the baseline.
            canvas.drawText(s, getCenterPointAt(i), mRadius + textSize / 3, mTextPaint);
        }
        canvas.restore();
    }

    /*测量*/
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        // Exactly the span from the first dot's left edge to the last dot's right edge; with
        // defaults and count 3: 120 + 20 + 160 = 300 plus padding.
        int finalWidth = (int) (2 * mNomarlRadius * (count) + (mRadius - mNomarlRadius) * 2 + (count - 1) * distance + getPaddingLeft() + getPaddingRight());
        int finalHeight = (int) (2 * mRadius + getPaddingTop() + getPaddingBottom());


        // EXACTLY keeps the given size, AT_MOST caps it at the content size, and any other mode
        // keeps the spec's size unchanged.
        if (wMode == MeasureSpec.EXACTLY) {

        } else if (wMode == MeasureSpec.AT_MOST) {
            wSize = Math.min(wSize, finalWidth);
        }
        if (hMode == MeasureSpec.EXACTLY) {

        } else if (hMode == MeasureSpec.AT_MOST) {
            hSize = Math.min(hSize, finalHeight);
        }
        setMeasuredDimension(wSize, hSize);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // A settled page becomes the new start dot; subPosition is then 0 and neither branch below
        // runs.
        if (positionOffset == 0) {
            mSelectedIndex = position;
            resetProgress();
        }
        // Example: selected 0, position 0, offset 0.4 gives realPosition 0.4 and a rightward
        // progress of 0.4.
        float realPosition = position + positionOffset;
        float subPosition = realPosition - mSelectedIndex;
        if (subPosition > 0) {
            mDrection = DIRECTION_RIGHT;
            float result = positionOffset;
            // Offsets more than one page ahead of the start dot are only logged; the drawing holds
            // its last state.
            if (realPosition > mSelectedIndex + 1) {
                Log.d(TAG, "向左快速滑动");
            } else {
                setProgress(result);
            }

        } else if (subPosition < 0) {
            mDrection = DIRECTION_LEFT;
            // Moving left the offset counts down, so it is inverted: selected 2, position 1,
            // offset 0.7 gives progress 0.3.
            float result = 1 - positionOffset;
            if (realPosition < mSelectedIndex - 1) {
                Log.d(TAG, "向右快速滑动");
            } else {
                setProgress(result);

            }
        }
    }

    public void resetProgress() {
        mProgress = 0;
        mProgress2 = 0;
        mOriginProgress = 0;
    }

    @Override
    public void onPageSelected(int position) {
        // Updates the start dot even mid-swipe, so later offsets are measured from the new page;
        // e.g. after selecting 1 from 0, position 0 offset 0.7 becomes a leftward progress of 0.3.
        mSelectedIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onApplyTrans(float progress) {
        // Completion commits the target as the start dot, zeroes progress and stops the repeating
        // animation.
        if (progress == 1.0f) {
            mSelectedIndex = _position;
            resetProgress();
            clearAnimation();
            postInvalidate();
            return;
        }
        // Progress is shifted by 0.3 and jumps to 1 from 0.9 on: a frame at 0.2 gives 0.5, one at
        // 0.65 gives 1.
        float p = progress + 0.3f;
        // When the target equals the start dot no direction applies and the frame changes nothing.
        if (_position > mSelectedIndex) {
            mDrection = DIRECTION_RIGHT;
            float result = p < 0.9f ? p : 1f;
                setProgress(result);
        } else if (_position < mSelectedIndex) {
            mDrection = DIRECTION_LEFT;
            float result = p < 0.9f ? p : 1f;
                setProgress(result);
        }
    }

    private void stopAnimation() {
        clearAnimation();
        postInvalidate();
    }

    public void setBannerDot(int size) {
        // Width depends on count, so a new layout pass is requested as well as a redraw.
        count = size;
        moveToNext();
        mDrection = DIRECTION_RIGHT;
        requestLayout();
        invalidate();
    }

    public void resetBannerDot() {
        // Returns the moving dot to the first position at zero progress; _position, and so the
        // white number, is left as it was.
        mSelectedIndex = 0;
        moveToNext();
        mDrection = DIRECTION_RIGHT;
        invalidate();
    }
}
