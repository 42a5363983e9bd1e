/*
 * Shows a gift code. The copy button puts the code on the clipboard as plain text, shows a toast
 * and closes the dialog.
 */
package com.qw.sdk.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qw.sdk.utils.RUtils;
import com.qw.sdk.utils.ToastUtils;

/**
 * 礼包码：显示礼包码，点复制把它放进剪贴板
 */
public class GetGiftCodeDialog extends BaseDialogFragment implements View.OnClickListener {
    private final String code;

    public GetGiftCodeDialog(String code) {
        this.code = code;
    }

    @Override
    public String getLayoutId() {
        return "qw_dialog_get_gift_code";
    }

    @Override
    public void initView(View v) {
        ((TextView) v.findViewById(RUtils.addRInfo(mContext, "id", "qw_tv_gift_code"))).setText(code);
        v.findViewById(RUtils.addRInfo(mContext, "id", "qw_btn_copy")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // onClick is attached only to the copy button, so it needs no view check.
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", code));
        ToastUtils.toastShow(mContext, "礼包码已复制");
        dismissAllowingStateLoss();
    }
}
