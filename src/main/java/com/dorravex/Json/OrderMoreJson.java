/*
 * Parses a reply whose "value" object carries four text fields: scover, detail, sname and img. The
 * static parser validates the text, maps it with Gson, drops a null result, applies PublicMethods'
 * Unlogin check and then requires the login data from LoginJson. The value object itself is not
 * checked, so getValue() may return null.
 */
package com.dorravex.Json;

import android.content.Context;
import android.text.TextUtils;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.LoginJson;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

public class OrderMoreJson extends LoginJson {
	Value value;

	public Value getValue() {
		return value;
	}

	public void setValue(Value value) {
		this.value = value;
	}

	public class Value {

		public String scover;
		public String detail;
		public String sname;
		public String getDetail() {
			// Each getter turns null or empty into "", so a caller that uses the getters never
			// sees null; the public fields can still hold null.
			return TextUtils.isEmpty(detail) ? "" : detail;
		}

		public void setDetail(String detail) {
			this.detail = detail;
		}

		public String getSname() {
			return TextUtils.isEmpty(sname) ? "" : sname;
		}

		public void setSname(String sname) {
			this.sname = sname;
		}

		public String getScover() {
			return TextUtils.isEmpty(scover) ? "" : scover;
		}

		public void setScover(String scover) {
			this.scover = scover;
		}

		public String getImg() {
			return TextUtils.isEmpty(img) ? "" : img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		/**
		 * Declaration order does not matter to Gson, which maps by field name.
		 */
		public String img;
	}

	public static OrderMoreJson readJsonToSendmsgObject(Context context,
			String json) {
		OrderMoreJson reg = null;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil.showMessage(context,
					context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		Gson gson = new Gson();
		try {
			reg = gson.fromJson(json, OrderMoreJson.class);
			if (reg == null)
				return null;

		} catch (Exception e) {
			ToastUtil.showMessage(context,
					context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		if (!PublicMethods.getInstance().Unlogin(context, reg))
			return null;

		// A missing login block shows the jsoninformationiserr message rather than the parse-error
		// text.
		if (reg.getLogin() == null) {
			ToastUtil.showMessage(context,
					context.getString(R.string.jsoninformationiserr));
			return null;
		}
		return reg;
	}
}
