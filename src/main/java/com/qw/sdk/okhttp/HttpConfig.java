/*
 * Static request settings; HttpUtils passes postType and defaultClientKey to OkHttpManger on every
 * call.
 */
package com.qw.sdk.okhttp;

/**
 * 网络请求配置
 */
public class HttpConfig {
    public static final int postType = 1;
    public static final int getType = 2;
    public static String method = "POST";
    public static String headerValue = "UTF-8";
    public static String defaultClientKey = "default";
}
