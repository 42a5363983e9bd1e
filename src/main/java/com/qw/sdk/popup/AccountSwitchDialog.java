/*
 * Popup shown at the top of the screen naming the saved account; show schedules autoLogin on the
 * main looper after AUTO_LOGIN_DELAY milliseconds, and the switch button cancels that schedule, so
 * a click before the delay prevents onConfirm.
 */
package com.qw.sdk.popup;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qw.sdk.dialog.callback.DialogCallback;
import com.qw.sdk.utils.RUtils;
import com.qw.sdk.utils.SPUtils;

/**
 * 自动登录提示：2秒后以保存的账号登录(onConfirm)，点击切换账号则取消(onCancel)
 */
public class AccountSwitchDialog extends PopupWindow {
    public static final long AUTO_LOGIN_DELAY = 2000;

    private final Activity activity;
    /**
     * Bound to the main looper so the delayed auto-login runs on the UI thread, where dismiss is
     * allowed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DialogCallback callback;

    private final Runnable autoLogin = new Runnable() {
        @Override
        public void run() {
            dismiss();
            callback.onConfirm();
        }
    };

    public AccountSwitchDialog(Activity activity) {
        super(activity.getLayoutInflater().inflate(RUtils.addRInfo(activity, "layout", "qw_popup_account_switch"), null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        TextView account = getContentView().findViewById(RUtils.addRInfo(activity, "id", "qw_tv_switch_account"));
        // Reads the account saved for the current appid, the same key AccountCache writes.
        account.setText("正在登录：" + SPUtils.getForCurrentAppid(activity, "QW_account", ""));
        getContentView().findViewById(RUtils.addRInfo(activity, "id", "qw_btn_switch_account"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing the pending runnable first stops onConfirm from following a
                        // cancel.
                        handler.removeCallbacks(autoLogin);
                        dismiss();
                        callback.onCancel();
                    }
                });
    }

    /**
     * Must be set before show, since both the timer and the button call callback without a null
     * check.
     */
    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        handler.postDelayed(autoLogin, AUTO_LOGIN_DELAY);
    }
}
