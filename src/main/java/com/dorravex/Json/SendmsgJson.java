package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.R;
import com.dorravex.util.CommonAPI;

/**
 * Reply with "msg" and "verify" objects, with no login check. The field names are the JSON keys
 * and shadow the nested class names, so renaming them breaks the mapping.
 */
public class SendmsgJson {

	msg msg;
	verify verify;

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

	class verify {
		public String verify;
		
	}

	/**
	 * These getters return null instead of throwing when "msg" or "verify" is absent.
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
	public String getverfy(){
		
		return verify!=null?verify.verify:null;
	}
	public msg getMsg() {
		return msg;
	}

	public void setMsg(msg msg) {
		this.msg = msg;
	}
	public verify getVerify() {
		return verify;
	}

	public void setVerify(verify verify) {
		this.verify = verify;
	}
}
