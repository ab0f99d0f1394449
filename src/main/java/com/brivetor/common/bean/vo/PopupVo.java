/*
 * Plain data holder for one popup element. It holds identifiers and a value, a base image plus
 * three image variants each with a separate JSON-string field, a link URL, integer type, rule and
 * layer codes, a free flag and a focus image. Every field is public and also has a getter/setter
 * pair that only reads or writes it, so field access and accessor calls see the same state. No
 * defaults are set: strings start null and ints start at 0 until assigned.
 */
package com.brivetor.common.bean.vo;

public class PopupVo {
    
    public String eleId;
    public String eleType;
    public String eleName;
    public String eleValue;
    public String image;
    /**
     * Nothing here derives these JSON-string fields from imageVA, imageVB or imageVC, or the
     * reverse, so each must be set on its own.
     */
    public String imageVAjson;
    public String imageVBjson;
    public String imageVCjson;
    public String imageVA;
    public String imageVB;
    public String imageVC;
    public String url;
    /**
     * Integer codes that this class gives no meaning to; each reads 0 when the source did not set
     * it.
     */
    public int optType;
    public int resType;
    public int rule;
    public int layer;
    public int freeFlag;
    public String imgFocus;

	/**
	 * Every accessor below returns or assigns its field directly, with no checks or conversion.
	 */
	public String getEleId() {
		return eleId;
	}
	public String getEleName() {
		return eleName;
	}
	public String getEleType() {
		return eleType;
	}
	public String getEleValue() {
		return eleValue;
	}
	public int getFreeFlag() {
		return freeFlag;
	}
	public String getImage() {
		return image;
	}
	public String getImageVA() {
		return imageVA;
	}
	public String getImageVAjson() {
		return imageVAjson;
	}
	public String getImageVB() {
		return imageVB;
	}
	public String getImageVBjson() {
		return imageVBjson;
	}
	public String getImageVC() {
		return imageVC;
	}
	public String getImageVCjson() {
		return imageVCjson;
	}
	public String getImgFocus() {
		return imgFocus;
	}
	public int getLayer() {
		return layer;
	}
	public int getOptType() {
		return optType;
	}
	public int getResType() {
		return resType;
	}
	public int getRule() {
		return rule;
	}
	public String getUrl() {
		return url;
	}
	public void setEleId(String eleId) {
		this.eleId = eleId;
	}
	public void setEleName(String eleName) {
		this.eleName = eleName;
	}
	public void setEleType(String eleType) {
		this.eleType = eleType;
	}
	public void setEleValue(String eleValue) {
		this.eleValue = eleValue;
	}
	public void setFreeFlag(int freeFlag) {
		this.freeFlag = freeFlag;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setImageVA(String imageVA) {
		this.imageVA = imageVA;
	}
	public void setImageVAjson(String imageVAjson) {
		this.imageVAjson = imageVAjson;
	}
	public void setImageVB(String imageVB) {
		this.imageVB = imageVB;
	}
	public void setImageVBjson(String imageVBjson) {
		this.imageVBjson = imageVBjson;
	}
	public void setImageVC(String imageVC) {
		this.imageVC = imageVC;
	}
	public void setImageVCjson(String imageVCjson) {
		this.imageVCjson = imageVCjson;
	}
	public void setImgFocus(String imgFocus) {
		this.imgFocus = imgFocus;
	}
	public void setLayer(int layer) {
		this.layer = layer;
	}
	public void setOptType(int optType) {
		this.optType = optType;
	}
	public void setResType(int resType) {
		this.resType = resType;
	}
	public void setRule(int rule) {
		this.rule = rule;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
