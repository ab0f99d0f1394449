/*
 * Adds nothing to PageResponse; it only gives this screen its own page response type.
 */
package com.brivetor.libmain.lxyyhome.response;

import com.dr.iptv.msg.res.page.PageResponse;

public class NewSingPageResponse extends PageResponse {
}
