/*
 * ConnectManager calls these with code 1 for init, 8 for logout, 10/11/33 for payment, and true
 * for exit.
 */
package com.qw;

import com.qw.sdk.model.ExtensionBean;
import com.qw.sdk.model.SDKUser;

/**
 * 游戏接收SDK结果的回调
 */
public interface SDKCallBack {
    void onExitResult(boolean isExit);

    void onExtension(ExtensionBean extensionData);

    void onInitResult(int resultCode);

    void onPayResult(int resultCode);

    void onLoginResult(SDKUser sdkUser);

    void onLogoutResult(int resultCode);
}
