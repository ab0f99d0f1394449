package com.brivetor.process.vo;

/**
 * Reply of the video service's GetPlayInfo call. Code is set only on failure; on success
 * PlayInfoList holds one entry per definition.
 */
public class GetPlayInfoResponse {
    public String Code;
    public VideoBase VideoBase;
    public PlayInfoList PlayInfoList;

    public static class VideoBase {
        public String VideoId;
    }
}
