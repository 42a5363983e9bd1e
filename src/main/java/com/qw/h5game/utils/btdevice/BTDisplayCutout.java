/*
 * Reads display-cutout safe insets for a view registered through init, using reflection. Each
 * getter looks up the cutout from the view's root window insets and calls the matching
 * getSafeInset method on it. If there is no view, no cutout, or any failure, the getter returns 0.
 * The view is the only shared state, and init must run first or every getter returns 0.
 */
package com.qw.h5game.utils.btdevice;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;

import java.lang.ref.WeakReference;

public class BTDisplayCutout {

    // Weak, so the static field does not keep a destroyed activity's views alive.
    private static WeakReference<View> mView = new WeakReference<>(null);

    /**
     * Replaces any earlier view, so later getters read the insets of the most recently registered
     * view's window.
     */
    public static void init(View view){
        mView=new WeakReference<>(view);
    }

    @SuppressLint("NewApi")
    private static Object getDisplayCutout(View view) {
        if (view != null) {
            Log.d("DisplayCutOutTools", "Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    // getRootWindowInsets returns null while the view is not attached to a window,
                    // so calling this before layout yields no cutout.
                    WindowInsets windowInsets = view.getRootWindowInsets();
                    if (windowInsets != null) {
                        // On API 26 and 27 WindowInsets has no getDisplayCutout method, so the
                        // lookup throws, is caught, and the result falls through to null.
                        return windowInsets.getClass().getDeclaredMethod("getDisplayCutout").invoke(windowInsets);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        Log.d("DisplayCutOutTools", "getDisplayCutout is null.");
        return null;
    }

    public static int getSafeInsetBottom(){
        try {
            Object displayCutout = getDisplayCutout(mView.get());
            if (displayCutout != null) {
                // The reflected call returns a boxed Integer, which is cast and unboxed to int.
                return (int)displayCutout.getClass().getDeclaredMethod("getSafeInsetBottom").invoke(displayCutout);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public static int getSafeInsetLeft(){
        try {
            Object displayCutout = getDisplayCutout(mView.get());
            if (displayCutout != null) {
                return (int)displayCutout.getClass().getDeclaredMethod("getSafeInsetLeft").invoke(displayCutout);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public static int getSafeInsetRight(){
        try {
            Object displayCutout = getDisplayCutout(mView.get());
            if (displayCutout != null) {
                return (int)displayCutout.getClass().getDeclaredMethod("getSafeInsetRight").invoke(displayCutout);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public static int getSafeInsetTop(){
        try {
            Object displayCutout = getDisplayCutout(mView.get());
            if (displayCutout != null) {
                return (int)displayCutout.getClass().getDeclaredMethod("getSafeInsetTop").invoke(displayCutout);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }


}
