package com.dr.iptv.msg.res.user.store;

import com.dr.iptv.msg.res.base.Response;

/**
 * Favourites delete reply.
 */
public class StoreDelResponse extends Response {
}
