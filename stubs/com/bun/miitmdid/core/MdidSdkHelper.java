// Stand-in for the OAID device-identifier service that MDIDHelper calls: it answers
// "not supported", as a device without the service does.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public interface IdListener {
        void onSupport(boolean isSupport, String oaid);
    }

    public static void loadLibrary(Context context) {
    }

    public static int InitSdk(Context context, boolean logEnabled, IdListener listener) {
        listener.onSupport(false, null);
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
