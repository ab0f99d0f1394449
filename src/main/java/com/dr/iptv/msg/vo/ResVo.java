/*
 * Resource value object describing one playable item: name, code, image, artist and album codes,
 * sort order, flags and play progress. Most fields are private with plain accessors. The recent
 * play time, source type and online date are public and have no accessors.
 */
package com.dr.iptv.msg.vo;

/**
 * 资源对象
 */
public class ResVo {
	private String name;// 资源名称
	private String code;// 资源CODE
	private String image;// 图片介绍
	private String artistCode;// 歌手信息
	private String artistName;// 歌手名称
	private String albumCode;// 所属专辑
	private int sort;// 资源顺序
	/**
	 * flag, freeFlag, choose and klok are plain ints holding markers; their values are not checked
	 * here.
	 */
	private int flag;// 是否可以播放
	private int freeFlag;;// 资源免费标识
	/**
	 * allTime and process are stored as given; nothing here keeps process within allTime.
	 */
	private int allTime;// 播放总时长
	private int process;// 播放进度
	private int choose;// 是否选中
	private int klok;// 资源MV 标识
	/**
	 * The public fields below have no setters, so callers assign them directly.
	 */
	public String playTime; // 最近播放时间
	public int sourceType;// 资源类型
    public String onlineDate;

	public String getAlbumCode() {
		return albumCode;
	}

	public int getAllTime() {
		return allTime;
	}

	public String getArtistCode() {
		return artistCode;
	}

	public String getArtistName() {
		return artistName;
	}

	public int getChoose() {
		return choose;
	}

	public String getCode() {
		return code;
	}

	public int getFlag() {
		return flag;
	}

	public int getFreeFlag() {
		return freeFlag;
	}

	public String getImage() {
		return image;
	}

	public int getKlok() {
		return klok;
	}

	public String getName() {
		return name;
	}

	public int getProcess() {
		return process;
	}

	public int getSort() {
		return sort;
	}

	public void setAlbumCode(String albumCode) {
		this.albumCode = albumCode;
	}

	public void setAllTime(int allTime) {
		this.allTime = allTime;
	}

	public void setArtistCode(String artistCode) {
		this.artistCode = artistCode;
	}

	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	public void setChoose(int choose) {
		this.choose = choose;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setFreeFlag(int freeFlag) {
		this.freeFlag = freeFlag;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setKlok(int klok) {
		this.klok = klok;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProcess(int process) {
		this.process = process;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
}
