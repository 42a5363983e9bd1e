/*
 * Process-wide facade that the game calls into: it holds the loaded channel parameters and
 * meta-data, the current Activity and Application, the logged-in user and the registered
 * listeners. Startup needs onAppAttachBaseContext, which loads configuration and logging, before
 * onAppCreate, which stores the Application and starts app-wide helpers. Each Activity lifecycle
 * method forwards its arguments to every registered MainActivityCallback in registration order,
 * and the launcher hooks do the same for LauncherActivityCallback. Login results from loginResult
 * or the extLogin request in onLoginResult set the user and fan out to every QwCallback, and
 * onResult fans out other states, clearing the user on state 8.
 */
package com.qw;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.qw.logreport.LogReporter;
import com.qw.sdk.callback.ExtraChangedCallback;
import com.qw.sdk.dialog.CommonDialog;
import com.qw.sdk.log.Log;
import com.qw.sdk.model.ExtLoginResult;
import com.qw.sdk.model.LoginReturn;
import com.qw.sdk.model.SDKUser;
import com.qw.sdk.net.http.Callback;
import com.qw.sdk.utils.AdChannelCacheUtils;
import com.qw.sdk.utils.AppContextHolder;
import com.qw.sdk.utils.ClassInvokeUtils;
import com.qw.sdk.utils.HttpUtils;
import com.qw.sdk.utils.MDIDHelper;
import com.qw.sdk.utils.RUtils;
import com.qw.sdk.utils.ToastUtils;
import com.qw.sdk.utils.app.AppInitializer;
import com.qw.sdk.widget.LoadingDialog;
import com.qw.thirdparty.ThirdActivityInitializer;
import com.qw.thirdparty.ThirdSdkInitializer;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * SDK中的所有对外接口
 */
public class QwSdk {
    /**
     * Single shared instance, so listeners registered from anywhere see the same login and
     * lifecycle events.
     */
    private static QwSdk instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards; the private
     * constructor leaves this as the only way to get one.
     */
    public static QwSdk getInstance() {
        if (instance == null) {
            instance = new QwSdk();
        }
        return instance;
    }

    private QwSdk() {

    }
    /**
     * Also the Context for the login toast, the error dialog and login reporting; showCommonDialog
     * returns early while it is null.
     */
    private Activity activity;//游戏主Activity，通过setContext赋值
    /**
     * Filled by onAppAttachBaseContext from ConfigLoader and null until then.
     */
    private Bundle metaData;
    /**
     * Also loaded in onAppAttachBaseContext, so getSDKParams returns null if read before the
     * Application has attached its base context.
     */
    private SDKParams sdkParams;
    /**
     * Stays null until loginResult or a successful onLoginResult sets it; a logout (state 8)
     * sets it back to null.
     */
    private SDKUser user = null;

    //由入口Application在onAppCreate中初始化
    public Application application;
    /**
     * Counts extLogin responses that reached onNext; it only decides whether a marker is logged.
     */
    private int loginCount = 0;
    /**
     * Game callbacks that receive onLogin and onResult; setSDKListener skips null and duplicates,
     * so each listener is called once per event.
     */
    private List<QwCallback> sdkListeners;

    /**
     * Single slot: a later setExtraChangedCallBack replaces the previous callback.
     */
    private ExtraChangedCallback extraChangedCallback;

    /**
     * Forwards the arguments unchanged; with no callback registered the event is dropped.
     */
    public void extraChanged(int type, String extraData, Bundle ext) {
        if (extraChangedCallback != null) {
            extraChangedCallback.onExtraChanged(type, extraData, ext);
        }
    }

    public void setExtraChangedCallBack(ExtraChangedCallback extraChangedCallback) {
        this.extraChangedCallback = extraChangedCallback;
    }

    /**
     * Bound to the main Looper, so anything posted through it runs on the UI thread whichever
     * thread posts it.
     */
    private Handler mainThreadHandler;
    /**
     * Listeners for the game's main Activity and for the launcher Activity, each list kept in
     * registration order.
     */
    private List<MainActivityCallback> activityCallbacks;
    private List<LauncherActivityCallback> launcherActivityCallbacks;

    /**
     * At most one listener; when set it takes over error reporting in onLoginResult from the toast
     * and dialog.
     */
    private AuthResultListener authResultListener;

    {
        // The instance initializer runs as part of the private constructor, so the handler and all
        // three lists exist before any method can be called.
        mainThreadHandler = new Handler(Looper.getMainLooper());
        sdkListeners = new ArrayList<>();
        activityCallbacks = new ArrayList<>(1);
        launcherActivityCallbacks = new ArrayList<>(1);
    }

    /**
     * Initializes the activity-bound third-party layer before the SDK-level one; an exception in
     * the first skips the second and is only printed.
     */
    public void initThird(Activity activity) {
        try {
            ThirdActivityInitializer.getInstance().init(activity);
            ThirdSdkInitializer.getInstance().init();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 账号回调接口
     */
    public interface AuthResultListener {
        /**
         * status is true only for an extLogin response with non-null info; extLoginBean is null on
         * every failure path.
         */
        void onAuthResult(boolean status, int status_code, String message, ExtLoginResult extLoginBean);
    }

    /**
     * 设置账号回调接口，登录接口的异步回调
     */
    public void setOnAuthResultListener(AuthResultListener listener) {
        this.authResultListener = listener;
    }

    @Deprecated
    public void setContext(Activity activity) {
        // The only place in this class that assigns activity; getActivity, showCommonDialog and
        // login reporting read it.
        this.activity = activity;
    }

    /**
     * QwApplication calls this right after super.attachBaseContext, before Application.onCreate,
     * so parameters and meta-data are already loaded when onAppCreate and any Activity run.
     */
    public void onAppAttachBaseContext(Application application, Context base) {
        sdkParams = ConfigLoader.getInstance().loadSdkParams(base);
        metaData = ConfigLoader.getInstance().loadMetaData(base);

        /*-----------------在安卓9上，关闭系统灰名单检测弹窗------------------*/
        ClassInvokeUtils.closeAndroidPDialog();
        Log.init(application);
    }

    /**
     * Called from QwApplication rather than an Activity; only callbacks registered before the
     * change receive it.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallbacks != null) {
            for (MainActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onConfigurationChanged(newConfig);
            }
        }
    }

    /**
     * Stores the Application before the helpers start, so code that reads it through
     * AppContextHolder or getApplication finds it; LogReporter starts last.
     */
    public void onAppCreate(Application application) {
        this.application = application;
        //保存全局上下文
        AppContextHolder.init(this.application);
        AppInitializer.getInstance().init(application);

        // 用户标识
        MDIDHelper.Pre.InitEntry(application);

        LogReporter.getInstance().init(application);
    }

    /**
     * 设置app的生命周期监控回调
     */
    public void setActivityCallback(MainActivityCallback activityCallback) {
        // Ignores null and any callback already present, as judged by equals through contains.
        if (!activityCallbacks.contains(activityCallback) && activityCallback != null) {
            activityCallbacks.add(activityCallback);
        }
    }

    /**
     * 设置游戏回调监听，登录等操作的异步回调
     */
    public void setSDKListener(QwCallback sdkCallback) {
        if (!sdkListeners.contains(sdkCallback) && sdkCallback != null) {
            sdkListeners.add(sdkCallback);
        }
    }

    public void setLauncherActivityCallbacks(LauncherActivityCallback launcherActivityCallbacks) {
        if (!this.launcherActivityCallbacks.contains(launcherActivityCallbacks) && launcherActivityCallbacks != null) {
            this.launcherActivityCallbacks.add(launcherActivityCallbacks);
        }
    }

    /**
     * The forwarders below share one pattern: the game's main Activity calls each from its
     * matching lifecycle method, and every registered MainActivityCallback is invoked in the order
     * it was added.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if (activityCallbacks != null) {
            for (MainActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onCreate(activity, savedInstanceState);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallbacks != null) {
            for (MainActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public void onStart(Activity activity) {
        // The Unity player is resumed before callbacks see onStart.
        ClassInvokeUtils.resumeUnityPlayer(activity);
        if (activityCallbacks != null) {
            for (MainActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onStart(activity);
            }
        }
    }

    public void onResume(Activity activity) {
        // Likewise the Cocos2d-x engine is resumed before callbacks see onResume.
        ClassInvokeUtils.resumeCocos2dx(activity);
        if (activityCallbacks != null) {
            for (MainActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onResume(activity);
            }
        }
    }

    public void onPause(Activity activity) {
        if (activityCallbacks != null) {
            for (MainActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onPause(activity);
            }
        }
    }

    public void onStop(Activity activity) {
        if (activityCallbacks != null) {
            for (MainActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onStop(activity);
            }
        }
    }

    public void onSaveInstanceState(Bundle bundle) {
        if (activityCallbacks != null) {
            for (MainActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onSaveInstanceState(bundle);
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallbacks != null) {
            for (MainActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onRestart(Activity activity) {
        if (activityCallbacks != null) {
            for (MainActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onRestart(activity);
            }
        }
    }

    /**
     * Builds com.qw.third.TLauncherActivity by reflection through its Activity constructor and
     * discards the object; if the class or constructor is absent or the constructor throws, the
     * exception is printed and the launcher carries on. Registered launcher callbacks are not
     * called here.
     */
    public void onLauncherCreate(Activity activity) {
        try {
            Class<?> launcherClz = Class.forName("com.qw.third.TLauncherActivity");
            Constructor<?> con = launcherClz.getDeclaredConstructor(Activity.class);
            con.newInstance(activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launcher callbacks receive only resume and new-intent events.
     */
    public void onLauncherResume(Activity activity) {
        if (launcherActivityCallbacks != null) {
            for (LauncherActivityCallback launcherActivityCallback : launcherActivityCallbacks) {
                launcherActivityCallback.onResume(activity);
            }
        }
    }

    public void onLauncherNewIntent(Intent intent) {
        if (launcherActivityCallbacks != null) {
            for (LauncherActivityCallback launcherActivityCallback : launcherActivityCallbacks) {
                launcherActivityCallback.onNewIntent(intent);
            }
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallbacks != null) {
            for (MainActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onNewIntent(intent);
            }
        }
    }

    public void onWindowFocusChanged(boolean focus) {
        if (activityCallbacks != null) {
            for (MainActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onWindowFocusChanged(focus);
            }
        }
    }

    public void onDestroy(Activity activity) {
        if (activityCallbacks != null) {
            for (MainActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onDestroy(activity);
            }
        }
    }

    public void onBackPressed() {
        if (activityCallbacks != null) {
            for (MainActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onBackPressed();
            }
        }

    }


    /**
     * 渠道信息
     */
    public SDKParams getSDKParams() {
        return sdkParams;
    }

    /**
     * 活动Activity
     */
    public Activity getActivity() {
        //activity需要手动setContext,外部调用的，从QwSdk中访问
        return activity;
    }

    /**
     * 全局Application
     */
    public Application getApplication() {
        // Falls back to the context kept in AppContextHolder when onAppCreate has not set the
        // field, and caches it in the field for later calls.
        if (application == null) {
            //取onAppCreate中保存的全局上下文
            application = (Application) AppContextHolder.get();
        }
        return application;
    }

    /**
     * 主线程Handler，向主线程发送消息调用此handler
     */
    public Handler getMainThreadHandler() {
        return mainThreadHandler;
    }

    /**
     * 接入渠道配置参数
     */
    public Bundle getMetaData() {
        return metaData;
    }

    /**
     * 当前登录成功返回的账号信息
     *
     * @return SDKUser默认为空
     */
    public SDKUser getUser() {
        return user;
    }

    /**
     * Posts even when already on the main thread, so the action runs on a later pass of the main
     * loop instead of immediately.
     */
    public void runOnMainThread(Runnable action) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(action);
        }
    }

    /**
     * 保存登录成功的账号信息并通知游戏回调
     */
    public void loginResult(LoginReturn data) {

        // Builds a fresh SDKUser from the response's info and session id; the stored user is
        // replaced only after all fields are copied.
        SDKUser tempUser = new SDKUser();
        tempUser.setUserID(data.getInfo().getUid());
        tempUser.setUsername(data.getInfo().getUname());
        tempUser.setFcm(data.getInfo().getFcm());
        tempUser.setBindPhone(data.getInfo().getBindPhone());
        tempUser.setToken(data.getSessionId());
        this.user = tempUser;
        // The login info goes to LogReporter before the report is sent; the report uses the
        // Activity given to setContext.
        LogReporter.getInstance().setLoginInfo(data);
        LogReporter.getInstance().reportLogin(activity);
        // Every game listener gets the new user with the flag fixed to true.
        for (QwCallback sdkListener : sdkListeners) {
            sdkListener.onLogin(tempUser, true);

        }
    }

    /**
     * 用户登录接口，延时回调提供的 token extension 给 CP 后端 进行鉴权
     * 登录结果通过外部回调接口onAuthResult返回
     */
    @Deprecated
    public void onLoginResult(String extension, boolean isCallBackToCp) {
        // Posts extension to the extLogin action, passing getActivity(), isCallBackToCp and the
        // qw_serverentering text to the progress setup; the result arrives later in onError or
        // onNext.
        HttpUtils.getInstance().postBASE_URL().addDo("extLogin")
                .addParams("extension", extension)
                .isShowprogressDia(getActivity(), isCallBackToCp, getActivity().getString(
                        RUtils.addRInfo("string", "qw_serverentering")))
                .build()
                .execute(new Callback<ExtLoginResult>(ExtLoginResult.class) {
                    @Override
                    protected void onError(int code, String msg, String requestId) {
                        // Both outcomes dismiss the loading dialog before anything else.
                        LoadingDialog.cancelDialogForLoading();
                        Log.e("接口请求错误onError：" + msg);
                        // With an auth listener set, only that listener hears the failure;
                        // otherwise the message is shown as a long toast and in the error dialog,
                        // with the requestId appended when present, e.g. msg "timeout" and
                        // requestId "r1" become "timeout\nrequestId : r1".
                        if (authResultListener != null) {
                            authResultListener.onAuthResult(false, code, msg, null);
                        } else {
                            if (!TextUtils.isEmpty(requestId)) {
                                msg = msg + "\nrequestId : " + requestId;
                            }
                            ToastUtils.toastLongShow(activity, msg);
                            showCommonDialog(code, msg);
                        }
                    }

                    @Override
                    public void onErrorData(int code, String msg, String requestId, String data) {

                    }

                    @Override
                    protected void onNext(ExtLoginResult extLoginBean) {
                        LoadingDialog.cancelDialogForLoading();
                        // loginCount is 0 on the first response, so the marker is logged from the
                        // second response on.
                        if (loginCount >= 1) {
                            Log.i("test auth");
                        }
                        loginCount++;
                        // Only a non-null info counts as success: it becomes the current user,
                        // then the auth listener and every game listener are told, the game
                        // listeners with the caller's isCallBackToCp flag.
                        if (extLoginBean.getInfo() != null) {
                            user = extLoginBean.getInfo();
                            if (authResultListener != null) {
                                authResultListener.onAuthResult(true, extLoginBean.getRet(), extLoginBean.getMsg(), extLoginBean);
                            } else {
                                Log.i("onAuthResult listener is null");
                            }
                            for (QwCallback sdkListener : sdkListeners) {
                                Log.i("onAuthResult now");
                                sdkListener.onLogin(extLoginBean.getInfo(), isCallBackToCp);

                            }
                        } else {
                            // Without info the user stays as it was and no game listener is
                            // called; only the auth listener, if set, gets a failure with the
                            // server's ret code.
                            Log.e("extLoginBean.getInfo is null");
                            if (authResultListener != null) {
                                authResultListener.onAuthResult(false, extLoginBean.getRet(), "接口请求错误,extLoginBean.getInfo() is null", null);
                            } else {
                                Log.e("接口请求错误,onAuthResult listener is null");
                            }

                        }

                    }


                });
    }


    /**
     * 将操作结果分发给所有游戏回调
     */
    public void onResult(int state, String message) {
        // State 8 clears the stored user before listeners run, so getUser already returns null
        // inside their onResult.
        if (state == 8) {
            user = null;
        }
        for (QwCallback callback : sdkListeners) {
            callback.onResult(state, message);
        }
    }

    /**
     * Shows the shared CommonDialog with the code and message, one button and no cancel; nothing
     * is shown when no Activity was set.
     */
    public void showCommonDialog(int code, String msg) {
        if (activity == null) {
            return;
        }
        final CommonDialog dialog = CommonDialog.getInstance();
        dialog.setTitle("温馨提示")
                .setContent("亲爱的玩家，您好！登录异常[" + code + ":" + msg + "]，请尽快联系客服协助解决。")
                .setShowOneBtn(true)
                .setDiaCancelable(false)
                .setClickTitleListern(new View.OnClickListener() {
                    // Per-dialog click state for a hidden title gesture.
                    int clickCount = 0;
                    long lastClickTime = 0;

                    // 连续快速点击标题：第4次提示，第6次删除本地广告位和渠道位
                    @Override
                    public void onClick(View view) {
                        long curClickTime = System.currentTimeMillis();
                        // Trace: the first tap stores its time and sets count 1; each next tap
                        // less than 600 ms after the previous one raises the count, shows a
                        // warning toast at 4 and, at 6, deletes the cached ad and channel
                        // positions and dismisses the dialog.
                        if (lastClickTime <= 0) {
                            lastClickTime = System.currentTimeMillis();
                            clickCount++;
                        } else {
                            long gap = curClickTime - lastClickTime;
                            if (gap < 600) {
                                lastClickTime = System.currentTimeMillis();
                                clickCount++;
                                Log.e("aaaaa", clickCount + "");
                                if (clickCount == 6) {
                                    AdChannelCacheUtils.deleteAdPosition(activity);
                                    AdChannelCacheUtils.deleteChannelPosition(activity);
                                    Toast.makeText(activity, "您已删除本地广告位和渠道位", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                } else if (clickCount == 4) {
                                    Toast.makeText(activity, "您即将删除本地广告位和渠道位", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                // A gap of 600 ms or more resets both fields without counting this
                                // tap, so the next tap starts again at count 1.
                                lastClickTime = 0;
                                clickCount = 0;
                            }
                        }
                    }
                });
        // Shown through the Activity's framework FragmentManager under the tag onAuthResult.
        dialog.show(activity.getFragmentManager(), "onAuthResult");
    }

}
