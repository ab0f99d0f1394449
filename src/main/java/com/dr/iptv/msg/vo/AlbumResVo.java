package com.dr.iptv.msg.vo;

/**
 * Resource of an album.
 */
public class AlbumResVo {
	public String code;
	public String name;
	public String artistName;
	public String image;
	public String albumCode;
	public int sort;
	public int flag;

	public String getAlbumCode() {
		return albumCode;
	}

	public String getArtistName() {
		return artistName;
	}

	public String getCode() {
		return code;
	}

	public int getFlag() {
		return flag;
	}

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public int getSort() {
		return sort;
	}
}
