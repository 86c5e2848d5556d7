/*
 * Maps the reply for a single order's detail, where "value" holds one order and one package object
 * that Gson reads into the inner Value class. The static parser validates the text, converts it,
 * runs PublicMethods' Unlogin check and returns the object only when "value" is present.
 */
package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.LoginJson;
import com.dorravex.Entity.OrderEntity;
import com.dorravex.Entity.PackageEntity;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

public class MyorderdetailJson extends LoginJson {
	Value value;

	public Value getValue() {
		return value;
	}

	public void setValue(Value value) {
		this.value = value;
	}

	/**
	 * Holds the "order" and "packages" keys. Gson fills each field from the JSON key of the same
	 * name, so renaming a field breaks the mapping.
	 */
	public class Value {
		OrderEntity order;
		PackageEntity packages;

		/**
		 * 获取ORDER
		 * 
		 * @return order
		 */
		public OrderEntity getOrder() {
			return order;
		}

		/**
		 * 设置ORDER
		 */
		public void setOrder(OrderEntity order) {
			this.order = order;
		}

		public PackageEntity getPackages() {
			return packages;
		}

		public void setPackages(PackageEntity packages) {
			this.packages = packages;
		}

	}

	public static MyorderdetailJson readJsonToSendmsgObject(Context context, String json) {
		MyorderdetailJson reg = null;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		Gson gson = new Gson();
		try {
			reg = gson.fromJson(json, MyorderdetailJson.class);
		} catch (Exception e) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		if (!PublicMethods.getInstance().Unlogin(context, reg))
			return null;
		// Only "value" itself is checked, so its order or packages may still be null.
		if (reg.getValue() == null)
			return null;
		return reg;
	}

}
