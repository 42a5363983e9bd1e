/*
 * Reusable message dialog configured through chained setters before show(). Most fields are read
 * only when initView runs, so setters called after the view exists have no effect. A button with
 * no listener falls back to dismissing the dialog, and showOneBtn hides the left button.
 * getInstance() returns a new dialog on every call.
 */
package com.qw.sdk.dialog;

import android.view.View;
import android.widget.TextView;

import com.qw.sdk.utils.RUtils;

/**
 * 通用提示弹窗：标题、内容、左右按钮
 */
public class CommonDialog extends BaseDialogFragment {

    private String title;
    private String content;
    /**
     * When true the left button is GONE, leaving only the right one.
     */
    private boolean showOneBtn;
    private View.OnClickListener titleListener;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    public static CommonDialog getInstance() {
        return new CommonDialog();
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public CommonDialog setShowOneBtn(boolean showOneBtn) {
        this.showOneBtn = showOneBtn;
        return this;
    }

    /**
     * Applied at once through DialogFragment, unlike the other setters, whose values are stored
     * until initView.
     */
    public CommonDialog setDiaCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public CommonDialog setClickTitleListern(View.OnClickListener listener) {
        this.titleListener = listener;
        return this;
    }

    public CommonDialog setLiftClickListener(View.OnClickListener listener) {
        this.leftListener = listener;
        return this;
    }

    public CommonDialog setRightClickListener(View.OnClickListener listener) {
        this.rightListener = listener;
        return this;
    }

    @Override
    public String getLayoutId() {
        return "qw_dialog_common";
    }

    @Override
    public void initView(View v) {
        TextView titleText = v.findViewById(RUtils.addRInfo(mContext, "id", "qw_tv_title"));
        TextView contentText = v.findViewById(RUtils.addRInfo(mContext, "id", "qw_tv_content"));
        TextView leftButton = v.findViewById(RUtils.addRInfo(mContext, "id", "qw_btn_left"));
        TextView rightButton = v.findViewById(RUtils.addRInfo(mContext, "id", "qw_btn_right"));
        titleText.setText(title);
        contentText.setText(content);
        // A null title listener means taps on the title do nothing.
        titleText.setOnClickListener(titleListener);
        leftButton.setVisibility(showOneBtn ? View.GONE : View.VISIBLE);
        // A custom listener replaces the dismiss fallback, so it must close the dialog itself if
        // that is wanted.
        leftButton.setOnClickListener(leftListener != null ? leftListener : dismissListener);
        rightButton.setOnClickListener(rightListener != null ? rightListener : dismissListener);
    }

    /**
     * A field initializer, so it is set at construction and ready before initView uses it.
     */
    private final View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismissAllowingStateLoss();
        }
    };
}
