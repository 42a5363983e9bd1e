/*
 * Phone-and-code login form: one button asks BindingPhoneDialog to send a code to the typed
 * number, the other posts phone_login with the phone and code and reports the outcome on the
 * EventBus as LoginEvent(1) or LoginEvent(2).
 */
package com.qw.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.qw.demo.eventbus.LoginEvent;
import com.qw.sdk.LoginManager;
import com.qw.sdk.dialog.BindingPhoneDialog;
import com.qw.sdk.dialog.LoginMobileBaseDialog;
import com.qw.sdk.model.LoginReturn;
import com.qw.sdk.net.http.CallBackAdapter;
import com.qw.sdk.net.status.BaseInfo;
import com.qw.sdk.utils.HttpUtils;
import com.qw.sdk.utils.RUtils;

import de.greenrobot.event.EventBus;

/**
 * 手机验证码登录：成功发LoginEvent(1)，失败发LoginEvent(2)重置界面
 */
public class LoginByPhoneNunView_tencent extends LinearLayout {

    public LoginByPhoneNunView_tencent(final Context context, LoginMobileBaseDialog dialog) {
        super(context);
        LayoutInflater.from(context).inflate(RUtils.addRInfo(context, "layout", "qw_view_login_phone_tencent"), this);
        final EditText phoneEdit = findViewById(RUtils.addRInfo(context, "id", "qw_et_phone"));
        final EditText codeEdit = findViewById(RUtils.addRInfo(context, "id", "qw_et_code"));
        findViewById(RUtils.addRInfo(context, "id", "qw_btn_get_code")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BindingPhoneDialog.sendCode(context, phoneEdit.getText().toString().trim());
            }
        });
        findViewById(RUtils.addRInfo(context, "id", "qw_btn_login")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request goes to the base API URL with do=phone_login and shows a loading
                // dialog on the Activity, so context must be an Activity.
                HttpUtils.getInstance().postBASE_URL().addDo("phone_login")
                        .addParams("phone", phoneEdit.getText().toString().trim())
                        .addParams("code", codeEdit.getText().toString().trim())
                        .isShowprogressDia((Activity) context, true, "登陆中")
                        .build()
                        .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                            @Override
                            protected void onNext(LoginReturn result) {
                                // The reply is stored as the global session before onLoginSuccess
                                // and the success event, in that order.
                                BaseInfo.gSessionObj = result;
                                LoginManager.getInstance().onLoginSuccess((Activity) context, result, "", false, "", false);
                                EventBus.getDefault().post(new LoginEvent(1));
                            }

                            @Override
                            protected void onErrorAfterToast(int code, String message, String requestId) {
                                EventBus.getDefault().post(new LoginEvent(2));
                            }
                        });
            }
        });
    }
}
