/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings, epoch values and relative Chinese "ago" labels.
 * getTime parses a string to milliseconds, and getStrTime formats an epoch-seconds value.
 * getFormartTime and handTime turn elapsed time into a label. Every SimpleDateFormat here uses the
 * device's default time zone.
 */
package com.dorravex.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述: 时间转换类
 */
public class Time {

    /**
     * Returns 0 if parsing fails.
     */
    public static long getTime(String user_time) {
        long parsedMillis = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d = sdf.parse(user_time);
            parsedMillis = d.getTime();
            String lon = String.valueOf(parsedMillis);
            lon.substring(0, lon.length());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedMillis;
    }

    /**
     * 获取时间的标准格式
     * @param cc_time 秒值
     * @return
     */
    public static String getStrTime(String cc_time) {
        String re_StrTime = null;
        // Long.valueOf below throws NumberFormatException for a non-numeric cc_time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 例如：cc_time=1291778220
        long lcc_time = Long.valueOf(cc_time);
        // Seconds are multiplied by 1000 because Date takes milliseconds, so 1291778220 becomes
        // 1291778220000.
        re_StrTime = sdf.format(new Date(lcc_time * 1000L));
        return re_StrTime;
    }

    /**
     * 将时间转换成X分钟前、X小时前、X天前，
     * @param publishtime 毫秒值
     * @return 十天以内用分钟、小时或天数表示，否则为具体日期
     */
    public static String getFormartTime(long publishtime) {
        // Both values are cut to whole seconds before subtracting, so curr_times holds elapsed
        // seconds.
        long curr_times = System.currentTimeMillis() / 1000;
        publishtime = publishtime / 1000;
        curr_times = curr_times - publishtime;
        // Under an hour, 150 s gives 2 minutes. Under 60 s, or a future publishtime that makes the
        // difference negative, the seconds label is returned.
        if ((curr_times / 60) < 60 ) {
            if (curr_times / 60 <= 0) {
                return "0秒前";
            }
            return (curr_times / 60)+"分钟前";//刚刚距离（当前时间和添加记录时间）小于1小时时
        } else if (curr_times / 3600 < 24){
            return (curr_times / 3600)+"小时前";
        } else if (curr_times / 3600 / 24 < 10){
            return (curr_times / 3600 / 24)+"天前";
        } else {
            // publishtime was divided by 1000 above, so it is scaled back to milliseconds without
            // its sub-second part.
            Date date = new Date(publishtime*1000);
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
            String msg = dateFormat.format( date );
            return msg;
        }
    }

    /**
     * Checks whole days first with no ten-day cutoff. It returns an empty string for null or blank
     * input and null when parsing fails.
     */
    private String handTime(String time) {
        String addTime = null;
        // 毫秒值
        long ms = 0;
        long dmss = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            if (time == null || "".equals(time.trim())) {
                addTime = "";
            } else {
                Date date = format.parse(time);
                long nowtime = System.currentTimeMillis();
                ms = date.getTime();
                // For example, 90000 elapsed seconds divided by 86400 is 1, so the result is 1
                // day.
                dmss = (nowtime - ms) / 1000;
                if (dmss / 86400 > 0) {
                    addTime = dmss / 86400 + "天前";
                } else if (dmss / 3600 > 0) {
                    addTime = dmss / 3600 + "小时前";
                } else if ((dmss / 60) > 0) {
                    addTime = (dmss / 60) + "分钟前";
                } else {
                    addTime = "刚刚";
                }
            }
        } catch (android.net.ParseException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return addTime;
    }
}
