/*
 * Singleton that passes each report call to every registered LogReportAdapter, in the order the
 * adapters were added. The constructor registers a single LogReportSDK, so that is what receives
 * the calls. Login reporting needs two steps: setLoginInfo stores the data and reportLogin sends
 * it, so reportLogin before setLoginInfo passes null.
 */
package com.qw.logreport;

import android.app.Application;
import android.content.Context;

import com.qw.UserExtraData;
import com.qw.logreport.heartbeat.LogReportSDK;
import com.qw.sdk.log.Log;
import com.qw.sdk.model.LoginReturn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 日志上报入口，把每个上报交给项目的LogReportAdapter
 */
public class LogReporter {
    private static LogReporter instance;
    /**
     * Filled once in the constructor. Each loop below walks the adapters in this order.
     */
    private final List<LogReportAdapter> adapters = new ArrayList<>();
    /**
     * Held until reportLogin and kept afterwards, so a later reportLogin sends the same login
     * again.
     */
    private LoginReturn loginInfo;

    private LogReporter() {
        adapters.add(new LogReportSDK());
    }

    public static LogReporter getInstance() {
        if (instance == null) {
            instance = new LogReporter();
        }
        return instance;
    }

    public void init(Application application) {
        for (LogReportAdapter adapter : adapters) {
            adapter.initLogReport(application);
        }
    }

    public void onCreate(Context context) {
        for (LogReportAdapter adapter : adapters) {
            adapter.onCreateReport(context);
        }
    }

    public void logout() {
        for (LogReportAdapter adapter : adapters) {
            adapter.onLogoutReport();
        }
    }

    /**
     * 初始化接口返回的心跳设置：heart_time（秒）、use_heart
     */
    public void setData(Map<String, Object> map) {
        for (LogReportAdapter adapter : adapters) {
            adapter.setData(map);
        }
    }

    public void setLoginInfo(LoginReturn loginInfo) {
        this.loginInfo = loginInfo;
    }

    /**
     * The context is not passed on; each adapter gets only the stored loginInfo.
     */
    public void reportLogin(Context context) {
        Log.i("reportLogin");
        for (LogReportAdapter adapter : adapters) {
            adapter.onLoginReport(loginInfo);
        }
    }

    /**
     * 接口错误上报
     */
    public void report(int type, String msg, String requestId, String data) {
        for (LogReportAdapter adapter : adapters) {
            // Each argument becomes one vararg element, so adapters receive type, msg, requestId
            // and data by position.
            adapter.onReportRightNow("error", type, msg, requestId, data);
        }
    }

    /**
     * 角色数据上报
     */
    public void report(Context context, UserExtraData data) {
        for (LogReportAdapter adapter : adapters) {
            adapter.onReportRightNow("role", data);
        }
    }

    /**
     * 事件上报
     */
    public void report(String event) {
        for (LogReportAdapter adapter : adapters) {
            adapter.onReportRightNow(event);
        }
    }
}
