/*
 * Renders time-synced lyrics. Text or a file is parsed by a background task, and the resulting
 * lines are sorted and laid out to the view's width. onDraw centers the current line, with earlier
 * lines above and later ones below. Playback time arrives through updateProgress or seekTo, which
 * move currentIndex and nextTime and post a ScrollRunnable. scrollToLine then animates
 * scrollOffset to zero through OffsetUpdateListener so the text slides into place, and the flag
 * field ties each load to its task.
 */
package com.brivetor.audio.view.lrc;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.brivetor.lxyy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LrcView extends View {

    private List<LrcLine> lines = new ArrayList<>();
    private TextPaint paint = new TextPaint();


    private int highlightColor;
    private int normalColor;
    private float lrcTextSize;

    private float paddingX;

    /**
     * 歌词为空时显示的文字
     */
    private String emptyText;

    /**
     * 歌词之间的像素
     */
    private float lineSpacing;

    /**
     * 两行的总时间间隔，歌词滚动时的时间间隔，会根据行数来决定行间时间
     */
    private long lineDuration;

    /**
     * 是否让歌词居中
     */
    private boolean centered;

    /**
     * 歌词下一行时间
     */
    private long nextTime = 0;

    /**
     * 当前行索引
     */
    private int currentIndex = 0;

    /**
     * Y轴滚动的偏移值
     */
    float scrollOffset;

    private float currentLineY;

    private float centerY;

    /**
     * Holds the File or String of the latest load; tasks compare against it by reference and clear
     * it once they deliver.
     */
    private Object flag;

    private ValueAnimator scrollAnimator;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LrcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // 从attrs.xml中读取属性
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.LrcView);
        lrcTextSize = array.getDimension(6, DensityUtil.spToPx(getContext(), 12));
        lineSpacing = array.getDimension(2, DensityUtil.dpToPx(getContext(), 16));
        lineDuration = array.getInt(0, 1000);
        // Attributes are read by position in R.styleable.LrcView; a negative line duration falls
        // back to 1000 ms, while zero is kept.
        lineDuration = lineDuration < 0 ? 1000 : lineDuration;
        normalColor = array.getColor(4, 0xffffffff);
        highlightColor = array.getColor(1, 0xffff4081);
        emptyText = array.getString(3);
        emptyText = TextUtils.isEmpty(emptyText) ? "正在搜索歌词...." : emptyText;
        paddingX = array.getDimension(5, 0);
        array.recycle();

        paint.setAntiAlias(true);
        paint.setTextSize(lrcTextSize);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * 布局行
     */
    private void layoutLines() {
        // Before the first layout the width is 0; onLayout calls this again once the width is
        // known.
        if (getWidth() == 0) {
            return;
        }
        Collections.sort(lines);
        for (LrcLine line : lines) {
            // Each line wraps to the width minus padding on both sides; for example, 1080 px with
            // paddingX 40 gives 1000 px.
            line.buildLayout(paint, (int) getLrcWidth());
        }
    }

    /**
     * 歌词宽度
     *
     * @return 歌词宽度
     */
    private float getLrcWidth() {
        return getWidth() - paddingX * 2;
    }

    public void setLabel(String text) {
        emptyText = text;
        postInvalidate();
    }

    private void reset() {
        lines.clear();
        currentIndex = 0;
        nextTime = 0;
        // Ending the animator jumps it to its end value of 0, which OffsetUpdateListener copies
        // into scrollOffset, so the next load starts unshifted.
        cancelScroll();
        postInvalidate();
    }

    private void cancelScroll() {
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            scrollAnimator.end();
        }
    }

    public void setFlag(Object flag) {
        this.flag = flag;
    }

    public Object getFlag() {
        return flag;
    }

    /**
     * 加载歌词文件
     *
     * @param file lrc文件
     */
    public void loadFile(File file) {
        reset();
        // The flag is set before the task starts, so any earlier task still running sees a
        // different flag and discards its result.
        setFlag(file);
        new LrcFileTask(this, file).execute(file);
    }

    /**
     * 加载歌词文本
     *
     * @param content 歌词文本
     */
    public void loadText(String content) {
        reset();
        setFlag(content);
        new LrcTextTask(this, content).execute(content);
    }

    void onLinesLoaded(List<LrcLine> result) {
        // A null or empty result leaves lines empty, so onDraw keeps showing emptyText.
        if (result != null && !result.isEmpty()) {
            lines.addAll(result);
        }
        if (hasLines()) {
            layoutLines();
            updateNextTime();
        }
        postInvalidate();
    }

    public boolean hasLines() {
        return !lines.isEmpty();
    }

    /**
     * 更新时间
     *
     * @param time 歌词播放时间
     */
    public void updateProgress(long time) {
        // Most ticks exit here; nothing changes until playback reaches the next line's time.
        if (time < nextTime) {
            return;
        }
        for (int i = currentIndex; i < lines.size(); i++) {
            if (lines.get(i).getTime() > time) {
                nextTime = lines.get(i).getTime();
                currentIndex = i < 1 ? 0 : (i - 1);
                postScrollTo(i);
                break;
            } else if (i == lines.size() - 1) {
                currentIndex = lines.size() - 1;
                nextTime = Long.MAX_VALUE;
                postScrollTo(i);
                break;
            }
        }
    }

    /**
     * 拖到到时间
     *
     * @param progress 拖到的时间
     */
    public void seekTo(long progress) {
        // If progress is at or after the last line's time, no line matches and the state is left
        // unchanged.
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).getTime() > progress) {
                if (i == 0) {
                    currentIndex = i;
                    updateNextTime();
                } else {
                    currentIndex = i - 1;
                    nextTime = lines.get(i).getTime();
                }
                postScrollTo(i);
                break;
            }
        }
    }

    private void postScrollTo(final int line) {
        // scrollToLine runs later from the view's message queue, not inside this call.
        post(new ScrollRunnable(this, line));
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutLines();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Everything below is shifted down by the current scroll offset, which shrinks to 0 while
        // the scroll animation runs.
        canvas.translate(0, scrollOffset);
        centerY = getHeight() / 2f;
        // The current line uses the highlight color at 1.4 times the text size; the normal color
        // and size are restored only before the other lines are drawn.
        paint.setColor(highlightColor);
        paint.setTextSize(lrcTextSize * 1.4f);
        if (!hasLines()) {
            StaticLayout staticLayout = new StaticLayout(emptyText, paint,
                    (int) getLrcWidth(), Layout.Alignment.ALIGN_CENTER, 1, 0, false);
            // Vertical centering estimates the block height as the line count times the text size.
            currentLineY = centerY - staticLayout.getLineCount() * paint.getTextSize() / 2;
            drawLayout(canvas, staticLayout, currentLineY);
            return;
        }
        if (centered) {
            // Centered mode draws only the current line, offset by half the text size rather than
            // by the line's own height.
            currentLineY = centerY - paint.getTextSize() / 2;
            drawLayout(canvas, lines.get(currentIndex).getLayout(), currentLineY);
            return;
        }
        // The current line's middle sits at half the view height; an 800 px view and a 60 px line
        // give 400 − 30 = 370.
        currentLineY = centerY - lines.get(currentIndex).getHeight() / 2;
        drawLayout(canvas, lines.get(currentIndex).getLayout(), currentLineY);

        float bottomY = currentLineY;

        paint.setTextSize(lrcTextSize);
        paint.setColor(normalColor);

        // Earlier lines stack upward, each moved up by its own height plus lineSpacing. The loop
        // stops after drawing the first line whose top is at or above the view's top edge.
        for (int i = currentIndex - 1; i >= 0; i--) {
            bottomY -= lines.get(i).getHeight() + lineSpacing;
            drawLayout(canvas, lines.get(i).getLayout(), bottomY);
            if (bottomY <= 0) {
                break;
            }
        }
        float topY = currentLineY + lines.get(currentIndex).getHeight() + lineSpacing;
        // Later lines stack downward and stop after the first one whose bottom reaches the view's
        // height.
        for (int i = currentIndex + 1; i < lines.size(); i++) {
            drawLayout(canvas, lines.get(i).getLayout(), topY);
            if (topY + lines.get(i).getHeight() >= getHeight()) {
                break;
            }
            topY += lines.get(i).getHeight() + lineSpacing;
        }
    }

    private void drawLayout(Canvas canvas, StaticLayout layout, float y) {
        // save and restore keep each line's translation from adding up across calls.
        canvas.save();
        canvas.translate(paddingX, y);
        layout.draw(canvas);
        canvas.restore();
    }

    void scrollToLine(final int line) {
        // Indices past the end are ignored, which also covers a posted scroll that arrives after
        // the lines were reset.
        if (line >= lines.size()) {
            return;
        }
        cancelScroll();
        // The offset starts at the target line's height plus spacing and falls linearly to 0, so
        // the lyrics slide up by one line.
        scrollAnimator = ValueAnimator.ofFloat(
                lines.get(line).getHeight() + lineSpacing, 0);
        if (lines.get(line).getLayout() != null) {
            // Duration scales with wrapped rows: at 1000 ms per row, a line wrapped onto two rows
            // takes 2000 ms. Without a layout, the animator keeps its default duration.
            scrollAnimator.setDuration(lineDuration * lines.get(line).getLayout().getLineCount());
        }
        scrollAnimator.setInterpolator(new LinearInterpolator());
        scrollAnimator.addUpdateListener(new OffsetUpdateListener(this));
        scrollAnimator.start();
    }

    private void updateNextTime() {
        if (lines.size() > 1) {
            nextTime = lines.get(1).getTime();
        } else {
            nextTime = Long.MAX_VALUE;
        }
    }

}
