package com.brivetor.common.bean.vo;

/**
 * Product status.
 */
public class ProStatus {
}
