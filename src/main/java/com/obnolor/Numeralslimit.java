/*
 * Two stateless TextWatcher instances for numeric input fields: one limits decimal input, the
 * other strips leading zeros. Each edits the Editable in afterTextChanged, which makes the
 * framework call the watcher again, so repeated corrections happen one step per pass. They keep no
 * state, so one instance can be attached to several fields.
 */
package com.obnolor;

import android.text.Editable;
import android.text.TextWatcher;

/**
 *  数字限制 
 */
public final class Numeralslimit {

	/**
	 * 限制小数点后和小数和首个字符
	 */
	public static TextWatcher textWatcher = new TextWatcher() { 
		@Override
		public void afterTextChanged(Editable s) { 
			String txt = s.toString(); 
			int posDot = txt.indexOf("."); // 该字符串中是否包含"."
			int lastPos = txt.lastIndexOf("."); // 该字符串中所处的位置,如果不包含该字符串，将返回-1。
			int length = s.toString().length(); // 当前字符串长度
			// Only one rule applies per pass, in this order: collapse a leading "00", clear a lone
			// ".", drop a second dot, then cap decimals at two.
			if (txt.startsWith("00")) {
				// Deleting index 1 removes the second zero, so "005" becomes "05".
				s.delete(1, 2);
			}
			else if(length == 1 && txt.equals(".")) {
				s.clear(); // 清除s中的内容,相当于现将该EditText设置为空;
			}
			else if (posDot != lastPos) {
				// The extra dot is taken to be the last character, as in "1.2." becoming "1.2".
				s.delete(length - 1, length); // 删除s中指定索引范围的内容,此处length - 1为起始位置,length为结束位置的下一个位置
			}
			else if (posDot != -1 && (s.length() - 1 - posDot) > 2) { // s.length()-1就是最后一位了
				s.delete(length - 1, length); // 删除s中指定索引范围的内容,此处length - 1为起始位置,length为结束位置的下一个位置
			}
		} 

		@Override 
		public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

		@Override 
		public void onTextChanged(CharSequence s, int start, int before, int count) { }

	}; 
	
	/**
	 * 不能以0开头
	 */
	public static TextWatcher textWatcher1 = new TextWatcher() { 
		@Override
		public void afterTextChanged(Editable s) { 
			String txt = s.toString(); 
			// Each pass removes one leading zero, so "005" becomes "5" over two passes and "0"
			// becomes empty.
			if (txt.startsWith("0")) {
				s.delete(0, 1);
			}
		} 

		@Override 
		public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

		@Override 
		public void onTextChanged(CharSequence s, int start, int before, int count) { }

	}; 
}
