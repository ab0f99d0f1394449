package com.brivetor.common.ui.view.navitation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip over a ViewPager: one focusable title per page, a background line along the bottom
 * and an indicator line under the selected title. A title that is clicked or gets focus shows its
 * page; a page change selects its title. Titles get the ids passed in, so pages can point their
 * next-focus-up at them.
 */
public class NavitationLayout extends RelativeLayout {

    private final LinearLayout titleLayout;
    private final List<TextView> titleViews = new ArrayList<>();
    private View bgLine;
    private View navLine;
    private ViewPager viewPager;
    private int unselectColor;
    private int selectColor;
    private int unselectTextSize;
    private int selectTextSize;
    private int currentPosition;

    public NavitationLayout(Context context) {
        this(context, null);
    }

    public NavitationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavitationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(titleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one title per entry of titles, with the id at the same index of titleIds.
     *
     * @param unselectColor    colour resource of the other titles
     * @param selectColor      colour resource of the selected title
     * @param unselectTextSize text size in sp of the other titles
     * @param selectTextSize   text size in sp of the selected title
     * @param textLeftMargin   left margin in px of each title
     * @param textRightMargin  right margin in px of each title
     * @param widthMatch       true shares the width equally between the titles, false wraps each
     *                         title
     */
    public void setViewPager(Context context, List<String> titles, List<Integer> titleIds, ViewPager viewPager,
                             int unselectColor, int selectColor, int unselectTextSize, int selectTextSize,
                             int textLeftMargin, int textRightMargin, boolean widthMatch) {
        this.viewPager = viewPager;
        this.unselectColor = ContextCompat.getColor(context, unselectColor);
        this.selectColor = ContextCompat.getColor(context, selectColor);
        this.unselectTextSize = unselectTextSize;
        this.selectTextSize = selectTextSize;
        titleLayout.removeAllViews();
        titleViews.clear();
        for (int i = 0; i < titles.size(); i++) {
            TextView textView = new TextView(context);
            if (titleIds != null && i < titleIds.size()) {
                textView.setId(titleIds.get(i));
            }
            textView.setText(titles.get(i));
            textView.setGravity(Gravity.CENTER);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
            LinearLayout.LayoutParams lp = widthMatch
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.leftMargin = textLeftMargin;
            lp.rightMargin = textRightMargin;
            final int position = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(position);
                }
            });
            textView.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        showPage(position);
                    }
                }
            });
            titleLayout.addView(textView, lp);
            titleViews.add(textView);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTitle(position);
            }
        });
        selectTitle(viewPager.getCurrentItem());
    }

    private void showPage(int position) {
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        selectTitle(position);
    }

    private void selectTitle(int position) {
        currentPosition = position;
        for (int i = 0; i < titleViews.size(); i++) {
            TextView textView = titleViews.get(i);
            boolean selected = i == position;
            textView.setTextColor(selected ? selectColor : unselectColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectTextSize : unselectTextSize);
        }
        // A new text size changes a wrapped title's width and place only at the next layout, so
        // the line is moved after it.
        post(new Runnable() {
            @Override
            public void run() {
                moveNavLine();
            }
        });
    }

    /**
     * A line of the given height (px) and colour resource along the whole bottom.
     */
    public void setBgLine(Context context, int height, int color) {
        if (bgLine == null) {
            bgLine = new View(context);
            addView(bgLine);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        bgLine.setLayoutParams(lp);
        bgLine.setBackgroundColor(ContextCompat.getColor(context, color));
    }

    /**
     * The indicator line, height in px and colour resource, under the title at currentPosition.
     */
    public void setNavLine(Context context, int height, int color, int currentPosition) {
        if (navLine == null) {
            navLine = new View(context);
            addView(navLine);
        }
        LayoutParams lp = new LayoutParams(0, height);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        navLine.setLayoutParams(lp);
        navLine.setBackgroundColor(ContextCompat.getColor(context, color));
        this.currentPosition = currentPosition;
        // The titles have no size before the first layout, so the line is placed after it.
        post(new Runnable() {
            @Override
            public void run() {
                moveNavLine();
            }
        });
    }

    private void moveNavLine() {
        if (navLine == null || currentPosition < 0 || currentPosition >= titleViews.size()) {
            return;
        }
        TextView title = titleViews.get(currentPosition);
        LayoutParams lp = (LayoutParams) navLine.getLayoutParams();
        lp.width = title.getWidth();
        lp.leftMargin = titleLayout.getLeft() + title.getLeft();
        navLine.setLayoutParams(lp);
    }
}
