package com.dr.iptv.msg.vo;

/**
 * Element of a page.
 */
public class ElementVo {
	public String eleType;
	public String eleValue;
	public String imageVA;
	public String imgDesA;
	public int resType;
	public int freeFlag;
	private String imageVB;
	private String imageVC;

	public String getEleType() {
		return eleType;
	}

	public String getEleValue() {
		return eleValue;
	}

	public String getImageVA() {
		return imageVA;
	}

	public String getImageVB() {
		return imageVB;
	}

	public String getImageVC() {
		return imageVC;
	}

	public String getImgDesA() {
		return imgDesA;
	}

	public int getResType() {
		return resType;
	}

	public void setEleType(String eleType) {
		this.eleType = eleType;
	}

	public void setEleValue(String eleValue) {
		this.eleValue = eleValue;
	}

	public void setImageVC(String imageVC) {
		this.imageVC = imageVC;
	}

	public void setImgDesA(String imgDesA) {
		this.imgDesA = imgDesA;
	}
}
