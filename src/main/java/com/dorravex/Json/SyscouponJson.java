/*
 * Maps a reply whose "value" key is one SyscouponEntity, alongside LoginJson's fields. The static
 * parser validates the text, parses it with Gson, applies PublicMethods' Unlogin check and returns
 * null when the entity is missing, so any non-null result carries a value.
 */
package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.LoginJson;
import com.dorravex.Entity.SyscouponEntity;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

public class SyscouponJson extends LoginJson {
	SyscouponEntity value;
	public SyscouponEntity getValue() {
		return value;
	}

	public void setValue(SyscouponEntity value) {
		this.value = value;
	}

	public static SyscouponJson readJsonToSendmsgObject(Context context, String json) {
		SyscouponJson reg = null;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		Gson gson = new Gson();
		try {
			reg = gson.fromJson(json, SyscouponJson.class);
		} catch (Exception e) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		if (!PublicMethods.getInstance().Unlogin(context, reg))
			return null;
		// Only the entity's presence is checked, not its own fields.
		if (reg.getValue() == null)
			return null;
		return reg;
	}
}
