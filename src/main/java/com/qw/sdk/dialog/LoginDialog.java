/*
 * Account and password login dialog. It prefills the last account and the remember-password choice
 * from per-appid preferences. Login checks that both fields are non-empty, saves the checkbox
 * state and hands off to LoginManager. Quick register delegates to RegisterQuickDialog. The dialog
 * is not cancelable, and nothing in this class dismisses it.
 */
package com.qw.sdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.qw.sdk.LoginManager;
import com.qw.sdk.utils.RUtils;
import com.qw.sdk.utils.SPUtils;
import com.qw.sdk.utils.ToastUtils;

/**
 * 账号密码登录，可记住密码，可一键注册
 */
public class LoginDialog extends BaseDialogFragment implements View.OnClickListener {
    private EditText accountEdit;
    private EditText passwordEdit;
    private CheckBox rememberBox;
    private View loginButton;
    private View quickRegisterButton;

    @Override
    public String getLayoutId() {
        return "qw_dialog_login";
    }

    @Override
    public void initView(View v) {
        accountEdit = v.findViewById(RUtils.addRInfo(mContext, "id", "qw_et_account"));
        passwordEdit = v.findViewById(RUtils.addRInfo(mContext, "id", "qw_et_password"));
        rememberBox = v.findViewById(RUtils.addRInfo(mContext, "id", "qw_cb_remember"));
        loginButton = v.findViewById(RUtils.addRInfo(mContext, "id", "qw_btn_login"));
        quickRegisterButton = v.findViewById(RUtils.addRInfo(mContext, "id", "qw_btn_quick_register"));
        accountEdit.setText((String) SPUtils.getForCurrentAppid(mContext, "QW_account", ""));
        // Remember-password defaults to checked when nothing is stored. The cast expects the
        // stored value to be a Boolean.
        rememberBox.setChecked((Boolean) SPUtils.getForCurrentAppid(mContext, "savepsd", true));
        loginButton.setOnClickListener(this);
        quickRegisterButton.setOnClickListener(this);
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            String account = accountEdit.getText().toString().trim();
            // Both fields are trimmed, so leading or trailing spaces in the password are never
            // sent.
            String password = passwordEdit.getText().toString().trim();
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                ToastUtils.toastShow(mContext, "请输入账号和密码");
                return;
            }
            // Saved before the login call, so the choice persists even if the login later fails.
            SPUtils.putForCurrentAppid(mContext, "savepsd", rememberBox.isChecked());
            LoginManager.getInstance().loginWithAccount(mContext, account, password, false, "", "");
        } else if (v == quickRegisterButton) {
            RegisterQuickDialog.register(mContext);
        }
    }
}
