/*
 * Reads the reply that pairs an order's user data with its package data under "value". The static
 * parser checks the text, parses it with Gson and applies PublicMethods' Unlogin check. It then
 * requires value, user and packages to be present before it hands the object back.
 */
package com.dorravex.Json;

import android.annotation.SuppressLint;
import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.LoginJson;
import com.dorravex.Entity.OrderUserEntity;
import com.dorravex.Entity.OrderpackageEntity;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

/**
 * Silences Android lint's NewApi warning for the whole class.
 */
@SuppressLint("NewApi")
public class OrderJson extends LoginJson {
	Value value;

	public Value getValue() {
		return value;
	}

	public void setValue(Value value) {
		this.value = value;
	}

	public class Value {
		OrderUserEntity user;
		OrderpackageEntity packages;

		public OrderpackageEntity getPackages() {
			return packages;
		}

		public void setPackages(OrderpackageEntity packages) {
			this.packages = packages;
		}

		public OrderUserEntity getUser() {
			return user;
		}

		public void setUser(OrderUserEntity user) {
			this.user = user;
		}

	}

	public static OrderJson readJsonToSendmsgObject(Context context, String json) {
		OrderJson reg = null;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		Gson gson = new Gson();
		try {
			reg = gson.fromJson(json, OrderJson.class);
		} catch (Exception e) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		if (!PublicMethods.getInstance().Unlogin(context, reg))
			return null;
		// Null is returned unless the whole chain exists, so a caller can read
		// getValue().getUser() and getValue().getPackages() without further checks.
		if (reg == null || reg.getValue() == null || reg.getValue().getPackages() == null
				|| reg.getValue().getUser() == null)
			return null;
		return reg;
	}
}
