package tv.prisazo.cn.roundview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that clips its children to a rounded rectangle and grows by scaleRatio while focused.
 * The corner radius comes from android:radius in the layout; without it the corners stay square.
 */
public class RoundedFrameLayout extends FrameLayout {

    /**
     * Scale of every focused frame; 1 keeps focused frames at their size.
     */
    public static float scaleRatio = 1.0f;

    private static final int SCALE_DURATION = 200;
    private static final int[] ATTRS = {android.R.attr.radius};

    private final Path clipPath = new Path();
    private float radius;

    public RoundedFrameLayout(Context context) {
        this(context, null);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        radius = a.getDimension(0, 0);
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (radius <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        float scale = gainFocus ? scaleRatio : 1.0f;
        animate().scaleX(scale).scaleY(scale).setDuration(SCALE_DURATION).start();
    }
}
