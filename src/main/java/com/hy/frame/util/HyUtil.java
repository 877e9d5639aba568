/*
 * Static helpers for screens: empty checks for strings and collections, formatting of dates, money
 * and numbers, dp and sp to pixel conversion, app and process lookups, and regex checks for input
 * fields. The validators return false for null instead of throwing.
 */
package com.hy.frame.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HyUtil {

    public static boolean isEmpty(String str) {
        // Only null and zero length count as empty; a string of spaces does not.
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNoEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isNoEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    /**
     * Formats a time given in milliseconds or, when it has no more than 10 digits, in seconds.
     */
    public static String getDateTime(long time, String pattern) {
        // Example: 1500000000 has 10 digits, is under 10000000000, and becomes 1500000000000 ms; a
        // millisecond value is already above the bound.
        if (time < 10000000000L) time = time * 1000;
        // SimpleDateFormat is not thread-safe, so each call gets its own instance.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String formatToMoney(float money) {
        // Locale.US keeps a dot as the decimal mark whatever the device locale: 3.456 gives
        // "3.46".
        return String.format(Locale.US, "%.2f", money);
    }

    /**
     * Drops trailing zeros of the fraction: "8.50" gives "8.5", "20.0" gives "20".
     */
    public static String removeNumberZero(String num) {
        // Only strings with a dot are trimmed, so "100" stays "100" and is not cut to "1".
        if (num == null || !num.contains(".")) return num;
        return num.replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    public static int sp2px(Context context, float sp) {
        // The added 0.5 rounds to the nearest pixel: 14sp at a scaledDensity of 2.75 is 38.5, and
        // adding 0.5 gives 39.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The app's own package info, or null.
     */
    public static PackageInfo getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            // Every exception is caught, so any lookup failure reads as null.
            return null;
        }
    }

    /**
     * Name of the process with that pid, or null.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        // The running list can be null, and the result is then null too.
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == pid) return info.processName;
            }
        }
        return null;
    }

    public static boolean isMobile(String str) {
        // Exactly 11 digits starting with 1: "12345678901" matches, while a number with a leading
        // "+" does not.
        return str != null && str.matches("^1\\d{10}$");
    }

    public static boolean isEmail(String str) {
        return str != null && str.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /**
     * A Chinese ID card number: 15 digits, or 17 digits and a digit or X.
     */
    public static boolean isIdentity(String str) {
        // Checks only length and characters, not any date or check digit.
        return str != null && str.matches("^(\\d{15}|\\d{17}[\\dXx])$");
    }

    public static boolean isNumber(String str) {
        // Example: "", "-1" and "1.5" all fail.
        return str != null && str.matches("^\\d+$");
    }

    public static boolean isEnglish(String str) {
        return str != null && str.matches("^[a-zA-Z]+$");
    }
}
