/*
 * Draws a pill-shaped track and a pill-shaped fill inside an offscreen layer, compositing the fill
 * SRC_ATOP so it shows only where the track was drawn. setProgress clamps progress to
 * 0..maxProgress, and both setters invalidate. The view size is captured in onMeasure and
 * onSizeChanged for use by onDraw.
 */
package com.brivetor.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

/**
 * 进度条
 */

public class HorizontalProgressBar extends View {

    private int maxProgress = 100;
    private int progress = 0;

    private int viewWidth;
    private int viewHeight;
    Xfermode xfermode;
    Paint paint;
    private String backgroundColor;
    private String progressColor;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setBackgroundResource(0);//设置view背景为透明色
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        paint = new Paint();
        paint.setFilterBitmap(false);
        backgroundColor = "#1B1E33";
        progressColor = "#FFD600";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fill width rounded to nearest pixel: width 300 at progress 37 of 100 gives 111.5,
        // truncated to 111.
        int progressWidth = (int) ((viewWidth * (progress * 1.0F / maxProgress))+0.5f);
        // The layer makes SRC_ATOP composite against the track alone rather than against whatever
        // is behind the view.
        int layerId = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        paint.setColor(Color.parseColor(backgroundColor));
        canvas.drawRoundRect(new RectF(0,0, viewWidth, viewHeight),viewHeight/2, viewHeight/2,paint);
        paint.setXfermode(xfermode);
        paint.setColor(Color.parseColor(progressColor));
        // The fill is a full-width pill shifted left so its right end sits at progressWidth (e.g.
        // -189 to 111). Its rounded right cap moves with progress, and SRC_ATOP cuts its left part
        // to the track's rounded end.
        canvas.drawRoundRect(new RectF(progressWidth - viewWidth,0,progressWidth, viewHeight),viewHeight/2, viewHeight/2,paint);
        // Cleared so the next frame's track is drawn with normal blending.
        paint.setXfermode(null);
        canvas.restoreToCount(layerId);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        // 重新绘制
        invalidate();
    }

    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        // setMaxProgress does not re-clamp an already stored progress.
        this.progress = progress > maxProgress ? maxProgress : progress;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }
}
