/*
 * Payment type reply; info carries only the platform string returned by the server.
 */
package com.qw.sdk.model;

/**
 * 支付方式接口返回
 */
public class PayTypeResult {
    private Info info;

    public Info getInfo() {
        return info;
    }

    public static class Info {
        private String platform;

        public String getPlatform() {
            return platform;
        }
    }
}
