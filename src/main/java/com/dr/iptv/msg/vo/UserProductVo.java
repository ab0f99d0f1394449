package com.dr.iptv.msg.vo;

/**
 * User product.
 */
public class UserProductVo {
}
