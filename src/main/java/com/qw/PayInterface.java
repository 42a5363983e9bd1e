/*
 * PayManager.pay forwards to the implementation registered through setPayInterface.
 */
package com.qw;

/**
 * 渠道支付接口
 */
public interface PayInterface {
    boolean isSupportMethod(String method);

    void pay(PayParams payParams);
}
