/*
 * Turns a reply that carries a list of package entries under "value" then "packages" into objects.
 * The static parser validates the text, parses it with Gson, stops on a null result, runs
 * PublicMethods' Unlogin check and rejects a reply that lacks either level.
 */
package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.LoginJson;
import com.dorravex.Entity.PackageEntity;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

import java.util.ArrayList;

public class PackageJson extends LoginJson {
	Value value;

	public Value getValue() {
		return value;
	}

	public void setValue(Value value) {
		this.value = value;
	}

	public class Value {
		ArrayList<PackageEntity> packages;

		public ArrayList<PackageEntity> getPackages() {
			return packages;
		}

		public void setPackages(ArrayList<PackageEntity> packages) {
			this.packages = packages;
		}
	}

	public static PackageJson readJsonToSendmsgObject(Context context,
			String json) {
		PackageJson reg = null;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil.showMessage(context,
					context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		Gson gson = new Gson();
		try {
			reg = gson.fromJson(json, PackageJson.class);
			// Gson can return null without throwing, so the result is checked before Unlogin sees
			// it.
			if (reg == null)
				return null;

		} catch (Exception e) {
			ToastUtil.showMessage(context,
					context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		if (!PublicMethods.getInstance().Unlogin(context, reg))
			return null;
		// An empty packages list still passes; only a missing one is rejected.
		if (reg.getValue() == null || reg.getValue().getPackages() == null)
			return null;
		return reg;
	}
}
