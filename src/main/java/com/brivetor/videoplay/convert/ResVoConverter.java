/*
 * Builds a new ResVo from a search result, copying code, name, image and artist name only when the
 * source is non-null and its type is 1.
 */
package com.brivetor.videoplay.convert;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.bean.vo.SechResVo;

public class ResVoConverter {

    public static ResVo convert(SechResVo resVo) {
        ResVo res = new ResVo();
        if (resVo != null) {
            if(resVo.getType() == 1){
                res.setCode(resVo.getCode());
                res.setName(resVo.getName());
                res.setImage(resVo.getImage());
                res.setArtistName(resVo.getArtistName());
            }
        }
        // Never returns null; a null source or any other type yields an empty ResVo.
        return res;
    }
}
