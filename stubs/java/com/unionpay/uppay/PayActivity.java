// Stands in for the UnionPay payment screen: pays nothing and at once returns pay_result "fail" unless a test set testResult.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	/** Test hook: the pay_result returned instead of "fail" ("success" or "cancel"). */
	public static String testResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", testResult != null ? testResult : "fail"));
		finish();
	}
}
