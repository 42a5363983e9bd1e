/*
 * Acts as the JavaScript bridge for the game WebView. Its @JavascriptInterface methods are called
 * on a background thread. forceVerify moves the real-name dialog onto the UI thread, and
 * getGameBaseInfo collects the device values on the calling thread and posts only the listener
 * call. Each result goes to one of the two listeners given to the constructor, together with the
 * jsFun name (and resultKey) that the page passed, so the host can answer the right page callback.
 */
package com.qw.sdk.webview.js;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.JavascriptInterface;

import com.qw.sdk.AccountManager;
import com.qw.sdk.dialog.callback.AuthenticationCallback;
import com.qw.sdk.log.Log;
import com.qw.sdk.model.FcmData;
import com.qw.sdk.net.status.BaseInfo;
import com.qw.sdk.utils.SystemUtil;

/**
 * 游戏页面调用的JS接口（名称"h5And"）；页面线程调用，结果在UI线程回调
 */
public class WebJs {

    /**
     * Reports the result of forceVerify on the UI thread. Success carries the verification data;
     * failure is reported when the dialog is cancelled.
     */
    public interface ForceVerifyLintener {
        void onForceVerifySuccess(String resultKey, String jsFun, FcmData.FcmDataInfo data);

        void onForceVerifyFail(String resultKey, String jsFun);
    }

    public interface GetGameBaseInfoListener {
        void onGameInfoCallback(String jsFun, GameInfoBean gameInfoBean);
    }

    /**
     * Used to show dialogs, to post to the UI thread and to reach system services. The same
     * Activity serves every call.
     */
    private final Activity activity;
    private final ForceVerifyLintener forceVerifyLintener;
    private final GetGameBaseInfoListener getGameBaseInfoListener;

    public WebJs(Activity activity, ForceVerifyLintener forceVerifyLintener, GetGameBaseInfoListener getGameBaseInfoListener) {
        this.activity = activity;
        this.forceVerifyLintener = forceVerifyLintener;
        this.getGameBaseInfoListener = getGameBaseInfoListener;
    }

    /**
     * 强制实名认证：成功回调年龄，取消回调失败
     */
    @JavascriptInterface
    public void forceVerify(final String resultKey, final String jsFun) {
        Log.i("h5And forceVerify " + jsFun);
        // The dialog has to be created and shown on the UI thread, but JS interface calls arrive
        // on a binder thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // resultKey and jsFun pass through unchanged, so the listener can tell which page
                // request an answer belongs to.
                AccountManager.getInstance().showAuthenticationDialog(activity, new AuthenticationCallback() {
                    @Override
                    public void onSuccess(FcmData.FcmDataInfo info) {
                        forceVerifyLintener.onForceVerifySuccess(resultKey, jsFun, info);
                    }

                    @Override
                    public void onCancel() {
                        forceVerifyLintener.onForceVerifyFail(resultKey, jsFun);
                    }
                });
            }
        });
    }

    /**
     * 设备信息：网络、系统、OAID、IMEI、机型、ANDROID_ID
     */
    @JavascriptInterface
    public void getGameBaseInfo(final String jsFun) {
        Log.i("h5And getGameBaseInfo " + jsFun);
        // BaseInfo.gOAId is read as it stands at call time. If the OAID listener has not fired
        // yet, it still holds its earlier value.
        final GameInfoBean bean = new GameInfoBean(SystemUtil.getNetwordType(activity), "android", BaseInfo.gOAId,
                getImei(), SystemUtil.getSystemModel(),
                Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        // The bean is final so the Runnable can capture it. Only the listener call needs the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getGameBaseInfoListener.onGameInfoCallback(jsFun, bean);
            }
        });
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private String getImei() {
        try {
            // getDeviceId needs READ_PHONE_STATE and throws SecurityException without it. A null
            // system service also ends in the catch below.
            String imei = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            // A null result, for example on a device without telephony, also becomes "", so the
            // bean never receives a null IMEI from here.
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // 无权限或系统不再开放IMEI
            return "";
        }
    }
}
