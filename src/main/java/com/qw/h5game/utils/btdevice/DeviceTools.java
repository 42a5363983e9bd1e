/*
 * Reads the full display size, including areas the system draws over, through the application
 * context from AppContextHolder, so that context must already be set.
 */
package com.qw.h5game.utils.btdevice;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.qw.sdk.utils.AppContextHolder;

public class DeviceTools {

    //屏幕真实分辨率
    public static Point getScreenRealSize() {
        Point point = new Point();
        WindowManager wm = (WindowManager) AppContextHolder.get().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealSize(point);
        return point;
    }
}
