package com.dr.iptv.msg.res.user.store;

import com.dr.iptv.msg.res.base.Response;

/**
 * Favourites add reply.
 */
public class StoreAddResponse extends Response {
}
