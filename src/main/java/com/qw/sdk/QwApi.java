/*
 * Public facade a game calls into. Most methods forward to ConnectManager, which owns
 * channel-specific login, payment, logout and lifecycle handling. Others reach AccountManager for
 * dialogs and orientation, FloatViewManager for the float ball, and QwSdk for launcher events.
 * Shared state lives in static BaseInfo fields such as the channel id and the float-view flag. The
 * host activity should forward its lifecycle callbacks here so that ConnectManager and the float
 * view see them.
 */
package com.qw.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.qw.PayParams;
import com.qw.QwSdk;
import com.qw.SDKCallBack;
import com.qw.UserExtraData;
import com.qw.channel.ChannelHelper;
import com.qw.connect.ConnectManager;
import com.qw.logreport.LogReporter;
import com.qw.sdk.dialog.BindingPhoneDialog;
import com.qw.sdk.dialog.callback.AuthenticationCallback;
import com.qw.sdk.dialog.UserCenterDialog;
import com.qw.sdk.floatView.FloatViewManager;
import com.qw.sdk.log.Log;
import com.qw.sdk.net.status.BaseInfo;
import com.qw.sdk.utils.CommonUtils;
import com.qw.sdk.utils.ToastUtils;

/**
 * SDK对外接口
 * QwApi
 *
 */
@SuppressWarnings("WeakerAccess")
public class QwApi {
    private static QwApi instance;

    private QwApi() {
    }

    /**
     * 获取渠道ID
     */
    public static String getChannel() {
        // Fills in the channel id lazily when initConfig has not set it, using the same rule.
        // Metadata read as 0 becomes "1", and any other value, for example 5, becomes "5".
        if (BaseInfo.gChannelId == null) {
            int id = CommonUtils.getIntFromMateData(QwSdk.getInstance().getApplication(), "QW_CHANNELID");
            //不存在的话就给他个默认渠道
            if (id == 0) {
                id = 1;
            }
            BaseInfo.gChannelId = String.valueOf(id);
        }
        return BaseInfo.gChannelId;
    }

    private void reportExtraData(UserExtraData data) {
        ConnectManager.getInstance().reportExtraData(data);
    }

    /**
     * Lazy singleton behind a private constructor.
     */
    public static QwApi getInstance() {
        if (instance == null) {
            instance = new QwApi();
        }
        return instance;
    }

    /**
     * Opens the user center only for a user with both a non-empty user id and a non-empty session
     * id. Otherwise, including when no user exists, it starts login instead.
     */
    public void accountCenter(Activity activity) {
        Log.i("unity accountCenter");
        if (QwSdk.getInstance().getUser() == null) {
            getInstance().login(activity);
        } else {
            if (TextUtils.isEmpty(QwSdk.getInstance().getUser().getUserID())
                    || TextUtils.isEmpty(QwSdk.getInstance().getUser().getSessionId())) {
                getInstance().login(activity);
            } else {
                new UserCenterDialog().show(activity.getFragmentManager(), "userCenterDialog");
            }
        }
    }

    public void authentication(Activity activity, AuthenticationCallback callback) {
        AccountManager.getInstance().showAuthenticationDialog(activity, callback);
    }

    public void bindPhone(Activity activity, BindingPhoneDialog.BindingPhoneCallback callback) {
        AccountManager.getInstance().showBindingPhoneDialog(activity, callback);
    }

    public void exit(Activity activity) {
        ConnectManager.getInstance().exit(activity);
    }

    public void extraChanged(int type, String extraData, Bundle ext) {
        ConnectManager.getInstance().onExtraChanged( type,  extraData,  ext);
    }

    public String getUid() {
        return AccountManager.getInstance().getUid();
    }

    /**
     * 关闭悬浮窗
     */
    public void hideFloatView() {
        // Clears the flag as well as hiding the view, so the float ball also stays switched off
        // for later show logic.
        BaseInfo.isShowFloatView = false;
        FloatViewManager.getInstance().hide();
    }

    /**
     * 初始化方法
     *
     * @param context 上下文对象
     */
    public void initSDK(Activity context, Bundle bundle, SDKCallBack callBack) {
        // Initialization goes through ConnectManager's OAID-aware path, and the given callback
        // receives its result.
        ConnectManager.getInstance().initWithOaid(context, bundle ,callBack);

    }

    /**
     * 登录接口
     *
     * @param activity 上下文对象
     */
    public void login(Activity activity) {
        // A null activity or an unavailable network returns silently; in either case the caller
        // gets no callback.
        if(activity == null){
            return ;
        }
        if (!CommonUtils.isNetWorkAvailable(activity)) {

            return;
        }
        ConnectManager.getInstance().login(activity);
    }

    /**
     * @param activity 退出时的activity
     */
    public void logout(Activity activity) {
        ConnectManager.getInstance().logoutSimple(activity);
    }



    /**
     * Unlike logout, which calls logoutSimple, this calls ConnectManager.logout with true as its
     * second argument.
     */
    public void logoutByModifyAppid(Activity activity) {
        ConnectManager.getInstance().logout(activity, true);
    }

    public void mutilH5AppIdInit(String appId) {
        ConnectManager.getInstance().modifyAppid(appId);
    }

    /**
     * 生命周期方法
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!TextUtils.isEmpty(BaseInfo.gQQAppId) && !TextUtils.isEmpty(BaseInfo.gWXAppId)) {
            CommonUtils.getBooleanFromMateData(BaseInfo.gContext, "QW_ISTENCENT");

        }
        // The result is forwarded to ConnectManager whatever the QQ and WeChat ids hold.
        ConnectManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        ConnectManager.getInstance().onConfigurationChanged(newConfig);
    }

    public void onDestroy(Activity activity) {
        ConnectManager.getInstance().onDestroy(activity);
    }

    public void onLauncherCreate(Activity activity) {
        Log.e("onLauncherCreate");
        QwSdk.getInstance().onLauncherCreate(activity);
    }

    public void onLauncherNewIntent(Intent intent) {
        Log.e("onLauncherCreate");
        QwSdk.getInstance().onLauncherNewIntent(intent);
    }

    public void onLauncherResume(Activity activity) {
        QwSdk.getInstance().onLauncherResume(activity);
    }

    public void onNewIntent(Intent newIntent) {
        ConnectManager.getInstance().onNewIntent(newIntent);
    }

    public void onPause(Activity activity) {
        // The float view pauses before ConnectManager handles the pause.
        FloatViewManager.getInstance().pause();
        ConnectManager.getInstance().onPause(activity);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ConnectManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onRestart(Activity activity) {
        ConnectManager.getInstance().onRestart(activity);
    }

    public void onResume(Activity activity) {
        // The float view resumes only when a user is logged in, so it does not reappear before
        // login.
        if (QwSdk.getInstance().getUser() != null) {
            FloatViewManager.getInstance().resume();
        }
        ConnectManager.getInstance().onResume(activity);
    }

    public void onSaveInstanceState(Bundle bundle) {
        ConnectManager.getInstance().onSaveInstanceState(bundle);
    }

    public void onStart(Activity activity) {
        ConnectManager.getInstance().onStart(activity);
    }

    public void onStop(Activity activity) {
        ConnectManager.getInstance().onStop(activity);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        ConnectManager.getInstance().onWindowFocusChanged(hasFocus);
    }

    /**
     * 发起支付
     *
     * @param activity  调用支付接口的上下文对象
     * @param payParams 商品信息
     */
    public void pay(Activity activity, PayParams payParams) {
        ConnectManager.getInstance().pay(activity, payParams);
    }

    /**
     * 设置悬浮球显示
     *
     * @param visible true为显示
     */
    public void setFloatViewVisible(boolean visible) {
        // Only sets the flag; unlike showFloatView and hideFloatView, it does not change the float
        // view right away.
        BaseInfo.isShowFloatView = visible;
    }

    /**
     * 设置横竖屏 0为竖屏，1为横屏，其他为自动
     *
     * @param screenOrientation 横竖屏变量
     */
    public void setScreenOrientation(int screenOrientation) {
        AccountManager.getInstance().setScreenOrientation(screenOrientation);
    }

    /**
     * 打开悬浮窗
     */
    public void showFloatView() {
        BaseInfo.isShowFloatView = true;
        FloatViewManager.getInstance().show();
    }

    /**
     * 上报游戏数据接口
     *
     * @param extraData 数据实体
     */
    public void submitExtendData(Activity context, UserExtraData extraData) {
        Log.i("extraData  getDataType = " + extraData.getDataType());
        // Outside the SDK's own channel, the data goes to ChannelHelper before any type check, so
        // even a type rejected below still reaches it.
        if (!ConnectManager.isQwChannel()) {
            ChannelHelper.getInstance().reportExtraData(extraData);
        }
        // Types from TYPE_SELECT_SERVER to TYPE_EVENT inclusive are reported to ConnectManager and
        // LogReporter; any other type only triggers an error toast.
        if (extraData.getDataType() <= UserExtraData.TYPE_EVENT && extraData.getDataType() >= UserExtraData.TYPE_SELECT_SERVER) {
            reportExtraData(extraData);
            LogReporter.getInstance().report(context, extraData);
        } else {
            ToastUtils.toastShow(context, "error datatype:" + extraData.getDataType() + "!上报数据datatype不能大于5也不能小于0");
        }
    }

    /**
     * Values accepted by setScreenOrientation. AccountManager maps 1 and 0 explicitly and treats
     * 2, like any other value, as free sensor rotation.
     */
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
    public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
    public static final int SCREEN_ORIENTATION_AUTO = 2;
}
