/*
 * Opens the dialer with the number filled in; ACTION_DIAL leaves the user to place the call.
 */
package com.dorravex.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CallPhone {
	/** 打开拨号界面 */
	public static void Call_Phone(Context context, String phone) {
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}
}
