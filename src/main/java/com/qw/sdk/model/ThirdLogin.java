package com.qw.sdk.model;

/**
 * 第三方登录接口返回，与账号登录相同
 */
public class ThirdLogin extends LoginReturn {
}
