/*
 * Reaches into framework or game engine classes by reflection; each method swallows every
 * Throwable, so on a system or game without the target class or member the call does nothing.
 */
package com.qw.sdk.utils;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射调用：类不存在时什么也不做
 */
public class ClassInvokeUtils {

    /**
     * 在安卓9上关闭系统灰名单检测弹窗
     */
    public static void closeAndroidPDialog() {
        try {
            Class<?> clz = Class.forName("android.app.ActivityThread");
            Method current = clz.getDeclaredMethod("currentActivityThread");
            current.setAccessible(true);
            Object activityThread = current.invoke(null);
            // Marking the hidden-API warning as already shown on the current ActivityThread keeps
            // the system dialog from appearing.
            Field shown = clz.getDeclaredField("mHiddenApiWarningShown");
            shown.setAccessible(true);
            shown.setBoolean(activityThread, true);
        } catch (Throwable e) {
            // not present on this system
        }
    }

    public static void resumeUnityPlayer(Activity activity) {
        invokeOnActivityField(activity, "com.unity3d.player.UnityPlayer", "resume");
    }

    public static void resumeCocos2dx(Activity activity) {
        try {
            Class<?> clz = Class.forName("org.cocos2dx.lib.Cocos2dxHelper");
            // onResume is called as a static method, hence the null receiver.
            clz.getMethod("onResume").invoke(null);
        } catch (Throwable e) {
            // not a Cocos2dx game
        }
    }

    /**
     * Calls methodName on the activity's field of type className, when the game has one.
     */
    private static void invokeOnActivityField(Activity activity, String className, String methodName) {
        try {
            Class<?> clz = Class.forName(className);
            // Only fields declared on the activity's own class are scanned, not inherited ones;
            // every field whose type fits the class is resumed.
            for (Field field : activity.getClass().getDeclaredFields()) {
                if (clz.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    Object player = field.get(activity);
                    // A field that is still null is skipped rather than invoked.
                    if (player != null) {
                        clz.getMethod(methodName).invoke(player);
                    }
                }
            }
        } catch (Throwable e) {
            // not a Unity game
        }
    }
}
