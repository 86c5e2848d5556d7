/*
 * Parses a JSON reply into an H_iscommentJson whose order_status object holds an integer status
 * and a text message. The reader returns null when the text fails checkDataIsJson or Gson throws,
 * both with the jsoninformationiswrong toast, or when the Unlogin check returns false. It never
 * tests order_status, which may be null.
 */
package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.LoginJson;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

public class H_iscommentJson extends LoginJson {

	/**
	 * Gson fills fields by name, so the message comes from the JSON key "info" even though its
	 * accessors are getMsg and setMsg, and status is 0 when the key is absent.
	 */
	public class Order_status {
		int status;
		String info;

		public String getMsg() {
			return info;
		}

		public void setMsg(String msg) {
			this.info = msg;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

	}

	Order_status order_status;

	public Order_status getOrder_status() {
		return order_status;
	}

	public void setOrder_status(Order_status order_status) {
		this.order_status = order_status;
	}

	public static H_iscommentJson readJsonToJson(Context mContext,
			String json) {
		H_iscommentJson mH_iscommentJson;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil.showMessage(mContext,
					mContext.getString(R.string.jsoninformationiswrong));
			mH_iscommentJson = null;
		} else {
			Gson mGson = new Gson();
			try {
				mH_iscommentJson = mGson.fromJson(json,
						H_iscommentJson.class);
			} catch (Exception e) {
				ToastUtil.showMessage(mContext,
						mContext.getString(R.string.jsoninformationiswrong));
				return null;
			}
			if (!PublicMethods.getInstance()
					.Unlogin(mContext, mH_iscommentJson))
				mH_iscommentJson = null;

		}

		return mH_iscommentJson;
	}

}
