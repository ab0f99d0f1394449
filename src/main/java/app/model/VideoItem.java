/*
 * Holds one video's image URL, title and code, plus the MvListResponse with its playback details,
 * all as public fields.
 */
package app.model;

import com.brivetor.libmain.entity.response.MvListResponse;

public class VideoItem {
    // 视频的 播放信息
    public MvListResponse mvList;

    public String imageUrl;
    public String title;
    public String code;
}
