/*
 * Returns the app's own versionName, or "" if the package lookup fails.
 */
package com.obnolor;

import android.content.Context;

public class GetAppVersion {
	/** 版本名称，取不到时为"" */
	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
