/*
 * Quick-register view for LoginDialog_tencent: one button starts RegisterQuickDialog.register on
 * the hosting Activity, and the login link asks the dialog to switch back to the account login
 * view.
 */
package com.qw.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.qw.sdk.dialog.LoginDialog_tencent;
import com.qw.sdk.dialog.RegisterQuickDialog;
import com.qw.sdk.utils.RUtils;

/**
 * 一键注册，或转到账号登录
 */
public class RegisterQuickView_tencent extends LinearLayout {

    public RegisterQuickView_tencent(final Context context, final LoginDialog_tencent dialog) {
        super(context);
        LayoutInflater.from(context).inflate(RUtils.addRInfo(context, "layout", "qw_view_register_quick_tencent"), this);
        findViewById(RUtils.addRInfo(context, "id", "qw_btn_quick_register")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast means this view must be created with an Activity context.
                RegisterQuickDialog.register((Activity) context);
            }
        });
        findViewById(RUtils.addRInfo(context, "id", "qw_tv_to_login")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.showAccountLoginView();
            }
        });
    }
}
