package com.brivetor.common.ui.view;

import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Horizontal strip of text tabs that follows a ViewPager. Child 0 is the LinearLayout that holds
 * the tabs, so a tab view sits two levels below the strip. The selected tab gets the selected text
 * colour and background, and an indicator line (or drawable) is drawn under it.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Supplies the tab to scroll to once the strip has been laid out.
     */
    public interface TabIndexSource {
        int getTabIndex();
    }

    private final LinearLayout tabsContainer;
    final PageListener pageListener = new PageListener();
    ViewPager pager;

    int currentPosition = 0;
    private float currentPositionOffset = 0f;
    private int selectedPosition = 0;
    private int tabCount;

    private final Paint rectPaint;
    private int indicatorColor = 0xFF00BAFF;
    private int indicatorHeight;
    private Drawable indicatorDrawable;
    private int tabTextSize;
    private int tabPadding;
    private int scrollOffset;
    private int tabTextColor = 0xFFBBBBBB;
    private int tabSelectedTextColor = 0xFF00BAFF;
    private Drawable tabSelectedBackground;
    private Typeface tabTypeface = null;
    private int tabTypefaceStyle = Typeface.NORMAL;
    private int lastScrollX = 0;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        indicatorHeight = dp(3);
        tabPadding = dp(20);
        scrollOffset = dp(52);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics());

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTextTab(i, title != null ? title.toString() : "");
        }
        selectedPosition = pager.getCurrentItem();
        updateTabStyles();
        getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToCurrentListener(this));
    }

    private void addTextTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new TabItemClickListener(this, position));
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                tab.setTypeface(tabTypeface, tabTypefaceStyle);
                tab.setTextColor(i == selectedPosition ? tabSelectedTextColor : tabTextColor);
                tab.setBackground(i == selectedPosition ? copyOf(tabSelectedBackground) : null);
            }
        }
    }

    private static Drawable copyOf(Drawable drawable) {
        if (drawable == null || drawable.getConstantState() == null) {
            return drawable;
        }
        return drawable.getConstantState().newDrawable();
    }

    void scrollToChild(int position, int offset) {
        if (tabCount == 0 || tabsContainer.getChildAt(position) == null) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0 || indicatorHeight <= 0) {
            return;
        }
        final int height = getHeight();
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab == null) {
            return;
        }
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Between two tabs the indicator slides with the page offset.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = (currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft);
            lineRight = (currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight);
        }
        if (indicatorDrawable != null) {
            indicatorDrawable.setBounds((int) lineLeft, height - indicatorHeight, (int) lineRight, height);
            indicatorDrawable.draw(canvas);
        } else {
            rectPaint.setColor(indicatorColor);
            canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
        }
    }

    /**
     * Gives the position of the page a host shows itself, for a strip filled with setTitle.
     */
    public interface FragmentTitle {
        int setFragmentTitle();
    }

    /**
     * Fills the strip with text tabs for a host that switches its pages itself, without a
     * ViewPager: the tabs take no clicks (the host follows their focus), and the tab of the host's
     * current page is selected.
     */
    public void setTitle(List<String> titles, FragmentTitle fragmentTitle) {
        tabsContainer.removeAllViews();
        tabCount = titles.size();
        for (int i = 0; i < tabCount; i++) {
            addTextTab(i, titles.get(i));
            tabsContainer.getChildAt(i).setOnClickListener(new EmptyClickListener(this));
        }
        selectedPosition = Math.max(fragmentTitle.setFragmentTitle(), 0);
        currentPosition = selectedPosition;
        updateTabStyles();
    }

    /**
     * Selects the tab at position and moves the indicator under it.
     */
    public void updatePostion(int position) {
        selectedPosition = position;
        currentPosition = position;
        currentPositionOffset = 0f;
        scrollToChild(position, 0);
        updateTabStyles();
        invalidate();
    }

    /**
     * Index of the selected tab, which follows the pager's selected page.
     */
    public int getIndex() {
        return selectedPosition;
    }

    /**
     * A disabled tab keeps its place but takes clicks without switching the page.
     */
    public void setTabEnabled(int position, boolean enabled) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        tab.setEnabled(enabled);
        if (enabled) {
            tab.setOnClickListener(new TabItemClickListener(this, position));
        } else {
            tab.setOnClickListener(new EmptyClickListener(this));
        }
    }

    /**
     * Shows or hides a small red dot at the end of the tab's text.
     */
    public void setTabBadgeVisible(int position, boolean visible) {
        View tab = tabsContainer.getChildAt(position);
        if (!(tab instanceof TextView)) {
            return;
        }
        Drawable badge = null;
        if (visible) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            int size = dp(8);
            dot.setBounds(0, 0, size, size);
            badge = dot;
        }
        ((TextView) tab).setCompoundDrawables(null, null, badge, null);
    }

    /**
     * @param colorRes a colour resource id
     */
    public void setTabSelectedTextColor(int colorRes) {
        tabSelectedTextColor = ContextCompat.getColor(getContext(), colorRes);
        updateTabStyles();
    }

    public void setTabSelectedBackground(Drawable drawable) {
        tabSelectedBackground = drawable;
        updateTabStyles();
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public void setIndicatorDrawable(Drawable drawable) {
        indicatorDrawable = drawable;
        invalidate();
    }

    public void setTypeface(Typeface typeface, int style) {
        tabTypeface = typeface;
        tabTypefaceStyle = style;
        updateTabStyles();
    }

    class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            View tab = tabsContainer.getChildAt(position);
            if (tab == null) {
                return;
            }
            currentPosition = position;
            currentPositionOffset = positionOffset;
            scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
        }
    }
}
