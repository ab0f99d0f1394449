/*
 * Pairs a ResVo with a selection flag for list items.
 */
package com.brivetor.common.bean;

import com.dr.iptv.msg.vo.ResVo;

public class SelectBean {

    public boolean isSelect;//是否选中

    public ResVo resVo;
}
