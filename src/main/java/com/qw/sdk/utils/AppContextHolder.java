/*
 * Static holder for the Application set by init; get returns null until init has run.
 */
package com.qw.sdk.utils;

import android.app.Application;
import android.content.Context;

/**
 * 保存全局上下文
 */
public class AppContextHolder {
    private static Context context;

    public static void init(Application application) {
        context = application;
    }

    public static Context get() {
        return context;
    }
}
