// Stand-in for the channel SDK's (com.wanzi) result callback that com.qw.third.Tsdk hands to
// API.initSDK.
package com.wanzi;

import com.wanzi.sdk.model.ExtensionBean;
import com.wanzi.sdk.model.SDKUser;

public interface SDKCallBack {
    void onExitResult(boolean isExit);

    void onExtension(ExtensionBean extension);

    void onInitResult(int code);

    void onLoginResult(SDKUser user);

    void onLogoutResult(int code);

    void onPayResult(int code);
}
