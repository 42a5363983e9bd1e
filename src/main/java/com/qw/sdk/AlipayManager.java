/*
 * Starts an Alipay payment through MobileSecurePayer and turns its three outcomes (cancel, failure
 * and success) into PayResultEvents posted on the default EventBus. Listeners therefore learn the
 * result without holding a reference to this object. Each outcome carries its own result code, and
 * the failure message includes the order id and the payer's info strings.
 */
package com.qw.sdk;

import android.app.Activity;
import android.content.Context;

import com.qw.alipay.AlipayResultCallBack;
import com.qw.alipay.MobileSecurePayer;
import com.qw.demo.eventbus.PayResultEvent;
import de.greenrobot.event.EventBus;

public class AlipayManager {
    private static final String tag = "TwControlAllPay";
    private Context context;
    /**
     * Because the lock is static, payment starts are serialized across all instances, not just
     * within one object.
     */
    private static final Object lock = new Object();

    private String orderId = null;


    public AlipayManager(Context ctx) {
        context = ctx;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void pay(final String orderId, String orderInfo) {
        synchronized (lock) {
            try {
                MobileSecurePayer msp = new MobileSecurePayer();
                // The context must be an Activity. Otherwise the cast throws, the exception is
                // only printed, and no event is posted.
                msp.pay(orderInfo, (Activity) context, new AlipayResultCallBack() {

                    @Override
                    public void payCancel(int resultCode, String resultInfo, String reqInfo) {
                        //支付宝支付取消
                        EventBus.getDefault().post(new PayResultEvent(33, "支付取消"));
                    }

                    @Override
                    public void payFail(int resultCode, String resultInfo, String reqInfo) {
                        // 支付宝支付失败
                        EventBus.getDefault().post(new PayResultEvent(11, "orderId " + orderId + "," + reqInfo + ", result:" + resultInfo));
                    }

                    @Override
                    public void paySuccess(int resultCode, String resultInfo, String reqInfo) {
                        EventBus.getDefault().post(new PayResultEvent(10, "支付成功"));

                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
