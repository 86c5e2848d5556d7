/*
 * Parses a JSON reply into an InApplicationlistmsgJson with an integer status and a msg string
 * beside the inherited LoginJson fields. The reader returns null when the text fails
 * checkDataIsJson or Gson throws, both with the jsoninformationiswrong toast, or when the Unlogin
 * check returns false.
 */
package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.LoginJson;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

public class InApplicationlistmsgJson extends LoginJson{

	/**
	 * A primitive int, so a reply without a status key reads as 0 rather than null.
	 */
	int status;
	String msg;
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}

	public static InApplicationlistmsgJson readJsonToSendmsgObject(Context mContext,String json) {
		InApplicationlistmsgJson mInApplicationJson;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil.showMessage(mContext,
					mContext.getString(R.string.jsoninformationiswrong));
			mInApplicationJson = null;
		} else {
			Gson mGson = new Gson();
			try {
				mInApplicationJson = mGson.fromJson(json,
						InApplicationlistmsgJson.class);
			} catch (Exception e) {
				ToastUtil.showMessage(mContext,
						mContext.getString(R.string.jsoninformationiswrong));
				return null;
			}
			if (!PublicMethods.getInstance()
					.Unlogin(mContext, mInApplicationJson))
				mInApplicationJson = null;

		}
		
		return mInApplicationJson;
	}
	
}
