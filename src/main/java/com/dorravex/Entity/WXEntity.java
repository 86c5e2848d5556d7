/*
 * Holds the prepay id, nonce string, timestamp and signature as strings, each readable only
 * through its getter.
 */
package com.dorravex.Entity;

/**
 * 微信预支付订单
 */
public class WXEntity extends Entity {
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String sign;

	public String getPrepayid() {
		return prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}
}
