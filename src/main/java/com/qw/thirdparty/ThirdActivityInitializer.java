/*
 * Creates the channel's user adapter by reflection from the class name com.qw.third.UserAdapter,
 * using its constructor that takes an Activity, and registers it with ChannelHelper. A missing
 * class, a missing constructor, a constructor failure or a failed cast all leave init as an
 * exception.
 */
package com.qw.thirdparty;

import android.app.Activity;

import com.qw.UserAdapter;
import com.qw.channel.ChannelHelper;

/**
 * 按类名创建渠道的UserAdapter并交给ChannelHelper
 */
public class ThirdActivityInitializer {
    private static ThirdActivityInitializer instance;

    public static ThirdActivityInitializer getInstance() {
        if (instance == null) {
            instance = new ThirdActivityInitializer();
        }
        return instance;
    }

    public void init(Activity activity) throws Exception {
        Class<?> clz = Class.forName("com.qw.third.UserAdapter");
        UserAdapter adapter = (UserAdapter) clz.getDeclaredConstructor(Activity.class).newInstance(activity);
        ChannelHelper.getInstance().setUserAdapter(adapter);
    }
}
