/*
 * Parses a JSON reply into a BusinessDetailsJson carrying one BusinessDetailEntity as value. The
 * reader returns null when the text fails checkDataIsJson or Gson throws, both with the
 * jsoninformationiswrong toast, or when the Unlogin check in PublicMethods returns false, without
 * a toast. It does not test value, so a returned object may still hold a null value and callers
 * must check getValue.
 */
package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.BusinessDetailEntity;
import com.dorravex.Entity.LoginJson;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

public class BusinessDetailsJson extends LoginJson{
	BusinessDetailEntity value;

	public BusinessDetailEntity getValue() {
		return value;
	}

	public void setValue(BusinessDetailEntity value) {
		this.value = value;
	}

	public static BusinessDetailsJson readJsonToSendmsgObject(Context mContext,String json) {
		BusinessDetailsJson mBusinessDetailsJson;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil
					.showMessage(mContext,
							mContext.getString(R.string.jsoninformationiswrong));
			mBusinessDetailsJson = null;
		} else {
			Gson mGson = new Gson();
			try {
				mBusinessDetailsJson = mGson.fromJson(json,
						BusinessDetailsJson.class);
			} catch (Exception e) {
				ToastUtil
						.showMessage(mContext,
								mContext.getString(R.string.jsoninformationiswrong));
				return null;
			}
			if (!PublicMethods.getInstance().Unlogin(mContext, mBusinessDetailsJson)) {

				return null;
			}
			
		}
		return mBusinessDetailsJson;
	}

}
