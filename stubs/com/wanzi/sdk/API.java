// Stand-in for the channel SDK (com.wanzi), a sign-in and billing service, as com.qw.third.Tsdk
// calls it: init reports success, login signs in a user kept on this device with a fresh token,
// pay answers unpaid, logout and exit report their results, lifecycle calls do nothing.
package com.wanzi.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.wanzi.PayParams;
import com.wanzi.SDKCallBack;
import com.wanzi.UserExtraData;
import com.wanzi.sdk.model.SDKUser;

import java.util.UUID;

public class API {
    private static API instance;
    private SDKCallBack callBack;
    private PayParams payParams;
    private UserExtraData userExtraData;

    public static API getInstance() {
        if (instance == null) {
            instance = new API();
        }
        return instance;
    }

    public void initSDK(Activity activity, Bundle bundle, final SDKCallBack callBack) {
        this.callBack = callBack;
        new Handler(Looper.getMainLooper()).post(() -> callBack.onInitResult(1));
    }

    public void login(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences("wanzi_sdk", Context.MODE_PRIVATE);
        String userId = sp.getString("user_id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("user_id", userId).apply();
        }
        callBack.onLoginResult(new SDKUser(userId, UUID.randomUUID().toString()));
    }

    /** Unpaid: the stand-in bills nothing. */
    public void pay(Activity activity, PayParams payParams) {
        this.payParams = payParams;
        callBack.onPayResult(11);
    }

    /** The params of the last pay call. */
    public PayParams getPayParams() {
        return payParams;
    }

    public void logout(Activity activity) {
        callBack.onLogoutResult(8);
    }

    public void exit(Activity activity) {
        callBack.onExitResult(true);
    }

    public void reportUserInfo(Activity activity, UserExtraData data) {
        this.userExtraData = data;
    }

    /** The role data last reported. */
    public UserExtraData getUserExtraData() {
        return userExtraData;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause(Activity activity) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
