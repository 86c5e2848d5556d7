/*
 * Carries the id of a newly created order; it can only be read through getId.
 */
package com.dorravex.Entity;

/**
 * 生成订单返回的订单号
 */
public class MakeorderEntity extends Entity {
	private String id;

	public String getId() {
		return id;
	}
}
