/*
 * No-op defaults. isSupportMethod returns false, so ChannelHelper reports every method as
 * unsupported unless a subclass overrides it.
 */
package com.qw;

/**
 * 渠道账号接口的默认实现，渠道按需覆写
 */
public class UserAdapter {

    public void exit() {
    }

    public boolean isSupportMethod(String methodName) {
        return false;
    }

    public void login() {
    }

    public void logout() {
    }

    public void submitExtraData(UserExtraData data) {
    }
}
