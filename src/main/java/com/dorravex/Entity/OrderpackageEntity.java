/*
 * A package line within an order, together with the merchant id. The price and discount getters
 * default to "0" so they can be parsed as numbers; the id and name getters default to "".
 */
package com.dorravex.Entity;

import android.text.TextUtils;

public class OrderpackageEntity extends Entity {


	private String sid;

	private String package_id;
	private String package_price;
	private String package_name;
	private String package_discount;


	public String getSid() {
		return TextUtils.isEmpty(sid) ? "" : sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getPackage_id() {
		return TextUtils.isEmpty(package_id) ? "" : package_id;
	}

	public void setPackage_id(String package_id) {
		this.package_id = package_id;
	}

	/**
	 * Because of the "0" default, Double.parseDouble on the result succeeds when no price is set
	 * (null gives 0.0), but a stored value that is not a number still throws.
	 */
	public String getPackage_price() {
		return TextUtils.isEmpty(package_price) ? "0" : package_price;
	}

	public void setPackage_price(String package_price) {
		this.package_price = package_price;
	}

	public String getPackage_name() {
		return TextUtils.isEmpty(package_name) ? "" : package_name;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}
	/**
	 * Same "0" default as the price, so subtracting a missing discount from the price leaves the
	 * price unchanged.
	 */
	public String getPackage_discount() {
		return TextUtils.isEmpty(package_discount) ? "0" : package_discount;
	}

	public void setPackage_discount(String package_discount) {
		this.package_discount = package_discount;
	}

}
