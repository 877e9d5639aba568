// Stand-in for xUtils 2 com.lidroid.xutils.util.LogUtils: only its log-level flags, which the app sets.
package com.lidroid.xutils.util;

public class LogUtils {

    public static boolean allowD = true;
    public static boolean allowE = true;
    public static boolean allowI = true;
    public static boolean allowV = true;
    public static boolean allowW = true;
    public static boolean allowWtf = true;
}
