/*
 * Parses a JSON reply into a HotserchJson whose value is a list of SellEntity, returning null on
 * every failure. Text rejected by checkDataIsJson and Gson exceptions show the
 * jsoninformationiswrong toast, while a null parse result, a false Unlogin check or a null list
 * returns null with no toast.
 */
package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.LoginJson;
import com.dorravex.Entity.SellEntity;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

import java.util.ArrayList;

public class HotserchJson extends LoginJson{
	ArrayList<SellEntity> value=new ArrayList<SellEntity>();
	
	
	
	public ArrayList<SellEntity> getValue() {
		return value;
	}



	public void setValue(ArrayList<SellEntity> value) {
		this.value = value;
	}



	/**
	 * 读取json数据，解析成对象 出错返回null
	 */
	public static HotserchJson readJsonToSendmsgObject(final Context mContext,
			String json) {
		HotserchJson mHotserchJson = null;
		if (!CommonAPI.checkDataIsJson(json)) {
			ToastUtil
					.showMessage(mContext,
							mContext.getString(R.string.jsoninformationiswrong));
			mHotserchJson = null;
		} else {
			Gson mGson = new Gson();
			try {
				mHotserchJson = mGson.fromJson(json, HotserchJson.class);
				// Testing for null inside the try keeps a null Gson result from reaching Unlogin
				// and the getValue call below.
				if (mHotserchJson == null) {
					return null;
				}
			} catch (Exception e) {
				ToastUtil
						.showMessage(mContext,
								mContext.getString(R.string.jsoninformationiswrong));
				return null;
			}
			if (!PublicMethods.getInstance().Unlogin(mContext, mHotserchJson)) {
				mHotserchJson = null;
			} else {
				if (mHotserchJson.getValue() == null) {
					mHotserchJson = null;
				}
			}
		}
		return mHotserchJson;
	}



}
