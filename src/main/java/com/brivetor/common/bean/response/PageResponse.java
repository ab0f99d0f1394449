package com.brivetor.common.bean.response;

/**
 * Description： 分页返回类
 */

public class PageResponse {

}
