package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.CommentEntity;
import com.dorravex.Entity.LoginJson;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

import java.util.ArrayList;

public class AllCommentDetailsJson extends LoginJson{
	ArrayList<CommentEntity> value;
	public ArrayList<CommentEntity> getValue() {
		return value;
	}

	public void setValue(ArrayList<CommentEntity> value) {
		this.value = value;
	}

	/**
	 * Parses the response text in json into this type and returns null on every failure,
	 * so callers must null-check. Text that fails checkDataIsJson, or that makes Gson throw, shows
	 * the jsoninformationiswrong toast.
	 */
	public static AllCommentDetailsJson readJsonToSendmsgObject(Context mContext,String json) {
		AllCommentDetailsJson mAllCommentDetailsJson;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil
					.showMessage(mContext,
							mContext.getString(R.string.jsoninformationiswrong));
			mAllCommentDetailsJson = null;
		} else {
			Gson mGson = new Gson();
			try {
				mAllCommentDetailsJson = mGson.fromJson(json,
						AllCommentDetailsJson.class);
			} catch (Exception e) {
				ToastUtil
						.showMessage(mContext,
								mContext.getString(R.string.jsoninformationiswrong));
				return null;
			}
			// A false result from Unlogin returns null with no toast here.
			if (!PublicMethods.getInstance().Unlogin(mContext, mAllCommentDetailsJson)) {

				return null;
			}
			// value has no initializer, so an absent or null "value" key also ends in the toast
			// and a null result.
			if (mAllCommentDetailsJson.getValue() == null) {
				ToastUtil
						.showMessage(mContext,
								mContext.getString(R.string.jsoninformationiswrong));
				mAllCommentDetailsJson = null;
			}
		}
		return mAllCommentDetailsJson;
	}

}
