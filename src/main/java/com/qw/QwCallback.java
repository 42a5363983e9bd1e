/*
 * ConnectManager's implementation turns these calls into SDKCallBack calls.
 */
package com.qw;

import com.qw.sdk.model.SDKUser;

/**
 * SDK结果回调
 */
public interface QwCallback {
    void onLogin(SDKUser user, boolean isCallBackToCp);

    void onResult(int code, String msg);
}
