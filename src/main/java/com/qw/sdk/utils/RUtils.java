/*
 * Looks up resource ids by type and name at run time in the app's own package; getIdentifier
 * returns 0 when no resource matches.
 */
package com.qw.sdk.utils;

import android.content.Context;

/**
 * 按名称查找资源id
 */
public class RUtils {

    public static int addRInfo(String type, String name) {
        return addRInfo(AppContextHolder.get(), type, name);
    }

    public static int addRInfo(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
