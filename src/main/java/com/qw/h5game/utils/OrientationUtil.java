/*
 * Fixes the activity's screen orientation from a text value. Matching is exact and case-sensitive,
 * so null, "Landscape" or any other text falls to the sensor setting.
 */
package com.qw.h5game.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * 按H5GAME_ORIENTATION固定屏幕方向：landscape横屏，portrait竖屏，其他跟随传感器
 */
public class OrientationUtil {

    public void setOrientation(Activity activity, String orientation) {
        if ("landscape".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if ("portrait".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }
}
