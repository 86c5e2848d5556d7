/*
 * Parses a JSON reply into an IsCommentJson whose only own field is iscomment, returning null when
 * a check fails. Bad text and Gson exceptions show the jsoninformationiswrong toast, and a false
 * Unlogin check returns null silently.
 */
package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.LoginJson;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

public class IsCommentJson extends LoginJson{

	/**
	 * A boxed Integer, so it is null when the reply lacks the key, and unboxing it without a check
	 * throws NullPointerException.
	 */
	Integer iscomment;
	public Integer getIscomment() {
		return iscomment;
	}

	public static IsCommentJson readJsonToJson(Context mContext,String json) {
		IsCommentJson mIsCommentJson;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil.showMessage(mContext,
					mContext.getString(R.string.jsoninformationiswrong));
			mIsCommentJson = null;
		} else {
			Gson mGson = new Gson();
			try {
				mIsCommentJson = mGson.fromJson(json,
						IsCommentJson.class);
			} catch (Exception e) {
				ToastUtil.showMessage(mContext,
						mContext.getString(R.string.jsoninformationiswrong));
				return null;
			}
			if (!PublicMethods.getInstance()
					.Unlogin(mContext, mIsCommentJson))
				mIsCommentJson = null;

		}
		
		return mIsCommentJson;
	}
	
}
