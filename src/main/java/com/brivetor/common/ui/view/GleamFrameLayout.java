/*
 * Frame layout that, while focused or marked selected, draws a frame drawable over its children,
 * sweeps a faint diagonal gradient across itself and animates its own scale to scaleRatio. draw
 * lets super draw the children first and then calls drawGleam, so the effect sits on top. Each
 * drawGleam pass moves the sweep forward by a tenth of the view size and schedules another redraw
 * after 25 ms until the sweep passes the far edge. onLayout records the size and resets the sweep
 * start. Losing both focus and selection animates the scale back to 1 and rewinds the sweep.
 */
package com.brivetor.common.ui.view;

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
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.lxyy.R;

public class GleamFrameLayout extends FrameLayout {
    @DrawableRes
    private int circleDrawableRes = R.drawable.focus_shape_3;
    @DrawableRes
    private int roundRectDrawableRes = R.drawable.focus_shape_1_v3;

    private float radius, unfocusedScale, scaleRatio;
    private LinearGradient gleamGradient;
    private Matrix gradientMatrix;
    private Paint paint = null;
    private float viewWidth, viewHeight, shineX, shineY;
    /**
     * Set once the scale-up animation has started, and cleared when the scale-down starts. Because
     * of this flag, each animation runs once per focus change instead of on every sweep frame.
     */
    private boolean scaledUp;
    // default === 0；1 大的圆形渐变动画
    private int shapeType;
    private Drawable roundRectDrawable;
    private Drawable circleDrawable;

    private boolean selected = false;
    private int animateTime;

    public void setmAnimateTime(int animateTime) {
        this.animateTime = animateTime;
    }

    public void setmScaleRatio(float mScaleRatio) {
        this.scaleRatio = mScaleRatio;
    }

    public GleamFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public GleamFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GleamFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GleamFrameLayout);
        // Attributes are read by position in the GleamFrameLayout styleable, so these indices must
        // follow that styleable's attribute order.
        radius = a.getDimension(1, getPx(R.dimen.width_16));
        scaleRatio = a.getFloat(5, ConstantCommon.tranDurAnimScale_110);
        shapeType = a.getInt(2, 0);
        animateTime = a.getInt(0, ConstantCommon.tranDurAnimTime);

        // Only the drawable for the chosen shape is read; the other stays null. When the chosen
        // one is missing, drawGleam falls back to a built-in resource.
        if (shapeType == 0) {
            roundRectDrawable = a.getDrawable(4);
        } else {
            circleDrawable = a.getDrawable(3);
        }
        setRadius(radius);
        a.recycle();
        unfocusedScale = 1;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientMatrix = new Matrix();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Any exception thrown while drawing the overlay is printed and swallowed, so it does not
        // escape from draw.
        try {
            if (canvas == null)
                return;
            if (shapeType == 0) {
                drawGleam(roundRectDrawable, canvas, shapeType);
            } else {
                drawGleam(circleDrawable, canvas, shapeType);
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The sweep start is reset to one full width and height before the origin, which is where
        // every sweep begins.
        viewWidth = getWidth();
        viewHeight = getHeight();
        shineX = -viewWidth;
        shineY = -viewHeight;
    }

    public void setMySelected(boolean isSelect) {
        if (selected != isSelect) {
            selected = isSelect;
            invalidate();
        }
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public float getPx(@DimenRes int resId) {
        return getResources().getDimension(resId);
    }

    /**
     * 选中后的光圈效果
     */
    private void drawGleam(Drawable drawable, Canvas canvas, int shapeType) {
        // Selection set through setMySelected shows the same effect as real focus.
        if (isFocused() || selected) {
            //设置背景
            if (drawable == null) {
                //默认带光泽的背景框
                if (shapeType == 0) {
                    drawable = getContext().getResources().getDrawable(roundRectDrawableRes);
                } else {
                    drawable = getContext().getResources().getDrawable(circleDrawableRes);
                }

            }
            // The bounds are set on every frame to the laid-out size, so the frame drawable always
            // covers the whole view.
            Rect rect = new Rect(0, 0, (int) viewWidth, (int) viewHeight);
            drawable.setBounds(rect);
            drawable.draw(canvas);
            //设置覆盖的渐变
            if (shineX < viewWidth || shineY < viewHeight) {
                // The gradient is built only once, from the sweep position and size at that
                // moment. After that it is moved only through the local matrix.
                if (gleamGradient == null) {
                    gleamGradient = new LinearGradient(shineX, shineY, viewWidth, viewHeight, new int[]{0x00FFFFFF, 0x17F2F2F2, 0x00FFFFFF}, new float[]{0, 0.5f, 1.0f}, Shader.TileMode.CLAMP);
                }
                paint.setShader(gleamGradient);
                gradientMatrix.setTranslate(shineX, shineY);
                gleamGradient.setLocalMatrix(gradientMatrix);
                if (shapeType == 0) {
                    RectF rectF = new RectF(0, 0, viewWidth, viewHeight);
                    canvas.drawRoundRect(rectF, radius, radius, paint);

                } else {
                    // The radius is half of the shorter side, so the circle fits inside the view.
                    float circleR = 0;
                    if (viewWidth > viewHeight) {
                        circleR = viewHeight / 2;
                    } else {
                        circleR = viewWidth / 2;
                    }
                    canvas.drawCircle(viewWidth / 2, viewHeight / 2, circleR, paint);
                }

                // Take a 200 by 100 view. The sweep starts at (-200, -100) and moves (20, 10) per
                // frame. The wider side decides when it ends: after 20 steps shineX reaches 200,
                // reposting stops and the start is reset. A later redraw plays the sweep again.
                shineX += viewWidth / 10;
                shineY += viewHeight / 10;
                // 按宽高中较长的一边判断扫光是否结束
                if (viewWidth > viewHeight) {
                    if (shineX < viewWidth) {
                        postInvalidateDelayed(25);
                    } else {
                        shineX = -viewWidth;
                        shineY = -viewHeight;
                    }
                } else {
                    if (shineY < viewHeight) {
                        postInvalidateDelayed(25);
                    } else {
                        shineX = -viewWidth;
                        shineY = -viewHeight;
                    }
                }
            }
            // Because this method runs on every sweep frame, the flag makes the scale-up start
            // only once per focus gain.
            if (!scaledUp) {
                animate().scaleX(scaleRatio).scaleY(scaleRatio).setDuration(animateTime).start();
                scaledUp = true;
            }

        } else if (scaledUp) {
            //焦点失去,恢复最初 (once per focus loss: an animation started on every draw cancels a list's item
            // animation on this view, whose end then removes the view while its parent draws)
            animate().scaleX(unfocusedScale).scaleY(unfocusedScale).setDuration(animateTime).start();
            scaledUp = false;
            shineX = -viewWidth;
            shineY = -viewHeight;
        }
    }
}
