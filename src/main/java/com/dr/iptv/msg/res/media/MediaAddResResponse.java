package com.dr.iptv.msg.res.media;

import com.dr.iptv.msg.res.base.Response;

/**
 * Song queue add reply.
 */
public class MediaAddResResponse extends Response {
}
