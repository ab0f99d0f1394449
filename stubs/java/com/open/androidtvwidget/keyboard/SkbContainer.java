/*
 * Stand-in for the AndroidTVWidget keyboard (com.open.androidtvwidget.keyboard), written from this
 * project's callers (libsearch KeyboardView_26_and_9 and PointSearchActivity*, karaok PickSongFragment
 * and KeyboardKeyListener).
 *
 * A view that loads a keyboard from an XML resource (res/xml), lays its keys out in rows, draws
 * them with a highlight on the selected key, moves the selection with the D-pad and reports the
 * selected key to the SoftKeyBoardListener when OK / Enter is pressed. Keys are handled only while
 * the view has focus; at an edge of the keyboard the D-pad key is not consumed, so focus can move
 * on to the next view.
 *
 * Keyboard XML:
 *   <keyboard>
 *       <row>
 *           <key code="65" label="A" />
 *       </row>
 *   </keyboard>
 * Keys of a row share its width evenly; rows share the height evenly. A key with code -5 is
 * reported to onDelete, one with code -3 to onBack, every other key to onCommitText.
 */
package com.open.androidtvwidget.keyboard;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SkbContainer extends View {

    private static final int KEY_COLOR = 0x33FFFFFF;
    private static final int SELECT_COLOR = Color.WHITE;
    private static final int TEXT_COLOR = Color.WHITE;
    private static final int SELECT_TEXT_COLOR = 0xFF222222;
    /** Key codes reported to onDelete and onBack; other keys carry e.g. their character code. */
    private static final int CODE_DELETE = -5;
    private static final int CODE_BACK = -3;

    private final List<List<SoftKey>> rows = new ArrayList<>();
    private SoftKey selectKey;
    private SoftKeyBoardListener listener;

    private boolean moveSoftKey;
    private int moveDuration;
    private int selectPadding;
    private boolean selectFront;

    private final Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Where the highlight is drawn; moves towards the selected key when moveSoftKey is on. */
    private final RectF selectRect = new RectF();
    private ValueAnimator moveAnimator;
    private final float gap;
    private final float corner;

    public SkbContainer(Context context) {
        this(context, null);
    }

    public SkbContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkbContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        gap = 4 * density;
        corner = 4 * density;
        keyPaint.setColor(KEY_COLOR);
        selectPaint.setColor(SELECT_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Loads the keyboard from an XML resource (R.xml.*). The selection is cleared; if the view has
     * focus, the first key is selected.
     */
    public void setSkbLayout(int xmlId) {
        rows.clear();
        XmlResourceParser parser = getResources().getXml(xmlId);
        try {
            List<SoftKey> row = null;
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("row".equals(parser.getName())) {
                    row = new ArrayList<>();
                    rows.add(row);
                } else if ("key".equals(parser.getName()) && row != null) {
                    int code = Integer.parseInt(parser.getAttributeValue(null, "code").trim());
                    String label = parser.getAttributeValue(null, "label");
                    row.add(new SoftKey(code, label, rows.size() - 1, row.size()));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Cannot read keyboard xml " + xmlId, e);
        } finally {
            parser.close();
        }
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (rows.get(i).isEmpty()) {
                rows.remove(i);
            }
        }
        stopMove();
        selectKey = null;
        layoutKeys();
        if (isFocused()) {
            setDefualtSelectKey(0, 0);
        }
        invalidate();
    }

    /**
     * Selects the key at row, index (clamped to the keyboard).
     */
    public void setDefualtSelectKey(int row, int index) {
        if (rows.isEmpty()) {
            return;
        }
        List<SoftKey> keys = rows.get(Math.max(0, Math.min(row, rows.size() - 1)));
        setKeySelected(keys.get(Math.max(0, Math.min(index, keys.size() - 1))));
    }

    /**
     * Selects the key, or clears the selection for null. A key that is not part of the loaded
     * keyboard (from a layout loaded before) selects the first key.
     */
    public void setKeySelected(SoftKey key) {
        if (key != null && !contains(key)) {
            key = rows.isEmpty() ? null : rows.get(0).get(0);
        }
        SoftKey old = selectKey;
        selectKey = key;
        stopMove();
        if (key != null) {
            if (moveSoftKey && moveDuration > 0 && old != null && old != key && !old.rect.isEmpty()) {
                startMove(new RectF(selectRect), key);
            } else {
                setSelectRect(key);
            }
        }
        invalidate();
    }

    public SoftKey getSelectKey() {
        return selectKey;
    }

    public void setOnSoftKeyBoardListener(SoftKeyBoardListener listener) {
        this.listener = listener;
    }

    /** Whether the highlight slides from key to key (over the move duration) or jumps. */
    public void setMoveSoftKey(boolean moveSoftKey) {
        this.moveSoftKey = moveSoftKey;
    }

    /** Duration in milliseconds of the highlight's slide. */
    public void setMoveDuration(int moveDuration) {
        this.moveDuration = moveDuration;
    }

    /** How far, in pixels, the highlight reaches beyond the selected key. */
    public void setSoftKeySelectPadding(int selectPadding) {
        this.selectPadding = selectPadding;
        if (selectKey != null) {
            setSelectRect(selectKey);
        }
        invalidate();
    }

    /** Whether the highlight is drawn over the key (true) or behind it (false). */
    public void setSelectSofkKeyFront(boolean selectFront) {
        this.selectFront = selectFront;
        invalidate();
    }

    /**
     * D-pad keys move the selection, OK / Enter reports the selected key to the listener. Returns
     * false, leaving the key to others, when the view has no focus, for other keys and for a move
     * past the edge of the keyboard.
     */
    public boolean onSoftKeyDown(int keyCode, KeyEvent event) {
        if (!isFocused() || rows.isEmpty()) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (selectKey == null) {
                    setDefualtSelectKey(0, 0);
                    return true;
                }
                SoftKey next = findNext(keyCode);
                if (next == null) {
                    return false;
                }
                setKeySelected(next);
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                if (selectKey == null) {
                    return false;
                }
                commit(selectKey);
                return true;
            default:
                return false;
        }
    }

    /**
     * The release of OK / Enter is consumed while a key is selected (the key was reported on press).
     */
    public boolean onSoftKeyUp(int keyCode, KeyEvent event) {
        if (!isFocused() || selectKey == null) {
            return false;
        }
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER;
    }

    private void commit(SoftKey key) {
        if (listener == null) {
            return;
        }
        if (key.getKeyCode() == CODE_DELETE) {
            listener.onDelete(key);
        } else if (key.getKeyCode() == CODE_BACK) {
            listener.onBack(key);
        } else {
            listener.onCommitText(key);
        }
    }

    private boolean contains(SoftKey key) {
        return key.row < rows.size() && key.index < rows.get(key.row).size()
                && rows.get(key.row).get(key.index) == key;
    }

    /** The neighbour in the D-pad direction, or null at the edge. Up / down keep the horizontal place. */
    private SoftKey findNext(int keyCode) {
        List<SoftKey> row = rows.get(selectKey.row);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return selectKey.index > 0 ? row.get(selectKey.index - 1) : null;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return selectKey.index < row.size() - 1 ? row.get(selectKey.index + 1) : null;
            default:
                int target = selectKey.row + (keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : 1);
                if (target < 0 || target >= rows.size()) {
                    return null;
                }
                float center = (selectKey.index + 0.5f) / row.size();
                List<SoftKey> targetRow = rows.get(target);
                int index = (int) (center * targetRow.size());
                return targetRow.get(Math.max(0, Math.min(index, targetRow.size() - 1)));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutKeys();
        stopMove();
        if (selectKey != null) {
            setSelectRect(selectKey);
        }
    }

    private void layoutKeys() {
        if (rows.isEmpty()) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float rowHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / rows.size();
        for (int r = 0; r < rows.size(); r++) {
            List<SoftKey> row = rows.get(r);
            float keyWidth = width / row.size();
            for (int i = 0; i < row.size(); i++) {
                float x = left + i * keyWidth;
                float y = top + r * rowHeight;
                row.get(i).rect.set(x + gap / 2, y + gap / 2, x + keyWidth - gap / 2, y + rowHeight - gap / 2);
            }
        }
    }

    private void setSelectRect(SoftKey key) {
        selectRect.set(key.rect);
        selectRect.inset(-selectPadding, -selectPadding);
    }

    private void startMove(final RectF from, SoftKey key) {
        final RectF to = new RectF(key.rect);
        to.inset(-selectPadding, -selectPadding);
        moveAnimator = ValueAnimator.ofFloat(0f, 1f);
        moveAnimator.setDuration(moveDuration);
        moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                selectRect.set(from.left + (to.left - from.left) * f, from.top + (to.top - from.top) * f,
                        from.right + (to.right - from.right) * f, from.bottom + (to.bottom - from.bottom) * f);
                invalidate();
            }
        });
        moveAnimator.start();
    }

    private void stopMove() {
        if (moveAnimator != null) {
            moveAnimator.cancel();
            moveAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopMove();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectKey != null && !selectFront) {
            canvas.drawRoundRect(selectRect, corner, corner, selectPaint);
        }
        for (List<SoftKey> row : rows) {
            for (SoftKey key : row) {
                canvas.drawRoundRect(key.rect, corner, corner, keyPaint);
            }
        }
        if (selectKey != null && selectFront) {
            canvas.drawRoundRect(selectRect, corner, corner, selectPaint);
        }
        for (List<SoftKey> row : rows) {
            for (SoftKey key : row) {
                drawLabel(canvas, key);
            }
        }
    }

    private void drawLabel(Canvas canvas, SoftKey key) {
        String label = key.getKeyLabel();
        if (label == null || label.isEmpty() || key.rect.isEmpty()) {
            return;
        }
        float textSize = key.rect.height() * 0.45f;
        textPaint.setTextSize(textSize);
        float maxWidth = key.rect.width() * 0.85f;
        float textWidth = textPaint.measureText(label);
        if (textWidth > maxWidth) {
            textPaint.setTextSize(textSize * maxWidth / textWidth);
        }
        textPaint.setColor(key == selectKey ? SELECT_TEXT_COLOR : TEXT_COLOR);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = key.rect.centerY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(label, key.rect.centerX(), baseline, textPaint);
    }
}
