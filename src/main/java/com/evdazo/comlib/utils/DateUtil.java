package com.evdazo.comlib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 当前时间按指定格式输出
     *
     * @param format SimpleDateFormat 格式，如 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getDate(String format) {
        return format(format, new Date());
    }

    /**
     * 年月日，如 2024-03-05
     */
    public static String getYYMMDD(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /**
     * 时分秒，如 09:05:30
     */
    public static String getHHMMSS(Date date) {
        return format("HH:mm:ss", date);
    }

    /**
     * 年月日时分秒，可用作文件名（无空格、冒号和下划线），如 20240305090530
     */
    public static String getYYMMDDHHMMSS01(Date date) {
        return format("yyyyMMddHHmmss", date);
    }

    /**
     * 时长（毫秒）转为 HH:mm:ss，如 3723000 得 01:02:03；超过 99 小时时小时位会多于两位
     */
    public static String getHHMMSS(long millis) {
        return formatDuration(millis / 1000);
    }

    /**
     * 时长（秒）转为 HH:mm:ss，如 3723 得 01:02:03（录音计时以秒为单位）
     */
    public static String getHHMMSS(int seconds) {
        return formatDuration(seconds);
    }

    private static String formatDuration(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
