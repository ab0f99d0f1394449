/*
 * Builds a Glide cache key from a string plus a signature key: two instances match only when both
 * parts are equal, and the disk cache digest receives the string's UTF-8 bytes and then the
 * signature's own bytes.
 */
package com.brivetor.common.util.cache;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * 自己实现图片加载时的缓存key
 */
public class ImageCacheKey implements Key {
    private final String key;
    private final Key signature;

    /**
     * Both arguments must be non-null, since equals, hashCode and updateDiskCacheKey dereference
     * them directly.
     */
    public ImageCacheKey(String key, Key signature) {
        this.key = key;
        this.signature = signature;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ImageCacheKey.class != o.getClass()) {
            return false;
        }

        ImageCacheKey that = (ImageCacheKey) o;

        if (!this.key.equals(that.key)) {
            return false;
        }
        if (!this.signature.equals(that.signature)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.key.hashCode();
        result = 31 * result + this.signature.hashCode();
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        try {
            messageDigest.update(key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The signature is added after the string, so the digest depends on the order key then
        // signature.
        signature.updateDiskCacheKey(messageDigest);
    }
}
