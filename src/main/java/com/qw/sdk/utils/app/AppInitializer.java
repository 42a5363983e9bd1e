/*
 * A lazily created singleton whose init hands the Application to CommonUtils.getDeviceParams.
 */
package com.qw.sdk.utils.app;

import android.app.Application;

import com.qw.sdk.utils.CommonUtils;

/**
 * 应用启动时的准备：生成设备标识，后续请求都带上它
 */
public class AppInitializer {
    private static AppInitializer instance;

    public static AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    public void init(Application application) {
        CommonUtils.getDeviceParams(application);
    }
}
