/*
 * Account-and-password login form placed inside LoginDialog_tencent: it prefills the last saved
 * account, checks both fields on the login button and hands them to LoginManager, and its register
 * link asks the dialog to swap in the quick-register view.
 */
package com.qw.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.qw.sdk.LoginManager;
import com.qw.sdk.dialog.LoginDialog_tencent;
import com.qw.sdk.utils.RUtils;
import com.qw.sdk.utils.SPUtils;
import com.qw.sdk.utils.ToastUtils;

/**
 * 账号密码登录表单
 */
public class LoginByAccountView_tencent extends LinearLayout {

    public LoginByAccountView_tencent(final Context context, final LoginDialog_tencent dialog) {
        super(context);
        LayoutInflater.from(context).inflate(RUtils.addRInfo(context, "layout", "qw_view_login_account_tencent"), this);
        final EditText accountEdit = findViewById(RUtils.addRInfo(context, "id", "qw_et_account"));
        final EditText passwordEdit = findViewById(RUtils.addRInfo(context, "id", "qw_et_password"));
        // Prefills from the QW_account value stored for the current appid, empty when none was
        // saved.
        accountEdit.setText((String) SPUtils.getForCurrentAppid(context, "QW_account", ""));
        findViewById(RUtils.addRInfo(context, "id", "qw_btn_login")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = accountEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                // Both values are trimmed first, so input of only spaces counts as empty and stops
                // here with a toast.
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    ToastUtils.toastShow(context, "请输入账号和密码");
                    return;
                }
                // The cast requires this view to be built with an Activity context.
                LoginManager.getInstance().loginWithAccount((Activity) context, account, password, false, "", "");
            }
        });
        findViewById(RUtils.addRInfo(context, "id", "qw_tv_register")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.showRegisterQuickView();
            }
        });
    }
}
