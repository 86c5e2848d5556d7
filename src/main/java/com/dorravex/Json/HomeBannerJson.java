/*
 * Parses a JSON reply into a HomeBannerJson whose value is a list of HomeEntity. It returns null
 * when the text fails checkDataIsJson or Gson throws, both with the jsoninformationiswrong toast,
 * or when the Unlogin check returns false.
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

public class HomeBannerJson extends LoginJson{
	public static HomeBannerJson readJsonToSendmsgObject(Context mContext,String json) {
		HomeBannerJson mHomeBannerJson;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil
					.showMessage(mContext,
							mContext.getString(R.string.jsoninformationiswrong));
			mHomeBannerJson = null;
		} else {
			Gson mGson = new Gson();
			try {
				mHomeBannerJson = mGson.fromJson(json,
						HomeBannerJson.class);
			} catch (Exception e) {
				ToastUtil
						.showMessage(mContext,
								mContext.getString(R.string.jsoninformationiswrong));
				return null;
			}
			if (!PublicMethods.getInstance().Unlogin(mContext, mHomeBannerJson)) {

				return null;
			}

		}
		return mHomeBannerJson;
	}
	/**
	 * Starts as an empty list, and the reader does not test it, so a reply without a value key
	 * gives an empty list rather than null.
	 */
	ArrayList<HomeEntity> value=new ArrayList<HomeEntity>();
	public ArrayList<HomeEntity> getValue() {
		return value;
	}

	public void setValue(ArrayList<HomeEntity> value) {
		this.value = value;
	}
}
