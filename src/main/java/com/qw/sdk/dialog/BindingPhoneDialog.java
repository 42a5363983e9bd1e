/*
 * Phone-binding dialog. One button requests an SMS code through the static sendCode. Another posts
 * the phone and code to "bind_phone", and on success it toasts, notifies the optional callback
 * with the phone and closes. Only onNext is overridden in both requests, so on failure the dialog
 * stays open. All three buttons share one onClick that dispatches by view identity.
 */
package com.qw.sdk.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.qw.sdk.net.http.CallBackAdapter;
import com.qw.sdk.utils.HttpUtils;
import com.qw.sdk.utils.RUtils;
import com.qw.sdk.utils.ToastUtils;

/**
 * 绑定手机：获取验证码，用验证码绑定
 */
public class BindingPhoneDialog extends BaseDialogFragment implements View.OnClickListener {

    public interface BindingPhoneCallback {
        void onBindSuccess(String phone);
    }

    private BindingPhoneCallback callback;
    private EditText phoneEdit;
    private EditText codeEdit;
    private View getCodeButton;
    private View bindButton;
    private View closeButton;

    /**
     * 发送短信验证码
     */
    public static void sendCode(final Context context, String phone) {
        // The empty-phone check runs locally before any request is sent. The bind path has no such
        // local check.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.toastShow(context, "请输入手机号");
            return;
        }
        // Static so the code can be requested without an instance of this dialog. Success only
        // shows a toast.
        HttpUtils.getInstance().postBASE_URL().addDo("phone_code").addParams("phone", phone).build()
                .execute(new CallBackAdapter<JsonObject>(JsonObject.class) {
                    @Override
                    protected void onNext(JsonObject result) {
                        ToastUtils.toastShow(context, "验证码已发送");
                    }
                });
    }

    public void setCallback(BindingPhoneCallback callback) {
        this.callback = callback;
    }

    @Override
    public String getLayoutId() {
        return "qw_dialog_binding_phone";
    }

    @Override
    public void initView(View v) {
        phoneEdit = v.findViewById(RUtils.addRInfo(mContext, "id", "qw_et_phone"));
        codeEdit = v.findViewById(RUtils.addRInfo(mContext, "id", "qw_et_code"));
        getCodeButton = v.findViewById(RUtils.addRInfo(mContext, "id", "qw_btn_get_code"));
        bindButton = v.findViewById(RUtils.addRInfo(mContext, "id", "qw_btn_bind"));
        closeButton = v.findViewById(RUtils.addRInfo(mContext, "id", "qw_iv_close_dia"));
        getCodeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone is read once at the top and captured as final, so the bind callback reports
        // exactly the value that was submitted.
        final String phone = phoneEdit.getText().toString().trim();
        if (v == getCodeButton) {
            sendCode(mContext, phone);
        } else if (v == bindButton) {
            HttpUtils.getInstance().postBASE_URL().addDo("bind_phone")
                    .addParams("phone", phone)
                    .addParams("code", codeEdit.getText().toString().trim())
                    .build()
                    .execute(new CallBackAdapter<JsonObject>(JsonObject.class) {
                        @Override
                        protected void onNext(JsonObject result) {
                            ToastUtils.toastShow(mContext, "绑定成功");
                            // The callback is optional, so a dialog shown without one still binds
                            // and closes.
                            if (callback != null) {
                                callback.onBindSuccess(phone);
                            }
                            dismissAllowingStateLoss();
                        }
                    });
        } else if (v == closeButton) {
            dismissAllowingStateLoss();
        }
    }
}
