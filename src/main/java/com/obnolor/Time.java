/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings, timestamps and relative labels in Chinese,
 * parsing and formatting in the device's default time zone. getTime and handTime take formatted
 * strings, getStrTime takes epoch seconds as text, and getFormartTime takes epoch milliseconds.
 * Each call creates its own SimpleDateFormat.
 */
package com.obnolor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Time {

	/** 将时间字符串转化为毫秒时间戳，解析失败时为0 **/
	public static long getTime(String user_time) {
		long parsedTime = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(user_time);
			parsedTime = d.getTime();
			String s = String.valueOf(parsedTime);
			s.substring(0, s.length());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return parsedTime;
	}

	/** 将时间戳转化为时间字符串 **/
	public static String getStrTime(String cc_time) {
		String re_StrTime = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Input is epoch seconds as text, hence the multiplication by 1000; a non-numeric string
		// throws NumberFormatException.
		long lcc_time = Long.valueOf(cc_time);
		re_StrTime = sdf.format(new Date(lcc_time * 1000L));
		return re_StrTime;
	}

	public static String getFormartTime(long publishtime) {
		String v_Time = "";
		// Both times are cut to whole seconds before they are subtracted.
		long currentTimeMillis = System.currentTimeMillis() / 1000;
		long publishtimes = publishtime/1000;

		long r_time = currentTimeMillis - publishtimes;//时间戳差
		// Example: 90 s gives 1分钟前, 59 s gives 0秒前, 7200 s gives 2小时前, three days give 3天前, and
		// ten days or more fall through to a MM-dd date.
		if ((r_time / 60) < 60) {
			if (r_time / 60 <= 0) {// 小于一分钟
				v_Time = "0秒前" ;				
			}else {
				v_Time = (r_time / 60) + "分钟前";
			}
		} else if ((r_time / 3600) < 24) {
			v_Time = (r_time / 3600) + "小时前";
		} else if ((r_time / 3600 / 24) < 10) {
			v_Time = (r_time / 3600 / 24) + "天前";
		} else {

			Date date = new Date(publishtimes * 1000L);
			SimpleDateFormat format = new SimpleDateFormat("MM-dd");
			String timeString = format.format(date);

			v_Time = timeString;

		}
		return v_Time;
	}

	private String handTime(String time) {

		String addTime = null;

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Null or blank input gives an empty string, while a parse failure leaves addTime null.
		if ((time == null) || ("".equals(time.trim())))
			return "";
		try {

			// 转换日期时间
			Date date = format.parse(time);

			long l = System.currentTimeMillis() - date.getTime();
			// The check goes from days down to minutes on the millisecond difference, so 25 hours
			// gives 1天前 and anything under a minute gives 刚刚.
			long day = l / 1000 / 60 / 60 / 24;

			if (day > 0) {
				addTime = day + "天前";
			} else {
				long hour = l / 1000 / 60 / 60;

				if (hour > 0) {
					addTime = hour + "小时前";
				} else {
					long minutes = l / 1000 / 60;
					if (minutes > 0) {
						addTime = minutes + "分钟前";
					} else {
						addTime = "刚刚";
					}
				}
			}

		} catch (android.net.ParseException e) {
			e.printStackTrace();
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		return addTime;
	}

}
