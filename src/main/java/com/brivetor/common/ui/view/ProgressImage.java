/*
 * Draws a vertical scroll indicator: a line bitmap stretched down the full height of the view,
 * with a thumb image that slides along it. The constructor loads the drawables from XML attributes
 * and turns each into a bitmap. onSizeChanged rescales those bitmaps to the view's width and
 * computes how far the thumb can travel. setProgress converts an item index into a row slot and
 * redraws, and onDraw places the thumb in proportion to that slot. Up and down key presses are
 * passed to an optional listener, and the view redraws after each one.
 */
package com.brivetor.common.ui.view;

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

import com.brivetor.lxyy.R;

public class ProgressImage extends View {

    private static final String TAG = "ProgressImage";
    Bitmap backgroundBitmap;
    Bitmap thumbBitmap;
    Bitmap lineBitmap;
    Drawable background;
    Drawable thumb;
    Drawable line;

    Paint paint;
    private RectF bounds;

    float viewHeight; //进度条总体高度
    float viewWidth; //进度条总体宽度
    float lineWidth; //实际进度条的宽度
    float scrollRange;  //可滚动的范围
    float bitmapTop;  //滚动条的TopY坐标轴 (由滑动块的高度决定)

    /**
     * position is the 1-based row slot of the thumb and count is the number of slots; drawThumb
     * maps the pair to a y offset, and the starting values of 1 put the thumb at the top.
     */
    int position = 1;
    int count = 1;
    //按键监听
    OnKeyUpAndDownListener keyListener;


    public ProgressImage(Context context) {
        this(context, null, 0);
    }

    public ProgressImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //加载侧滑条属性
        loadAttributes(attrs);
        // Passing 0 removes any view background, so only the bitmaps drawn in onDraw are visible.
        setBackgroundResource(0);
    }


    /**
     * 加载自定义属性
     *
     * @param attrs
     */
    public void loadAttributes(AttributeSet attrs) {
        // The styleable indices are read by position: 2 is the background, 3 the thumb, 1 the line
        // and 0 the line width. The thumb, the line and the width fall back to app resources when
        // their attribute is absent.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressImage);
        //背景图
        background = a.getDrawable(2);
        //滑动的thumb的集合
        thumb = a.getDrawable(3);
        if (thumb == null) {
            thumb = getResources().getDrawable(R.mipmap.img_progress_thumb_focus);
        }
        Drawable thumbDrawable = getResources().getDrawable(R.drawable.shape_point_focus);

        //进度条线的集合
        line = a.getDrawable(1);
        if (line == null) {
            line = getResources().getDrawable(R.mipmap.line_progress);
        }
        lineWidth = a.getDimension(0, getResources().getDimension(R.dimen.px6));
        a.recycle();
        // Drawables that are not a BitmapDrawable are drawn into a bitmap, and a missing
        // background falls back to the thumb.
        if (background == null) {
            background = thumb;
        }
        // All three bitmaps must be set before onSizeChanged runs, because it scales them. A
        // BitmapDrawable thumb supplies its own bitmap, and any other drawable type is rendered
        // through toBitmap.
        try {
            backgroundBitmap = toBitmap(background);
            if (thumb instanceof BitmapDrawable) {
                thumbBitmap = ((BitmapDrawable) thumb).getBitmap();
            } else if (thumb instanceof LayerDrawable) {
                thumbBitmap = toBitmap(thumb);
            } else {
                thumbBitmap = toBitmap(thumb);
            }
            lineBitmap = toBitmap(line);
        } catch (Exception ex) {

        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, and Bitmap.createBitmap rejects sizes of
        // zero or less, so each side is clamped to at least 1 pixel.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d("hmy", "w = " + w + "h = " + h + "oldw = " + oldw + "oldh = " + oldh);
        // getLeft/getTop/getRight/getBottom are in parent coordinates, so only the differences,
        // which equal w and h, are used.
        bounds = new RectF(getLeft(), getTop(), getRight(), getBottom());
        //背景高度
        viewHeight = bounds.bottom - bounds.top;
        //背景宽度
        viewWidth = bounds.right - bounds.left;
        //使缩放的比率一致
        float bgWRatio = viewWidth / backgroundBitmap.getWidth();
        // The width ratio is reused for the height so the image keeps its aspect ratio. Example: a
        // 40x400 view with a 20x30 background gives a ratio of 2, so the background becomes 40x60
        // and scrollRange is 400-60=340.
        float bgHRatio = bgWRatio;
        Log.d(TAG, "onSizeChanged: scale = " + bgWRatio);
        //	使进度条的背景图，填充整个控件
        int backgroundBitmapWidth = (int) (backgroundBitmap.getWidth() * bgWRatio);
        int backgroundBitmapHeight = (int) (backgroundBitmap.getHeight() * bgHRatio);
        // The thumb is scaled to exactly the background's scaled size, so switching between the
        // two on a focus change does not shift the drawing.
        backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, backgroundBitmapWidth, backgroundBitmapHeight, true);

        // 滑动块缩放到与背景图相同的大小
        thumbBitmap = Bitmap.createScaledBitmap(thumbBitmap, backgroundBitmapWidth, backgroundBitmapHeight, true);
//		进度条的背景线的缩放
        int lineBitmapWidth = (int) lineWidth;
        int lineBitmapHeight = (int) viewHeight;
        // The line keeps lineWidth as its width and spans the whole view height; drawLine centres
        // it horizontally.
        lineBitmap = Bitmap.createScaledBitmap(lineBitmap, lineBitmapWidth, lineBitmapHeight, true);
        //  可滚动的范围
        scrollRange = viewHeight - backgroundBitmapHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //	进度条背景
        drawLine(canvas);
        //	进度条thumb
        drawThumb(canvas);
    }

    public void drawLine(Canvas canvas) {
        //	x坐标为居中的位置
        float x = (viewWidth) / 2 - lineWidth / 2;
        // The line is centred horizontally: a 40px view with a 6px line starts at x = 20 - 3 = 17.
        canvas.drawBitmap(lineBitmap, x, 0, paint);
    }

    public void drawThumb(Canvas canvas) {
        // The thumb moves linearly from 0 to scrollRange. With count 5, position 3 and scrollRange
        // 340, the top is 2*340/4 = 170. When count is 1, the float 0/0 gives NaN, which the int
        // cast turns into 0, so the thumb stays at the top.
        bitmapTop = (int) (((position - 1) * scrollRange) / (count - 1));
        Log.d("hmy", "bitmapTop:"+bitmapTop);
        // The focused view shows the thumb image, and the unfocused view shows the background
        // image at the same offset.
        if (hasFocus()) {
            canvas.drawBitmap(thumbBitmap, 0, bitmapTop, paint);
        } else {
            canvas.drawBitmap(backgroundBitmap, 0, bitmapTop, paint);
        }
    }

    /**
     * 设置进度
     *
     * @param dataSize 数据源的size
     * @param item     当前项的位置
     * @param span     一行的数量
     */
    public void setProgress(int dataSize, int item, int span) {
        Log.d("hmy", "setProgress(int dataSize, int intentPosition, int hengSum)");
        // Out-of-range input is ignored and the last state is kept. Example: dataSize 10, item 7,
        // span 3 gives position 7/3+1 = 3 and count 9/3+1 = 4.
        if (dataSize > 0 && item >= 0 && item < dataSize && span > 0) {
            position = item / span + 1;  //当前拇指放置在项的位置
            count = (dataSize - 1) / span + 1;  //滑动的总的位置
            // postInvalidate can be called from any thread, and the thumb is recalculated in the
            // next onDraw.
            postInvalidate();
        }
    }

    //按键响应
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown: 进度条的按下事件");
        // Up and down keys are used only when a listener is set. The listener's result becomes the
        // return value, meaning the event was handled, and the view redraws either way. All other
        // keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && keyListener != null) {
            boolean isDone = keyListener.onUp();
            postInvalidate();
            return isDone;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && keyListener != null) {
            boolean isDone = keyListener.onDown();
            postInvalidate();
            return isDone;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void setOnKeyUpAndDownListener(OnKeyUpAndDownListener listener) {
        this.keyListener = listener;
    }

    /**
     * 进度条的上下键的监听
     */
    public interface OnKeyUpAndDownListener {
        boolean onUp();

        boolean onDown();
    }
}
