/*
 * ViewPager whose touch handling can be switched off with setTouchable, and which creates a
 * CardScaleHelper on demand to scale cards while paging. The overridden scroll and setCurrentItem
 * methods only delegate to ViewPager.
 */
package com.brivetor.common.exit.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 *
 * 处理pager方法
 */

public class BezierViewPager extends ViewPager {

    private boolean touchable = true;

    private CardScaleHelper scaleHelper;

    public BezierViewPager(Context context) {
        super(context);
    }

    public BezierViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Works only when the current adapter implements CardPageAdapter; otherwise nothing happens.
     * The helper is created and attached once, to the adapter present on the first call, and later
     * calls only change its step.
     */
    public void updateScale(float step){
        if(CardPageAdapter.class.isInstance(getAdapter())){
                    if(scaleHelper==null){
                        scaleHelper=new CardScaleHelper();
                        //实现接口，传递数据
                        scaleHelper.attach(this,(CardPageAdapter)getAdapter());
                    }
                    scaleHelper.setScaleStep(step);
        }
    }

    //事件拦截
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false from both handlers when disabled means the pager neither intercepts
        // child events nor scrolls.
        if (touchable) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    //点击事件
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchable) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

}
