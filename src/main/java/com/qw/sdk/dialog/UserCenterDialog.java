package com.qw.sdk.dialog;

import android.view.View;
import android.widget.TextView;

import com.qw.QwSdk;
import com.qw.sdk.AccountManager;
import com.qw.sdk.QwApi;
import com.qw.sdk.utils.RUtils;

/**
 * 用户中心：账号信息、绑定手机、注销
 */
public class UserCenterDialog extends BaseDialogFragment implements View.OnClickListener {
    private View bindPhoneButton;
    private View logoutButton;
    private View closeButton;

    @Override
    public String getLayoutId() {
        return "qw_dialog_user_center";
    }

    @Override
    public void initView(View v) {
        ((TextView) v.findViewById(RUtils.addRInfo(mContext, "id", "qw_tv_uname")))
                .setText("账号：" + QwSdk.getInstance().getUser().getUsername());
        ((TextView) v.findViewById(RUtils.addRInfo(mContext, "id", "qw_tv_uid")))
                .setText("UID：" + QwSdk.getInstance().getUser().getUserID());
        bindPhoneButton = v.findViewById(RUtils.addRInfo(mContext, "id", "qw_btn_bind_phone"));
        logoutButton = v.findViewById(RUtils.addRInfo(mContext, "id", "qw_btn_logout"));
        closeButton = v.findViewById(RUtils.addRInfo(mContext, "id", "qw_iv_close_dia"));
        bindPhoneButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == bindPhoneButton) {
            AccountManager.getInstance().showBindingPhoneDialog(mContext, null);
        } else if (v == logoutButton) {
            QwApi.getInstance().logout(mContext);
        }
        dismissAllowingStateLoss();
    }
}
