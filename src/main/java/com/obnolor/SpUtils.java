/*
 * Reads and writes single string values in a private preference file chosen by the caller.
 */
package com.obnolor;

import android.content.Context;

/**
 * SharedPreferences 存取
 */
public class SpUtils {
	public static void saveStringSP(Context context, String spName, String key, String value) {
		// commit() writes synchronously, so a read right after the save sees the new value; a
		// missing key reads back as "".
		context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}

	public static String getStringSP(Context context, String spName, String key) {
		return context.getSharedPreferences(spName, Context.MODE_PRIVATE)
				.getString(key, "");
	}
}
