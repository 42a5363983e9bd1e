/*
 * Immutable payment result. ConnectManager.onEventMainThread receives it and passes its code and
 * message to QwSdk.onResult.
 */
package com.qw.demo.eventbus;

/**
 * 支付结果事件：10 成功，11 失败，33 取消
 */
public class PayResultEvent {
    private final int code;
    private final String msg;

    public PayResultEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
