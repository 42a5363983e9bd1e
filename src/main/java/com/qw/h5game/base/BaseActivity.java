/*
 * Every activity based on this class starts as a full-screen window with no title bar that keeps
 * the screen on, and its orientation is fixed from the "H5GAME_ORIENTATION" manifest meta-data
 * entry.
 */
package com.qw.h5game.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.qw.h5game.utils.OrientationUtil;
import com.qw.sdk.utils.CommonUtils;

public class BaseActivity extends Activity {

    //按配置固定屏幕方向
    private void setOrientation() {
        String orientation = (String) CommonUtils.getObjectFromMateData(this, "H5GAME_ORIENTATION");
        new OrientationUtil().setOrientation(this, orientation);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature is requested here, before a subclass can call setContentView, because
        // window features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setOrientation();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
