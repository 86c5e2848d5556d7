package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.R;
import com.dorravex.util.CommonAPI;

/**
 * Reply with a "msg" object, with no login check. The field name is the JSON key and shadows the
 * nested class name, so renaming it breaks the mapping.
 */
public class SendmsgJson {

	msg msg;

	public static SendmsgJson readJsonToSendmsgObject(Context context, String json) {
		SendmsgJson reg = null;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			return null;
		}
		Gson gson = new Gson();
		try {
			reg = gson.fromJson(json, SendmsgJson.class);
		} catch (Exception e) {
			ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
			// reg is still null here, because the failed fromJson never assigned it.
			return reg;
		}
		return reg;
	}

	class msg {
		public String returnstatus;
		public String message;
		public String remainpoint;
		public String taskID;
		public String successCounts;

	}

	/**
	 * These getters return null instead of throwing when "msg" is absent.
	 */
	public String getReturnstatus() {
		return msg != null ? msg.returnstatus : null;
	}

	public String getMessage() {
		return msg != null ? msg.message : null;
	}

	public String getRemainpoint() {
		return msg != null ? msg.remainpoint : null;
	}

	public String getTaskID() {
		return msg != null ? msg.taskID : null;
	}
	
	public String getSuccessCounts() {
		return msg != null ? msg.successCounts : null;
	}
	public msg getMsg() {
		return msg;
	}

	public void setMsg(msg msg) {
		this.msg = msg;
	}
}
