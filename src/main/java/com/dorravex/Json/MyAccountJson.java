/*
 * Parses a JSON reply into a MyAccountJson carrying one MyAccount as value, returning null
 * whenever the result can't be used. Bad text and Gson exceptions show the jsoninformationiswrong
 * toast, while a false Unlogin check or a null value returns null without a toast.
 */
package com.dorravex.Json;

import android.annotation.SuppressLint;
import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.LoginJson;
import com.dorravex.Entity.MyAccount;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

/**
 * This annotation only silences Android lint's newer-API warnings for the class and changes no
 * runtime behavior.
 */
@SuppressLint("NewApi")
public class MyAccountJson extends LoginJson{
	MyAccount value;

	public MyAccount getValue() {
		return value;
	}

	public void setValue(MyAccount value) {
		this.value = value;
	}

	public static MyAccountJson readJsonToSendmsgObject(Context mContext,String json) {
		MyAccountJson mMyAccountJson;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil
					.showMessage(mContext,
							mContext.getString(R.string.jsoninformationiswrong));
			mMyAccountJson = null;
		} else {
			Gson mGson = new Gson();
			try {
				mMyAccountJson = mGson.fromJson(json,
						MyAccountJson.class);
			} catch (Exception e) {
				ToastUtil
						.showMessage(mContext,
								mContext.getString(R.string.jsoninformationiswrong));
				return null;
			}
			if (!PublicMethods.getInstance().Unlogin(mContext, mMyAccountJson)) {

				return null;
			}
			if (mMyAccountJson==null||mMyAccountJson.getValue() == null) {
				return null;
			}
		}
		return mMyAccountJson;
	}

}
