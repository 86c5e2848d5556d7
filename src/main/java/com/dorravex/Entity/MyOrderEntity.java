/*
 * One entry in the order list, split into three inner classes: Order holds the order's ids, status
 * and amount, Package holds the purchased package, and Sell holds the merchant. Each inner class
 * is non-static, so its instances need an enclosing MyOrderEntity. Getters in Order and Package
 * mostly return "" for null or empty fields, but getTotal_pay does not.
 */
package com.dorravex.Entity;

import android.text.TextUtils;

public class MyOrderEntity extends Entity {



	/**
	 * The three public fields default to null; the getters below return them unchanged.
	 */
	public Order order;
	public Package packages;
	public Sell sell;

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public Package getPackages() {
		return packages;
	}

	public void setPackages(Package packages) {
		this.packages = packages;
	}

	public Sell getSell() {
		return sell;
	}

	public void setSell(Sell sell) {
		this.sell = sell;
	}
	/**
	 * Order getters default to "", except getTotal_pay, which can return null.
	 */
	public class Order {
		public String oid;
		public String order_id;//订单id
		public String package_count;//套餐数第一个， 后几个
		public String order_status;//0未付款1已付款
		public String total_pay;//实付金额

		public String getOrder_id() {
			return TextUtils.isEmpty(order_id) ? "" : order_id;
		}

		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}

		/**
		 * The field comment gives "0" as unpaid and "1" as paid. A missing status returns "",
		 * which matches neither, so a plain else branch would count it as paid.
		 */
		public String getOrder_status() {
			return TextUtils.isEmpty(order_status) ? "" : order_status;
		}

		public void setOrder_status(String order_status) {
			this.order_status = order_status;
		}

		/**
		 * No empty check here, so the amount can be null and code that parses it must guard
		 * against that.
		 */
		public String getTotal_pay() {
			return total_pay;
		}

		public void setTotal_pay(String total_pay) {
			this.total_pay = total_pay;
		}

		public String getOid() {
			return TextUtils.isEmpty(oid) ? "" : oid;
		}

		public void setOid(String oid) {
			this.oid = oid;
		}
		public String getPackage_count() {
			return TextUtils.isEmpty(package_count) ? "" : package_count;
		}

		public void setPackage_count(String package_count) {
			this.package_count = package_count;
		}



	}
	/**
	 * The name shadows java.lang.Package inside this class, so Package here always means this
	 * inner class.
	 */
	public class Package {
		public String package_id;//套餐id
		public String package_name;//套餐名称
		public String package_img;//套餐主图
		public String price;//套餐费用
		public String package_promotion;//优惠信息

		public String getPackage_id() {
			return TextUtils.isEmpty(package_id) ? "" : package_id;
		}

		public void setPackage_id(String package_id) {
			this.package_id = package_id;
		}

		public String getPackage_name() {
			return TextUtils.isEmpty(package_name) ? "" : package_name;
		}

		public void setPackage_name(String package_name) {
			this.package_name = package_name;
		}
		public String getPackage_img() {
			return TextUtils.isEmpty(package_img) ? "" : package_img;
		}

		public void setPackage_img(String package_img) {
			this.package_img = package_img;
		}
		/**
		 * A missing price returns "", so any numeric parsing needs an empty check first.
		 */
		public String getPrice() {
			return TextUtils.isEmpty(price) ? "" : price;
		}

		public void setPrice(String price) {
			this.price = price;
		}
		public String getPackage_promotion() {
			return TextUtils.isEmpty(package_promotion) ? "" : package_promotion;
		}

		public void setPackage_promotion(String package_promotion) {
			this.package_promotion = package_promotion;
		}

	}
	/**
	 * Sell getters return the fields unmodified, so a missing sid or sname is null rather than the
	 * "" that the Order and Package getters give.
	 */
	public class Sell {
		public String sid;
		public String sname;
		public String getSid() {
			return sid;
		}

		public void setSid(String sid) {
			this.sid = sid;
		}

		public String getSname() {
			return sname;
		}

		public void setSname(String sname) {
			this.sname = sname;
		}
	}

}
