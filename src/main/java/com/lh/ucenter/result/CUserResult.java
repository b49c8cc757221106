/*
 * Reply of the user center, read through getters only; info holds the message that goes with code.
 */
package com.lh.ucenter.result;

/**
 * 用户中心的应答: code 为 Result 中的常量, cuser 为应答所带的用户 (可为 null).
 */
public class CUserResult implements Result {
	private int code;
	private String info;
	private CUser cuser;

	public int getCode() {
		return code;
	}

	public String getInfo() {
		return info;
	}

	public CUser getCuser() {
		return cuser;
	}

}
