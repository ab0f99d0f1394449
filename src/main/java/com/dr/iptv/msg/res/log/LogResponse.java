package com.dr.iptv.msg.res.log;

import com.dr.iptv.msg.res.base.Response;

/**
 * Log reply.
 */
public class LogResponse extends Response {
}
