package com.dr.iptv.msg.vo;

/**
 * Popup descriptor; layer and optType are kept as strings, not numbers.
 */
public class PopupVo {
    public String image; // 图片地址
    public String url; // 跳转地址
    public String layer; // 层级
    public String optType; // 跳转类型
    public String imgFocus; // 焦点图片地址
}
