/*
 * Reads and writes ints and strings in one private SharedPreferences file named by NAME.
 * get(context) returns a new instance on every call, and every put writes through commit straight
 * away.
 */
package com.hy.frame.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences wrapper: a missing int reads 0, a missing string null.
 */
public class MyShare {
    private static final String NAME = "hy_share";
    private SharedPreferences share;

    public MyShare(Context context) {
        share = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static MyShare get(Context context) {
        return new MyShare(context);
    }

    public int getInt(String key) {
        return share.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        // commit writes synchronously, so the caller waits until the disk write finishes.
        share.edit().putInt(key, value).commit();
    }

    public String getString(String key) {
        return share.getString(key, null);
    }

    public void putString(String key, String value) {
        share.edit().putString(key, value).commit();
    }
}
