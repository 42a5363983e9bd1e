/*
 * Hooks for the launcher activity's resume and new-intent events.
 */
package com.qw;

import android.app.Activity;
import android.content.Intent;

/**
 * 启动Activity的生命周期回调
 */
public interface LauncherActivityCallback {
    void onResume(Activity activity);

    void onNewIntent(Intent intent);
}
