/*
 * Adds a focus look to a FrameLayout: while it is focused or marked selected, it draws a border
 * drawable over its children, sweeps a faint light gradient across them and scales itself up. When
 * it is neither, it scales back to 1. Attribute gflBorderType picks the shape: 0 gives a rounded
 * rectangle, and any other value gives a circle. The sweep is driven by draw itself. Each frame
 * moves the gradient offset forward and posts another redraw 25 ms later until the offset passes
 * the far edge. onLayout records the size and puts the offset back at its start.
 */
package com.brivetor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.brivetor.common.R;
import com.brivetor.common.constant.ConstantCommon;

public class GleamFrameLayout extends FrameLayout {
    /**
     * True once the scale-up animation has started in the current focused period, so it is started
     * only once and not on every sweep frame.
     */
    private boolean isFirstAnimate;
    @DrawableRes
    private int mCircleRes = R.drawable.focus_shape_3;
    @DrawableRes
    private int mRectangleRes = R.drawable.focus_shape_1_v3;
    private Drawable mCircle, mRectangle;
    private float mBorderRadius;
    //放大比例
    private float mScaleRatio;
    private float mScale;
    private int mAnimateTime;
    private Paint mShapePaint = null;
    /**
     * Current gradient offset. It starts at minus the view's width and height, just outside the
     * top-left corner.
     */
    private float translateY;
    private float translateX;
    private float height;
    private float width;
    private Matrix matrix;
    /**
     * Built on the first sweep frame from the size at that moment. Later frames only move it
     * through the local matrix.
     */
    private LinearGradient linearGradient;
    private int mType;
    /**
     * Lets a caller show the focused look without the view holding real focus.
     */
    private boolean hasMySelected = false;
    public GleamFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public GleamFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public GleamFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        // ViewGroups are flagged not to draw by default, and the framework can then skip draw and
        // only dispatch to children; clearing the flag makes the overridden draw run.
        setWillNotDraw(false);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GleamFrameLayout);
        mBorderRadius = typedArray.getDimension(R.styleable.GleamFrameLayout_gflBorderRadius, getPx(R.dimen.width_16));
        mScaleRatio = typedArray.getFloat(R.styleable.GleamFrameLayout_gflScaleRatio, ConstantCommon.tranDurAnimScale_110);
        mType = typedArray.getInt(R.styleable.GleamFrameLayout_gflBorderType, 0);
        mAnimateTime = typedArray.getInt(R.styleable.GleamFrameLayout_gflAnimateTime, ConstantCommon.tranDurAnimTime);
        // Only the drawable for the chosen shape is read, so the other one stays null.
        if (mType == 0) {
            mRectangle = typedArray.getDrawable(R.styleable.GleamFrameLayout_gflRectangleRes);
        } else {
            mCircle = typedArray.getDrawable(R.styleable.GleamFrameLayout_gflCircleRes);
        }
        setRadius(mBorderRadius);
        typedArray.recycle();
        mScale = 1.0f;
        mShapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        matrix = new Matrix();
    }
    public void setmScaleRatio(float mScaleRatio) {
        this.mScaleRatio = mScaleRatio;
    }

    public void setmAnimateTime(int mAnimateTime) {
        this.mAnimateTime = mAnimateTime;
    }

    @Override
    public void invalidate() {
       super.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // The children are drawn first, so the border and gleam end up on top of them.
        super.draw(canvas);
        if (canvas != null) {
            try {
                //方形就 绘制方形 圆形就 绘制 圆型

                if (mType == 0) {
                    drawBorder(mRectangle, canvas, mType);
                    //rectangle
                } else {
                    drawBorder(mCircle, canvas, mType);
                    //circle
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
        // Every layout pass restarts the sweep from outside the top-left corner.
        translateX = -width;
        translateY = -height;
    }



    public void setRadius(float radius) {
        this.mBorderRadius = radius;
        invalidate();
    }

    public float getPx(@DimenRes int id) {
        return getResources().getDimension(id);
    }



    public void setMySelected(boolean is) {
        Log.i("hmy", "setMySelected: is = " + is);
        // Redraws only when the value actually changes.
        if (hasMySelected != is) {
            hasMySelected = is;
            invalidate();
        }

    }

    private void drawBorder(Drawable background, Canvas canvas, int type) {

        boolean hasFoucs = false;
        if (isFocused() || hasMySelected) {
            hasFoucs = true;
            // When the attribute gave no drawable, the built-in one for the shape is loaded on
            // each focused frame.
            if (background == null) {
                if (type == 0) {
                    background = getContext().getResources().getDrawable(mRectangleRes);
                } else {
                    background = getContext().getResources().getDrawable(mCircleRes);

                }
            }
        }



        if (hasFoucs) {
            background.setBounds(new Rect(0, 0, (int) width, (int) height));
            background.draw(canvas);
            // A zero-sized view has both offsets at 0, so this test fails and no gleam is drawn.
            if (translateX < width || translateY < height) {

                if (linearGradient == null) {
                    linearGradient = new LinearGradient(translateX, translateY,
                            width, height
                            , new int[]{0x00ffffff, 0x17f2f2f2, 0x00ffffff}
                            , new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP
                    );
                }
                mShapePaint.setShader(linearGradient);
                matrix.setTranslate(translateX, translateY);

                linearGradient.setLocalMatrix(matrix);
                if (type == 0) {
                    canvas.drawRoundRect(new RectF(0, 0, width, height), mBorderRadius, mBorderRadius, mShapePaint);
                } else {
                    // The circle is centred and its radius is half the shorter side, e.g. 50 for a
                    // 200 by 100 view.
                    canvas.drawCircle(width / 2, height / 2, (width > height ? height : width) / 2, mShapePaint);
                }

                // Each frame moves a tenth of each side. For a 200 by 100 view, the steps are 20
                // and 10, so both offsets reach the far edge after 20 frames, roughly 500 ms at 25
                // ms per frame.
                translateX += width / 10;
                translateY += height / 10;


                // The offset along the longer side decides when the sweep ends. After a full pass
                // the offsets go back to the start without posting a frame, so the next sweep
                // waits until something else redraws the view.
                if (width > height) {
                    if (translateX < width) {
                        postInvalidateDelayed(25);
                    } else {
                        translateX = -width;
                        translateY = -height;
                    }
                } else {
                    if (translateY < height) {
                        postInvalidateDelayed(25);
                    } else {
                        translateX = -width;
                        translateY = -height;
                    }
                }
            }
            if (!isFirstAnimate) {
                this.animate().scaleX(mScaleRatio).scaleY(mScaleRatio).setDuration(mAnimateTime).start();
                isFirstAnimate = true;

            }


        } else {
            // Runs on every unfocused draw. It scales back to 1, clears the flag so the next focus
            // scales up again, and resets the sweep.
            this.animate().scaleX(mScale).scaleY(mScale).setDuration(mAnimateTime).start();
            isFirstAnimate = false;
            translateX = -width;
            translateY = -height;
        }


    }

}
