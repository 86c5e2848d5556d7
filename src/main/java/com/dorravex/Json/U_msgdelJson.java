/*
 * Reads a reply that has only LoginJson's fields and requires its login data to be present.
 */
package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.LoginJson;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

public class U_msgdelJson extends LoginJson{

	/**
	 * Named readJsonToU_msgdelJson rather than readJsonToSendmsgObject like the other readers. It
	 * validates the text, parses with Gson, applies PublicMethods' Unlogin check and rejects a
	 * reply whose login data is null, showing an error toast.
	 */
	public static U_msgdelJson readJsonToU_msgdelJson(Context context, String json) {
		U_msgdelJson reg = null;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		Gson gson = new Gson();
		try {
			reg = gson.fromJson(json, U_msgdelJson.class);
		} catch (Exception e) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		if (!PublicMethods.getInstance().Unlogin(context, reg))
			return null;
		if (reg.getLogin() == null) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		return reg;
	}
}
