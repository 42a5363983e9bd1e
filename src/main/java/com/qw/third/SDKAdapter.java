/*
 * Gives empty bodies to the seven BaseTUserPay hooks it overrides, so a channel subclass overrides
 * only the calls its SDK needs and the other calls do nothing.
 */
package com.qw.third;

import com.qw.PayParams;
import com.qw.SDKParams;
import com.qw.UserExtraData;

/**
 * 渠道适配的默认实现，渠道按需覆写
 */
public abstract class SDKAdapter extends BaseTUserPay {

    @Override
    protected void getParams(SDKParams sdkParams) {
    }

    @Override
    protected void init() {
    }

    @Override
    protected void login() {
    }

    @Override
    protected void logout() {
    }

    @Override
    protected void exit() {
    }

    @Override
    protected void pay(PayParams payParams) {
    }

    @Override
    protected void submitExtraData(UserExtraData userExtraData) {
    }
}
