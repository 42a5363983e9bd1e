package com.qw.logreport;

import android.app.Application;
import android.content.Context;

import com.qw.UserExtraData;
import com.qw.sdk.log.Log;
import com.qw.sdk.model.LoginReturn;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志上报入口，把每个上报交给项目的LogReportAdapter
 */
public class LogReporter {
    private static LogReporter instance;
    private final List<LogReportAdapter> adapters = new ArrayList<>();
    private LoginReturn loginInfo;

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

    public void setLoginInfo(LoginReturn loginInfo) {
        this.loginInfo = loginInfo;
    }

    public void reportLogin(Context context) {
        Log.i("reportLogin");
        for (LogReportAdapter adapter : adapters) {
            adapter.onLoginReport(loginInfo);
        }
    }

    /**
     * 接口错误上报
     */
    public void report(int type, String msg, String url, String data) {
        for (LogReportAdapter adapter : adapters) {
            adapter.onReportRightNow("error", type, msg, url, data);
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
