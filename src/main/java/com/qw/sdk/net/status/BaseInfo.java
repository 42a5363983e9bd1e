/*
 * Process-wide mutable SDK state in static fields; HttpUtils reads gAppId, gChannelId and gAppKey,
 * and phone login writes gSessionObj.
 */
package com.qw.sdk.net.status;

import android.content.Context;
import android.content.pm.ActivityInfo;

import com.qw.sdk.model.LoginReturn;

/**
 * SDK全局状态
 */
public class BaseInfo {
    public static Context gContext;
    public static LoginReturn gSessionObj;
    public static String gAppId;
    public static String gAppKey;
    public static String gWXAppId;
    public static String gQQAppId;
    public static String gChannelId;
    public static String gOAId = "";
    public static int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
    public static boolean isShowFloatView = true;
}
