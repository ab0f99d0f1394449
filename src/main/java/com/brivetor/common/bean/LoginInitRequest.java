package com.brivetor.common.bean;

/**
 * Plain holder for login-initialisation request fields. Every field is public and also has a
 * getter and setter of the same suffix, so callers can use either way. Because of those pairs,
 * BeanPropertiesUtil can copy one instance into another; the array fields are then shared by
 * reference, and null fields are skipped.
 */
public class LoginInitRequest {
		/**
		 * 用户帐号
		 */
		public String account;
		/**
		 * 终端Mac
		 */
		public String macAddr;
		/**
		 * 用户令牌
		 */
		public String userToken;
		/**
		 * 购买的产品码
		 */
		public String[] productCode;
		/**
		 * An int with no initializer, so it is 0 until it is set.
		 */
		public int platform;

		/**
		 * An int that defaults to 0 when it is not assigned.
		 */
		public int authFlag;


		/**
		 * Public string with no default, so it stays null until it is assigned.
		 */
		public String ip;

		/**
		 * 客户端类型
		 */
		public String stbType;

		/**
		 * Public string, null until it is assigned.
		 */
		public String item;
		/**
		 * 设备信息
		 */
		public String device;
		/**
		 * An array field; the setter stores the caller's array itself, so later changes the caller
		 * makes to it show through here.
		 */
		public String[] project;
		/**
		 * The getter and setter use this same spelling, and reflective copying matches setters by
		 * this exact name.
		 */
		public String chanel;
		public String region;
		public String proVersion;
		public String midwareVersion;
		/**
		 * 产品序列号
		 */
		public String pserialNumber;
		/**
		 * Two separate string fields with their own getter and setter pairs.
		 */
		public String stbNo;
		public String streamNo;
		/**
		 * 分辨率
		 */
		public int resolution;
		/**
		 * 用户id
		 */
		public String userId;
		/**
		 * 会员id
		 */
		public String memberId;

		/**
		 * 省份编码
		 */
		public String province;

		/**
		 * 城市编码
		 */
		public String cityCode;

		/**
		 * Getters follow in alphabetical order and return the fields directly.
		 */
		public String getAccount() {
			return account;
		}

		public int getAuthFlag() {
			return authFlag;
		}

		public String getChanel() {
			return chanel;
		}

		public String getCityCode() {
			return cityCode;
		}

		public String getDevice() {
			return device;
		}

		public String getIp() {
			return ip;
		}

		public String getItem() {
			return item;
		}

		public String getMacAddr() {
			return macAddr;
		}

		public String getMemberId() {
			return memberId;
		}

		public String getMidwareVersion() {
			return midwareVersion;
		}

		public int getPlatform() {
			return platform;
		}

		public String getProVersion() {
			return proVersion;
		}

		/**
		 * Returns the stored array itself, not a copy.
		 */
		public String[] getProductCode() {
			return productCode;
		}

		public String[] getProject() {
			return project;
		}

		public String getProvince() {
			return province;
		}

		public String getPserialNumber() {
			return pserialNumber;
		}

		public String getRegion() {
			return region;
		}

		public int getResolution() {
			return resolution;
		}

		public String getStbNo() {
			return stbNo;
		}

		public String getStbType() {
			return stbType;
		}

		public String getStreamNo() {
			return streamNo;
		}

		public String getUserId() {
			return userId;
		}

		public String getUserToken() {
			return userToken;
		}

		/**
		 * Setters follow in alphabetical order and assign each field directly, with no checks.
		 */
		public void setAccount(String account) {
			this.account = account;
		}

		public void setAuthFlag(int authFlag) {
			this.authFlag = authFlag;
		}

		public void setChanel(String chanel) {
			this.chanel = chanel;
		}

		public void setCityCode(String cityCode) {
			this.cityCode = cityCode;
		}

		public void setDevice(String device) {
			this.device = device;
		}

		public void setIp(String ip) {
			this.ip = ip;
		}

		public void setItem(String item) {
			this.item = item;
		}

		public void setMacAddr(String macAddr) {
			this.macAddr = macAddr;
		}

		public void setMemberId(String memberId) {
			this.memberId = memberId;
		}

		public void setMidwareVersion(String midwareVersion) {
			this.midwareVersion = midwareVersion;
		}

		public void setPlatform(int platform) {
			this.platform = platform;
		}

		public void setProVersion(String proVersion) {
			this.proVersion = proVersion;
		}

		/**
		 * Keeps the given array reference without copying it.
		 */
		public void setProductCode(String[] productCode) {
			this.productCode = productCode;
		}

		public void setProject(String[] project) {
			this.project = project;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public void setPserialNumber(String pserialNumber) {
			this.pserialNumber = pserialNumber;
		}

		public void setRegion(String region) {
			this.region = region;
		}

		public void setResolution(int resolution) {
			this.resolution = resolution;
		}

		public void setStbNo(String stbNo) {
			this.stbNo = stbNo;
		}

		public void setStbType(String stbType) {
			this.stbType = stbType;
		}

		public void setStreamNo(String streamNo) {
			this.streamNo = streamNo;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public void setUserToken(String userToken) {
			this.userToken = userToken;
		}
}
