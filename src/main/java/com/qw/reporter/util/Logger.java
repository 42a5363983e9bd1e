/*
 * Thin static wrapper that sends reporter-module messages to the SDK log under a single tag.
 */
package com.qw.reporter.util;

import android.app.Application;

import com.qw.sdk.log.Log;

/**
 * 上报模块日志，写入SDK日志
 */
public class Logger {

    public static void init(Application application) {
        Log.init(application);
    }

    public static void i(String msg) {
        // Every message uses the same "reporter" tag, so all of them can be filtered together.
        Log.i("reporter", msg);
    }
}
