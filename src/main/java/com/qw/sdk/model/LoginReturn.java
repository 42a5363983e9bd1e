/*
 * Login reply used by phone login and extended by ThirdLogin: ret and msg, the session id, and an
 * Info block with the user's uid, uname, fcm, bindPhone and a nested YsWz object holding a login
 * int.
 */
package com.qw.sdk.model;

/**
 * 登录接口返回
 */
public class LoginReturn {
    private int ret;
    private String msg;
    /**
     * The JSON key is sessionid; getSessionId exposes it under a camel-case name.
     */
    private String sessionid;
    private Info info;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getSessionId() {
        return sessionid;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info {
        private String uid;
        private String uname;
        private String fcm;
        private String bindPhone;
        private YsWz ys_wz_0001;

        public String getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }

        public String getFcm() {
            return fcm;
        }

        public String getBindPhone() {
            return bindPhone;
        }

        public YsWz getYs_wz_0001() {
            return ys_wz_0001;
        }
    }

    public static class YsWz {
        private int login;

        public int getLogin() {
            return login;
        }
    }
}
