// Stand-in for the channel SDK's (com.wanzi) signed-in user that API.login reports to
// com.qw.third.Tsdk.
package com.wanzi.sdk.model;

public class SDKUser {
    private final String userID;
    private final String token;

    public SDKUser(String userID, String token) {
        this.userID = userID;
        this.token = token;
    }

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }
}
