/*
 * While focused, this frame layout draws a border drawable over its children, sweeps a faint
 * diagonal gradient band across it and scales itself up. When unfocused, it scales back and resets
 * the sweep. Styled attributes read at construction set the shape, border, radius, scale ratio and
 * duration. onLayout caches the size and the sweep start, and draw() paints the overlay after the
 * normal content. The sweep drives itself by posting delayed redraws until its offset passes the
 * far edge.
 */
package tv.prisazo.cn.artistinfo.view;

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

import com.brivetor.lxyy.R;

public class ArtistGleamFrameLayout extends FrameLayout {

    private Matrix matrix;
    private Paint mShapePaint = null;     //画笔
    private Drawable mCircle;
    private Drawable mRectangle;


    private float translateX;           //矩形上高光动画横坐标偏移量
    private float translateY;           //矩形上高光动画纵坐标偏移量
    /**
     * True once the scale-up animation has started for the current focus, so it starts once per
     * focus gain rather than on every sweep frame; cleared by any unfocused draw.
     */
    private boolean isFirstAnimate;
    private int mAnimateTime;                   //高光上的缩放动画时间
    private float mScaleRatio;                   //高光上的缩放比例
    private int mType;                   //形状类型，0为圆角矩形，否则为圆形
    private @DrawableRes
    int mCircleRes = R.drawable.artist_focus_shape_3;
    private @DrawableRes
    int mRectangleRes = R.drawable.artist_focus_shape_1;
    private float mBorderRadius;                   //圆角半径
    private float mScale;                   //未选中的缩放比例


    public ArtistGleamFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public ArtistGleamFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArtistGleamFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Disabling clipping lets children draw outside this layout's bounds. Clearing
        // will-not-draw makes the framework call this view's draw() instead of skipping straight
        // to its children.
        setClipChildren(false);
        setClipToPadding(false);
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArtistGleamFrameLayout);
        // Styleable indices are positional: 0 duration, 1 radius, 2 circle drawable, 3 rectangle
        // drawable, 4 scale ratio, 5 type. The defaults are width_66, 1.1, 100 ms and a rounded
        // rectangle.
        mBorderRadius = a.getDimension(1, getPx(R.dimen.width_66));
        mScaleRatio = a.getFloat(4, 1.1f);//选中缩放比例
        mType = a.getInt(5, 0);//形状类型
        mAnimateTime = a.getInt(0, 100);//缩放耗时，默认100毫秒
        // Only the drawable for the chosen shape is read and the other stays null; either may also
        // be null when the attribute is absent, and drawBorder then falls back to a built-in
        // resource.
        if (mType == 0) {
            mRectangle = a.getDrawable(3);
        } else {
            mCircle = a.getDrawable(2);
        }
        setRadius(mBorderRadius);
        a.recycle();
        mScale = 1.0f;
        mShapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
        matrix = new Matrix();
    }

    public float getPx(@DimenRes int id) {
        return getResources().getDimension(id);
    }

    /**
     * 获得焦点时绘制边框和移动的高光并放大，失去焦点时恢复缩放并重置高光位置
     *
     * @param drawable
     * @param canvas
     * @param type
     */

    private void drawBorder(Drawable drawable, Canvas canvas, int type) {
        // Each focused draw paints one sweep frame: the border, then the gradient band filled into
        // the same rounded rectangle or circle, then the offset advances by a tenth of the size.
        if (isFocused()) {
            if (drawable == null) {
                if (type == 0) {
                    drawable = getContext().getResources().getDrawable(mRectangleRes);
                } else {
                    drawable = getContext().getResources().getDrawable(mCircleRes);
                }
            }
            drawable.setBounds(new Rect(0, 0, (int) width, (int) height));
            drawable.draw(canvas);
            //新建一个线性渐变，前两个参数是渐变开始的点坐标，第三四个参数是渐变结束的点的坐标。
            //连接这2个点就拉出一条渐变线了，玩过PS的都懂。然后那个数组是渐变的颜色。下一个参数是渐变颜色的分布
            //如果为null，平均分布。最后是模式，这里设置的是边缘颜色拉伸
            LinearGradient linearGradient = new LinearGradient(translateX, translateY,
                    width, height,
                    new int[]{0x00ffffff, 0x17f2f2f2, 0x00ffffff},
                    new float[]{0f, 0.5f, 1f},//颜色比例
                    Shader.TileMode.CLAMP);
            mShapePaint.setShader(linearGradient);

            // The local matrix shifts the gradient by the same offset again, so an offset of
            // (-100, -50) puts the band's start at (-200, -100) and its end at (width - 100,
            // height - 50).
            matrix.setTranslate(translateX, translateY);

            linearGradient.setLocalMatrix(matrix);

            if (type == 0) {
                RectF rectF = new RectF(0, 0, width, height);
                canvas.drawRoundRect(rectF, mBorderRadius, mBorderRadius, mShapePaint);
            } else {

                canvas.drawCircle(width / 2, height / 2, (width > height ? height / 2 : width / 2), mShapePaint);
            }
            translateX += width / 10;
            translateY += height / 10;

            // The end of the sweep is tested on the longer axis. For a 200 by 100 view the offset
            // starts at -200 and grows by 20 per frame. It reaches 200 on the twentieth frame, so
            // nineteen redraws 25 ms apart run before it resets and no further redraw is posted.
            if (width > height) {
                if (translateX < width)
                    postInvalidateDelayed(25);//25ms后刷新
                else {
                    translateX = -width;
                    translateY = -height;
                }
            } else {
                if (translateY < height)
                    postInvalidateDelayed(25);//25ms后刷新
                else {
                    translateX = -width;
                    translateY = -height;
                }
            }

            if (!isFirstAnimate) {
                animate().scaleX(mScaleRatio).scaleY(mScaleRatio).setDuration(mAnimateTime).start();
                isFirstAnimate = true;
            }
        } else {
            // Every unfocused draw restarts the scale-to-1 animation, clears the flag and parks
            // the sweep at (-width, -height) for the next focus gain.
            animate().scaleX(mScale).scaleY(mScale).setDuration(mAnimateTime).start();
            isFirstAnimate = false;
            translateX = -width;
            translateY = -height;
        }

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // super.draw has already drawn the children, so the overlay lands on top; any exception
        // from it is printed and swallowed, and the normal content stays drawn.
        if (canvas == null) return;
        try {
            if (mType == 0) {
                drawBorder(mRectangle, canvas, mType);
            } else {

                drawBorder(mCircle, canvas, mType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    /**
     * Cached in onLayout; both are 0 until the first layout.
     */
    private float width;
    private float height;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
        translateX = -width;
        translateY = -height;
    }

    public void setRadius(float radius) {
        mBorderRadius = radius;
        invalidate();
    }

    //设置效果参数，选中和未选中
    public void setmAnimateTime(int mAnimateTime) {
        this.mAnimateTime = mAnimateTime;
    }

    public void setmScaleRatio(float mScaleRatio) {
        // Read only when an animation starts, so a new ratio shows from the next focus gain.
        this.mScaleRatio = mScaleRatio;
    }
}
