/*
 * Turns a JSON reply into an AllPackageJson whose value is a list of Packages, returning null on
 * every failure. The static reader checks the text with checkDataIsJson, parses it with Gson,
 * passes the result to the Unlogin check in PublicMethods and then requires a non-null list. Bad
 * text, a Gson exception or a null list shows the jsoninformationiswrong toast, while a false
 * Unlogin result returns null without one.
 */
package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.LoginJson;
import com.dorravex.Entity.Packages;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

import java.util.ArrayList;

public class AllPackageJson extends LoginJson {
	public ArrayList<Packages> getValue() {
		return value;
	}

	public void setValue(ArrayList<Packages> value) {
		this.value = value;
	}

	/**
	 * Starts as an empty list, so a reply with no value key gives an empty list rather than null.
	 */
	ArrayList<Packages> value=new ArrayList<Packages>();

	public static AllPackageJson readJsonToSendmsgObject(Context mContext,String json) {
		AllPackageJson mAllPackageJson;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil
					.showMessage(mContext,
							mContext.getString(R.string.jsoninformationiswrong));
			mAllPackageJson = null;
		} else {
			Gson mGson = new Gson();
			try {
				mAllPackageJson = mGson.fromJson(json,
						AllPackageJson.class);
			} catch (Exception e) {
				ToastUtil
						.showMessage(mContext,
								mContext.getString(R.string.jsoninformationiswrong));
				return null;
			}
			if (!PublicMethods.getInstance().Unlogin(mContext, mAllPackageJson)) {

				return null;
			}
			if (mAllPackageJson == null||mAllPackageJson.getValue()==null) {
				ToastUtil
						.showMessage(mContext,
								mContext.getString(R.string.jsoninformationiswrong));
				return null;
			}
		}
		return mAllPackageJson;
	}
	
}
