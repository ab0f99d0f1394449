/*
 * Rounds the corners of a FrameLayout by erasing the corner areas after its children are drawn.
 * dispatchDraw draws the children into an offscreen layer. Each corner with a positive radius then
 * draws a path covering the area outside its arc, using a DST_OUT paint that clears those pixels.
 * Restoring the layer puts the result on screen with transparent corners.
 */
package com.brivetor.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brivetor.lxyy.R;

/**
 * description： 圆角边框布局
 */
public class RoundAngleFrameLayout extends FrameLayout {

    private Paint clearPaint;
    private Paint layerPaint;
    private float topLeftRadius;  //左上角
    private float topRightRadius; //右上角
    private float bottomLeftRadius; //左下角
    private float bottomRightRadius;  //右下角

    public RoundAngleFrameLayout(Context context) {
        this(context, null);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //init
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleFrameLayout);

            // Index 2 holds a shared radius that is the default for the four per-corner indices 3,
            // 4, 0 and 1. Without attrs every radius stays 0 and no corner is cut.
            float radius = typedArray.getDimension(2, 0);

            topLeftRadius = typedArray.getDimension(3, radius);
            topRightRadius = typedArray.getDimension(4, radius);
            bottomLeftRadius = typedArray.getDimension(0, radius);
            bottomRightRadius = typedArray.getDimension(1, radius);
            typedArray.recycle();
        }

        clearPaint = new Paint();
        // With DST_OUT only the source alpha counts, so the opaque colour clears covered pixels
        // completely; the colour itself is never seen.
        clearPaint.setColor(0xffffffff);
        clearPaint.setAntiAlias(true);  //抗锯齿
        clearPaint.setStyle(Paint.Style.FILL);  //实心
        //清除源图像所覆盖处的目标图像
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        layerPaint.setXfermode(null);  //默认下覆盖目标图像
    }

    /**
     * The offscreen layer is required: without it, DST_OUT would also erase whatever was already
     * drawn beneath this view on the canvas, not just the children. The four corner passes must
     * run after super.dispatchDraw so that they erase the children's pixels.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        //通过离屏缓存
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);
        //显示子view
        super.dispatchDraw(canvas);
        //裁剪
        clipTopLeft(canvas);
        clipTopRight(canvas);
        clipBottomLeft(canvas);
        clipBottomRight(canvas);

        // Restoring merges the layer back onto the canvas, where the cleared corners are now
        // transparent.
        canvas.restore();
    }

    private void clipTopLeft(Canvas canvas) {
        if (topLeftRadius > 0) {
            Path path = new Path();
            // With radius 20, the path runs from (0,20) to the corner (0,0) to (20,0). It then
            // follows the arc back to (0,20), enclosing the sliver between the corner and the
            // curve.
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);

            RectF oval = new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2);
            path.arcTo(oval, -90, -90);
            path.close();
            canvas.drawPath(path, clearPaint);
        }
    }

    private void clipTopRight(Canvas canvas) {
        if (topRightRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightRadius);

            RectF oval = new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2);
            // Angle 0 is the oval's rightmost point, (width, r), which is where the path already
            // ends; sweeping -90 reaches the top point (width-r, 0).
            path.arcTo(oval, 0, -90);
            path.close();
            canvas.drawPath(path, clearPaint);
        }
    }

    private void clipBottomLeft(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);

            RectF oval = new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height);
            // Angle 90 is the oval's bottom point (r, height); sweeping +90 reaches the leftmost
            // point (0, height-r), closing the bottom-left sliver.
            path.arcTo(oval, 90, 90);
            path.close();
            canvas.drawPath(path, clearPaint);
        }
    }

    private void clipBottomRight(Canvas canvas) {
        if (bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);

            RectF oval = new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height);
            // The arc starts at the rightmost point (width, height-r) and sweeps 90 degrees to the
            // bottom point (width-r, height), where the path began.
            path.arcTo(oval, 0, 90);
            path.close();
            canvas.drawPath(path, clearPaint);
        }
    }

}
