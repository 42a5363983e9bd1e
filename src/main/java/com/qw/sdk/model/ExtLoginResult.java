/*
 * Reply of the channel login call: a ret code, a message and the logged-in SDKUser under info, all
 * read-only through getters.
 */
package com.qw.sdk.model;

/**
 * 渠道登录(extLogin)接口返回
 */
public class ExtLoginResult {
    private int ret;
    private String msg;
    private SDKUser info;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public SDKUser getInfo() {
        return info;
    }
}
