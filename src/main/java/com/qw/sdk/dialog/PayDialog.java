/*
 * Payment-method dialog opened through show() with platform and discount arguments. Choosing
 * Alipay posts the current order id to "alipay" and passes the returned order_info string to
 * AlipayManager. Closing posts a PayResultEvent with code 33 and a cancel message to EventBus. The
 * dialog is not cancelable, so the close button is the only cancel path here.
 */
package com.qw.sdk.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qw.connect.ConnectManager;
import com.qw.demo.eventbus.PayResultEvent;
import com.qw.sdk.AlipayManager;
import com.qw.sdk.net.http.CallBackAdapter;
import com.qw.sdk.utils.HttpUtils;
import com.qw.sdk.utils.RUtils;

import de.greenrobot.event.EventBus;

/**
 * 选择支付方式；关闭即取消支付
 */
public class PayDialog extends BaseDialogFragment implements View.OnClickListener {
    private View alipayButton;
    private View closeButton;

    public static void show(Activity activity, String platform, String discount) {
        PayDialog dialog = new PayDialog();
        Bundle args = new Bundle();
        args.putString("platform", platform);
        args.putString("discount", discount);
        dialog.setArguments(args);
        dialog.show(activity.getFragmentManager(), "payDialog");
    }

    @Override
    public String getLayoutId() {
        return "qw_dialog_pay";
    }

    @Override
    public void initView(View v) {
        ((TextView) v.findViewById(RUtils.addRInfo(mContext, "id", "qw_tv_pay_discount")))
                .setText("折扣：" + getArguments().getString("discount"));
        alipayButton = v.findViewById(RUtils.addRInfo(mContext, "id", "qw_btn_alipay"));
        closeButton = v.findViewById(RUtils.addRInfo(mContext, "id", "qw_iv_close_dia"));
        alipayButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        if (v == alipayButton) {
            // The Activity and order id are captured before the dialog dismisses, because the
            // reply arrives after the fragment is gone.
            final Activity activity = mContext;
            final String orderId = ConnectManager.getInstance().getPayParams().getOrderID();
            HttpUtils.getInstance().postBASE_URL().addDo("alipay").addParams("order_id", orderId)
                    .isShowprogressDia(activity, true, "正在启动支付宝")
                    .build()
                    .execute(new CallBackAdapter<JsonObject>(JsonObject.class) {
                        @Override
                        protected void onNext(JsonObject result) {
                            // Expects the reply to contain info.order_info. If the field is
                            // missing, the lookup throws inside onNext.
                            String orderInfo = result.getAsJsonObject("info").get("order_info").getAsString();
                            new AlipayManager(activity).pay(orderId, orderInfo);
                        }
                    });
            // Dismissed as soon as the request is sent, without waiting for the reply. The
            // progress dialog shown on the activity covers the wait.
            dismissAllowingStateLoss();
        } else if (v == closeButton) {
            dismissAllowingStateLoss();
            EventBus.getDefault().post(new PayResultEvent(33, "支付取消"));
        }
    }
}
