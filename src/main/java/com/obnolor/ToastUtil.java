/*
 * Shows toasts either in the platform default style or with the dlg_toast layout centered on
 * screen. Both showMessage variants share the static mToast and cancel the previous toast first,
 * so a new message replaces the old one instead of queuing; showToast bypasses that field.
 */
package com.obnolor;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerix.R;

public class ToastUtil {

	private static Toast mToast;

	/** 简单 **/
	public static void showToast(Context context, String content) {
		// This toast is not stored in mToast, so showMessage cannot cancel it.
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}

	/** 设置阅读时间 **/
	public static void showMessage(Context ctx, String msg, int mDuration) {
		if (mToast != null)
			mToast.cancel();
		mToast = Toast.makeText(ctx, msg, mDuration);
		mToast.show();

	}

	/** 复杂 **/
	public static void showMessage(final Context ctx, final String msg) {
		if (mToast != null)
			mToast.cancel();
		View viwe = View.inflate(ctx, R.layout.dlg_toast, null);
		TextView toast_tv = (TextView) viwe.findViewById(R.id.toast_tv);
		mToast = new Toast(ctx);
		// The custom toast is centered with zero x and y offset, and its text goes into the
		// layout's toast_tv view.
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.setView(viwe);
		toast_tv.setText(msg);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.show();
	}

}
