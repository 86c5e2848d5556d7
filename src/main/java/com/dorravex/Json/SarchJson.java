/*
 * Reads a reply whose "value" key is a list of SerachEntity items. The static parser validates the
 * text, maps it with Gson, runs PublicMethods' Unlogin check and shows an error toast when the
 * list is null.
 */
package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.LoginJson;
import com.dorravex.Entity.SerachEntity;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

import java.util.ArrayList;

public class SarchJson extends LoginJson {

	/**
	 * Starts as an empty list, so a reply without "value" parses to an empty list and passes the
	 * null check, while an explicit JSON null does not.
	 */
	ArrayList<SerachEntity> value = new ArrayList<SerachEntity>();

	/**
	 * 获取VALUE
	 * 
	 * @return value
	 */
	public ArrayList<SerachEntity> getValue() {
		return value;
	}

	/**
	 * 设置VALUE
	 */
	public void setValue(ArrayList<SerachEntity> value) {
		this.value = value;
	}

	public static SarchJson readJsonToSendmsgObject(Context context, String json) {
		SarchJson reg = null;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		Gson gson = new Gson();
		try {
			reg = gson.fromJson(json, SarchJson.class);
		} catch (Exception e) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		if (!PublicMethods.getInstance().Unlogin(context, reg))
			return null;
		if (reg.getValue() == null) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			return null;
		}

		return reg;
	}
}
