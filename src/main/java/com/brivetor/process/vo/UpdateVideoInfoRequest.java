package com.brivetor.process.vo;

/**
 * Fields of the video service's UpdateVideoInfo call; AliVideoPlayProcess.updateVideoInfo takes
 * it but does not send anything yet.
 */
public class UpdateVideoInfoRequest {
}
