/*
 * Base class for per-model screen adaptation, meant to be subclassed. Each default describes a
 * plain screen: no notch, no bottom safe area, and the real screen size as the resolution.
 */
package com.qw.h5game.utils.btdevice;

import android.graphics.Point;

/**
 * 仅用于覆写，实现机型适配
 */
public abstract class BTDeviceFather {

    //安全区底部高度
    public int getBottomDangerHeigth() {
        return 0;
    }

    //分辨率
    public Point getResolution() {
        // Subclasses that do not override this report the full physical size from DeviceTools.
        return DeviceTools.getScreenRealSize();
    }

    //是否是刘海屏
    public boolean isSupportNotch() {
        return false;
    }

    //get刘海尺寸
    public int getNotchHeigth() {
        return 0;
    }

    //get刘海宽度
    public int getNotchWidth() {
        return 0;
    }

    //是否需要隐藏刘海
    public boolean isHideNotch() {
        return false;
    }

}
