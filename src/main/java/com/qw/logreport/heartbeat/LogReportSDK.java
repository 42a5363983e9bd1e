/*
 * Adapts the SDK's log-report lifecycle onto Reporter, the heartbeat and event reporter.
 * initLogReport must run first to set up Logger and Reporter with the heart endpoint.
 * onCreateReport then sets the game parameters and the OAID, and registers an observer that shows
 * a notice dialog when data arrives. The isLogin flag pairs login and logout: login sets the user,
 * enables the heartbeat and goes online, and logout goes offline. Each repeated call without the
 * opposite one is ignored. setData tunes the heartbeat interval and on/off state from server data.
 * The remaining hooks either pass events straight through or do nothing.
 */
package com.qw.logreport.heartbeat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.qw.PayParams;
import com.qw.logreport.LogListener;
import com.qw.logreport.LogReportAdapter;
import com.qw.reporter.ReportAssemble;
import com.qw.reporter.Reporter;
import com.qw.reporter.TaskMaker;
import com.qw.reporter.observer.IReportObserver;
import com.qw.reporter.util.Logger;
import com.qw.reporter.util.UrlConfig;
import com.qw.sdk.dialog.AuthenticationNoticeDialog;
import com.qw.sdk.log.Log;
import com.qw.sdk.model.LoginReturn;
import com.qw.sdk.net.service.BaseService;
import com.qw.sdk.net.status.BaseInfo;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LogReportSDK extends LogReportAdapter {

    /**
     * True between an accepted onLoginReport and the next onLogoutReport, so each online call is
     * matched by one offline call.
     */
    private boolean isLogin;


    @Override
    public void initLogReport(Context context) {
        // The context is cast to Application, so the caller must pass the application context and
        // not an activity.
        Logger.init((Application) context);
        Logger.i("Reporter init begin");
        Reporter.init(context, new ReportAssemble.Builder()
                        .setDebug(true)
                        .skipMemoryCache(true)
                        .setUrlConfig(UrlConfig.createUriConfig("", BaseService.COMMON_DOMAIN_BDLOGS + "/sdk/heart"))
                        .build(),
                new TaskMaker.InitCallback() {
                    @Override
                    public void onSuccess() {
                        Logger.i("Reporter init success");
                    }
                });

        Logger.i("Reporter init end");
    }

    @Override
    public void onCreateReport(Context context) {
        Reporter.setGameParam(new GameParam());
        Reporter.setOaid(BaseInfo.gOAId);
        // Held weakly so the long-lived observer does not keep the activity alive after it is
        // destroyed.
        final WeakReference<Context> reference = new WeakReference<Context>(context);
        Reporter.addBusObserver(new IReportObserver() {
            @Override
            public void onDataArrived(String s) {
                Log.i("onDataArrived result is " + s);
                Context context = reference.get();
                // The dialog is shown only while the referenced context is still an Activity, and
                // otherwise the data is just logged.
                if (context instanceof Activity) {
                    AuthenticationNoticeDialog.showNotice((Activity) context, s);
                } else {
                    Log.i("onDataArrived reference context is " + null);
                }
            }

            @Override
            public void onHeartArrived(String s) {
            }
        });
    }

    @Override
    public void onRegisterReport(Activity activity, String registerNo) {
    }

    @Override
    public void onRegisterErrorReport(int registerType, String errorMessage) {
    }

    @Override
    public void onResumeReport(Activity activity) {
    }

    @Override
    public void onGetOrderReport(PayParams payParams) {
    }

    @Override
    public void onLoginReport(LoginReturn loginReturn) {
        Logger.i("onLoginReport");
        if (isLogin) {
            Logger.i(new Exception("has already invoke onLoginReport,can't do it again").toString());
            return;
        }
        isLogin = true;
        // The anti-addiction field may be absent, and in that case no value is sent to Reporter.
        if (loginReturn.getInfo().getYs_wz_0001() != null) {
            // The login value is turned into a string by concatenation with an empty string.
            Reporter.setFcm(loginReturn.getInfo().getYs_wz_0001().getLogin() + "");
        }
        Reporter.setUserUniqueId(loginReturn.getInfo().getUid(), loginReturn.getInfo().getUname());
        //是否开启心跳
        Reporter.enableHeartBeat(true);
        // onLine runs after the user id is set and the heartbeat is enabled, so the first
        // heartbeat carries the user.
        Reporter.onLine();
    }

    @Override
    public void onLogoutReport() {
        if (!isLogin) {
            Logger.i(new Exception("has already invoke onLogoutReport,can't do it again").toString());
            return;
        }
        isLogin = false;
        Reporter.offLine();
    }

    @Override
    public void retSetUrl() {
        Reporter.reSetUrl(UrlConfig.createUriConfig("", BaseService.COMMON_DOMAIN_BDLOGS + "/sdk/heart"));
    }


    @Override
    public void setData(Map<String, Object> map) {
        { //设置心跳
            if (map == null) {
                return;
            }
            // Both keys must be present and hold Integer values, because the cast unboxes them and
            // a missing key throws.
            int heartTime = (int) map.get("heart_time");
            if (heartTime != 0) {
                // The interval is given in seconds, so a heart_time of 30 becomes a session time
                // of 30000 ms, while 0 leaves the current time unchanged.
                TaskMaker.getInstance().getReportAssemble().setSessionTime(TimeUnit.SECONDS.toMillis(heartTime));//秒
            }
            int use_heart = (int) map.get("use_heart");
            // Only 1 and 0 change the heartbeat switch, and any other value leaves it as it was.
            if (use_heart == 1) {
                TaskMaker.getInstance().getReportAssemble().setUseheart(true);
            } else if (use_heart == 0) {
                TaskMaker.getInstance().getReportAssemble().setUseheart(false);
            }
        }
    }

    @Override
    public void setDataObeject(Object obj) {
    }

    @Override
    public void setDataCallback(LogListener logListener) {
    }

    @Override
    public void onReportRightNow(String event, Object... data) {
        // Events are passed to Reporter without changes, and Reporter alone decides whether to
        // send now or batch for the interval path.
        Reporter.reportRightNow(event, data);
    }

    @Override
    public void onReportInterval(String event, Object... data) {
        Reporter.reportInterval(event, data);
    }

    @Override
    public void onPayReport(PayParams payParams, String orderNo, boolean isSuccess) {

    }

}
