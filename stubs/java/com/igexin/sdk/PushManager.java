// Stands in for the Getui push SDK: keeps the push switch and a client id in SharedPreferences.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("getui_push", Context.MODE_PRIVATE);
	}

	public void turnOnPush(Context context) {
		prefs(context).edit().putBoolean("on", true).commit();
	}

	public void turnOffPush(Context context) {
		prefs(context).edit().putBoolean("on", false).commit();
	}

	public boolean isPushTurnedOn(Context context) {
		return prefs(context).getBoolean("on", false);
	}

	public synchronized String getClientid(Context context) {
		String id = prefs(context).getString("cid", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs(context).edit().putString("cid", id).commit();
		}
		return id;
	}
}
