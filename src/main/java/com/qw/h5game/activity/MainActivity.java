/*
 * Hosts an HTML5 game in a cached X5 WebView and connects it to the QwApi SDK. onCreate builds the
 * view and starts SDK init. The init callback sets isOnInitResult and moves on to login, and the
 * login callback loads the game URL built from the returned user. Calls from page scripts through
 * the "h5And" bridge come back via WebJs listeners, which answer by loading a "javascript:" URL
 * that names the game's callback function. A tap on the container retries init or login, and each
 * lifecycle event is forwarded to the SDK singleton.
 */
package com.qw.h5game.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.qw.SDKCallBack;
import com.qw.h5game.R;
import com.qw.h5game.base.BaseActivity;
import com.qw.h5game.utils.UrlUtils;
import com.qw.sdk.QwApi;
import com.qw.sdk.log.Log;
import com.qw.sdk.model.ExtensionBean;
import com.qw.sdk.model.FcmData;
import com.qw.sdk.model.SDKUser;
import com.qw.sdk.webview.js.GameInfoBean;
import com.qw.sdk.webview.js.WebJs;
import com.u2020.sdk.x5.H5X5CacheWebVew;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    /**
     * Kept from onCreate so that initSDK, which can run again later from a tap on the container,
     * hands the SDK the same bundle.
     */
    private Bundle savedInstanceState;
    private H5X5CacheWebVew mWebView;
    private LinearLayout llGame;

    private static final String NAVIGATION = "navigationBarBackground";

    /**
     * Set only in onInitResult and never cleared; initLogin reads it to choose between logging in
     * and running init again.
     */
    private boolean isOnInitResult = false;//是否初始化成功

    /**
     * 验证，游戏JS方法回调
     *
     * @param resultKey 返回值KEY
     * @param result    结果状体
     * @param jsFun     js方法
     * @param data      年龄
     */
    private void callJsVerifyFunction(String resultKey, int result, String jsFun, FcmData.FcmDataInfo data) {
        // Both values are stored as strings, so result 1 under resultKey "status" with age 18
        // becomes {"status":"1","age":"18"}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(resultKey, "" + result);
            if (data != null) {
                jsonObject.put("age", "" + data.getAge());
            }
        } catch (JSONException e) {
        }
        // The JSON object becomes the single argument, so jsFun "onVerify" gives
        // javascript:onVerify({"status":"1"}), which runs the named function in the loaded page.
        String url = "javascript:" + jsFun + "(" + jsonObject.toString() + ")";
        Log.i(url);
        mWebView.loadWebUrl(url);
    }

    /**
     * 获取游戏基类信息，游戏JS方法回调
     *
     * @param jsFun       js方法
     * @param gameInfoBean 信息
     */
    private void callJsGetGameInfoFunction(String jsFun, GameInfoBean gameInfoBean) {
        JSONObject jsonObject = new JSONObject();

        // With a null bean the function is still called, with the empty object {}.
        if (gameInfoBean != null) {

            try {
                // Prefixing "" turns every value into a string; an object getter that returns null
                // would send the text null instead of leaving the key out.
                jsonObject.put("mnos", "" + gameInfoBean.getMnos());
                jsonObject.put("os", "" + gameInfoBean.getOs());
                jsonObject.put("oaid", "" + gameInfoBean.getOaid());
                jsonObject.put("imei", "" + gameInfoBean.getImei());
                jsonObject.put("model", "" + gameInfoBean.getModel());
                jsonObject.put("androidId", "" + gameInfoBean.getAndroidId());


            } catch (JSONException e) {
            }
        }

        String url = "javascript:" + jsFun + "(" + jsonObject.toString() + ")";
        Log.i(url);
        mWebView.loadWebUrl(url);
    }


    /**
     * 已初始化则登录，否则先初始化
     */
    private void initLogin() {

        // The flag becomes true only after onInitResult has fired, so an earlier tap runs initSDK
        // again, and its onInitResult then calls back here to log in.
        if (isOnInitResult) {
            QwApi.getInstance().login(MainActivity.this);
        } else {
            initSDK();
        }

    }

    private void initSDK() {
        // This callback receives every SDK result for the activity, and its handlers use mWebView
        // and llGame, so initView must run before the first call, as onCreate ensures.
        QwApi.getInstance().initSDK(MainActivity.this, savedInstanceState, new SDKCallBack() {

            @Override
            public void onExitResult(boolean isExit) {
                //退出
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                // The dialog is built whatever isExit holds; the positive button only closes it,
                // while the neutral button ends the app.
                alertDialog.setTitle("退出提示");
                alertDialog.setMessage("确定退出游戏");
                alertDialog.setCancelable(true);
                alertDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //取消
                    }
                });

                alertDialog.setNeutralButton("继续退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // System.exit(0) ends the whole process straight after finish is
                        // requested.
                        finish();
                        System.exit(0);
                    }
                });

                alertDialog.show();
            }

            @Override
            public void onExtension(ExtensionBean extensionData) {
                //扩展参数
            }

            @Override
            public void onInitResult(int resultCode) {
                Log.i("init success");
                // The flag is set whatever resultCode holds, and login follows at once through
                // initLogin.
                isOnInitResult = true;

                initLogin();

            }

            @Override
            public void onPayResult(int resultCode) {
                // Payment codes are only logged here; any code other than these three passes
                // through the switch with no effect.
                switch (resultCode) {
                    case 10:
                        Log.i("pay success");
                        break;
                    case 11:
                        Log.i("pay fail");
                        break;
                    case 33:
                        Log.i("pay cancel");
                        break;
                }
            }

            /**
             * 成功后返回登录实体
             *
             * @param sdkUser 登录后返回的内容
             */
            @Override
            public void onLoginResult(SDKUser sdkUser) {

                // The address is built from the logged-in user and loaded into the same WebView
                // that carries the h5And bridge.
                String gameUrl = UrlUtils.getUrl(MainActivity.this, sdkUser);
                Log.i("gameUrl : " + gameUrl);
                mWebView.loadWebUrl(gameUrl);
                // A logout hides the WebView, so it is shown again for the new game page.
                mWebView.setVisibility(View.VISIBLE);
                // While a game is loaded, taps on the container no longer retry login;
                // onLogoutResult makes it clickable again.
                llGame.setClickable(false);
            }

            @Override
            public void onLogoutResult(int resultCode) {
                //注销
                llGame.setClickable(true);
                // Only code 8 clears the page, hides the WebView and opens login again. With any
                // other code the container still becomes clickable, so a tap retries through
                // initLogin.
                switch (resultCode) {

                    case 8:
                        Log.i("onLogoutResult success");
                        mWebView.loadBlank();
                        mWebView.setVisibility(View.GONE);
                        QwApi.getInstance().login(MainActivity.this);
                        break;

                }

            }

        });
    }


    private void initView() {
        // MATCH_PARENT in both directions makes the WebView fill llGame.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llGame = findViewById(R.id.llGame);
        // The container's click is the retry path for init or login after a failure or logout.
        llGame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                initLogin();
            }
        });

        // The WebView is created in code rather than from the layout and is added to llGame
        // further down.
        mWebView = new H5X5CacheWebVew(this);

        // The bridge is registered before any page is loaded, so game scripts can reach WebJs as
        // window.h5And.
        mWebView.addJavascriptInterface(new WebJs(MainActivity.this,

                new WebJs.ForceVerifyLintener() {
                    @Override
                    public void onForceVerifySuccess(String resultKey, String jsFun, FcmData.FcmDataInfo data) {

                        //FCM验证成功，游戏JS方法回调
                        callJsVerifyFunction(resultKey, 1, jsFun, data);
                    }

                    @Override
                    public void onForceVerifyFail(String resultKey, String jsFun) {

                        //FCM验证失败,游戏JS方法回调
                        callJsVerifyFunction(resultKey, 0, jsFun, null);
                    }
                },


                new WebJs.GetGameBaseInfoListener() {
                    @Override
                    public void onGameInfoCallback(String jsFun,GameInfoBean gameInfoBean) {

                        //游戏里获取的时候，游戏JS方法回调
                        callJsGetGameInfoFunction(jsFun,gameInfoBean);
                    }

                }),
                "h5And");
        mWebView.setLayoutParams(param);
        llGame.addView(mWebView);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        // This replaces the transparent colour set just before, so the loading image is the
        // background that shows.
        mWebView.setBackgroundResource(R.drawable.loadingbg_land);
    }


    /**
     * 判断是否存在虚拟导航栏
     */
    public static boolean isNavigationBarExist(@NonNull Activity activity) {

        // Searches the decor view's direct children for one whose resource entry name is
        // navigationBarBackground, the view the system adds for an on-screen navigation bar.
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                // Children with NO_ID are skipped first because getResourceEntryName throws
                // Resources.NotFoundException for an id it cannot resolve.
                if (vp.getChildAt(i).getId() != View.NO_ID && NAVIGATION.equals(activity.getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                    return true;
                }
            }

        }
        return false;
    }

    /*************************************生命周期入口*********************************************/

    @Override
    protected void onStart() {
        super.onStart();
        // Every lifecycle callback in this section passes the event to the QwApi singleton after
        // calling super, so the SDK sees the same events as the activity.
        QwApi.getInstance().onStart(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.savedInstanceState = savedInstanceState;
        
        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.qw_white));
        }

        // This flag is needed for the bar colours set here and in onWindowFocusChanged to take
        // effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // initView must come before initSDK because the SDK callbacks use mWebView and llGame.
        initView();
        initSDK();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        QwApi.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        QwApi.getInstance().onResume(this);
    }
    
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		QwApi.getInstance().onWindowFocusChanged(hasFocus);
		// Checked again on every focus change. With a navigation bar, translucency is turned off
		// and both bars are painted black. Without one, the translucent flag is set.
		if (isNavigationBarExist(this)) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			getWindow().setStatusBarColor(Color.BLACK);//顶部状态栏黑色
			getWindow().setNavigationBarColor(Color.BLACK);//底部状态栏黑色
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

    @Override
    protected void onStop() {
        super.onStop();
        QwApi.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed before the SDK is told about the destroy.
        mWebView.onDestroy();
        QwApi.getInstance().onDestroy(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key starts the SDK's exit flow, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e("KEYCODE_BACK");
            QwApi.getInstance().exit(this);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        Log.e("onBackPressed");
        // Not handed to super, which would finish the activity before the exit confirmation.
        QwApi.getInstance().exit(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QwApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Either orientation reapplies the loading image; any other orientation value leaves the
        // background unchanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mWebView.setBackgroundResource(R.drawable.loadingbg_land);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            mWebView.setBackgroundResource(R.drawable.loadingbg_land);

        }
        QwApi.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        QwApi.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QwApi.getInstance().onNewIntent(intent);
    }
}
