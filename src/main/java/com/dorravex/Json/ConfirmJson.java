/*
 * Parses a JSON reply that carries only the fields inherited from LoginJson, returning it or null.
 * Bad text and Gson exceptions show the jsoninformationiswrong toast, while a null parse result or
 * a false Unlogin check returns null silently.
 */
package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.LoginJson;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

public class ConfirmJson extends LoginJson{
	
	
	public static ConfirmJson readJsonToJson(Context mContext,String json) {
		ConfirmJson mConfirmJson;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil.showMessage(mContext,
					mContext.getString(R.string.jsoninformationiswrong));
			mConfirmJson = null;
		} else {
			Gson mGson = new Gson();
			try {
				mConfirmJson = mGson.fromJson(json, ConfirmJson.class);
			} catch (Exception e) {
				ToastUtil.showMessage(mContext,
						mContext.getString(R.string.jsoninformationiswrong));
				return null;
			}
			// Gson can return null instead of throwing, so this guard keeps a null result from
			// reaching Unlogin.
			if(null==mConfirmJson){

				return null;
			}
			if (!PublicMethods.getInstance().Unlogin(mContext, mConfirmJson))
					mConfirmJson=null;

		}

		return mConfirmJson;
	}
	
	
}
