/*
 * Real-name verification dialog. The user enters a name and ID number, and confirm checks that
 * both are non-empty before posting them to the "realname" endpoint. On success the parsed info
 * goes to the callback and the dialog closes. On a server error the message stays on screen so the
 * user can retry, and Cancel reports onCancel and closes. Both buttons call the callback without a
 * null check, so setCallback must run before the dialog is shown. showNotice is a separate static
 * helper that shows the given text in a one-button CommonDialog.
 */
package com.qw.sdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qw.sdk.dialog.callback.AuthenticationCallback;
import com.qw.sdk.model.FcmData;
import com.qw.sdk.net.http.CallBackAdapter;
import com.qw.sdk.utils.HttpUtils;
import com.qw.sdk.utils.RUtils;

/**
 * 实名认证弹窗：填写姓名和身份证号提交后台；showNotice()显示心跳带回的防沉迷提示
 */
public class AuthenticationNoticeDialog extends BaseDialogFragment {

    private AuthenticationCallback callback;
    private TextView msgText;

    public static void showNotice(Activity activity, String data) {
        // Builds a new CommonDialog rather than this class. No right-button listener is set, so
        // the single button just dismisses it.
        CommonDialog.getInstance().setTitle("温馨提示").setContent(data).setShowOneBtn(true)
                .show(activity.getFragmentManager(), "authenticationNotice");
    }

    public void setCallback(AuthenticationCallback callback) {
        this.callback = callback;
    }

    @Override
    public String getLayoutId() {
        return "qw_dialog_authentication";
    }

    @Override
    public void initView(View v) {
        // 只能通过按钮关闭，保证回调一定有结果
        setCancelable(false);
        final EditText nameEdit = v.findViewById(RUtils.addRInfo(mContext, "id", "qw_et_auth_name"));
        final EditText idcardEdit = v.findViewById(RUtils.addRInfo(mContext, "id", "qw_et_auth_idcard"));
        // Kept as a field so the submit callback can write server error messages into it.
        msgText = v.findViewById(RUtils.addRInfo(mContext, "id", "qw_tv_auth_msg"));
        v.findViewById(RUtils.addRInfo(mContext, "id", "qw_btn_auth_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onCancel();
                dismissAllowingStateLoss();
            }
        });
        v.findViewById(RUtils.addRInfo(mContext, "id", "qw_btn_auth_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = nameEdit.getText().toString().trim();
                String idcard = idcardEdit.getText().toString().trim();
                // The name is checked before the ID number, so when both are empty only the name
                // prompt appears.
                if (TextUtils.isEmpty(name)) {
                    msgText.setText("请输入真实姓名");
                } else if (TextUtils.isEmpty(idcard)) {
                    msgText.setText("请输入身份证号码");
                } else {
                    submit(name, idcard);
                }
            }
        });
    }

    private void submit(String name, String idcard) {
        HttpUtils.getInstance().postBASE_URL().addDo("realname")
                .addParams("name", name)
                .addParams("idcard", idcard)
                .isShowprogressDia(mContext, true, "正在认证...")
                .build()
                .execute(new CallBackAdapter<FcmData>(FcmData.class) {
                    @Override
                    protected void onNext(FcmData result) {
                        // Only the success path closes the dialog. The info object is passed to
                        // the callback unchanged.
                        callback.onSuccess(result.getInfo());
                        dismissAllowingStateLoss();
                    }

                    @Override
                    protected void onErrorAfterToast(int code, String msg, String requestId) {
                        // On failure the dialog stays open and shows the server message, so the
                        // user can correct the input and submit again.
                        msgText.setText(msg);
                    }
                });
    }
}
