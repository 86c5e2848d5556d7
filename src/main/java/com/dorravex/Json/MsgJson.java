/*
 * Parses a JSON reply into a MsgJson whose value is a list of MsgEntity, returning null on every
 * failure. Bad text, Gson exceptions and a missing list all show the jsoninformationiswrong toast,
 * while a false Unlogin check returns null without one.
 */
package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.LoginJson;
import com.dorravex.Entity.MsgEntity;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

import java.util.ArrayList;

public class MsgJson extends LoginJson{
	/**
	 * Has no initializer, so a reply without a value key leaves it null, which the reader treats
	 * as malformed data.
	 */
	ArrayList<MsgEntity> value;

	public ArrayList<MsgEntity> getValue() {
		return value;
	}

	public void setValue(ArrayList<MsgEntity> value) {
		this.value = value;
	}

	public static MsgJson readJsonToSendmsgObject(Context mContext,String json) {
		MsgJson mMsgJson;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil
					.showMessage(mContext,
							mContext.getString(R.string.jsoninformationiswrong));
			mMsgJson = null;
		} else {
			Gson mGson = new Gson();
			try {
				mMsgJson = mGson.fromJson(json,
						MsgJson.class);
			} catch (Exception e) {
				ToastUtil
						.showMessage(mContext,
								mContext.getString(R.string.jsoninformationiswrong));
				return null;
			}
			if (!PublicMethods.getInstance().Unlogin(mContext, mMsgJson)) {

				return null;
			}
			if ( null==mMsgJson.getValue()) {
				ToastUtil
						.showMessage(mContext,
								mContext.getString(R.string.jsoninformationiswrong));
				mMsgJson=null;
			}

		}
		return mMsgJson;
	}
}
