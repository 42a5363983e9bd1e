package com.qw;

import android.content.Context;

import com.qw.sdk.utils.CommonUtils;

/**
 * 登录前检查：需要上下文和可用网络
 */
public class LoginGuard {

    /**
     * Short-circuits on a null context, so the network check only runs with a real context.
     */
    public static boolean canLogin(Context context) {
        return context != null && CommonUtils.isNetWorkAvailable(context);
    }
}
