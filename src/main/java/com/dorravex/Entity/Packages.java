/*
 * Holds one package record as six public strings; each getter turns a null or empty field into ""
 * so display code needs no null check, while each setter stores its argument unchanged.
 */
package com.dorravex.Entity;

import android.text.TextUtils;

/**
 * @类名:Packages
 * @描述:礼金套餐包
 */
public class Packages extends Entity {
	/**
	 * Fields are public, so code that reads them directly bypasses the getters and can still see
	 * null.
	 */
	public String package_id;// ': '3',
	public String package_img;// ': '',
	public String package_sprice;// ': '399.00',
	public String package_price;// ': '1999.00',
	public String package_name;// ': '会员升级套餐包',
	public String package_promotion;// ': '根据优惠券使用金额进行优惠券限额结算 最终将优惠券金额',

	/**
	 * TextUtils.isEmpty is true for both null and a zero-length string, so both yield ""; a value
	 * of a single space is returned as is.
	 */
	public String getPackage_id() {
		return TextUtils.isEmpty(package_id) ? "" : package_id;
	}

	public void setPackage_id(String package_id) {
		this.package_id = package_id;
	}

	public String getPackage_img() {
		return TextUtils.isEmpty(package_img) ? "" : package_img;
	}

	public void setPackage_img(String package_img) {
		this.package_img = package_img;
	}

	public String getPackage_sprice() {
		return TextUtils.isEmpty(package_sprice) ? "" : package_sprice;
	}

	public void setPackage_sprice(String package_sprice) {
		this.package_sprice = package_sprice;
	}

	public String getPackage_price() {
		return TextUtils.isEmpty(package_price) ? "" : package_price;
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

	public String getPackage_promotion() {
		return TextUtils.isEmpty(package_promotion) ? "" : package_promotion;
	}

	public void setPackage_promotion(String package_promotion) {
		this.package_promotion = package_promotion;
	}

}
