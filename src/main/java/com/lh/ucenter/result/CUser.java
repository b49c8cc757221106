/*
 * Carries one user's fields both ways: a request puts it inside UserRequest for Gson to write, and
 * replies hand it back inside CUserResult. Gson writes and reads the private fields directly, so
 * the getters and setters add no checks. Since Gson skips null fields by default, a partial update
 * sends only what was set.
 */
package com.lh.ucenter.result;

/**
 * 用户信息. A field left unset stays null and is not sent.
 */
public class CUser {
	private String userId;
	private String userName;
	private String realName;
	private String idCardNo;
	private String password;
	/**
	 * For a password change, this holds the current password or, per UcerUtil.resetPwd, the value
	 * that replaces it on reset.
	 */
	private String oldPassword;
	private String mobile;
	private String email;
	private String qq;
	private String address;
	private String ip;
	/**
	 * A String, not a number: the tests expect both "T" and "1" here.
	 */
	private String verifyIdCard;
	/**
	 * The two int statuses are primitives, so they default to 0 and are written in every request
	 * even when never set.
	 */
	private int mobileVerifyStatus;
	private int emailVerifyStatus;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getIdCardNo() {
		return idCardNo;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getVerifyIdCard() {
		return verifyIdCard;
	}

	public void setVerifyIdCard(String verifyIdCard) {
		this.verifyIdCard = verifyIdCard;
	}

	public int getMobileVerifyStatus() {
		return mobileVerifyStatus;
	}

	public void setMobileVerifyStatus(int mobileVerifyStatus) {
		this.mobileVerifyStatus = mobileVerifyStatus;
	}

	public int getEmailVerifyStatus() {
		return emailVerifyStatus;
	}

	public void setEmailVerifyStatus(int emailVerifyStatus) {
		this.emailVerifyStatus = emailVerifyStatus;
	}

}
