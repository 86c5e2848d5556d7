/*
 * Turns a server reply into a list of order entries carried under the "value" key, alongside the
 * fields LoginJson holds. The static parser checks the text, maps it with Gson, passes the result
 * to PublicMethods' Unlogin check and rejects a reply whose list is missing.
 */
package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.LoginJson;
import com.dorravex.Entity.MyOrderEntity;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

import java.util.ArrayList;

public class MyorderJson extends LoginJson {
	ArrayList<MyOrderEntity> value;

	/**
	 * 获取VALUE
	 * 
	 * @return value
	 */
	public ArrayList<MyOrderEntity> getValue() {
		return value;
	}

	/**
	 * 设置VALUE
	 */
	public void setValue(ArrayList<MyOrderEntity> value) {
		this.value = value;
	}

	public static MyorderJson readJsonToSendmsgObject(Context context, String json) {
		MyorderJson reg = null;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		Gson gson = new Gson();
		try {
			reg = gson.fromJson(json, MyorderJson.class);
		} catch (Exception e) {
			// A Gson parse failure returns null here without showing a toast, unlike the JSON
			// check above.
			return null;
		}
		if (!PublicMethods.getInstance().Unlogin(context, reg))
			return null;
		if (reg.getValue() == null)
			return null;
		return reg;
	}

}
