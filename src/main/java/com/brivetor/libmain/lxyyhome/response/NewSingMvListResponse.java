/*
 * Adds nothing to MvListResponse; it only gives this screen its own response type.
 */
package com.brivetor.libmain.lxyyhome.response;

import com.brivetor.libmain.entity.response.MvListResponse;

public class NewSingMvListResponse extends MvListResponse {
}
