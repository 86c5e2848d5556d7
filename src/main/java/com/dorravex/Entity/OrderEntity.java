/*
 * A created order's payment details, in public string fields. Each getter turns null or empty into
 * "". Amounts such as total_pay and discount_money are strings, and a missing one returns "", so
 * code that parses them must handle the empty case.
 */
package com.dorravex.Entity;

import android.text.TextUtils;

public class OrderEntity extends Entity {



	/**
	 * Public fields let callers skip the getters and see null directly.
	 */
	public String pay_type;
	/** 订单ID */
	public String order_id;
	/** 创建时间 */
	public String order_ctime;
	public String user_tel;

	public String total_pay;

	public String discount_money;
	/**
	 * oid is kept alongside order_id, and each has its own getter with the same "" default.
	 */
	public String oid;
	public String getPay_type() {
		return TextUtils.isEmpty(pay_type) ? "" : pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}


	public String getOrder_id() {
		return TextUtils.isEmpty(order_id) ? "" : order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_ctime() {
		return TextUtils.isEmpty(order_ctime) ? "" : order_ctime;
	}

	public void setOrder_ctime(String order_ctime) {
		this.order_ctime = order_ctime;
	}

	public String getUser_tel() {
		return TextUtils.isEmpty(user_tel) ? "" : user_tel;
	}

	public void setUser_tel(String user_tel) {
		this.user_tel = user_tel;
	}

	public String getTotal_pay() {
		return TextUtils.isEmpty(total_pay) ? "" : total_pay;
	}

	public void setTotal_pay(String total_pay) {
		this.total_pay = total_pay;
	}

	/**
	 * A missing discount returns "" rather than "0", so subtracting it from total_pay needs an
	 * empty check first.
	 */
	public String getDiscount_money() {
		return TextUtils.isEmpty(discount_money) ? "" : discount_money;
	}

	public void setDiscount_money(String discount_money) {
		this.discount_money = discount_money;
	}

	public String getOid() {
		return TextUtils.isEmpty(oid) ? "" : oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}



}
