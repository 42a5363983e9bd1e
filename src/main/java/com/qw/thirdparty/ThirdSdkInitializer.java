/*
 * Creates the channel's pay adapter by reflection from com.qw.third.PayAdapter, using its Activity
 * constructor, and registers it with PayManager. Lookup, constructor and cast failures are thrown
 * from init.
 */
package com.qw.thirdparty;

import android.app.Activity;

import com.qw.PayInterface;
import com.qw.QwSdk;
import com.qw.channel.PayManager;

/**
 * 按类名创建渠道的PayAdapter并交给PayManager
 */
public class ThirdSdkInitializer {
    private static ThirdSdkInitializer instance;

    public static ThirdSdkInitializer getInstance() {
        if (instance == null) {
            instance = new ThirdSdkInitializer();
        }
        return instance;
    }

    public void init() throws Exception {
        Class<?> clz = Class.forName("com.qw.third.PayAdapter");
        PayInterface payAdapter = (PayInterface) clz.getDeclaredConstructor(Activity.class)
                .newInstance(QwSdk.getInstance().getActivity());
        PayManager.getInstance().setPayInterface(payAdapter);
    }
}
