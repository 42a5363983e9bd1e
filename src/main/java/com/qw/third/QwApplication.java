/*
 * Forwards the application lifecycle (base context attach, create and configuration change) to the
 * QwSdk singleton, each time after the parent WanziApplication handles it.
 */
package com.qw.third;

import android.content.Context;
import android.content.res.Configuration;

import com.qw.QwSdk;
import com.qw.sdk.log.Log;
import com.wanzi.WanziApplication;

/**
 * 启动时初始化sdk框架
 */
public class QwApplication extends WanziApplication {

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		Log.i("application attachBaseContext");
		// The forward comes after super.attachBaseContext, so QwSdk gets an application whose base
		// context is already attached.
		QwSdk.getInstance().onAppAttachBaseContext(this, base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("application onAppCreate");
		QwSdk.getInstance().onAppCreate(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		QwSdk.getInstance().onConfigurationChanged(newConfig);
	}
}
