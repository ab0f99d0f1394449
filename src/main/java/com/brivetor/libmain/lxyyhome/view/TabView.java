/*
 * Runs a four-button tab bar whose selection follows focus and can be kept in step with a
 * ViewPager. Inflating the layout wires every button to one focus listener. Selection by focus, by
 * index or by pager page always ends in setTabSelected(Button, boolean). That method clears the
 * previous tab, records the new button and its index, recolours the text and moves the pager. The
 * pager's page listener calls back into the same method, and the checks on the pager's current
 * item and on selectedPosition stop the two sides from re-triggering each other.
 */
package com.brivetor.libmain.lxyyhome.view;

import android.content.Context;
import android.graphics.Color;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brivetor.lxyy.R;

@Deprecated
public class TabView extends RelativeLayout {
    protected String tag = TabView.class.getSimpleName();

    Context context;
    Button tabButton1;
    Button tabButton2;
    Button tabButton3;
    Button tabButton4;
    /**
     * Only one button is held as selected; selecting another first clears this one.
     */
    Button selectedButton;
    /**
     * Holds the button that has focus, and becomes null once it loses focus; it decides whether a
     * selected tab is drawn white or blue.
     */
    Button focusedButton;
    /**
     * Index 0–3 of selectedButton, or -1 if its id is not one of the four tab ids; it starts at 0.
     */
    int selectedPosition;

    ViewPager viewPager;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        initViews(context);
    }

    public void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_lxyy_home_tab, this, true);
        tabButton1 = (Button) findViewById(R.id.tab_bt_1);
        tabButton2 = (Button) findViewById(R.id.tab_bt_2);
        tabButton3 = (Button) findViewById(R.id.tab_bt_3);
        tabButton4 = (Button) findViewById(R.id.tab_bt_4);

        tabButton1.setOnFocusChangeListener(focusListener);
        tabButton2.setOnFocusChangeListener(focusListener);
        tabButton3.setOnFocusChangeListener(focusListener);
        tabButton4.setOnFocusChangeListener(focusListener);


        // Runs while selectedButton is still null, so the clearing call inside setTabSelected
        // returns at once on its null check.
        setTabSelected(0);
    }

    public void setTabSelected(Button button, boolean isSelected) {
        if (button == null) {
            return;
        }
        // The recursive call passes false, so the old tab is only recoloured and unselected, and a
        // single tab stays selected.
        if (isSelected && button != selectedButton) {
            setTabSelected(selectedButton, false);
            selectedButton = button;
            selectedPosition = getTabIndex(selectedButton);
        }

        // Selected and focused is white, selected without focus is blue, and unselected is white.
        if (isSelected) {
            if (button != focusedButton) {
                button.setTextColor(getResources().getColor(R.color.blue_00baff));
            } else {
                button.setTextColor(Color.WHITE);
            }
        } else {
            button.setTextColor(Color.WHITE);
        }

        // The pager only moves when the selected state really changes, so recolouring an already
        // selected tab on focus loss leaves the pager alone.
        if (isSelected != button.isSelected()) {
            button.setSelected(isSelected);
            if (isSelected && viewPager != null && viewPager.getCurrentItem() != selectedPosition &&
                    viewPager.getAdapter() != null) {
                // Skips a pager whose adapter has too few pages for the tab, e.g. 2 pages while
                // tab 3 is selected.
                if (viewPager.getAdapter().getCount() > selectedPosition) {
                    viewPager.setCurrentItem(selectedPosition);
                }
            }
        }
    }

    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Button button = (Button) v;
            if (hasFocus) {
                focusedButton = button;
            } else {
                focusedButton = null;
            }
            // Also runs on focus loss, so the tab that loses focus stays selected and turns blue
            // because focusedButton is now null.
            setTabSelected(button, true);
        }
    };

    /**
     * 设置item选中状态
     *
     * @param index
     */
    public void setTabSelected(int index) {
        setTabSelected(getTabButton(index), true);
    }

    private int getTabIndex(Button button) {
        if (button == null) {
            return -1;
        }

        int id = button.getId();
        if (id == R.id.tab_bt_1) {
            return 0;
        } else if (id == R.id.tab_bt_2) {
            return 1;
        } else if (id == R.id.tab_bt_3) {
            return 2;
        } else if (id == R.id.tab_bt_4) {
            return 3;
        }
        return -1;
    }

    /**
     * 获取TabButton
     *
     * @param index
     * @return
     */
    private Button getTabButton(int index) {
        // Indexes 0–3 map to the four buttons; any other index, 4 included, yields null, which
        // setTabSelected ignores.
        if (index < 0 || index > 4) {
            return null;
        }
        Button button = null;
        if (index == 0) {
            button = tabButton1;
        } else if (index == 1) {
            button = tabButton2;
        } else if (index == 2) {
            button = tabButton3;
        } else if (index == 3) {
            button = tabButton4;
        }

        return button;
    }

    /**
     * @return 获取第一个TAB item
     */
    public View getFirstItemView() {
        return tabButton1;
    }

    public View getSelectedView() {
        return selectedButton;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Each call adds another page listener, and the current tab is not pushed to the pager until
     * the next selection.
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null) {
            return;
        }
        this.viewPager = viewPager;
        bindViewPager(this, viewPager);
    }

    //监听ViewPager的联动
    private void bindViewPager(final TabView tabView, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.i(tag, "onPageSelected: position = " + position);
                // Skipping the page already in selectedPosition stops the echo when a tab
                // selection has itself moved the pager.
                if (position >= 0 && position < getTabSize() && selectedPosition != position) {
                    setTabSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 获取tab item个数
     */
    public int getTabSize() {
        // Matches the four tab buttons; onPageSelected drops pages at or past this count.
        return 4;
    }
}
