/*
 * Immutable holder for the heartbeat URL. It can only be built through the static factory.
 */
package com.qw.reporter.util;

/**
 * 上报地址。事件只写日志、不单独上报，所以只保存心跳地址
 */
public class UrlConfig {
    /**
     * Set once in the constructor. It is null if the factory is given a null heartUrl.
     */
    private final String heartUrl;

    private UrlConfig(String heartUrl) {
        this.heartUrl = heartUrl;
    }

    public static UrlConfig createUriConfig(String reportUrl, String heartUrl) {
        return new UrlConfig(heartUrl);
    }

    public String getHeartUrl() {
        return heartUrl;
    }
}
