/*
 * Singleton that forwards pay() to the registered PayInterface. The call is silently dropped when
 * no PayInterface has been set.
 */
package com.qw.channel;

import com.qw.PayInterface;
import com.qw.PayParams;

/**
 * 把支付交给渠道的PayInterface
 */
public class PayManager {
    private static PayManager instance;
    private PayInterface payInterface;

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public void setPayInterface(PayInterface payInterface) {
        this.payInterface = payInterface;
    }

    public void pay(PayParams payParams) {
        if (payInterface != null) {
            payInterface.pay(payParams);
        }
    }
}
