/*
 * Parses a JSON reply into a CommentDetailsJson holding a single CommentEntity, returning null on
 * any failure. Text rejected by checkDataIsJson or unparsable by Gson shows the
 * jsoninformationiswrong toast, and a false Unlogin result returns null quietly.
 */
package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.CommentEntity;
import com.dorravex.Entity.LoginJson;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

public class CommentDetailsJson extends LoginJson{
	CommentEntity value;
	public CommentEntity getValue() {
		return value;
	}

	public void setValue(CommentEntity value) {
		this.value = value;
	}

	public static CommentDetailsJson readJsonToSendmsgObject(Context mContext,String json) {
		CommentDetailsJson mCommentDetailsJson;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil
					.showMessage(mContext,
							mContext.getString(R.string.jsoninformationiswrong));
			mCommentDetailsJson = null;
		} else {
			Gson mGson = new Gson();
			try {
				mCommentDetailsJson = mGson.fromJson(json,
						CommentDetailsJson.class);
			} catch (Exception e) {
				ToastUtil
						.showMessage(mContext,
								mContext.getString(R.string.jsoninformationiswrong));
				return null;
			}
			if (!PublicMethods.getInstance().Unlogin(mContext, mCommentDetailsJson)) {

				return null;
			}
			// A missing comment also yields null, but with no toast, so callers get the same null
			// as for a parse error and no message is shown.
			if (mCommentDetailsJson.getValue() == null) {
				mCommentDetailsJson = null;
			}
		}
		return mCommentDetailsJson;
	}

}
