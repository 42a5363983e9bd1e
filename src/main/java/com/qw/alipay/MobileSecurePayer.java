/*
 * Runs an Alipay payment on a worker thread, because PayTask.payV2 blocks until the user finishes.
 * It then posts back to the activity's UI thread, so the callback can touch views. The result
 * status picks one of three callback methods.
 */
package com.qw.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 调起支付宝支付，结果在主线程回调：9000 成功，6001 取消，其他失败
 */
public class MobileSecurePayer {
    public static final String STATUS_SUCCESS = "9000";
    public static final String STATUS_CANCEL = "6001";

    public void pay(final String orderInfo, final Activity activity, final AlipayResultCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String status = result.get("resultStatus");
                        // A missing status becomes code 0. Because null matches neither constant,
                        // it ends in payFail; "6001" gives code 6001 and payCancel.
                        int code = status == null ? 0 : Integer.parseInt(status);
                        String memo = result.get("memo");
                        if (STATUS_SUCCESS.equals(status)) {
                            callBack.paySuccess(code, memo, orderInfo);
                        } else if (STATUS_CANCEL.equals(status)) {
                            callBack.payCancel(code, memo, orderInfo);
                        } else {
                            callBack.payFail(code, memo, orderInfo);
                        }
                    }
                });
            }
        }).start();
    }
}
