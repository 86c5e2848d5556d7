/*
 * Parses a reply that carries only the fields LoginJson declares and has no payload of its own.
 * The static parser validates the text, maps it with Gson, drops a null result and returns null
 * when PublicMethods' Unlogin check fails.
 */
package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.LoginJson;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

public class UPJson extends LoginJson{

	public static UPJson readJsonToSendmsgObject(Context context, String json) {
		UPJson reg = null;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		Gson gson = new Gson();
		try {
			reg = gson.fromJson(json, UPJson.class);
			if(reg==null)
				return null;
		
		} catch (Exception e) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		if (!PublicMethods.getInstance().Unlogin(context, reg))
			return null;
		return reg;
	}
}
