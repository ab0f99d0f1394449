/*
 * Posts a ViewPagerCurrent event carrying the given position and state on EventBus's default
 * instance.
 */
package com.brivetor.common.util;

import com.brivetor.common.bean.listener.ViewPagerCurrent;

import org.greenrobot.eventbus.EventBus;

public class ViewPagerEventUtil {

    public static void postViewPagerCurrent(int position, String state) {
        EventBus.getDefault().post(new ViewPagerCurrent(position, state));
    }

}
