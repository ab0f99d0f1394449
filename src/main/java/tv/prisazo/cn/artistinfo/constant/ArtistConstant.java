/*
 * Integer codes for artist area and artist type filters, where 0 means all types, plus the
 * duration, scale and delay for an enlarge animation.
 */
package tv.prisazo.cn.artistinfo.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ArtistConstant {
    @Retention(RetentionPolicy.SOURCE)
    public @interface ArtistArea{}
    int MainLand = 1; //大陆
    int TaiWan = 2; //台湾and香港
    int Japan = 3; //日韩
    /**
     * Derived from Japan, so it evaluates to 4, and changing Japan shifts it too.
     */
    int European = Japan + 1; //欧美
    int Others = 6; //其他

    int ALL_TYPE = 0; //全部
    @Retention(RetentionPolicy.SOURCE)
    public @interface ArtistType{}
    int Male = 1; //男歌手
    int Female = 2; //女歌手
    int Band = 3; //乐队
    int Children = 4; //儿歌

    //变大动画时长
    int tranDurAnimTime = 100;
    float tranDurAnimScale_110 = 1.1f;
    long tranDurDelTime = 100L;

}
