/*
 * Plain data holder for one album entry in a list; it only stores values and does no work of its
 * own. Some fields are public and are read directly (name, code, des, img). Others are private and
 * are reached only through their getter/setter pairs. The fields imgthi, flag and sect are public
 * and also have accessors, so direct writes and setter calls change the same state.
 */
package com.brivetor.common.bean.response;

public class AlbumVo {

	public String name;
	public String code;
	public String des;
	public String img;
	public String imgthi;
	/**
	 * No default is set, so this stays null until setImgs is called.
	 */
	private ImgsResponse imgs;
	private int newFlag;
	public int flag;//收藏标记(0-未被收藏，1-被收藏)
	public int freeFlag;//0/非免费 1/免费
	private String publishTime;
	/**
	 * totalNum and curNum start at 0 when nothing sets them.
	 */
	private int totalNum;
	private int curNum;
	public String sect;
	private String playTime;

	public int getCurNum() {
		return curNum;
	}

	public int getFlag() {
		return flag;
	}

	public ImgsResponse getImgs() {
		return imgs;
	}

	public String getImgthi() {
		return imgthi;
	}

	public int getNewFlag() {
		return newFlag;
	}

	public String getPlayTime() {
		return playTime;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public String getSect() {
		return sect;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setCurNum(int curNum) {
		this.curNum = curNum;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setImgs(ImgsResponse imgs) {
		this.imgs = imgs;
	}

	public void setImgthi(String imgthi) {
		this.imgthi = imgthi;
	}

	public void setNewFlag(int newFlag) {
		this.newFlag = newFlag;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setSect(String sect) {
		this.sect = sect;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

}
