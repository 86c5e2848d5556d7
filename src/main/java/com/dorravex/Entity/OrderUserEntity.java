/*
 * Holds the ordering user's phone number, readable only through getUtel.
 */
package com.dorravex.Entity;

/**
 * 下单用户：联系电话
 */
public class OrderUserEntity extends Entity {
	private String utel;

	public String getUtel() {
		return utel;
	}
}
