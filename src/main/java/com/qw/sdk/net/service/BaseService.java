/*
 * Builds the backend URLs from the static COMMON_DOMAIN_FACE and tags URLs with a random id; the
 * domain must be assigned before any getter, or the URLs start with the text null.
 */
package com.qw.sdk.net.service;

import java.util.UUID;

/**
 * 后台地址，域名来自ConfigLoader读取的参数文件
 */
public class BaseService {
    public static String COMMON_DOMAIN_FACE;
    public static String COMMON_DOMAIN_BDLOGS;

    public static String getBASE_URL() {
        return COMMON_DOMAIN_FACE + "/sdk/api";
    }

    public static String getURL_LOGIN() {
        return COMMON_DOMAIN_FACE + "/sdk/login";
    }

    public static String getTHIRD_LOGIN_URL() {
        return COMMON_DOMAIN_FACE + "/sdk/thirdlogin";
    }

    public static String addTraceId(String url) {
        return append(url, "traceId");
    }

    public static String addRequestId(String url) {
        return append(url, "requestId");
    }

    private static String append(String url, String name) {
        // Example: a URL without ? gets ?requestId= plus a 32-character hex UUID with dashes
        // removed; one already holding a query gets & instead.
        return url + (url.contains("?") ? "&" : "?") + name + "=" + UUID.randomUUID().toString().replace("-", "");
    }
}
