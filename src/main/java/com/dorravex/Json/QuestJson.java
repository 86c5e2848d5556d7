/*
 * Parses a reply whose "value" key is a list of QuestEntity items. Unlike most readers here, it
 * does not extend LoginJson and has no Unlogin check.
 */
package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.QuestEntity;
import com.dorravex.R;
import com.dorravex.util.CommonAPI;

import java.util.ArrayList;

public class QuestJson {
	/**
	 * Gson runs this initializer, so a missing "value" key leaves an empty list. Only an explicit
	 * JSON null makes the field null and fails the check in the parser.
	 */
	ArrayList<QuestEntity> value = new ArrayList<QuestEntity>();

	/**
	 * 获取VALUE
	 * 
	 * @return value
	 */
	public ArrayList<QuestEntity> getValue() {
		return value;
	}

	/**
	 * 设置VALUE
	 */
	public void setValue(ArrayList<QuestEntity> value) {
		this.value = value;
	}

	public static QuestJson readJsonToSendmsgObject(Context context, String json) {
		QuestJson reg = null;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		Gson gson = new Gson();
		try {
			reg = gson.fromJson(json, QuestJson.class);
		} catch (Exception e) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		if (reg.getValue() == null)
			return null;
		return reg;
	}

}
