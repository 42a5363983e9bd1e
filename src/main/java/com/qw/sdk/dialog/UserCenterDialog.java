/*
 * User-center dialog. It shows the current user's name and UID, offers bind-phone, notice and
 * logout actions, and hosts a NumberCaseFrgment in a child container. Every button click, whatever
 * it starts, ends by dismissing this dialog.
 */
package com.qw.sdk.dialog;

import android.view.View;
import android.widget.TextView;

import com.qw.QwSdk;
import com.qw.sdk.AccountManager;
import com.qw.sdk.QwApi;
import com.qw.sdk.utils.RUtils;

/**
 * 用户中心：账号信息、绑定手机、公告、注销，下方列出已领取的礼包
 */
public class UserCenterDialog extends BaseDialogFragment implements View.OnClickListener {
    private View bindPhoneButton;
    private View logoutButton;
    private View noticeButton;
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
        noticeButton = v.findViewById(RUtils.addRInfo(mContext, "id", "qw_btn_notice"));
        noticeButton.setOnClickListener(this);
        bindPhoneButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The container id is looked up by name at runtime, the same way the layouts are.
        int container = RUtils.addRInfo(mContext, "id", "qw_fl_number_case");
        // after recreation the framework has restored the fragment
        if (getChildFragmentManager().findFragmentById(container) == null) {
            getChildFragmentManager().beginTransaction().add(container, new NumberCaseFrgment()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == bindPhoneButton) {
            // No callback is passed, so nothing here learns the result of the binding.
            AccountManager.getInstance().showBindingPhoneDialog(mContext, null);
        } else if (v == logoutButton) {
            QwApi.getInstance().logout(mContext);
        } else if (v == noticeButton) {
            new NoticeDialog().show(mContext.getFragmentManager(), "noticeDialog");
        }
        // Runs for all four buttons, which is why the close button needs no branch of its own.
        dismissAllowingStateLoss();
    }
}
