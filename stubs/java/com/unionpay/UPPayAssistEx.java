// Stands in for the UnionPay SDK: starts the payment screen for a result (request code 10).
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
	public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String tn, String mode) {
		Intent intent = new Intent(activity, payActivity).putExtra("tn", tn).putExtra("mode", mode);
		activity.startActivityForResult(intent, 10);
		return 0;
	}
}
