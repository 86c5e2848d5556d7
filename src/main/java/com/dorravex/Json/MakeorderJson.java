/*
 * Parses a JSON reply into a MakeorderJson carrying one MakeorderEntity as value, or returns null.
 * Bad text and Gson exceptions show the jsoninformationiswrong toast, while a null Gson result or
 * a false Unlogin check returns null with no toast.
 */
package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.LoginJson;
import com.dorravex.Entity.MakeorderEntity;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

public class MakeorderJson extends LoginJson{
	MakeorderEntity value;
	
	

	public MakeorderEntity getValue() {
		return value;
	}



	public void setValue(MakeorderEntity value) {
		this.value = value;
	}



	public static MakeorderJson readJsonToSendmsgObject(Context mContext,String json) {
		MakeorderJson mMakeorderJson;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil
			.showMessage(mContext, mContext
					.getString(R.string.jsoninformationiswrong));
			mMakeorderJson=null;
			}else {
				Gson mGson = new Gson();
				try {
					mMakeorderJson=mGson.fromJson(json,MakeorderJson.class);
					if (mMakeorderJson==null) {
						return null;
					}
				} catch (Exception e) {
					ToastUtil
					.showMessage(mContext, mContext
							.getString(R.string.jsoninformationiswrong));
					return null;
				}
				// The value field is not tested, so a returned object can hold a null
				// MakeorderEntity and callers must check getValue.
				if(!PublicMethods.getInstance().Unlogin(mContext, mMakeorderJson))
					mMakeorderJson=null;
				
		}
		return mMakeorderJson;
	}
}
