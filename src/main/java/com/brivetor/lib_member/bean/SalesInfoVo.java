package com.brivetor.lib_member.bean;

/**
 * Sales info of a product.
 */
public class SalesInfoVo {
}
