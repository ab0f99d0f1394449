package com.dr.iptv.msg.vo;

/**
 * Artist.
 */
public class ArtistVo {
	private String code;
	private String name;
	private String image;
	private String fnName;
	private String cnName;
	private String alias;
	private String country;
	private String birthday;
	private String nation;
	private String starSgin;
	private String occup;
	private String univers;
	private String ibec;
	private String represent;
	private String des;

	public String getAlias() {
		return alias;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getCnName() {
		return cnName;
	}

	public String getCode() {
		return code;
	}

	public String getCountry() {
		return country;
	}

	public String getDes() {
		return des;
	}

	public String getFnName() {
		return fnName;
	}

	public String getIbec() {
		return ibec;
	}

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public String getNation() {
		return nation;
	}

	public String getOccup() {
		return occup;
	}

	public String getRepresent() {
		return represent;
	}

	public String getStarSgin() {
		return starSgin;
	}

	public String getUnivers() {
		return univers;
	}
}
