/*
 * Draws a vertical progress track: a thin line bitmap centred horizontally, and a thumb bitmap
 * that slides down it to show which row of a grid is selected. init loads the drawables and turns
 * them into bitmaps. onSizeChanged scales them to the view and works out how far the thumb can
 * travel. setProgress supplies the row index and row count, which myDrawThumb turns into a
 * vertical offset. Up and down D-pad keys go to a registered listener and are followed by a
 * redraw.
 */
package com.brivetor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.brivetor.common.R;

public class ProgressImage extends View {
    private static final String TAG = "ProgressImage";

    private RectF mBounds;
    Drawable drawableThumb,drawableThumbFocus,drawableLine;

    Bitmap bitmapThumb,bitmapThumbFocus,bitmapLine;

    float height,width,mheight,bitmapTop,line_width;//总高度，整个控件的宽度，小圆点滑动额高度，小圆点距离顶部的高度,线的宽度

    int i_heng = 1,total_heng = 1;

    Paint drawPaint;

    public ProgressImage(Context context) {
        this(context, null);
    }

    public ProgressImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
        setBackgroundResource(0);

    }

    public void init(AttributeSet attrs){
        TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs,R.styleable.ProgressImage);

        drawableThumb = mTypedArray.getDrawable(R.styleable.ProgressImage_progressImageThumb);
        drawableThumbFocus = mTypedArray.getDrawable(R.styleable.ProgressImage_progressImageThumbFocus);
        // Missing attributes fall back to built-in resources; the unfocused thumb has no default
        // and reuses the focus drawable when converted below.
        if (drawableThumbFocus == null){
            drawableThumbFocus = getResources().getDrawable(R.mipmap.img_progress_thumb_focus);
        }
        getResources().getDrawable(R.drawable.shape_point_focus);
        drawableLine = mTypedArray.getDrawable(R.styleable.ProgressImage_progressImageLine);
        if (drawableLine == null){
            drawableLine = getResources().getDrawable(R.mipmap.line_progress);
        }
        line_width = mTypedArray.getDimension(R.styleable.ProgressImage_line_width,getResources().getDimension(R.dimen.px6));
        mTypedArray.recycle();

        // If a conversion throws, the error is only logged and any bitmap not yet assigned stays
        // null.
        try {
            bitmapThumb   = toBitmap(drawableThumb != null ? drawableThumb : drawableThumbFocus);
            bitmapThumbFocus = toBitmap(drawableThumbFocus);
            bitmapLine = toBitmap(drawableLine);
        }catch (Exception e){
            Log.e(TAG, "init: failed to read drawables", e);
        }

        drawPaint= new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is rendered once into a new
     * ARGB bitmap at its intrinsic size, clamped to at least 1x1 because shapes and colours report
     * -1 when they have no intrinsic size.
     */
    private Bitmap toBitmap(Drawable d) {
        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        }
        int w = Math.max(d.getIntrinsicWidth(), 1);
        int h = Math.max(d.getIntrinsicHeight(), 1);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        d.setBounds(0, 0, w, h);
        d.draw(c);
        return b;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d("hmy","w = "+w+"h = "+h+"oldw = "+oldw+"oldh = "+oldh);
        // These bounds are in the parent's coordinates, but only their differences are used, so
        // width and height equal the view's own size.
        mBounds = new RectF(getLeft(),
                getTop(),
                getRight(),
                getBottom());
        height = mBounds.bottom - mBounds.top;
        width = mBounds.right - mBounds.left;

        // The thumb is scaled uniformly so its width fills the view: a 20x30 thumb in a 40px-wide
        // view gets scale 2 and becomes 40x60. The focus thumb gets the same size, so switching
        // images does not shift it.
        float scale = width/bitmapThumb.getWidth();
        Log.d(TAG, "onSizeChanged: scale = " + scale);
        int scaleWidth = (int) (bitmapThumb.getWidth() * scale);
        int scaleHeight = (int) (bitmapThumb.getHeight() * scale);

        bitmapThumb = Bitmap.createScaledBitmap(bitmapThumb,scaleWidth,scaleHeight,true);
        bitmapThumbFocus = Bitmap.createScaledBitmap(bitmapThumbFocus,scaleWidth,scaleHeight,true);
        // The line is stretched to the configured width and the full view height. mheight is how
        // far the thumb's top can travel, so on the last row the thumb's bottom meets the view's
        // bottom.
        bitmapLine = Bitmap.createScaledBitmap(bitmapLine,(int)line_width,(int)height,true);
        mheight = height - scaleHeight;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        myDrawBackground(canvas);
        myDrawThumb(canvas);
    }

    public void myDrawBackground(Canvas canvas) {
        // Horizontal offset that centres the line: a view width of 40 and a line width of 6 give
        // 17.
        float  y_airline = width/2 - line_width / 2;
        canvas.drawBitmap(bitmapLine, y_airline, 0, drawPaint);
    }

    public void myDrawThumb(Canvas canvas) {
        // Rows are spread evenly over the travel: row 2 of 3 gives (2-1)*mheight/2, which is
        // halfway. With one row the float 0/0 is NaN, which the int cast turns into 0, so the
        // thumb stays at the top.
        bitmapTop = (int) ((i_heng - 1)*mheight / (total_heng -1));
        Log.d("hmy","bitmapTop:" + bitmapTop);
        if (hasFocus()){
            canvas.drawBitmap(bitmapThumbFocus, 0, bitmapTop, drawPaint);
        }else {
            canvas.drawBitmap(bitmapThumb, 0, bitmapTop, drawPaint);
        }

    }

    /**
     * 进度条控件更新
     * @param dataSize  数据集合大小
     * @param currentPosition 选中项的位置
     * @param spanCount 控件每一行多少条数据
     */
    public void setProgress(int dataSize,int currentPosition,int spanCount) {
        Log.d("hmy","setProgress(int dataSize, int intentPosition, int hengSum)");
        // Out-of-range arguments are ignored and the previous position is kept. Example: 10 items,
        // position 7 and 4 per row give row 7/4+1 = 2 of (10-1)/4+1 = 3.
        if (dataSize > 0 && currentPosition >= 0 && currentPosition < dataSize && spanCount > 0){

            i_heng = currentPosition/spanCount + 1;
            total_heng = (dataSize - 1)/spanCount + 1;
            postInvalidate();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown: 进度条的按下事件");
        // Up and down are consumed as the listener reports, and the view is redrawn either way so
        // it picks up any setProgress call the listener made. Other keys, or any key with no
        // listener, get the default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && onKeyUpAndDownListener != null){
            boolean handled = onKeyUpAndDownListener.onKeyUp();
            postInvalidate();
            return handled;
        }else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && onKeyUpAndDownListener != null){
            boolean handled = onKeyUpAndDownListener.onKeyDown();
            postInvalidate();
            return handled;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface onKeyUpAndDownListener{
        boolean onKeyUp();
        boolean onKeyDown();
    }
    onKeyUpAndDownListener onKeyUpAndDownListener;

    public void setOnKeyUpAndDownListener(ProgressImage.onKeyUpAndDownListener listener){
        this.onKeyUpAndDownListener = listener;
    }
}
