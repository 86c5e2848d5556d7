/*
 * Reads a reply that holds a single "tn" string and has no login check. The static parser shows a
 * toast and returns null when the text fails the JSON check or Gson throws.
 */
package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.R;
import com.dorravex.util.CommonAPI;

public class Payjson {

	String tn;

	/**
	 * 获取TN
	 * 
	 * @return tn
	 */
	public String getTn() {
		return tn;
	}

	/**
	 * 设置TN
	 */
	public void setTn(String tn) {
		this.tn = tn;
	}

	public static Payjson readJsonToSendmsgObject(Context context, String json) {
		Payjson reg = null;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		Gson gson = new Gson();
		try {
			reg = gson.fromJson(json, Payjson.class);
		} catch (Exception e) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		// tn is not checked, so callers must handle a null value.
		return reg;
	}
}
