/*
 * Holds account-side helpers shared by the SDK. initConfig loads the app, key and channel ids from
 * manifest metadata into the static BaseInfo fields. Other methods map orientation requests, read
 * the current user name and id, open the phone-binding and real-name dialogs, and start payment,
 * while login calls go to LoginManager. Payment asks the server which platform to use, then either
 * hands off to the channel's PayManager or shows the SDK's own PayDialog. initConfig should run
 * first, because it sets BaseInfo.gContext and gAppId, which later requests and callbacks read.
 */
package com.qw.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.qw.PayParams;
import com.qw.QwSdk;
import com.qw.channel.PayManager;
import com.qw.connect.ConnectManager;
import com.qw.logreport.LogReporter;
import com.qw.sdk.dialog.AuthenticationNoticeDialog;
import com.qw.sdk.dialog.BindingPhoneDialog;
import com.qw.sdk.dialog.callback.AuthenticationCallback;
import com.qw.sdk.dialog.PayDialog;
import com.qw.sdk.log.Log;
import com.qw.sdk.model.PayOrderResult;
import com.qw.sdk.model.PayTypeResult;
import com.qw.sdk.net.http.CallBackAdapter;
import com.qw.sdk.net.service.BaseService;
import com.qw.sdk.net.status.BaseInfo;
import com.qw.sdk.utils.CommonUtils;
import com.qw.sdk.utils.HttpUtils;
import com.qw.sdk.utils.SPUtils;

@SuppressWarnings("WeakerAccess")
public class AccountManager {
    private static final String tag = "TwControlCenter";
    private Activity activity;

    /**
     * Defaults to true and changes only through setEnabled.
     */
    private boolean enabled = true;
    private static AccountManager instance;

    /**
     * Lazily creates one shared instance on the first call; the constructor is public, so other
     * instances can still be created directly.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public AccountManager() {
    }

    /**
     * Returns the user name from the current session. It returns an empty string when no session
     * exists or when any step of the lookup throws, for example when the session has no info
     * object.
     */
    public String getAccount(Context ctx) {
        try {
            if (BaseInfo.gSessionObj != null) {
                return BaseInfo.gSessionObj.getInfo().getUname();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("getAccount:LoginReturn is null");
        }
        return "";
    }

    /**
     * Maps SDK codes to sensor-based activity orientations: 1 gives sensor landscape and 0 gives
     * sensor portrait. Any other value, including SCREEN_ORIENTATION_AUTO (2), keeps free sensor
     * rotation.
     */
    public void setScreenOrientation(int screenOrientation) {
        int screen = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        switch (screenOrientation) {
            case QwApi.SCREEN_ORIENTATION_LANDSCAPE:
                screen = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                break;
            case QwApi.SCREEN_ORIENTATION_PORTRAIT:
                screen = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                break;
            default:
                break;
        }
        BaseInfo.screenOrientation = screen;
    }

    /**
     * A non-empty saved MODIFY_APPID value overrides the QW_GAME_ID metadata as the app id. An
     * empty or absent saved value falls back to the metadata.
     */
    public void initConfig(Activity context) {
        BaseInfo.gContext = context;
        String gameId = "" + CommonUtils.getIntFromMateData(context, "QW_GAME_ID");
        if (SPUtils.contains(context, "MODIFY_APPID")) {
            String modifyAppId = "" + SPUtils.get(context, "MODIFY_APPID", "");
            if (!TextUtils.isEmpty(modifyAppId)) {
                BaseInfo.gAppId = modifyAppId;
            } else {
                BaseInfo.gAppId = gameId;
            }
        } else {
            BaseInfo.gAppId = gameId;
        }
        BaseInfo.gAppKey = CommonUtils.getStringFromMateData(context, "QW_APP_KEY");
        BaseInfo.gWXAppId = CommonUtils.getStringFromMateData(context, "QW_WXAPPID");
        BaseInfo.gQQAppId = CommonUtils.getStringFromMateData(context, "QW_QQAPPID");
        // The channel id is read from the application's metadata rather than the activity's. A
        // value of 0 becomes the default channel "1", the same rule QwApi.getChannel uses.
        int id = CommonUtils.getIntFromMateData(QwSdk.getInstance().getApplication(), "QW_CHANNELID");
        //不存在的话就给他个默认渠道
        if (id == 0) {
            id = 1;
        }
        BaseInfo.gChannelId = String.valueOf(id);
    }


    /**
     * The server's answer picks the payment path. Outside the SDK's own channel, any platform
     * other than "1" goes to PayManager with the given params. Otherwise PayDialog opens with that
     * platform and the discount from payOrderResult, so payOrderResult must carry info. A response
     * whose info is null does nothing.
     */
    public void pay(Activity activity, PayParams mPayParams, PayOrderResult payOrderResult) {
        HttpUtils.getInstance().post().url(BaseService.getURL_LOGIN())
                .addDo("pay")
                .addParams("uname", QwSdk.getInstance().getUser().getUsername())
                .addParams("platform", BaseInfo.gChannelId)
                .isShowprogressDia(activity, true, "下单成功，正在启动支付")
                .build().execute(new CallBackAdapter<PayTypeResult>(PayTypeResult.class) {
            @Override
            public void onErrorData(int code, String message, String requestId, String errordata) {
                // Failed requests are reported at level 1 together with the server message,
                // request id and error data.
                LogReporter.getInstance().report(1, "pay: " + message, requestId, errordata);
            }

            @Override
            protected void onNext(PayTypeResult result) {
                if (result.getInfo() != null) {
                    Log.i("PayType result: " + result.getInfo().getPlatform());
                    if (!ConnectManager.isQwChannel() && !result.getInfo().getPlatform().equals("1")) {
                        PayManager.getInstance().pay(mPayParams);
                    } else {
                        PayDialog.show(activity, result.getInfo().getPlatform(), payOrderResult.getInfo().getDiscount());
                    }
                }
            }
        });
    }


    public void showBindingPhoneDialog(Activity activity, BindingPhoneDialog.BindingPhoneCallback callback) {
        BindingPhoneDialog dialog = new BindingPhoneDialog();
        dialog.setCallback(callback);
        dialog.show(activity.getFragmentManager(), "bindingPhoneDialog");
    }

    public void showAuthenticationDialog(Activity activity, AuthenticationCallback callback) {
        AuthenticationNoticeDialog dialog = new AuthenticationNoticeDialog();
        dialog.setCallback(callback);
        dialog.show(activity.getFragmentManager(), "AuthenticationNoticeDialog");
    }


    public void login(Context context, String simpleName, String password, boolean isInput, String channelId, String phpSessionId) {
        LoginManager.getInstance().loginWithAccount(context, simpleName, password, isInput, channelId, phpSessionId);
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }


    /**
     * Sends exactly the same request as login, with the same arguments.
     */
    public void loginAgain(Context context, String simpleName, String password, boolean isInput, String channelId, String phpSessionId) {
        login(context, simpleName, password, isInput, channelId, phpSessionId);
    }


    /**
     * Returns null, not an empty string, when no user has logged in.
     */
    public String getUid() {
        if(QwSdk.getInstance().getUser() !=null) {
            return QwSdk.getInstance().getUser().getUserID();
        }else{
            return null;
        }
    }
}
