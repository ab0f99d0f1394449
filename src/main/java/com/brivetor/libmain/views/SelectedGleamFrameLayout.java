/*
 * A frame layout that, while selected, paints a focus border over its children and then sweeps a
 * faint linear-gradient gleam diagonally across it. draw paints the children first and then calls
 * drawBorder. onLayout caches the view size and parks the gradient offset at minus that size. Each
 * selected draw moves the offset forward by a tenth of the size and requests another draw 25 ms
 * later, until the longer side is crossed; then the offset resets. Drawing while deselected also
 * resets the offset, so the next selection starts a fresh sweep.
 */
package com.brivetor.libmain.views;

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
import android.widget.FrameLayout;

import com.brivetor.common.R;

public class SelectedGleamFrameLayout extends FrameLayout {

    @DrawableRes
    private int mCircleRes = R.drawable.focus_shape_3;
    @DrawableRes
    private int mRectangleRes = R.drawable.focus_shape_1_v3;

    /**
     * Corner radius of the rounded-rectangle gleam, read from gflBorderRadius and defaulting to
     * the width_6 dimension.
     */
    private float mBorderRadius;

    private Drawable mCircle, mRectangle;

    private Paint mShapePaint = null;
    /**
     * Start point of the gradient; it begins at (-width, -height) and drawBorder advances it one
     * tenth of the size per frame.
     */
    private float translateX, translateY;
    /**
     * Cached in onLayout; before the first layout both are zero, so the border and gleam have no
     * area.
     */
    private float width, height;
    private Matrix matrix;

    private boolean isFirstAnimate;

    public SelectedGleamFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public SelectedGleamFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectedGleamFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Clipping is turned off so children can draw past their bounds. willNotDraw is cleared so
        // this group's own draw pass is not skipped.
        setClipChildren(false);
        setClipToPadding(false);
        setWillNotDraw(false);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GleamFrameLayout);
        mBorderRadius = array.getDimension(R.styleable.GleamFrameLayout_gflBorderRadius, getPx(R.dimen.width_6));
        array.recycle();
        mShapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        matrix = new Matrix();
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }


    @Override
    public void draw(Canvas canvas) {
        // The children are drawn first, so the border and gleam land on top of them.
        super.draw(canvas);
        if (canvas != null) {
            try {
                drawBorder(mRectangle, canvas, 0);
            } catch (Exception e) {
                // Failures are printed and swallowed so the rest of the draw pass still runs.
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout resets the offset, which restarts any sweep in progress.
        width = getWidth();
        height = getHeight();
        translateX = -width;
        translateY = -height;
    }

    public float getPx(@DimenRes int dimenRes) {
        return getResources().getDimension(dimenRes);
    }

    private void drawBorder(Drawable drawable, Canvas canvas, int level) {
        if (isSelected()) {
            if (drawable == null) {
                // Level 0 loads the rectangle resource and any other level loads the circle
                // resource.
                if (level == 0) {
                    drawable = getContext().getResources().getDrawable(mRectangleRes);
                } else {
                    drawable = getContext().getResources().getDrawable(mCircleRes);
                }
            }

            drawable.setBounds(new Rect(0, 0, (int) width, (int) height));
            drawable.draw(canvas);

            if (translateX < width || translateY < height) {
                // The gradient spans from the current offset to the bottom-right corner, and the
                // local matrix shifts it by the offset again.
                Shader mShader = new LinearGradient(translateX, translateY, width, height, new int[]
                        {0x00ffffff, 0x17f2f2f2, 0x00ffffff}, new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);//线性渐变
                mShapePaint.setShader(mShader);
                matrix.setTranslate(translateX, translateY);
                mShader.setLocalMatrix(matrix);
                if (level == 0) {
                    canvas.drawRoundRect(new RectF(0, 0, width, height), mBorderRadius, mBorderRadius, mShapePaint);
                } else {
                    canvas.drawCircle(width / 2, height / 2, (width > height) ? height / 2 : width / 2, mShapePaint);
                }

                // For example, with width 200 and height 100, X moves 20 per frame from -200.
                // After 20 frames, about 500 ms, it reaches 200 and resets.
                translateX += width / 10;
                translateY += height / 10;
                // The longer side decides when the sweep ends; until then a redraw is queued 25 ms
                // ahead.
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
        } else {
            // While deselected the offset is kept parked, so no gleam is drawn or scheduled.
            isFirstAnimate = false;
            translateX = -width;
            translateY = -height;
        }
    }

}
