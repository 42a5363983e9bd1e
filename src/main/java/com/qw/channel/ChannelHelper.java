/*
 * Singleton that forwards account calls to the registered UserAdapter. Each call does nothing when
 * no adapter is set, and isSupportMethod then returns false. ConnectManager uses it for login,
 * logout and exit on any channel other than "1".
 */
package com.qw.channel;

import com.qw.UserAdapter;
import com.qw.UserExtraData;

/**
 * 把账号操作交给渠道的UserAdapter
 */
public class ChannelHelper {
    private static ChannelHelper instance;
    private UserAdapter userAdapter;

    public static ChannelHelper getInstance() {
        if (instance == null) {
            instance = new ChannelHelper();
        }
        return instance;
    }

    public void setUserAdapter(UserAdapter userAdapter) {
        this.userAdapter = userAdapter;
    }

    public boolean isSupportMethod(String methodName) {
        return userAdapter != null && userAdapter.isSupportMethod(methodName);
    }

    public void login() {
        if (userAdapter != null) {
            userAdapter.login();
        }
    }

    public void logout() {
        if (userAdapter != null) {
            userAdapter.logout();
        }
    }

    public void exit() {
        if (userAdapter != null) {
            userAdapter.exit();
        }
    }

    public void reportExtraData(UserExtraData data) {
        if (userAdapter != null) {
            userAdapter.submitExtraData(data);
        }
    }
}
