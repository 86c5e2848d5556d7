/*
 * Builds an uppercase initials string from Chinese text with pinyin4j.
 */
package com.dorravex.util;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字转拼音
 */
public class PinyinUtils {
	/** 每个汉字取拼音首字母（大写），其他字符原样转大写，如"北京市"→"BJS" */
	public static String getAlpha(String str) {
		StringBuilder sb = new StringBuilder();
		for (char c : str.toCharArray()) {
			// A character with several readings uses its first one; non-Chinese characters get
			// null and are kept as they are. A null str throws.
			String[] py = PinyinHelper.toHanyuPinyinStringArray(c);
			if (py != null && py.length > 0) {
				sb.append(py[0].charAt(0));
			} else {
				sb.append(c);
			}
		}
		return sb.toString().toUpperCase();
	}
}
