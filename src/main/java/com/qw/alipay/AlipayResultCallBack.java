package com.qw.alipay;

/**
 * MobileSecurePayer calls exactly one of these on the UI thread, with the code, the memo and the
 * order string.
 */
public interface AlipayResultCallBack {
    void paySuccess(int resultCode, String resultInfo, String reqInfo);

    void payFail(int resultCode, String resultInfo, String reqInfo);

    void payCancel(int resultCode, String resultInfo, String reqInfo);
}
