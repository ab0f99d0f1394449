/*
 * Shows six image tiles and three small top icons filled from a list of ElementVo, logs each tile
 * click and opens the page the clicked element points to. Tiles and elements are matched by index:
 * initViews fixes the tile order in gleamViews, setElements fills elements in the same order, and
 * onClick maps a clicked tile back to its element. On focus the first three tiles enlarge their
 * left, middle or right container, while the last three enlarge themselves and show a guide dialog
 * for the activity given to setActivity. Clicks are logged through the host context, which must be
 * a BaseActivity.
 */
package com.brivetor.libmain.lxyyhome.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.ui.view.GleamFrameLayout;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.common.view.dialogutil.UseGuideShow;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;

public class HeadView extends RelativeLayout implements View.OnClickListener,
        View.OnKeyListener, View.OnFocusChangeListener {
    private GleamFrameLayout gleamFirst, gleamSecond, gleamThird, gleamFourth, gleamFifth, gleamSixth;
    /**
     * Tiles in element order, index 0 being gfl_0 through index 5 being gfl_5; onClick and
     * setElements both rely on this order.
     */
    private List<GleamFrameLayout> gleamViews = new ArrayList<>();
    private FrameLayout leftLayout, middleLayout, rightLayout;
    private ImageView topIcon0, topIcon1, topIcon2;
    /**
     * Top icons for the first three elements only, index 0 to 2.
     */
    private List<ImageView> topIcons = new ArrayList<>();
    private FragmentActivity activity;
    private List<ElementVo> elements = new ArrayList<>();
    /**
     * Set after initViews, so only handlers that run later, such as onClick, can use it.
     */
    private Context context;
    public HeadView(Context context) {
        this(context, null);
    }

    public HeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public HeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        this.context = context;
    }


    public void initViews(Context context) {
        // Attaching to this view makes the returned view the HeadView itself, so the lookups below
        // search its own children.
        View view = LayoutInflater.from(context).inflate(R.layout.head_item_layout, this, true);
        leftLayout = view.findViewById(R.id.ll_left);
        middleLayout = view.findViewById(R.id.ll_middle);
        rightLayout = view.findViewById(R.id.ll_right);
        gleamFirst = view.findViewById(R.id.gfl_0);
        gleamSecond = view.findViewById(R.id.gfl_1);
        gleamThird = view.findViewById(R.id.gfl_2);
        gleamFourth = view.findViewById(R.id.gfl_3);
        gleamFifth = view.findViewById(R.id.gfl_4);
        gleamSixth = view.findViewById(R.id.gfl_5);
        topIcon0 = view.findViewById(R.id.iv_0_top);
        topIcon1 = view.findViewById(R.id.iv_1_top);
        topIcon2 = view.findViewById(R.id.iv_2_top);
        topIcons.add(topIcon0);
        topIcons.add(topIcon1);
        topIcons.add(topIcon2);
        gleamViews.add(gleamFirst);
        gleamViews.add(gleamSecond);
        gleamViews.add(gleamThird);
        gleamViews.add(gleamFourth);
        gleamViews.add(gleamFifth);
        gleamViews.add(gleamSixth);
        for (int i = 0; i < gleamViews.size(); i++) {
            gleamViews.get(i).setOnClickListener(this);
        }
        gleamFirst.setOnFocusChangeListener(this);
        gleamSecond.setOnFocusChangeListener(this);
        gleamThird.setOnFocusChangeListener(this);
        gleamFourth.setOnFocusChangeListener(this);
        gleamFifth.setOnFocusChangeListener(this);
        gleamSixth.setOnFocusChangeListener(this);

    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < gleamViews.size(); i++) {
            if (v == gleamViews.get(i)) {
                // A tile with no element at its index, or with a null element, does nothing on
                // click; the loop still stops at the matched tile.
                if (elements.size() > i && elements.get(i) != null) {
                    ElementVo elementVo = elements.get(i);
                    // The cast requires the context given to the constructor to be a BaseActivity.
                    PageOnclickRecordBean pageOnclickRecordBean = ((BaseActivity) context).getPageOnclickRecordBean();
                    pageOnclickRecordBean.setPage("home");
                    pageOnclickRecordBean.setPageName("首页");
                    // Button names are one-based: the tile at index 2 is logged as "adlxyy01003".
                    pageOnclickRecordBean.setButtonName("adlxyy0100" + (i + 1));
                    pageOnclickRecordBean.setValue(elementVo.getEleValue());
                    pageOnclickRecordBean.setType(elementVo.getEleType());
                    pageOnclickRecordBean.setPosition(i);
                    ((BaseActivity) context).baseRecorder.sendClickLog(pageOnclickRecordBean);

                    // The click is logged first, then the jump uses the same element's type and
                    // value.
                    PageJumper pageJumper = new PageJumper(context);
                    pageJumper.skipWithType(elementVo.getEleType(), elementVo.getEleValue(), elementVo.getResType());
                }
                break;
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returns false in every case, so the key event is left to other handlers.
        return false;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == gleamFirst) {
            if (hasFocus) {
                // Bringing the container to the front draws the enlarged layout over its siblings;
                // on focus loss it is only scaled back to 1.0, not moved.
                leftLayout.bringToFront();
            }
            leftLayout.animate().scaleX(hasFocus ? 1.06f : 1.0f)
                    .scaleY(hasFocus ? 1.06f : 1.0f)
                    .setDuration(200)
                    .start();
        } else if (v == gleamSecond) {
            if (hasFocus) {
                middleLayout.bringToFront();
            }
            middleLayout.animate().scaleX(hasFocus ? 1.06f : 1.0f)
                    .scaleY(hasFocus ? 1.06f : 1.0f)
                    .setDuration(200)
                    .start();
        } else if (v == gleamThird) {
            if (hasFocus) {
                rightLayout.bringToFront();
            }
            rightLayout.animate().scaleX(hasFocus ? 1.06f : 1.0f)
                    .scaleY(hasFocus ? 1.06f : 1.0f)
                    .setDuration(200)
                    .start();
        } else if (v == gleamFourth || v == gleamFifth || v == gleamSixth) {
            if (hasFocus) {
                // activity stays null until setActivity is called.
                UseGuideShow.showGuideDialog(v, activity);
            }
            // These three tiles scale themselves rather than a container, by the same 1.06 factor
            // over 200 ms.
            v.animate().scaleX(hasFocus ? 1.06f : 1.0f)
                    .scaleY(hasFocus ? 1.06f : 1.0f)
                    .setDuration(200)
                    .start();

        }
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setElements(List<ElementVo> elements) {
        // A null or empty list is ignored, leaving the previous elements and images in place.
        if (elements != null && elements.size() > 0) {
            // Elements replace the previous ones and are capped at six to match the tiles. A list of
            // 8 keeps items 0 to 5.
            this.elements.clear();
            this.elements.addAll(elements.size() > 6 ? elements.subList(0, 6) : elements);
            for (int i = 0; i < this.elements.size(); i++) {
                ElementVo elementVo = this.elements.get(i);
                if (elementVo != null && !TextUtils.isEmpty(elementVo.getImageVA())) {
                    // Requires the first child of each tile to be an ImageView; the placeholder
                    // shows until the image loads.
                    ImageView childAt = (ImageView) gleamViews.get(i).getChildAt(0);
                    ImageLoader.loadWithPlaceholder(elementVo.getImageVA(), childAt, R.mipmap.img_default, true);

                }

                if (elementVo != null && !TextUtils.isEmpty(elementVo.getImageVB())) {
                    // Only the first three elements have a top icon, so ImageVB of elements 3 to 5
                    // is not shown.
                    if (i < 3) {
                        ImageLoader.loadUrl(elementVo.getImageVB(), topIcons.get(i), true);
                    }
                }
            }
        }
    }
}
