package com.brivetor.process.vo;

import java.util.List;

/**
 * The play entries of a GetPlayInfoResponse.
 */
public class PlayInfoList {
    public List<PlayInfo> PlayInfo;
}
