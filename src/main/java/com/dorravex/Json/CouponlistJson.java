/*
 * Parses a JSON reply into a CouponlistJson whose value is a list of SyscouponEntity, returning
 * null whenever the result can't be used. Invalid text and Gson exceptions show the
 * jsoninformationiswrong toast before returning null, and a false Unlogin check or a null list
 * returns null with no toast.
 */
package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.LoginJson;
import com.dorravex.Entity.SyscouponEntity;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

import java.util.ArrayList;

public class CouponlistJson extends LoginJson{

	public ArrayList<SyscouponEntity> getValue() {
		return value;
	}

	public void setValue(ArrayList<SyscouponEntity> value) {
		this.value = value;
	}

	/**
	 * Has no initializer, so a reply without a value key leaves it null and the reader then
	 * rejects the whole object.
	 */
	ArrayList<SyscouponEntity> value;

	public static CouponlistJson readJsonToSendmsgObject(Context mContext,String json) {
		CouponlistJson mCouponlistJson;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil
					.showMessage(mContext,
							mContext.getString(R.string.jsoninformationiswrong));
			mCouponlistJson = null;
		} else {
			Gson mGson = new Gson();
			try {
				mCouponlistJson = mGson.fromJson(json,
						CouponlistJson.class);
			} catch (Exception e) {
				ToastUtil
						.showMessage(mContext,
								mContext.getString(R.string.jsoninformationiswrong));
				return null;
			}
			if (!PublicMethods.getInstance().Unlogin(mContext, mCouponlistJson)) {

				return null;
			}
			if ( null==mCouponlistJson.getValue()) {
				mCouponlistJson=null;
			}

		}
		return mCouponlistJson;
	}
	
}
