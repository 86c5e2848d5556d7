/*
 * Parses a reply whose "value" key holds a list of SortingEntity items, alongside LoginJson's
 * fields. The static parser validates the text, maps it with Gson, runs PublicMethods' Unlogin
 * check and shows an error toast when the list is null.
 */
package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.LoginJson;
import com.dorravex.Entity.SortingEntity;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

import java.util.ArrayList;

public class SortingJson extends LoginJson {
	/**
	 * The empty-list initializer stays in place when "value" is absent, so only an explicit JSON
	 * null fails the check in the parser.
	 */
	ArrayList<SortingEntity> value = new ArrayList<SortingEntity>();

	/**
	 * 获取VALUE
	 * 
	 * @return value
	 */
	public ArrayList<SortingEntity> getValue() {
		return value;
	}

	/**
	 * 设置VALUE
	 */
	public void setValue(ArrayList<SortingEntity> value) {
		this.value = value;
	}

	public static SortingJson readJsonToSendmsgObject(Context context, String json) {
		SortingJson reg = null;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		Gson gson = new Gson();
		try {
			reg = gson.fromJson(json, SortingJson.class);
		} catch (Exception e) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		if (!PublicMethods.getInstance().Unlogin(context, reg))
			return null;
		// Reads the field directly, which gives the same result as getValue().
		if (reg.value == null) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		return reg;
	}

}
