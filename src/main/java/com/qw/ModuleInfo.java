/*
 * Holds an immutable third-party authorisation result: the open id and a platform code, which can
 * be compared with PLATFORM_QQ.
 */
package com.qw;

/**
 * 第三方(QQ、微信)授权结果
 */
public class ModuleInfo {
    public static final int PLATFORM_QQ = 258;

    private final String openId;
    private final int platform;

    public ModuleInfo(String openId, int platform) {
        this.openId = openId;
        this.platform = platform;
    }

    public String getOpenId() {
        return openId;
    }

    public int getPlatform() {
        return platform;
    }
}
