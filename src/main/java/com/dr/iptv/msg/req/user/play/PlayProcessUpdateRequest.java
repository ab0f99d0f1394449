/*
 * Play record update request. It holds the stream number, play position, total and used durations,
 * log and history IDs and the play source, set and read through plain accessors, plus a public
 * source type.
 */
package com.dr.iptv.msg.req.user.play;

/**
 * 播放记录
 */
public class PlayProcessUpdateRequest {
	private String streamNo;
	/**
	 * All three durations are plain ints with no unit or range enforced here, so callers must
	 * agree on the unit.
	 */
	private int playTime;// 播放时间
	private int allTime;// 总时长
	private int useTime;// 使用时长
	private String playlogId;// 日志ID
	private String playhisId;// 历史ID
	private String source;// 播放来源
	public int sourceType;

	public int getAllTime() {
		return allTime;
	}

	public int getPlayTime() {
		return playTime;
	}

	public String getPlayhisId() {
		return playhisId;
	}

	public String getPlaylogId() {
		return playlogId;
	}

	public String getSource() {
		return source;
	}

	public String getStreamNo() {
		return streamNo;
	}

	public int getUseTime() {
		return useTime;
	}

	public void setAllTime(int allTime) {
		this.allTime = allTime;
	}

	public void setPlayTime(int playTime) {
		this.playTime = playTime;
	}

	public void setPlayhisId(String playhisId) {
		this.playhisId = playhisId;
	}

	public void setPlaylogId(String playlogId) {
		this.playlogId = playlogId;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setStreamNo(String streamNo) {
		this.streamNo = streamNo;
	}

	public void setUseTime(int useTime) {
		this.useTime = useTime;
	}

}
