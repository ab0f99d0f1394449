/*
 * Scales the two cards sharing the screen during a swipe in proportion to the scroll offset,
 * looking cards up through CardPageAdapter. When scrolling goes idle on the first or last page and
 * loop is on, it jumps without animation to the matching page near the other end. attach must run
 * before any page event, since viewPager and adapter are used without checks.
 */
package com.brivetor.common.exit.viewpager;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

public class CardScaleHelper implements ViewPager.OnPageChangeListener,ViewPager.PageTransformer {
    private String tag = "QDX";
    private ViewPager viewPager;
    /**
     * scaleEnabled and focusScale are static, shared by every instance; setScaleStep overwrites
     * both.
     */
    public static boolean scaleEnabled = true;
    private float scaleStep = 0.1f;  //缩放步幅

    //动画最深处的抵达值（此外包括1:原样）
    public static float focusScale = 1.1f;
    private int currentPosition;     //当前的位置
    private CardPageAdapter adapter;
    private boolean loop = true;     //是否循环
    public CardScaleHelper() {
    }

    public void attach(ViewPager viewPager,
                       CardPageAdapter adapter) {
        this.viewPager = viewPager;
        //为 viewpager 设置 页变更listener
        viewPager.addOnPageChangeListener(this);
        this.adapter = adapter;
    }
    //页面滚动过程
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //根据偏移的变化判断滚动方向
        boolean goingLeft = lastOffset > positionOffset;

        // Direction comes from comparing with the previous offset; on the first call lastOffset is
        // 0, so it counts as forward.
        int rightPos;
        int leftPos;
        float offset;

        // 反向滚动时交换两侧页面并反转偏移
        if (goingLeft) {
            leftPos = position + 1;
            rightPos = position;
            offset = 1 - positionOffset;
        } else {
            offset = positionOffset;
            leftPos = position;
            rightPos = position + 1;
        }

        // 位置超出范围时不处理
        if (rightPos > adapter.getCount() - 1 || leftPos > adapter.getCount() - 1) {
            // Returning here also leaves lastOffset unchanged.
            return;
        }

        CardView leftCard = adapter.getCardView(leftPos);
        if (leftCard != null) {
            // Example, step 0.1: forward at position 3, offset 0.3 scales page 3 to 1.07 and page
            // 4 to 1.03; leftward with positionOffset 0.3 gives offset 0.7, scaling page 4 to 1.03
            // and page 3 to 1.07.
            float leftScale = scaleStep * (1 - offset) + 1;
            leftCard.setScaleX(leftScale);
            leftCard.setScaleY(leftScale);


        }
        CardView rightCard = adapter.getCardView(rightPos);
        if (rightCard != null) {
            float rightScale = scaleStep * offset + 1;
            rightCard.setScaleX(rightScale);
            rightCard.setScaleY(rightScale);

        }
        // 动画执行后，复位卡片缩放值
        if (offset == 1.0f) {
            // Both branches require goingLeft: it resets the card two past rightPos, or, near the
            // end, two before it when that index is above 0.
            CardView original = null;
            if (goingLeft && (rightPos + 2 < adapter.getCount())) {
                 original = adapter.getCardView(rightPos + 2);
            } else if (goingLeft && rightPos - 2 > 0) {
                 original = adapter.getCardView(rightPos - 2);
            }
            if (original != null) {
                original.setScaleX(1.0f);
                original.setScaleY(1.0f);
            }
        }
        // Stored for the next direction comparison.
        lastOffset = positionOffset;
    }
    @Override
    public void onPageSelected(int position) {
            // Remembered for the wrap check when scrolling goes idle.
            currentPosition = position;

            CardView current = adapter.getCardView(position);
            if(current!=null){
                current.bringToFront();
            }
    }
    @Override
    public void onPageScrollStateChanged(int state) {
        if(state!=ViewPager.SCROLL_STATE_IDLE){
            return;
        }
        // 循环：停在两端时跳到另一端的对应页
        int realCount = adapter.getCount();
        // Example with 5 pages: idle on page 0 jumps to page 3, idle on page 4 jumps to page 1.
        if (realCount >=1 && loop) {
            if (currentPosition == 0) {
                viewPager.setCurrentItem(realCount - 2, false);
            } else if (currentPosition == realCount - 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }
    // 上一次的滚动偏移
    private float lastOffset;

    @Override
    public void transformPage(View view, float position) {
    }
    public void setScaleStep(float scaleStep){
        // Re-enables scaling and sets the deepest scale to 1 plus the step, e.g. 0.2 gives 1.2.
        CardScaleHelper.scaleEnabled=true;
        //缩放步幅
        this.scaleStep=scaleStep;
        //动画最深处的抵达值（此外包括1:原样）
        focusScale=this.scaleStep+1;
    }
}
