// Stand-in for the Alipay SDK's payment task (billing): every payment answers unpaid
// (cancelled, status 6001) unless a test's own call sets the next status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the status the next payment answers. */
    public static void setNextStatus(String status) {
        nextStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", nextStatus != null ? nextStatus : "6001");
        result.put("memo", nextStatus != null ? "" : "用户取消");
        nextStatus = null;
        return result;
    }
}
