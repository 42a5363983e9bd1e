/*
 * Thin wrapper over android.util.Log that logs under the fixed tag qwsdk unless a tag is passed,
 * and records once at init whether the host app is built debuggable.
 */
package com.qw.sdk.log;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * SDK日志，写入android.util.Log
 */
public class Log {
    private static final String TAG = "qwsdk";
    private static boolean debuggable = false;

    public static void init(Application application) {
        // A null application leaves the flag false; otherwise it is true only when FLAG_DEBUGGABLE
        // is set in the app's flags.
        debuggable = application != null
                && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebuggable() {
        return debuggable;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void d(String msg) {
        android.util.Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
