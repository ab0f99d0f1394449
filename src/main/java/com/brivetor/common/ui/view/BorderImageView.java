/*
 * Draws the view's drawable clipped to a rounded rectangle (borderType 0) or a circle (any other
 * type), by painting it through a BitmapShader scaled to cover the view. While the view has focus,
 * every draw also lays a focus drawable over the whole view and sweeps a faint diagonal gradient
 * across it. The sweep moves a tenth of the view per frame and re-posts an invalidate every 25 ms.
 * Focus also starts a one-time scale-up animation. Layout and loss of focus reset the sweep start
 * to minus the view size, and loss of focus scales the view back to 1.
 */
package com.brivetor.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.brivetor.common.R;
import com.brivetor.common.constant.ConstantCommon;

/**
 * 圆角边框 ImageView
 */

public class BorderImageView extends AppCompatImageView {

    private float normalScale = 1.0f;
    /**
     * Set once the focus scale-up animation has been started, so later focused draws do not
     * restart it; cleared when an unfocused draw scales back.
     */
    private boolean scaled ;

    private Paint borderPaint;
    private Paint shimmerPaint;

    private float borderRadius;
    private float borderWidth;


    private int borderType;
    /**
     * Start point of the shimmer gradient: it begins at (-width, -height) and advances by a tenth
     * of the width and height on each focused frame.
     */
    private float shimmerX;
    private float shimmerY;
    private float viewWidth;
    private float viewHeight;
    /**
     * 聚焦放大比例
     */
    private float scaleRatio;

    private Matrix scaleMatrix;
    private Matrix translateMatrix;
    private int animateTime; // 动画时长
    /**
     * 方形和 圆形 的默认聚焦边框
     */
    @DrawableRes
    private int circleFocusDrawableRes = R.drawable.focus_shape_3;
    @DrawableRes
    private int rectFocusDrawableRes = R.drawable.focus_shape_1_v3;
    /**
     * Read from attributes only when borderType is 0 at construction; while null, drawFocusBorder
     * loads rectFocusDrawableRes instead.
     */
    private Drawable rectangleDrawable  ;
    /**
     * Read from attributes only when borderType is non-zero at construction; while null,
     * circleFocusDrawableRes is loaded instead.
     */
    private Drawable circleDrawable ;


    public BorderImageView(Context context) {
        this(context, null);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BorderImageView, defStyle, 0);
        borderRadius = typedArray.getDimension(R.styleable.BorderImageView_BorderRadius, getDimen(R.dimen.width_5));
        borderWidth = getDimen(R.dimen.width_3);
        scaleRatio =  typedArray.getFloat(R.styleable.BorderImageView_ScaleRatio, ConstantCommon.tranDurAnimScale_110);
        borderType = typedArray.getInt(R.styleable.BorderImageView_BorderType,0);
        animateTime = typedArray.getInt(R.styleable.BorderImageView_AnimateTime, ConstantCommon.tranDurAnimTime);
        // Only the drawable for the initial type is read, so after setType switches shape the
        // default resource is used unless the matching setter was called.
        if (borderType == 0) {
            rectangleDrawable = typedArray.getDrawable(R.styleable.BorderImageView_RectangleRes);
        }else {
            circleDrawable = typedArray.getDrawable(R.styleable.BorderImageView_CircleRes);
        }

        typedArray.recycle();

        scaleMatrix = new Matrix();
        translateMatrix = new Matrix();
        borderPaint = new Paint();
        shimmerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setAntiAlias(true);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();

        // Placing the start one full view size up and left keeps the first shimmer frame off the
        // view.
        shimmerX = -viewWidth;
        shimmerY = -viewHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null)
            return;

        // A BitmapDrawable yields its own bitmap; any other drawable is rendered into a new bitmap
        // on every draw.
        Bitmap bitmap = toBitmap(getDrawable());
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);


        float scale = 1.0f;
        // Takes the larger ratio so the bitmap covers the view, anchored at the top-left. Example:
        // a 200x100 bitmap in a 300x300 view gives ratios 1.5 and 3.0, so scale is 3.0 and the
        // image becomes 600x300, with the right half cut off.
        if (!(bitmap.getWidth() == getWidth() && bitmap.getHeight() == getHeight())) {
            // 计算放大的比例
            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
        }
        scaleMatrix.setScale(scale, scale);
        bitmapShader.setLocalMatrix(scaleMatrix);

        borderPaint.setShader(bitmapShader);

        if (borderType==0) {
            // The image is inset by borderWidth on every side so the focus drawable, drawn over
            // the full bounds, frames it.
            canvas.drawRoundRect(new RectF(borderWidth, borderWidth, viewWidth - borderWidth, viewHeight - borderWidth), borderRadius, borderRadius, borderPaint);
            drawFocusBorder(rectangleDrawable,canvas,borderType);
        }else {
            // Radius is (min side - borderWidth) / 2, an inset of half the border width; a 100x80
            // view with a 3 px border gives radius 38.5.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (Math.min(viewWidth, viewHeight)-borderWidth)/ 2, borderPaint);
            drawFocusBorder(circleDrawable,canvas,borderType);
        }


    }

    /**
     * 绘制焦点效果
     * @param drawable
     * @param canvas
     * @param type
     */
    private void drawFocusBorder(Drawable drawable,Canvas canvas,int type) {
        if (isFocused()) {
            // 绘制边框
            if (drawable==null){
                if (type == 0) {
                    // The fallback goes into the local variable only, so the field stays null and
                    // the resource is loaded again on each focused frame.
                    drawable = getContext().getResources().getDrawable(rectFocusDrawableRes);
                } else {
                    drawable = getContext().getResources().getDrawable(circleFocusDrawableRes);
                }
            }

            drawable.setBounds(new Rect(0,0, (int) viewWidth, (int) viewHeight));
            drawable.draw(canvas);

            // 绘制闪动效果
            if (shimmerX < viewWidth || shimmerY < viewHeight) {
                // Gradient runs transparent, faint light, transparent from the shimmer point to
                // the bottom-right corner, and the local matrix then shifts it again by the same
                // offset.
                LinearGradient shimmerShader = new LinearGradient(shimmerX, shimmerY, viewWidth, viewHeight, new int[]{0x00FFFFFF, 0x17F2F2F2, 0x00FFFFFF}, new float[]{0f, 0.5f, 1.0f}, Shader.TileMode.CLAMP);
                shimmerPaint.setShader(shimmerShader);
                translateMatrix.setTranslate(shimmerX, shimmerY);
                shimmerShader.setLocalMatrix(translateMatrix);

                if (type == 0) {
                    canvas.drawRoundRect(new RectF(0, 0, viewWidth, viewHeight), borderRadius, borderRadius, shimmerPaint);
                } else {
                    canvas.drawCircle(viewWidth / 2, viewHeight / 2, Math.min(viewWidth, viewHeight) / 2, shimmerPaint);
                }

                // Example with width 200 and height 100: shimmerX goes -200, -180, … and reaches
                // 200 after 20 frames (about 500 ms). It then resets without posting, so one sweep
                // plays and the next starts only on a later redraw.
                shimmerX = shimmerX + viewWidth/10;
                shimmerY = shimmerY + viewHeight/10;
                // The longer side decides when the sweep ends; a square view takes the height
                // branch, which ends at the same frame.
                if (viewWidth>viewHeight) {
                    if (shimmerX < viewWidth) {
                        postInvalidateDelayed(25);
                    } else {
                        shimmerX = -viewWidth;
                        shimmerY = -viewHeight;
                    }
                }else {
                    if (shimmerY < viewHeight) {
                        postInvalidateDelayed(25);
                    } else {
                        shimmerX = -viewWidth;
                        shimmerY = -viewHeight;
                    }
                }
            }

            if (!scaled) {
                animate().scaleX(scaleRatio).scaleY(scaleRatio).setDuration(animateTime).start();
                scaled = true;
            }
        } else {
            // Runs on every unfocused draw, restarting the scale-back animation each time and
            // resetting the shimmer so the next focus starts a fresh sweep.
            animate().scaleX(normalScale).scaleY(normalScale).setDuration(animateTime).start();
            scaled = false;
            shimmerX = -viewWidth;
            shimmerY = -viewHeight;
        }
    }

    /**
     * 自定义圆形边框
     * 样式资源文件
     * @param circleDrawable
     */
    public void setCircleDrawable(Drawable circleDrawable) {
        // Stored only; this does not request a redraw, so it shows on the next draw.
        this.circleDrawable = circleDrawable;
    }

    /**
     * 自定义方形边框
     * 样式资源文件
     * @param rectangleDrawable
     */
    public void setRectangle(Drawable rectangleDrawable) {
        this.rectangleDrawable = rectangleDrawable;
    }

    /**
     * 动态设置view的聚焦样式的类型
     * @param type
     */
    public void setType(int type){
        // 0 selects the rounded rectangle and any other value the circle; takes effect on the next
        // draw.
        this.borderType = type;
    }

    /**
     * 设置动态圆角
     * @param radius
     */
    public void setBorderRadius(float radius){
        this.borderRadius = radius;
    }

    /**
     * 动态设置view聚焦放大效果的比例尺寸
     * @param ratio
     */
    public void setScaleRatio(float ratio){
        this.scaleRatio = ratio;
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Drawables without an intrinsic size fall back to the view size, so a zero-sized view
        // here makes createBitmap throw.
        int w = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
    /**
     * Resolves a dimension resource to pixels for the current display.
     */
    public float getDimen(@DimenRes int id) {
        return getResources().getDimension(id);
    }
}
