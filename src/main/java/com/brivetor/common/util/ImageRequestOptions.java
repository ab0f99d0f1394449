package com.brivetor.common.util;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options class Glide's annotation processor would generate for CustomGlideModule; the
 * processor is not on the build, so it is written by hand. ImageRequestManager only creates it
 * and tests for it, so it adds no members to RequestOptions.
 */
public final class ImageRequestOptions extends RequestOptions implements Cloneable {
}
