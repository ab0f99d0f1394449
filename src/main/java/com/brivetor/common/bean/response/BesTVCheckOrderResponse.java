package com.brivetor.common.bean.response;

import com.dr.iptv.msg.res.base.Response;

/**
 * Third party order check reply.
 */
public class BesTVCheckOrderResponse extends Response {
}
