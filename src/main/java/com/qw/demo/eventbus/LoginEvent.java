/*
 * Carries a login event code as described above.
 */
package com.qw.demo.eventbus;

/**
 * 登录事件：1 登录成功，2 重置手机登录界面
 */
public class LoginEvent {
    private final int code;

    public LoginEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
