/*
 * Reads a reply whose "value" key is a single SysEntity, alongside LoginJson's fields. The static
 * parser validates the text, maps it with Gson and applies PublicMethods' Unlogin check.
 */
package com.dorravex.Json;

import android.annotation.SuppressLint;
import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.LoginJson;
import com.dorravex.Entity.SysEntity;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

@SuppressLint("NewApi")
public class SysJson extends LoginJson{

	SysEntity value;

	public SysEntity getValue() {
		return value;
	}

	public void setValue(SysEntity value) {
		this.value = value;
	}

	public static SysJson readJsonToSendmsgObject(Context context, String json) {
		SysJson reg = null;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		Gson gson = new Gson();
		try {
			reg = gson.fromJson(json, SysJson.class);
		} catch (Exception e) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		
		// No check on value follows, so a returned object may still have a null getValue() and
		// callers must test it.
		if (!PublicMethods.getInstance().Unlogin(context, reg))
			return null;
		return reg;
	}
}
