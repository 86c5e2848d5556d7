/*
 * Parses a JSON reply into a DianzanJson whose value holds a status and a charge string. The
 * reader runs checkDataIsJson, Gson, the Unlogin check in PublicMethods and then a check that
 * LoginJson's getLogin is non-null, returning null at the first step that fails.
 */
package com.dorravex.Json;

import android.content.Context;
import android.text.TextUtils;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.LoginJson;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

public class DianzanJson extends LoginJson{
	
	/**
	 * The getters replace null or empty strings with defaults, so a missing status reads as "00"
	 * and a missing charge as "", and neither getter returns null.
	 */
	public class Value{
		public String status;
		public String charge;
		public String getStatus() {
			return TextUtils.isEmpty(status) ? "00" : status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public String getCharge() {
			return TextUtils.isEmpty(charge) ? "" : charge;
		}
		public void setCharge(String charge) {
			this.charge = charge;
		}

	}

		
	Value value;
	public Value getValue() {
		return value;
	}
	public void setValue(Value value) {
		this.value = value;
	}
	public static DianzanJson readJsonToSendmsgObject(Context mContext,String json) {

		DianzanJson mDianzanJson;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil
			.showMessage(mContext, mContext
					.getString(R.string.jsoninformationiswrong));
			mDianzanJson=null;
			}else {
				Gson mGson = new Gson();
				try {
					mDianzanJson=mGson.fromJson(json,DianzanJson.class);
					if (mDianzanJson==null) {
						return null;
					}
				} catch (Exception e) {
					ToastUtil
					.showMessage(mContext, mContext
							.getString(R.string.jsoninformationiswrong));
					return null;
				}
				if(!PublicMethods.getInstance().Unlogin(mContext, mDianzanJson))
					mDianzanJson=null;
				else if(mDianzanJson.getLogin()==null){
					ToastUtil
					.showMessage(mContext, mContext
							.getString(R.string.jsoninformationiserr));
					mDianzanJson=null;
				}
		}
		return mDianzanJson;
	}


}
