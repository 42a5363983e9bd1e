/*
 * Sits between the game and the SDK. The game calls in to initialise, log in, log out, pay and
 * exit, and to forward its activity lifecycle; SDK results come back through qwCallback to the
 * game's SDKCallBack. initWithOaid must come first, because it stores that callback, registers
 * with EventBus and fetches init settings such as noticeUrl that later steps read. Channel "1"
 * shows the SDK's own dialogs and reports its own result codes; other channels hand login, logout
 * and exit to ChannelHelper. Payment always creates a backend order first, then passes the order
 * result to AccountManager.
 */
package com.qw.connect;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.qw.PayParams;
import com.qw.QwCallback;
import com.qw.QwSdk;
import com.qw.SDKCallBack;
import com.qw.UserExtraData;
import com.qw.channel.ChannelHelper;
import com.qw.demo.eventbus.PayResultEvent;
import com.qw.demo.eventbus.RedPointShowEvent;
import com.qw.logreport.LogReporter;
import com.qw.sdk.AccountManager;
import com.qw.sdk.LoginManager;
import com.qw.sdk.QwApi;
import com.qw.sdk.dialog.LoginDialog_tencent;
import com.qw.sdk.dialog.LogoutAfterUpdataAccountDialog;
import com.qw.sdk.dialog.NoticeBeforeLoginDialog;
import com.qw.sdk.floatView.FloatViewManager;
import com.qw.sdk.log.Log;
import com.qw.sdk.model.PayOrderResult;
import com.qw.sdk.model.SDKUser;
import com.qw.sdk.net.http.CallBackAdapter;
import com.qw.sdk.net.service.BaseService;
import com.qw.sdk.net.status.BaseInfo;
import com.qw.sdk.utils.AppContextHolder;
import com.qw.sdk.utils.CommonUtils;
import com.qw.sdk.utils.HttpUtils;
import com.qw.sdk.utils.MDIDHelper;
import com.qw.sdk.utils.SPUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 连接游戏与SDK：初始化、登录、登出、支付、退出，并把SDK结果交给游戏的SDKCallBack
 */
public class ConnectManager {
    private static ConnectManager instance;
    /**
     * Set by initWithOaid. While it is null, qwCallback logs results and then drops them.
     */
    private SDKCallBack sdkCallBack;
    /**
     * Comes from the init response. It stays null until that response arrives, or when the
     * response has no notice_url; login shows the notice dialog only when this is non-empty.
     */
    private String noticeUrl;
    /**
     * The last PayParams passed to pay. It is the same object that later receives the order id.
     */
    private PayParams payParams;

    public static ConnectManager getInstance() {
        if (instance == null) {
            instance = new ConnectManager();
        }
        return instance;
    }

    /**
     * 渠道号1是SDK自己的渠道，其他渠道经com.qw.third接入
     */
    public static boolean isQwChannel() {
        // Comparing from the literal side means a null channel simply counts as not "1" and takes
        // the third-party path.
        return "1".equals(QwApi.getChannel());
    }

    /**
     * 记下当前appid的公告已读，并通知公告弹窗
     */
    public static void updateNoticeStatus() {
        SPUtils.putForCurrentAppid(AppContextHolder.get(), "qw_notice_read", true);
        EventBus.getDefault().post(new RedPointShowEvent());
    }

    /**
     * Registered with QwSdk in initWithOaid. isCallBackToCp is not checked, so every login is
     * passed on to the game.
     */
    private final QwCallback qwCallback = new QwCallback() {
        @Override
        public void onLogin(SDKUser user, boolean isCallBackToCp) {
            if (sdkCallBack != null) {
                sdkCallBack.onLoginResult(user);
            }
        }

        @Override
        public void onResult(int code, String msg) {
            Log.i("onResult " + code + " " + msg);
            if (sdkCallBack == null) {
                return;
            }
            // Codes 10, 11 and 33 all reach onPayResult, so the game must tell success, failure
            // and cancel apart by the code itself. Any code not listed here is only logged.
            switch (code) {
                case 1:
                    sdkCallBack.onInitResult(code);
                    break;
                case 8:
                    sdkCallBack.onLogoutResult(code);
                    break;
                case 10:
                case 11:
                case 33:
                    sdkCallBack.onPayResult(code);
                    break;
                case 34:
                    sdkCallBack.onExitResult(true);
                    break;
            }
        }
    };

    public PayParams getPayParams() {
        return payParams;
    }

    /**
     * The steps run in order: the context and config are set up before the listener, and EventBus
     * registration happens before the init request, so onEventMainThread can receive
     * PayResultEvent. The isRegistered guard matters because greenrobot EventBus throws if the
     * same subscriber registers twice, as it would on a repeated init.
     */
    public void initWithOaid(final Activity activity, Bundle bundle, SDKCallBack callBack) {
        this.sdkCallBack = callBack;
        QwSdk.getInstance().setContext(activity);
        AccountManager.getInstance().initConfig(activity);
        MDIDHelper.getOaid(activity);
        QwSdk.getInstance().setSDKListener(qwCallback);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        QwSdk.getInstance().onCreate(activity, bundle);
        LogReporter.getInstance().onCreate(activity);
        // The oaid parameter takes BaseInfo.gOAId as it stands when this request is built.
        HttpUtils.getInstance().postBASE_URL().addDo("init")
                .addParams("oaid", BaseInfo.gOAId)
                .build()
                .execute(new CallBackAdapter<JsonObject>(JsonObject.class) {
                    @Override
                    protected void onNext(JsonObject result) {
                        // control_type, heart_time and use_heart are read without a has() check,
                        // while notice_url is treated as optional.
                        JsonObject info = result.getAsJsonObject("info");
                        SPUtils.put(activity, CommonUtils.KEY_CONTROL_TYPE, info.get("control_type").getAsString());
                        noticeUrl = info.has("notice_url") ? info.get("notice_url").getAsString() : null;
                        Map<String, Object> heart = new HashMap<>();
                        heart.put("heart_time", info.get("heart_time").getAsInt());
                        heart.put("use_heart", info.get("use_heart").getAsInt());
                        // The heartbeat settings go to every log report adapter through
                        // LogReporter.setData.
                        LogReporter.getInstance().setData(heart);
                        // On channel "1", init success is reported straight away as code 1. Other
                        // channels let initThird continue the setup.
                        if (isQwChannel()) {
                            QwSdk.getInstance().onResult(1, "init success");
                        } else {
                            QwSdk.getInstance().initThird(activity);
                        }
                    }
                });
    }

    /**
     * Non-"1" channels return here and never see the notice or the SDK login dialogs. On channel
     * "1" the notice dialog, when present, is shown together with the login dialog, and the
     * QW_ISTENCENT meta-data flag chooses which login dialog appears.
     */
    public void login(Activity activity) {
        if (!isQwChannel()) {
            ChannelHelper.getInstance().login();
            return;
        }
        if (!TextUtils.isEmpty(noticeUrl)) {
            new NoticeBeforeLoginDialog().show(activity.getFragmentManager(), noticeUrl);
        }
        if (CommonUtils.getBooleanFromMateData(activity, "QW_ISTENCENT")) {
            new LoginDialog_tencent().show(activity.getFragmentManager(), "logindialog");
        } else {
            LoginManager.getInstance().showLogin(activity, "");
        }
    }

    /**
     * showDialog: 先提示账号已变更，倒计时后登出
     */
    public void logout(Activity activity, boolean showDialog) {
        if (showDialog) {
            new LogoutAfterUpdataAccountDialog().show(activity.getFragmentManager(), "logoutAfterUpdataAccountDialog");
        } else {
            logoutSimple(activity);
        }
    }

    /**
     * Dismisses the float view, turns off auto-login, clears the session and tells the log
     * reporters. Only after that does it report code 8 or hand off to the channel, so the game's
     * logout callback sees an already cleared session.
     */
    public void logoutSimple(Activity activity) {
        FloatViewManager.getInstance().dismiss();
        SPUtils.putForCurrentAppid(activity, "isautologin", false);
        BaseInfo.gSessionObj = null;
        LogReporter.getInstance().logout();
        if (isQwChannel()) {
            QwSdk.getInstance().onResult(8, "logout success");
        } else {
            ChannelHelper.getInstance().logout();
        }
    }

    /**
     * Channel "1" reports code 34, which qwCallback turns into onExitResult(true).
     */
    public void exit(Activity activity) {
        if (isQwChannel()) {
            QwSdk.getInstance().onResult(34, "exit success");
        } else {
            ChannelHelper.getInstance().exit();
        }
    }

    /**
     * 先下单，订单号写入payParams，再按后台的支付方式支付
     */
    public void pay(final Activity activity, final PayParams params) {
        // Stored before the request, so getPayParams returns these params even while the order is
        // pending or if it fails.
        this.payParams = params;
        // A progress dialog stays on the activity while the order request runs. Parameters that
        // are not listed here are not sent.
        HttpUtils.getInstance().post().url(BaseService.getURL_LOGIN()).addDo("order")
                .addParams("product_id", params.getProductId())
                .addParams("product_name", params.getProductName())
                .addParams("price", String.valueOf(params.getPrice()))
                .addParams("role_id", params.getRoleId())
                .addParams("server_id", params.getServerId())
                .addParams("extension", params.getExtension())
                .isShowprogressDia(activity, true, "正在下单")
                .build()
                .execute(new CallBackAdapter<PayOrderResult>(PayOrderResult.class) {
                    @Override
                    protected void onNext(PayOrderResult result) {
                        // Writes the backend order id into the caller's own PayParams object
                        // before AccountManager starts the actual payment.
                        params.setOrderID(result.getInfo().getOrderId());
                        AccountManager.getInstance().pay(activity, params, result);
                    }
                });
    }

    /**
     * Stores the appid and also updates the in-memory value. GameParam reads BaseInfo.gAppId on
     * every heartbeat, so the following heartbeats carry the new id.
     */
    public void modifyAppid(String appId) {
        SPUtils.put(QwSdk.getInstance().getApplication(), "MODIFY_APPID", appId);
        BaseInfo.gAppId = appId;
    }

    public void onExtraChanged(int type, String extraData, Bundle ext) {
        QwSdk.getInstance().extraChanged(type, extraData, ext);
    }

    /**
     * 角色数据上报到后台
     */
    public void reportExtraData(UserExtraData data) {
        // data_type goes out as decimal text. The response is only logged and is not passed on to
        // the game.
        HttpUtils.getInstance().postBASE_URL().addDo("role")
                .addParams("data_type", String.valueOf(data.getDataType()))
                .addParams("role_id", data.getRoleID())
                .addParams("role_name", data.getRoleName())
                .addParams("role_level", data.getRoleLevel())
                .addParams("server_id", data.getServerID())
                .addParams("server_name", data.getServerName())
                .build().execute(new CallBackAdapter<JsonObject>(JsonObject.class) {
            @Override
            protected void onNext(JsonObject result) {
                Log.i("role data reported");
            }
        });
    }

    /**
     * EventBus 2 delivers onEventMainThread handlers on the main thread. The payment result's code
     * and message are passed on to QwSdk.onResult.
     */
    public void onEventMainThread(PayResultEvent event) {
        QwSdk.getInstance().onResult(event.getCode(), event.getMsg());
    }

    /**
     * This method and the ones below pass each lifecycle event straight to QwSdk without any
     * checks.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        QwSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        QwSdk.getInstance().onConfigurationChanged(newConfig);
    }

    public void onDestroy(Activity activity) {
        QwSdk.getInstance().onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        QwSdk.getInstance().onNewIntent(intent);
    }

    public void onPause(Activity activity) {
        QwSdk.getInstance().onPause(activity);
    }

    public void onRestart(Activity activity) {
        QwSdk.getInstance().onRestart(activity);
    }

    public void onResume(Activity activity) {
        QwSdk.getInstance().onResume(activity);
    }

    public void onSaveInstanceState(Bundle bundle) {
        QwSdk.getInstance().onSaveInstanceState(bundle);
    }

    public void onStart(Activity activity) {
        QwSdk.getInstance().onStart(activity);
    }

    public void onStop(Activity activity) {
        QwSdk.getInstance().onStop(activity);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        QwSdk.getInstance().onWindowFocusChanged(hasFocus);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        QwSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
