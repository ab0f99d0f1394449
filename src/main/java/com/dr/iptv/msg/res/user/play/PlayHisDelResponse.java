package com.dr.iptv.msg.res.user.play;

import com.dr.iptv.msg.res.base.Response;

/**
 * Play history delete reply.
 */
public class PlayHisDelResponse extends Response {
}
