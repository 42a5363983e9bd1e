/*
 * Reads the device OAID through MdidSdkHelper and stores it in BaseInfo.gOAId only when the SDK
 * reports support and a non-null value. Pre.InitEntry is a separate step that loads the SDK's
 * library from the Application.
 */
package com.qw.sdk.utils;

import android.app.Application;
import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.qw.sdk.log.Log;
import com.qw.sdk.net.status.BaseInfo;

/**
 * 设备OAID：支持时写入BaseInfo.gOAId
 */
public class MDIDHelper {

    public static void getOaid(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, new MdidSdkHelper.IdListener() {
            @Override
            public void onSupport(boolean isSupport, String oaid) {
                // The OAID arrives through this listener rather than as a return value, so gOAId
                // keeps its earlier value when the device is unsupported or the value is null.
                if (isSupport && oaid != null) {
                    BaseInfo.gOAId = oaid;
                }
            }
        });
        // The init status from InitSdk is only logged.
        Log.i("oaid init code " + code);
    }

    public static class Pre {
        public static void InitEntry(Application application) {
            MdidSdkHelper.loadLibrary(application);
        }
    }
}
