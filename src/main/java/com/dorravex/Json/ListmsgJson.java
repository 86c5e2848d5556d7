/*
 * Turns a response string into a ListmsgJson with Gson. When the text fails the JSON check or
 * cannot be mapped onto the fields, it shows the same toast and returns null, so callers must
 * check for null.
 */
package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.R;
import com.dorravex.util.CommonAPI;

/**
 * 注册、登录、找回密码、退出的返回：status、msg、uid
 */
public class ListmsgJson {

	/**
	 * Stays 0 when the response has no status field.
	 */
	int status;
	String msg;
	String uid;

	public static ListmsgJson readJsonToSendmsgObject(Context context, String json) {
		// The CommonAPI check runs before Gson; a JSON text whose values do not fit the fields,
		// such as a non-numeric status, is caught in the catch block below instead.
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		try {
			return new Gson().fromJson(json, ListmsgJson.class);
		} catch (Exception e) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			return null;
		}
	}

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public String getUid() {
		return uid;
	}
}
