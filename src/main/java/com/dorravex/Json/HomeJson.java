/*
 * Parses a JSON reply into a HomeJson whose value is a list of HomeEntity, returning null on
 * failure. Bad text and Gson exceptions show the jsoninformationiswrong toast, while a false
 * Unlogin check or a null list returns null silently.
 */
package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.HomeEntity;
import com.dorravex.Entity.LoginJson;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

import java.util.ArrayList;

public class HomeJson extends LoginJson{
	public static HomeJson readJsonToSendmsgObject(Context mContext,String json) {
		HomeJson mHomeJson;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil
					.showMessage(mContext,
							mContext.getString(R.string.jsoninformationiswrong));
			mHomeJson = null;
		} else {
			Gson mGson = new Gson();
			try {
				mHomeJson = mGson.fromJson(json,
						HomeJson.class);
			} catch (Exception e) {
				ToastUtil
						.showMessage(mContext,
								mContext.getString(R.string.jsoninformationiswrong));
				return null;
			}
			if (!PublicMethods.getInstance().Unlogin(mContext, mHomeJson)) {

				return null;
			}
			// Because value starts as an empty list, this null case arises only when the reply
			// sets value to null explicitly; an empty list passes.
			if (mHomeJson.getValue()==null) {
				return null;
			}
		}
	
		return mHomeJson;
	}
	ArrayList<HomeEntity> value=new ArrayList<HomeEntity>();
	public ArrayList<HomeEntity> getValue() {
		return value;
	}

	public void setValue(ArrayList<HomeEntity> value) {
		this.value = value;
	}

}
