/*
 * Mutable account record for a logged-in user, holding id, name, token, fcm and bindPhone;
 * HttpUtils sends its id and session id as the uid and token parameters.
 */
package com.qw.sdk.model;

/**
 * 登录成功的账号信息
 */
public class SDKUser {
    private String userID;
    private String username;
    /**
     * Stored once but read by both getToken and getSessionId, so setting it changes both.
     */
    private String token;
    private String fcm;
    private String bindPhone;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The session id is the login token.
     */
    public String getSessionId() {
        return token;
    }

    public String getFcm() {
        return fcm;
    }

    public void setFcm(String fcm) {
        this.fcm = fcm;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }
}
