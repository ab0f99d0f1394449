/*
 * Resolves a playlist response or a raw URL, answering through the given callback with the
 * caller's token.
 */
package com.brivetor.library_player;

import com.dr.iptv.msg.vo.ResVo;

/**
 * 播放地址帮助类
 */
public interface UrlResolver {

    void resolveResVo(ResVo rsp,int startDefaultPos, PlayResCallback callback, int token);

    void resolveMediaUrl(String url, long time, PlayResCallback callback, int token);
}
