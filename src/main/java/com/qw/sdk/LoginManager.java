/*
 * Drives SDK login. showLogin either offers auto-login with the account saved for the current app
 * id or shows the login dialog fragment. That path, like loginWithAccount, posts a login request;
 * on success it stores the response in BaseInfo.gSessionObj and calls onLoginSuccess.
 * onLoginSuccess passes the result to QwSdk, dismisses the dialog under the "logindialog" tag, may
 * cache the credentials, starts the float view and shows a welcome toast. thirdPartyLogin signs a
 * QQ or WeChat open id and records the session without any of that UI work.
 */
package com.qw.sdk;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qw.ModuleInfo;
import com.qw.QwSdk;
import com.qw.connect.ConnectManager;
import com.qw.sdk.popup.AccountSwitchDialog;
import com.qw.sdk.dialog.BaseDialogFragment;
import com.qw.sdk.dialog.callback.DialogCallback;
import com.qw.sdk.dialog.LoginDialog;
import com.qw.sdk.dialog.RegisterQuickDialog;
import com.qw.sdk.floatView.FloatViewManager;
import com.qw.sdk.log.Log;
import com.qw.sdk.model.LoginReturn;
import com.qw.sdk.model.ThirdLogin;
import com.qw.sdk.net.http.CallBackAdapter;
import com.qw.sdk.net.status.BaseInfo;
import com.qw.sdk.net.utilss.MD5;
import com.qw.sdk.utils.AccountCache;
import com.qw.sdk.utils.CommonUtils;
import com.qw.sdk.utils.HttpUtils;
import com.qw.sdk.utils.RUtils;
import com.qw.sdk.utils.SPUtils;
import com.qw.sdk.utils.ToastUtils;
import com.qw.sdk.widget.LoadingDialog;

@SuppressWarnings({"FieldCanBeLocal", "WeakerAccess"})
public class LoginManager {
    private static LoginManager instance;

    // Refreshed from device data on each successful account login.
    private String siteId, agentId;
    private String deviceParams;

    private LoginManager() {
    }

    // Lazy singleton; the private constructor keeps every caller on this one instance.
    public static LoginManager getInstance() {
        if (instance == null)
            instance = new LoginManager();
        return instance;
    }


    // Adds the dialog only when it is not already added, visible or being removed, so repeated
    // calls never stack two login dialogs. From API 24 the add is committed synchronously; on
    // older versions the pending transaction is executed right after the commit for the same
    // immediate effect. The "logindialog" tag must match the lookups in showLogin and
    // onLoginSuccess.
    private void showDialogSafely(FragmentManager fm, BaseDialogFragment dialog) {
        if (dialog == null) {
            return;
        }
        if (!dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                fm.beginTransaction().add(dialog, "logindialog").commitNowAllowingStateLoss();
            } else {
                fm.beginTransaction().add(dialog, "logindialog").commitAllowingStateLoss();
                fm.executePendingTransactions();
            }
        }
    }

    /**
     * 用本地保存的账号自动登录，取消时打开登录界面
     *
     * @param activity
     */
    private void autoLogin(Activity activity, String phpsessid) {
        {
            AccountSwitchDialog dialog = new AccountSwitchDialog(activity);
            dialog.setCallback(new DialogCallback() {
                @Override
                public void onConfirm() {
                    // Credentials are read per current app id, using the same keys showLogin
                    // checked before choosing auto-login.
                    String qw_account = (String) SPUtils.getForCurrentAppid(activity, "QW_account", "");


                    String qw_password = (String) SPUtils.getForCurrentAppid(activity, "QW_password", "");

                    // A stored password of exactly 32 characters is sent with type 2, and anything
                    // else with type 1; for example, an 8-character password gives type 1.
                    int type;
                    //密码长度为32时type为2，否则为1
                    if (qw_password.length() == 32) {
                        type = 2;
                    } else {
                        type = 1;
                    }

                    // Unlike loginWithAccount, this request sends no phpsessid parameter and shows
                    // no progress dialog.
                    HttpUtils.getInstance().postBASE_URL()
                            .addDo("login")
                            .addParams("uname", qw_account)
                            .addParams("pwd", qw_password)
                            .addParams("type", "" + type)
                            .build()
                            .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                                @Override
                                protected void onErrorAfterToast(int code, String message, String requestId) {
                                    LoadingDialog.cancelDialogForLoading();
                                }

                                @Override
                                protected void onNext(LoginReturn result) {
                                    // Only a response that carries info counts as success; it is
                                    // stored as the session before onLoginSuccess runs.
                                    if (result.getInfo() != null) {
                                        BaseInfo.gSessionObj = result;
                                        // Auto-login always passes remember as true when handing
                                        // the credentials on.
                                        LoginManager.getInstance().onLoginSuccess(activity, result, qw_password, true, phpsessid,true);
                                    } else {
                                        ToastUtils.toastShow(activity, "登录失败");
                                    }
                                }

                                @Override
                                protected void onErrorJavaBean(LoginReturn result) {
                                }
                            });
                }

                @Override
                public void onCancel() {
                    // Clearing isautologin makes the next showLogin skip the account-switch dialog
                    // and show the login form instead.
                    FloatViewManager.getInstance().dismiss();
                    SPUtils.putForCurrentAppid(activity, "isautologin", false);
                    // When the QW_ISTENCENT metadata is true, cancelling leaves no login UI open.
                    boolean isTencent = CommonUtils.getBooleanFromMateData(activity, "QW_ISTENCENT");
                    if (!isTencent) {
                        showLogin(activity, phpsessid);
                    }
                }
            });
            dialog.setOutsideTouchable(false);
            dialog.show();
        }
    }

    // results.getInfo() must be non-null; both account-login callers check this before calling.
    public void onLoginSuccess(final Activity activity, LoginReturn results, String mPassword, boolean mIsRemember, String phpsessid,
                               boolean isAutoLogin) {
        QwSdk.getInstance().loginResult(results);

        agentId = CommonUtils.getAgentId(activity);
        siteId = CommonUtils.getSiteId(activity);
        deviceParams = CommonUtils.getDeviceParams(activity);
        LoadingDialog.cancelDialogForLoading();
        // Looks up the dialog by the tag that showDialogSafely used. When no such fragment exists,
        // for example after auto-login, the null check skips the dismissal.
        BaseDialogFragment dialogFragment = (BaseDialogFragment) activity.getFragmentManager()
                .findFragmentByTag("logindialog");
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }

        // Credentials are cached only when both the user name and password are non-empty and the
        // SDK's own channel is active; mIsRemember is passed through to AccountCache.
        if (!TextUtils.isEmpty(results.getInfo().getUname()) && !TextUtils.isEmpty(
                mPassword)) {

                Log.e("no write ac");
                if (ConnectManager.isQwChannel()) {
                    AccountCache.save(activity, results.getInfo().getUname(), mPassword,
                            mIsRemember);
                }

        }
        FloatViewManager.getInstance().init(activity);

        // The welcome toast uses a custom layout and view id looked up by name through RUtils, so
        // those resources must exist in the host package.
        View dialog = LayoutInflater.from(activity).inflate(RUtils.addRInfo("layout", "qw_dialog_swiaccountloading"), null);
        TextView textView = dialog.findViewById(RUtils.addRInfo("id", "qw_tv_loading_text"));
        textView.setText("亲爱的" + results.getInfo().getUname() + ",欢迎回来");
        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setView(dialog);
        toast.show();

        if (results.getInfo().getYs_wz_0001() != null) {
            Log.e("results.getYs_wz_0001().getLogin() : " + results.getInfo().getYs_wz_0001().getLogin());
        }


    }

    public void showLogin(Activity activity, String phpsessid) {
        FloatViewManager.getInstance().dismiss();
        // A null or finishing activity only logs a message, and no dialog is attempted.
        if (activity != null && !activity.isFinishing()) {
            //判断本地缓存
            if ((Boolean) SPUtils.getForCurrentAppid(activity, "isautologin",false) && !TextUtils.isEmpty((String) SPUtils.getForCurrentAppid(activity, "QW_account", ""))
                    && !TextUtils.isEmpty((String) SPUtils.getForCurrentAppid(activity, "QW_password", ""))
                    && AccountCache.isValidAccount((String) SPUtils.getForCurrentAppid(activity, "QW_account", ""))) {

                    // Auto-login is offered only when the isautologin flag is set, the saved
                    // account and password are both non-empty, and AccountCache accepts the
                    // account.
                    autoLogin(activity, phpsessid);

            } else {
                FragmentManager fm = activity.getFragmentManager();

                // Reuses an existing fragment under the tag, so a dialog that is already showing
                // is not replaced; showDialogSafely then leaves it as is.
                BaseDialogFragment dialog = (BaseDialogFragment) fm.findFragmentByTag("logindialog");


                if (dialog == null) {
                    dialog = new LoginDialog();
                }
                showDialogSafely(fm, dialog);
            }
        } else {
            Log.i("activity is null or isFinishing");
        }
    }


    // Any platform other than PLATFORM_QQ is treated as WeChat.
    public void thirdPartyLogin(Context ctx, ModuleInfo info) {
        String openId = info.getOpenId();
        String loginType = "";
        if (info.getPlatform() == ModuleInfo.PLATFORM_QQ) {
            //qq
            loginType = "qq";
        } else {
            loginType = "wechat";
        }
        // The sign is a double MD5. It first hashes openId plus the login type, for example "abc"
        // + "qq" = "abcqq", then hashes that digest string with a fixed salt appended. The server
        // must compute the same value.
        String loginSignMD5 = MD5.getMD5String(MD5.getMD5String(openId+loginType)+"YOUR_LOGIN_SIGN_SALT");

        HttpUtils.getInstance().postTHIRD_LOGIN_URL()
                .addParams("openId", openId)
                .addParams("loginType", loginType)
                .addParams("loginSign",loginSignMD5)
                .build()
                .execute(new CallBackAdapter<ThirdLogin>(ThirdLogin.class) {
                    @Override
                    protected void onNext(ThirdLogin result) {
                        // Only the session and QwSdk are updated here: no dialog is dismissed, no
                        // credentials are cached and the float view is not started.
                        BaseInfo.gSessionObj = result;
                        QwSdk.getInstance().loginResult(result);
                    }
                });
    }


    // The context must be an Activity, because it is cast for the progress dialog. Success
    // handling uses BaseInfo.gContext instead, which initConfig must already have set. A null
    // password throws at length() and is caught, so no request is sent.
    public void loginWithAccount(Context context, String account, String password,
                                 boolean isInput, String channelId,
                                 final String phpsessid) {

        try {
            int type;
            //密码长度为32时type为2，否则为1
            if (password.length() == 32) {
                type = 2;
            } else {
                type = 1;
            }
            HttpUtils.getInstance().postBASE_URL()
                    .addDo("login")
                    .addParams("uname", account)
                    .addParams("pwd", password)
                    .addParams("phpsessid", phpsessid)
                    .addParams("type", "" + type)
                    .isShowprogressDia((Activity) context, true, "登陆中")
                    .build()
                    .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                        @Override
                        protected void onErrorAfterToast(int code, String message, String requestId) {
                            LoadingDialog.cancelDialogForLoading();
                        }

                        @Override
                        protected void onNext(LoginReturn result) {
                            if (result.getInfo() != null) {
                                BaseInfo.gSessionObj = result;
                                // When isInput is true, RegisterQuickDialog is shown with the
                                // returned name and the password before the normal success
                                // handling.
                                if (isInput) {
                                    RegisterQuickDialog.show((Activity) BaseInfo.gContext, result.getInfo().getUname(),
                                            password);
                                }
                                // The remember flag comes from the saved "savepsd" setting and is
                                // true when that setting is unset.
                                onLoginSuccess((Activity) BaseInfo.gContext, result, password, (boolean) SPUtils.getForCurrentAppid(BaseInfo.gContext, "savepsd", true), channelId,false);
                            } else {
                                ToastUtils.toastShow(context, "登录失败");
                            }
                        }

                        @Override
                        protected void onErrorJavaBean(LoginReturn result) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
