package com.dr.iptv.msg.res.media;

import com.dr.iptv.msg.res.base.Response;

/**
 * Song queue mode reply.
 */
public class MediaModeResponse extends Response {
}
