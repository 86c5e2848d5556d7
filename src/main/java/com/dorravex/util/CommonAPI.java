/*
 * Stateless helpers for checking JSON and phone numbers, masking numbers, lenient number parsing
 * and sp-to-px conversion.
 */
package com.dorravex.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonParser;

/**
 * 公共方法
 */
public class CommonAPI {
	/** 是否为JSON对象 */
	public static boolean checkDataIsJson(String value) {
		if (TextUtils.isEmpty(value)) {
			return false;
		}
		try {
			// Only a JSON object counts: valid arrays or bare values give false, and malformed
			// text throws, which also ends in false.
			return JsonParser.parseString(value).isJsonObject();
		} catch (Exception e) {
			return false;
		}
	}

	/** 手机号格式 */
	public static boolean isMobileNO(String mobiles) {
		// Exactly 11 digits, starting with 1 and then 3 through 9: "13812345678" matches,
		// "12345678901" does not.
		return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
	}

	/** 隐藏手机号中间四位 */
	public static String SecretPhone(String phone) {
		if (phone == null || phone.length() < 11) {
			return phone;
		}
		// Keeps the first three and last four digits of an 11-digit number: "13812345678" becomes
		// "138****5678". Longer strings keep everything from index 7.
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	public static float tofloat(String value) {
		try {
			// Null or text that is not a number gives 0, the same as a real zero; toInteger below
			// follows the same rule.
			return Float.parseFloat(value);
		} catch (Exception e) {
			return 0;
		}
	}

	public static int toInteger(String value) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			return 0;
		}
	}

	public static int sp2px(Context context, float spValue) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 15 sp at scaledDensity 1.5
		// gives 22.5 + 0.5 = 23.
		return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
