// Stands in for the Alipay payment wrapper: no payment is made, so every call reports 2 (failed) unless a test set testResult.
package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Pay {
	/** Test hook: the code the next payments report instead of 2 (failed). */
	public static Integer testResult;

	private final PayListener listener;

	public Pay(Activity activity, PayListener listener) {
		this.listener = listener;
	}

	public void pay(String subject, String body, String price, String outTradeNo, String notifyUrl) {
		final int code = testResult != null ? testResult : 2;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.payResult(code);
			}
		});
	}
}
