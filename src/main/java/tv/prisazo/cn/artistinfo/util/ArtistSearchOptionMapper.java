/*
 * Holds two fixed lookup tables from backend category ids to display labels, one for artist type
 * and one for artist region, built once in static blocks; the getters return the shared
 * SparseArray instances themselves.
 */
package tv.prisazo.cn.artistinfo.util;

import android.util.SparseArray;

/**
 * 歌手查询后台分类表
 */
public final class ArtistSearchOptionMapper {

    private final static SparseArray<String> mTypeMap;
    private final static SparseArray<String> mFromMap;

    static {
        mTypeMap = new SparseArray<>();
        mTypeMap.put(0, "全部");
        mTypeMap.put(3, "乐队组合");
        mTypeMap.put(1, "男歌手");
        mTypeMap.put(2, "女歌手");
        mTypeMap.put(4, "儿童艺人");
    }

    static {
        mFromMap = new SparseArray<>();
        mFromMap.put(0, "全部");
        mFromMap.put(1, "大陆");
        mFromMap.put(2, "港澳台");
        mFromMap.put(3, "日韩");
        mFromMap.put(4, "欧美");
        // Region id 5 has no entry, so ids are not contiguous and SparseArray.get returns null for
        // it.
        mFromMap.put(6, "其他");
    }

    public static SparseArray<String> getFromMap() {
        return mFromMap;
    }

    public static SparseArray<String> getTypeMap() {
        return mTypeMap;
    }

}
