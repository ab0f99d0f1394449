package com.brivetor.common.bean;

import com.dr.iptv.msg.vo.ResVo;

/**
 * Resource.
 */
public class ResVoAll extends ResVo {
}
