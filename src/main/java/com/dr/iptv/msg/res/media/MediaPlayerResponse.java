package com.dr.iptv.msg.res.media;

import com.dr.iptv.msg.res.base.Response;

/**
 * Song queue operation reply.
 */
public class MediaPlayerResponse extends Response {
}
