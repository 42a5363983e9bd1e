/*
 * Game-facing user adapter that passes each call to the Tsdk singleton after the base class's
 * handling. It decides which methods are supported from a comma-separated list read through
 * CommonUtils.
 */
package com.qw.third;

import android.app.Activity;

import com.qw.QwSdk;
import com.qw.UserExtraData;
import com.qw.sdk.utils.Arrays;
import com.qw.sdk.utils.CommonUtils;

import java.util.ArrayList;

public class UserAdapter extends com.qw.UserAdapter {
    public UserAdapter(Activity activity) {
        // 初始化sdk
        Tsdk.getInstance().initSDK(QwSdk.getInstance().getSDKParams());
    }

    @Override
    public void exit() {
        super.exit();
        Tsdk.getInstance().exit();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // 获取服务器控制的数据
        String controlType = CommonUtils.getControlType(QwSdk.getInstance().getActivity());
        // 切割为数组
        ArrayList<String> list = new ArrayList<>();
        // Splits the control string on commas by hand: "login,pay,exit" yields login and pay
        // inside the loop and exit as the remainder. An empty string yields one empty entry, and a
        // null value throws at contains.
        while (controlType.contains(",")) {
            int index = controlType.indexOf(",");
            String method = controlType.substring(0, index);
            controlType = controlType.substring(controlType.indexOf(",") + 1, controlType.length());
            list.add(method);
        }
        list.add(controlType);
        String[] methodArray = new String[list.size()];
        for(int i=0;i<list.size();i++){
            methodArray[i] = list.get(i);
        }
        return Arrays.contain(methodArray, methodName);
    }

    @Override
    public void login() {
        super.login();
        Tsdk.getInstance().loginSDK();
    }

    @Override
    public void logout() {
        super.logout();
        Tsdk.getInstance().logoutSDK();
    }

    @Override
    public void submitExtraData(UserExtraData data) {
        super.submitExtraData(data);
        Tsdk.getInstance().submitExtraData(data);
    }
}
