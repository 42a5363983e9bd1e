/*
 * Quick registration. register() generates a random account and numeric password, posts them to
 * "reg" and, on success, logs in with them through LoginManager, passing true as the fourth
 * argument. show() is a separate entry point that displays a given account and password from the
 * fragment arguments. Its confirm button only closes the dialog.
 */
package com.qw.sdk.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qw.sdk.LoginManager;
import com.qw.sdk.net.http.CallBackAdapter;
import com.qw.sdk.utils.HttpUtils;
import com.qw.sdk.utils.RUtils;

import java.util.Random;

/**
 * 一键注册：生成账号密码注册并登录，然后展示账号密码提醒玩家保存
 */
public class RegisterQuickDialog extends BaseDialogFragment {

    public static void register(final Activity activity) {
        Random random = new Random();
        // nextInt(90000000) yields 0 to 89999999, so names run from qw10000000 to qw99999999 and
        // always have eight digits.
        final String uname = "qw" + (10000000 + random.nextInt(90000000));
        // Same idea, so the password always has six digits, from 100000 to 999999.
        final String password = String.valueOf(100000 + random.nextInt(900000));
        HttpUtils.getInstance().postBASE_URL().addDo("reg")
                .addParams("uname", uname)
                .addParams("pwd", password)
                .isShowprogressDia(activity, true, "注册中")
                .build()
                .execute(new CallBackAdapter<JsonObject>(JsonObject.class) {
                    @Override
                    protected void onNext(JsonObject result) {
                        // Logs in with the same generated credentials, which are captured as
                        // finals.
                        LoginManager.getInstance().loginWithAccount(activity, uname, password, true, "", "");
                    }
                });
    }

    public static void show(Activity activity, String uname, String password) {
        RegisterQuickDialog dialog = new RegisterQuickDialog();
        Bundle args = new Bundle();
        args.putString("uname", uname);
        args.putString("pwd", password);
        dialog.setArguments(args);
        dialog.show(activity.getFragmentManager(), "registerQuickDialog");
    }

    @Override
    public String getLayoutId() {
        return "qw_dialog_register_quick";
    }

    @Override
    public void initView(View v) {
        ((TextView) v.findViewById(RUtils.addRInfo(mContext, "id", "qw_tv_account")))
                .setText("账号：" + getArguments().getString("uname"));
        ((TextView) v.findViewById(RUtils.addRInfo(mContext, "id", "qw_tv_password")))
                .setText("密码：" + getArguments().getString("pwd"));
        v.findViewById(RUtils.addRInfo(mContext, "id", "qw_btn_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
    }
}
