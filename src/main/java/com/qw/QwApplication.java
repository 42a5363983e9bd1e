/*
 * Application entry that hands process start-up to the QwSdk singleton: attachBaseContext loads
 * configuration and logging, onCreate stores the Application and starts app-wide helpers, and
 * configuration changes go to registered activity callbacks.
 */
package com.qw;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.qw.sdk.log.Log;

public class QwApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.i("application attachBaseContext");
        QwSdk.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        QwSdk.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("application onAppCreate");
        QwSdk.getInstance().onAppCreate(this);
    }

}
