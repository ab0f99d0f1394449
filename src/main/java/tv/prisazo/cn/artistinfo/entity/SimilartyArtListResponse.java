package tv.prisazo.cn.artistinfo.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * Artists similar to one artist.
 */
public class SimilartyArtListResponse {

    private String code;

    private String text;

    private List<ArtistVo> data;

    public List<ArtistVo> getData() {
        return data;
    }

    public String getText() {
        return text;
    }

    /**
     * Success only when code is exactly "10000000", as in ArtistInfoListResponse.
     */
    public boolean isSuccess() {
        return (!TextUtils.isEmpty(code) && TextUtils.equals("10000000", code));
    }
}
