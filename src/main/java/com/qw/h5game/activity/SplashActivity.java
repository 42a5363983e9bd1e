/*
 * Entry screen that checks the task state and permissions, then initialises the X5 web core before
 * opening MainActivity. The init result arrives through WeakOnX5InitListener, and both success and
 * failure lead to startMainActivity, which waits one second before switching. When permissions
 * still need to be requested, X5 init waits until onRequestPermissionsResult reports them all
 * granted.
 */
package com.qw.h5game.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.LinearLayout;

import com.qw.h5game.R;
import com.qw.h5game.base.BaseActivity;
import com.qw.sdk.log.Log;
import com.qw.sdk.permission.PermissionListener;
import com.qw.sdk.permission.PermissionManager;
import com.qw.sdk.utils.CommonUtils;
import com.qw.sdk.utils.RUtils;
import com.qw.sdk.widget.LoadingDialog;
import com.u2020.sdk.x5.TimerUtil;
import com.u2020.sdk.x5.X5InitListener;
import com.u2020.sdk.x5.X5Manager;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // If this is not the task's root, a launcher start just finishes this duplicate, and a
        // beh5game link opens MainActivity in a new task. Any other intent continues with the
        // normal splash start.
        if (!isTaskRoot()) {
            Log.e("SplashActivity is not TaskRoot");
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                        intent.getAction() != null
                        && intent.getAction().equals(Intent.ACTION_MAIN)) {
                    finish();
                    return;
                } else if (intent.getScheme() != null && intent.getScheme().equals("beh5game")) {
                    startActivity(new Intent(this, MainActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                    return;
                }
            }
        }

        setContentView(R.layout.activity_splash);

        setBackground();

        PermissionManager.getDefault().init(this);
        // When no permissions need to be requested, X5 starts at once; otherwise
        // onRequestPermissionsResult starts it.
        if (!PermissionManager.getDefault().isNeedrequestPermissons(this)) {
            initX5();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("onResume");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void setBackground() {
        // A meta-data flag decides whether the splash shows the landscape loading image.
        boolean isSplashImage = CommonUtils.getBooleanFromMateData(this, "QW_IS_SPLASH_BG");
        if (isSplashImage) {
            LinearLayout llGame = findViewById(R.id.llGame);
            llGame.setBackgroundResource(R.drawable.loadingbg_land);
        }
    }


    private void initX5() {
        // The listener holds the activity only through a weak reference, since X5 init can outlive
        // the screen.
        X5Manager.getDefault().createBuilder(SplashActivity.this.getApplicationContext()).build().init(new WeakOnX5InitListener(this));
    }

    /**
     * 静态类  使用弱引用保存 ,防止内存泄露
     */
    public static class WeakOnX5InitListener implements X5InitListener {
        /**
         * Returns null once the activity has been collected, so each callback checks for null
         * before using it.
         */
        private WeakReference<SplashActivity> weakReference;

        public WeakOnX5InitListener(SplashActivity splashActivity) {
            weakReference = new WeakReference<>(splashActivity);
        }

        @Override
        public void onX5CoreInstalled() {

        }

        @Override
        public void onInitStart() {
            SplashActivity activity = weakReference.get();
            // A finishing activity is skipped so the loading dialog is not attached to a closing
            // window.
            if (activity != null && !activity.isFinishing()) {
                LoadingDialog.showDialogForLoading(activity,
                        activity.getString(RUtils.addRInfo(activity, "string", "init_X5SDK")),
                        false
                );
            }
        }

        @Override
        public void onInitFail() {
            SplashActivity activity = weakReference.get();
            if (activity != null) {
                Log.i("x5初始化失败");
                activity.startMainActivity();
            }
        }

        @Override
        public void onInitSuccess() {
            SplashActivity activity = weakReference.get();
            if (activity != null) {
                Log.i("x5初始化成功");
                activity.startMainActivity();
            }
        }
    }

    private void startMainActivity() {
        // The loading dialog is dismissed only while the activity is alive. The one-second timer
        // then opens MainActivity and closes the splash.
        if (!isFinishing()) {
            LoadingDialog.cancelDialogForLoading();
        }
        new TimerUtil().startTimer(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.i("onRequestPermissionsResult");
        // Only request code 1 is handled, and initX5 runs only when PermissionManager reports that
        // every permission is granted.
        if (requestCode == 1) {
            PermissionManager.getDefault().onRequestPermissionsResult(new WeakReference<Activity>(this), 1, permissions, grantResults, new PermissionListener() {
                @Override
                public void onAllPermissionGranted() {

                    initX5();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every activity result is handed to PermissionManager.
        PermissionManager.getDefault().onActivityForResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // PermissionManager was initialised with this activity in onCreate and is told here that
        // the splash is gone.
        PermissionManager.getDefault().onDestroy();
    }

}
