/*
 * Builds a bottom bar of three equal-width buttons (back to top, all content list, search) above a
 * hint line, and turns each press into a click log plus navigation or a back-to-top callback.
 * onClick handles presses through the registered listener and derives the logged code from
 * pageType and the shared codePrefixes table, so setTopOnClickListener must be called first.
 * handleButtonClick is a second entry point that instead derives code and page from the type of
 * the fragment given to setmFragment, through resolveButtonInfo. Both paths read the current
 * activity from ActivityStackManager at click time and require it to be a BaseActivity.
 */
package com.brivetor.libmain.lxyyhome.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.clickrecord.ActivityCode;
import app.clickrecord.AdClickRecords;
import app.clickrecord.ClickRecords02;
import app.clickrecord.ClickRecords04;
import app.view.listener.ItemEventListener;

import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.libmain.lxyyhome.fragment.ChildFragment;
import com.brivetor.libmain.lxyyhome.fragment.HomeGridFragment;
import com.brivetor.libmain.lxyyhome.fragment.TrendFragmentV2;
import com.brivetor.libmain.lxyyhome.fragment_first.view.FirstFragment;
import com.brivetor.lxyy.R;

import java.util.HashMap;
import java.util.Map;

public class LxyyBottomView extends LinearLayout implements View.OnClickListener {


    /**
     * Fixed ids let the focus rules in buildLayout point a button at its own id.
     */
    public static final int BACK_TOP_ID = 0x3E9;
    public static final int MV_LIST_ID = 0x3EA;
    public static final int SEARCH_ID = 0x3EB;

    private BaseActivity activity;

    public Button backTopButton;
    public Button mvListButton;
    public Button searchButton;

    private ItemEventListener focusListener;

    /**
     * Set by setTopOnClickListener; onClick maps 1, 3, 4, 5 and 6, and any other value, including
     * the default 0, logs an empty page with code index 0.
     */
    private int pageType;

    private Fragment fragment;

    private ClickRecords02 clickRecords02;
    private ClickRecords04 clickRecords04;

    private AdClickRecords adClickRecords;
    /**
     * Static, so one table is shared by all instances; each init refills it with the same five
     * entries, keyed by the codeNo chosen in onClick.
     */
    private static Map<Integer, Integer> codePrefixes = new HashMap<>();

    public LxyyBottomView(Context context) {
        this(context, null);
    }

    public LxyyBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LxyyBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        buildLayout(context);
        // Created in init, before any press can reach resolveButtonInfo, which dereferences them.
        clickRecords02 = new ClickRecords02();
        clickRecords04 = new ClickRecords04();
        fillCodePrefixes();
    }

    public void buildLayout(Context context) {

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);


        // Clipping is off on both this view and the row so a button drawn past its bounds is not
        // cut off.
        setClipChildren(false);
        setClipToPadding(false);
        LinearLayout horizontal = new LinearLayout(context);
        horizontal.setClipChildren(false);
        horizontal.setClipToPadding(false);
        horizontal.setOrientation(HORIZONTAL);

        backTopButton = createButton(context, "返回顶部", BACK_TOP_ID);
        mvListButton = createButton(context, "全部精彩", MV_LIST_ID);
        searchButton = createButton(context, "搜索", SEARCH_ID);
        horizontal.addView(backTopButton);
        horizontal.addView(mvListButton);
        horizontal.addView(searchButton);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(horizontal, layoutParams);
        // Pointing left from the first button and right from the last back to themselves keeps
        // focus inside the row at its ends.
        backTopButton.setNextFocusLeftId(backTopButton.getId());
        searchButton.setNextFocusRightId(searchButton.getId());
        backTopButton.setOnClickListener(this);
        mvListButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        TextView textView = new TextView(context);
        textView.setText("点击【返回键】快速返回顶层");
        // Sizes are read from dimension resources and applied in pixels, so they follow the
        // resource values with no further scaling.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.width_36));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0,(int) getResources().getDimension(R.dimen.width_36),0,
                (int)getResources().getDimension(R.dimen.width_28));
        LinearLayout.LayoutParams tLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(textView,tLayoutParams);

    }

    @Override
    public void onClick(View view) {
        // The activity is looked up on every press, so the log goes to whichever activity is on
        // top at that moment.
        activity = (BaseActivity) ActivityStackManager.getInstance().getTopActivity();
        PageOnclickRecordBean pageOnclickRecordBean = activity.getPageOnclickRecordBean();
        // position is the button's index in the row, 0 to 2, and is added to the code prefix
        // below.
        int position = 0;
        if (view == backTopButton) {
            position = 0;
        } else if (view == mvListButton) {
            position = 1;
        } else if (view == searchButton) {
            position = 2;
        }
        String page = "";
        int codeNo = 0;
        if(pageType == 1){
            page = "lck";
            codeNo = 0;
        }else if(pageType == 3){
            page = "home";
            codeNo = 1;
        }else if(pageType == 4){
            page = "clsd";
            codeNo = 2;
        }else if(pageType == 5){
            page = "tly";
            codeNo = 3;
        }else if(pageType == 6){
            page = "syls";
            codeNo = 4;
        }
        // The sum is computed before concatenation, so prefix and position add as numbers.
        // Example: pageType 3 and the search button give codeNo 1, 1031 + 2 = 1033, and the code
        // "adlxyy01033"; pageType 1 and back to top give "adlxyy07021".
        String code = "adlxyy0" + (codePrefixes.get(codeNo)+position);
        if (position == 0) {
            pageOnclickRecordBean.setButtonByName(activity.getString(R.string.byname_home_bottom_back_top));
            if (focusListener != null) {
                // Back to top only notifies the listener; if none was set, only the click log is
                // sent.
                focusListener.onListEnd();
            }
        } else if (position == 1) {
            pageOnclickRecordBean.setButtonByName(activity.getString(R.string.byname_home_bottom_mv_list));
            PageJumper pageJumper = new PageJumper(getContext());
            pageJumper.openWonderful("", "", 0);
        } else if (position == 2) {
            pageOnclickRecordBean.setButtonByName(activity.getString(R.string.byname_home_bottom_search));
            PageJumper pageJumper = new PageJumper(getContext());
            pageJumper.openSearch(1);
        }
        // The shared fields are filled after the branch so every press is logged with type, code,
        // page and position, whichever button it was.
        pageOnclickRecordBean.setType(ConstantCommon.button);
        pageOnclickRecordBean.setButtonName(code);
        pageOnclickRecordBean.setPage(page);
        pageOnclickRecordBean.setPosition(position);
        activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
    }

    /**
     * Must be called before the first press; without it onClick logs with pageType 0 and back to
     * top does nothing beyond logging.
     */
    public void setTopOnClickListener(ItemEventListener focus, int pageType) {
        this.focusListener = focus;
        this.pageType = pageType;
    }

    public Button createButton(Context context, String text, int id) {
        Button button = new Button(context);
        button.setText(text);
        button.setBackgroundResource(R.drawable.select_shape_bg_9);
        // Lets the button take focus even in touch mode.
        button.setFocusableInTouchMode(true);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.height_36));
        button.setPaddingRelative(0, 0, 0, 0);
        button.setId(id);
        // Zero width with weight 1 makes the three buttons share the row's width equally after
        // their side margins.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, (int) getResources().getDimension(R.dimen.height_76));
        buttonParams.weight = 1.0f;
        int margin = (int) getResources().getDimension(R.dimen.width_40);
        buttonParams.setMargins(margin, 0, margin, 0);
        button.setLayoutParams(buttonParams);
        return button;
    }

    public void handleButtonClick(View view) {
        activity = (BaseActivity) ActivityStackManager.getInstance().getTopActivity();
        PageOnclickRecordBean pageOnclickRecordBean = activity.getPageOnclickRecordBean();
        pageOnclickRecordBean.setType(ConstantCommon.button);
        // If the fragment is none of the four types resolveButtonInfo checks, both entries are
        // null and the log carries no code or page.
        if (view == mvListButton) {
            // resolveButtonInfo runs twice here, once for the code and once for the page, so each
            // call it makes into the click record objects happens twice.
            pageOnclickRecordBean.setButtonName(resolveButtonInfo(mvListButton)[0]);
            pageOnclickRecordBean.setPage(resolveButtonInfo(mvListButton)[1]);
            pageOnclickRecordBean.setPosition(1);
            pageOnclickRecordBean.setButtonByName(activity.getString(R.string.byname_home_bottom_mv_list));
            PageJumper pageJumper = new PageJumper(getContext());
            pageJumper.openWonderful("", "", 0);
        } else if (view == searchButton) {
            pageOnclickRecordBean.setPosition(2);
            pageOnclickRecordBean.setButtonName(resolveButtonInfo(searchButton)[0]);
            pageOnclickRecordBean.setPage(resolveButtonInfo(searchButton)[1]);
            pageOnclickRecordBean.setButtonByName(activity.getString(R.string.byname_home_bottom_search));
            PageJumper pageJumper = new PageJumper(getContext());
            pageJumper.openSearch(1);
        } else if (view == backTopButton) {
            pageOnclickRecordBean.setPosition(0);
            pageOnclickRecordBean.setButtonName(resolveButtonInfo(backTopButton)[0]);
            pageOnclickRecordBean.setPage(resolveButtonInfo(backTopButton)[1]);
            pageOnclickRecordBean.setButtonByName(activity.getString(R.string.byname_home_bottom_back_top));
            if (focusListener != null) {
                focusListener.onListEnd();
            }
        }
        // The log is sent even when the view matches none of the buttons, with only the type set
        // by this call.
        activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
    }

    public void setmFragment(Fragment mFragment) {
        this.fragment = mFragment;
    }


    /**
     * Returns a two-element array, code at index 0 and page at index 1, chosen by the pressed
     * button and the type of the fragment setmFragment stored; entries stay null when no case
     * matches.
     */
    private String[] resolveButtonInfo(View view) {
        String[] buttonInfo = new String[2];

        // Created on first use; only the ChildFragment cases need it.
        if (adClickRecords == null) {
            adClickRecords = new AdClickRecords();
        }

        if (view == mvListButton) {
            if (fragment instanceof FirstFragment) {
                buttonInfo[0] = ActivityCode.MvListActivity2.value;
                buttonInfo[1] = ActivityCode.HOME;
            } else if (fragment instanceof TrendFragmentV2) {
                buttonInfo[0] = clickRecords02.recordAd02037().getId();
                buttonInfo[1] = clickRecords02.categoryKey;
            } else if (fragment instanceof ChildFragment) {
                buttonInfo[0] = adClickRecords.getAdlxyy03022Record().getId();
                buttonInfo[1] = getResources().getString(R.string.tly);
            } else if (fragment instanceof HomeGridFragment) {
                buttonInfo[0] = clickRecords04.recordAd04025().getId();
                buttonInfo[1] = clickRecords04.categoryKey;
            }
        } else if (view == backTopButton) {
            if (fragment instanceof FirstFragment) {
                buttonInfo[0] = ActivityCode.TopClick.value;
                buttonInfo[1] = ActivityCode.HOME;
            } else if (fragment instanceof TrendFragmentV2) {
                buttonInfo[0] = clickRecords02.recordAd02036().getId();
                buttonInfo[1] = clickRecords02.categoryKey;
            } else if (fragment instanceof ChildFragment) {
                buttonInfo[0] = adClickRecords.getAdlxyy03021Record().getId();
                buttonInfo[1] = getResources().getString(R.string.tly);
            } else if (fragment instanceof HomeGridFragment) {
                buttonInfo[0] = clickRecords04.recordAd04024().getId();
                buttonInfo[1] = clickRecords04.categoryKey;
            }
        } else if (view == searchButton) {
            if (fragment instanceof FirstFragment) {
                buttonInfo[0] = ActivityCode.SearchActivity2.value;
                buttonInfo[1] = ActivityCode.HOME;
            } else if (fragment instanceof TrendFragmentV2) {
                buttonInfo[0] = clickRecords02.recordAd02038().getId();
                buttonInfo[1] = clickRecords02.categoryKey;
            } else if (fragment instanceof ChildFragment) {
                buttonInfo[0] = adClickRecords.getAdlxyy03023Record().getId();
                buttonInfo[1] = getResources().getString(R.string.tly);
            } else if (fragment instanceof HomeGridFragment) {
                buttonInfo[0] = clickRecords04.recordAd04026().getId();
                buttonInfo[1] = clickRecords04.categoryKey;
            }
        }
        return buttonInfo;
    }

    /**
     * Each value is the code of the first button for that page, and onClick adds the button
     * position, so key 0 covers 7021 to 7023 for its three buttons.
     */
    private void fillCodePrefixes(){
        if(codePrefixes!=null) {
            codePrefixes.put(0, 7021);
            codePrefixes.put(1, 1031);
            codePrefixes.put(2, 2021);
            codePrefixes.put(3, 3017);
            codePrefixes.put(4, 4018);
        }
    }
}
