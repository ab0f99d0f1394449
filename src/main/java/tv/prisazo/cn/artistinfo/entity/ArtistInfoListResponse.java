/*
 * Server reply for an artist list, holding a status code, a message text, a stream number and a
 * page bean of artist entries.
 */
package tv.prisazo.cn.artistinfo.entity;

import android.text.TextUtils;

public class ArtistInfoListResponse {

    private String code;

    private String text;

    private String streamNo;

    private ArtistPageBean<ArtistVo> pb;


    public String getCode() {
        return code;
    }

    public ArtistPageBean<ArtistVo> getPb() {
        return pb;
    }

    public String getStreamNo() {
        return streamNo;
    }

    public String getText() {
        return text;
    }

    /**
     * True only when code equals the fixed string "10000000"; a null or empty code fails the
     * isEmpty check first, and any other code counts as failure.
     */
    public boolean isSuccess(){
        return (!TextUtils.isEmpty(code) && TextUtils.equals("10000000",code));
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPb(ArtistPageBean<ArtistVo> pb) {
        this.pb = pb;
    }

    public void setStreamNo(String streamNo) {
        this.streamNo = streamNo;
    }


    public void setText(String text) {
        this.text = text;
    }
}
