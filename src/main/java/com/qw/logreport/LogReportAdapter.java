/*
 * Base class with empty hooks, so each report implementation overrides only the events it cares
 * about. LogReporter keeps a list of these and calls the matching hook on each one in turn.
 */
package com.qw.logreport;

import android.app.Activity;
import android.content.Context;

import com.qw.PayParams;
import com.qw.sdk.model.LoginReturn;

import java.util.Map;

/**
 * 日志上报的接入点，各上报实现按需覆写
 */
public abstract class LogReportAdapter {

    public void initLogReport(Context context) {
    }

    public void onCreateReport(Context context) {
    }

    public void onRegisterReport(Activity activity, String registerNo) {
    }

    public void onRegisterErrorReport(int registerType, String errorMessage) {
    }

    public void onResumeReport(Activity activity) {
    }

    public void onGetOrderReport(PayParams payParams) {
    }

    public void onLoginReport(LoginReturn loginReturn) {
    }

    public void onLogoutReport() {
    }

    public void retSetUrl() {
    }

    public void setData(Map<String, Object> map) {
    }

    public void setDataObeject(Object obj) {
    }

    public void setDataCallback(LogListener logListener) {
    }

    /**
     * LogReporter calls this with "error" plus type, msg, requestId and data, with "role" plus the
     * UserExtraData, or with a bare event name.
     */
    public void onReportRightNow(String event, Object... data) {
    }

    public void onReportInterval(String event, Object... data) {
    }

    public void onPayReport(PayParams payParams, String orderNo, boolean isSuccess) {
    }
}
