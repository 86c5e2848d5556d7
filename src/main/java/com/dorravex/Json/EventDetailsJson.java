/*
 * Parses a JSON reply into an EventDetailsJson holding one EventDetailsEntity, or returns null.
 * checkDataIsJson failures and Gson exceptions show the jsoninformationiswrong toast, and a false
 * Unlogin check returns null without a toast.
 */
package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.EventDetailsEntity;
import com.dorravex.Entity.LoginJson;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

public class EventDetailsJson extends LoginJson{
		EventDetailsEntity value;

	public EventDetailsEntity getValue() {
			return value;
		}

		public void setValue(EventDetailsEntity value) {
			this.value = value;
		}

		public static EventDetailsJson readJsonToSendmsgObject(Context mContext,String json) {
			EventDetailsJson mEventDetailsJson;
			if (!CommonAPI.checkDataIsJson(json)) {
				ToastUtil
						.showMessage(mContext,
								mContext.getString(R.string.jsoninformationiswrong));
				mEventDetailsJson = null;
			} else {
				Gson mGson = new Gson();
				try {
					mEventDetailsJson = mGson.fromJson(json,
							EventDetailsJson.class);
				} catch (Exception e) {
					ToastUtil
							.showMessage(mContext,
									mContext.getString(R.string.jsoninformationiswrong));
					return null;
				}
				// Nothing after this tests value, so a reply that passes Unlogin is returned even
				// when value is null, and callers must check getValue themselves.
				if (!PublicMethods.getInstance().Unlogin(mContext, mEventDetailsJson)) {

					return null;
				}
				
			}
			return mEventDetailsJson;
		}

	}
