/*
 * Draws one horizontal row of index labels from a string-array and a dimension-array resource and
 * highlights the label at the current index. D-pad or soft left and right keys move that index
 * with wrap-around and pass the new label to a listener. Colours for the four mixes of selected
 * and focused come from styled attributes, and the selected label also gets a background drawable
 * while focus is in the view. onDraw works out the text size, baseline and each label's x position
 * again on every pass, so key handling only changes index and calls invalidate.
 */
package tv.prisazo.cn.artistinfo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.brivetor.lxyy.R;

public class LetterIndexView extends View {
    private static final int DEFAULT_TEXT_COLOR = 0x80ffffff;
    private static final int DEFAULT_SELECTED_TEXT_COLOR = 0xff00a8e6;
    private static final int DEFAULT_FOCUSED_TEXT_COLOR = 0xffffffff;
    private static final int DEFAULT_FOCUSED_SELECTED_TEXT_COLOR = 0xff00a8e6;

    /**
     * Static, so every instance shares this scratch rectangle for text bounds; it is only written
     * during drawing.
     */
    private static final Rect temp = new Rect();
    private String[] letters = null;
    private TypedArray spacers = null;
    /**
     * Position of the highlighted label in letters; onSelectionChange keeps it within
     * 0..letters.length-1.
     */
    private int index = 0;
    private Paint mPaint;
    private int normalColor;
    private int selectedColor;
    private int normalFocusedColor;
    private int selectedFocusedColor;
    private float mTextBaseLine;
    private float mTextSize;
    private int stringArrayId;
    private int spaceArrayId;
    private Drawable mSelectedBackgroundDrawable;
    private float mHorizontalBackgroundPadding;
    private float mVerticalBackgroundPadding;

    private OnLetterChangedListener listener;


    /**
     * Divides the content width by the total character count of all labels. Both operands are int,
     * so the quotient is truncated before it becomes a float: a 500 px content width over 26
     * characters gives 19, not 19.23.
     */
    private float getLetterSize() {
        int charCount = 0;
        for (String letter : letters) {

            int length = letter.length();
            charCount += length;
        }
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / charCount;
    }

    public LetterIndexView(Context context) {
        this(context, null);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes must be read before the paint is set up and the arrays are loaded, because
     * initPaint uses normalColor and both array ids come from initAttr.
     */
    public LetterIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs);
        initPaint();
        letters = context.getResources().getStringArray(stringArrayId);
        spacers = context.getResources().obtainTypedArray(spaceArrayId);
    }

    /*
     * 初始化属性
     */
    private void initAttr(AttributeSet attrs) {
        // Entries are read by their position in the styleable; defaults are 8 and 7 px for the
        // background paddings, 0 for text size (meaning derive it in onDraw) and the artist letter
        // arrays when no array ids are given.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LetterIndexView);
        normalColor = a.getColor(1, DEFAULT_TEXT_COLOR);
        selectedColor = a.getColor(8, DEFAULT_SELECTED_TEXT_COLOR);

        normalFocusedColor = a.getColor(2, DEFAULT_FOCUSED_TEXT_COLOR);
        selectedFocusedColor = a.getColor(3, DEFAULT_FOCUSED_SELECTED_TEXT_COLOR);

        stringArrayId = a.getResourceId(0, R.array.artist_letter_list);
        spaceArrayId = a.getResourceId(9, R.array.artist_letter_space_list);

        mHorizontalBackgroundPadding = a.getDimension(6, 8);
        mVerticalBackgroundPadding = a.getDimension(7, 7);
        mSelectedBackgroundDrawable = a.getDrawable(5);
        mTextSize=a.getDimension(4,0);

        a.recycle();
    }

    /*
     * 初始化画笔
     */
    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setColor(normalColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // halfSpaceAvg is a fifth of the average slot width, and a zero mTextSize makes the text
        // 6/11 of the slot: a 22 px slot gives 12 px text and a 4.4 px threshold.
        float letterAvgSize = getLetterSize();
        float halfSpaceAvg = letterAvgSize / 5;
        float textSize = mTextSize==0? letterAvgSize * 6 / 11:mTextSize;
        mPaint.setTextSize(textSize);
        // 字符baseline的计算方法
        mTextBaseLine = textSize + (getHeight() - textSize) / 2;
        // 绘制所有字符

        float look=0;
        for (int i = 0; i < letters.length; i++) {
            String letter = letters[i];
            float x = getPaddingLeft();
            if (mPaint.measureText(letter) < halfSpaceAvg) {
                x += halfSpaceAvg;
            }
            // look is the running offset from the earlier labels; each adds its spacer dimension
            // (60 when the array holds no value there) plus its character count times textSize, so
            // after "A" with spacer 10 and text 20 the next label starts 30 px further right.
            // Labels narrower than halfSpaceAvg are also shifted right by that amount.
            x += look;
            look+=spacers.getDimension(i,60)+letters[i].length()*textSize;
            switchPaintTextColor(i);
            // The background is drawn before the text so the label stays on top of it.
            drawSelectedBackGround(i , canvas, letter, x);
            canvas.drawText(letter, x, mTextBaseLine, mPaint);
        }
    }

    /**
     * The selected label takes the selected colours and the others the normal ones, each with a
     * focused variant; when unfocused, the selected label is bold and the others use the default
     * typeface.
     */
    private void switchPaintTextColor(int letterIndex) {
        if (letterIndex == index) {
            if (isFocused()) {
                mPaint.setColor(selectedFocusedColor);
            } else {
                mPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                mPaint.setColor(selectedColor);
            }
        } else {
            if (isFocused()) {
                mPaint.setColor(normalFocusedColor);
            } else {
                mPaint.setTypeface(null);
                mPaint.setColor(normalColor);
            }
        }
    }

    private void drawSelectedBackGround(int letterIndex, Canvas canvas, String letter, float x) {
        // Drawn only for the selected label, with a configured drawable and focus in this view.
        // The box is the glyph bounds widened by the paddings: bounds left 1, top -14, width 10,
        // height 14 at x 100, baseline 40 and paddings 8 and 7 give 93, 19, 119, 47.
        if (letterIndex == index
                && mSelectedBackgroundDrawable != null
                && hasFocus()) {
            mPaint.getTextBounds(letter, 0, letter.length(), temp);
            int width = temp.right - temp.left;
            int height = temp.bottom - temp.top;
            int left = (int) (x + temp.left - mHorizontalBackgroundPadding);
            int top = (int) (mTextBaseLine + temp.top - mVerticalBackgroundPadding);
            int right = (int) (left + width + mHorizontalBackgroundPadding * 2);
            int bottom = (int) (top + height + mVerticalBackgroundPadding * 2);
            mSelectedBackgroundDrawable.setBounds(left, top, right, bottom);
            mSelectedBackgroundDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_SOFT_LEFT: {
                // Only the key-down action moves the selection; other actions return false and are
                // not consumed.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                onSelectionChange(false);
                invalidate();
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_SOFT_RIGHT: {
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                onSelectionChange(true);
                invalidate();
                return true;
            }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void onSelectionChange(boolean isNext) {
        // Steps the index and then wraps it: with 27 labels, moving left from 0 gives -1, which
        // becomes 26, and moving right from 26 gives 27, which becomes 0. The listener then gets
        // the label at the new index.
        index = isNext ? ++index : --index;
        index = index < 0 ? letters.length - 1 : index;
        index = index > letters.length - 1 ? 0 : index;
        if (listener != null) {
            listener.onSelect(letters[index]);
        }
    }

    public interface OnLetterChangedListener {
        // 字符改变
        void onSelect(String letter);
    }

    /*
     * 设置一般状态颜色
     */
    public void setNormalColor(int color) {
        // The paint colour is picked per label in onDraw, so the new colour shows on the next
        // redraw; this method does not request one.
        this.normalColor = color;
    }

    /*
     * 设置字符数组对象
     */
    public void setLetters(String[] letters) {
        // Replaces the labels but not the spacer array, which drawing still indexes by label
        // position.
        this.letters = letters;
    }

    /*
     * 设置监听器
     */
    public void setListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    /*
     * 设置选中的索引
     */
    public void setSelected(int index) {
        // No range check is done here; postInvalidate requests the redraw and, unlike invalidate,
        // may be called off the UI thread.
        this.index = index;
        postInvalidate();
    }

    /*
     * 设置监听器
     */
    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        // Sets the same field as setListener, so whichever of the two runs last wins.
        this.listener = listener;

    }
}
