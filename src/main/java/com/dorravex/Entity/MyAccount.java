/*
 * Account summary for the user. String getters return "" for missing values. The pay-password flag
 * is an int, so when it is never set it reads as 0.
 */
package com.dorravex.Entity;

import android.text.TextUtils;

public class MyAccount extends Entity {

	String uname;
	/**
	 * The balance is kept as a string; a missing value returns "", not "0".
	 */
	String umoney;

	/** 手机号 */
	String utel;
	/* 是否设置支付密码 */
	int is_setpaypwd;

	/**
	 * A missing value returns "", so an empty check is how callers detect that no third-party
	 * account is linked.
	 */
	String thirdaccount;

	public String getUname() {
		return TextUtils.isEmpty(uname) ? "" : uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUmoney() {
		return TextUtils.isEmpty(umoney) ? "" : umoney;
	}

	public void setUmoney(String umoney) {
		this.umoney = umoney;
	}

	public String getUtel() {
		return TextUtils.isEmpty(utel) ? "" : utel;
	}

	public void setUtel(String utel) {
		this.utel = utel;
	}

	public int getIs_setpaypwd() {
		return is_setpaypwd;
	}

	public void setIs_setpaypwd(int is_setpaypwd) {
		this.is_setpaypwd = is_setpaypwd;
	}

	public String getThirdaccount() {
		return TextUtils.isEmpty(thirdaccount) ? "" : thirdaccount;
	}

	public void setThirdaccount(String thirdaccount) {
		this.thirdaccount = thirdaccount;
	}

}
