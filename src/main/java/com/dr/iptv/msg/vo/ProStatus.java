package com.dr.iptv.msg.vo;

/**
 * Product status.
 */
public class ProStatus {
}
