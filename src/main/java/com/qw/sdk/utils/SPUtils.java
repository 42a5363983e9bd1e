/*
 * Wraps one private SharedPreferences file. A value is written with the typed setter that matches
 * its runtime class, and read with the typed getter chosen by the default's class. The
 * ForCurrentAppid pair puts BaseInfo.gAppId and an underscore in front of the key, so each appid
 * keeps its own copy of a key.
 */
package com.qw.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.qw.sdk.net.status.BaseInfo;

/**
 * SharedPreferences读写；ForCurrentAppid的键按当前appid区分
 */
public class SPUtils {
    private static final String FILE_NAME = "qw_sdk";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Every other type, including Double and null, is stored as its String.valueOf text,
            // so null is saved as the string "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory map at once and writes to disk later, so a get right after a
        // put already sees the value.
        editor.apply();
    }

    /**
     * The default's type picks how the value is read.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // Every other default, including null, reads the key as a String. A default of some other
        // non-String type fails on this cast.
        return sp.getString(key, (String) defaultObject);
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static Object getForCurrentAppid(Context context, String key, Object defaultObject) {
        // For example, gAppId "1001" with key "qw_notice_read" reads the key
        // "1001_qw_notice_read", which is the same key that putForCurrentAppid writes.
        return get(context, BaseInfo.gAppId + "_" + key, defaultObject);
    }

    public static void putForCurrentAppid(Context context, String key, Object value) {
        put(context, BaseInfo.gAppId + "_" + key, value);
    }
}
