/*
 * Result holder whose four fields start as empty strings, so the getters return "" rather than
 * null for any field that is never set.
 */
package com.dorravex.Entity;

/**
 * 登录状态：status/msg 为请求结果，l_status/l_msg 为登录状态（-6 未登录，-5 重新登录）
 */
public class Login {
	String status = "";
	String msg = "";
	String l_status = "";
	String l_msg = "";

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public String getL_status() {
		return l_status;
	}

	public String getL_msg() {
		return l_msg;
	}
}
