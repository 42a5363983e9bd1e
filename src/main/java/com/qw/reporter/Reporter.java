/*
 * Static front end that writes its settings straight into the TaskMaker singleton. init must come
 * before onLine or reSetUrl, because both read the stored ReportAssemble. Heartbeat identity comes
 * from setGameParam, setOaid, setFcm and setUserUniqueId, read again at each send. Events are only
 * written to the log.
 */
package com.qw.reporter;

import android.content.Context;

import com.qw.logreport.heartbeat.GameParam;
import com.qw.reporter.observer.IReportObserver;
import com.qw.reporter.util.Logger;
import com.qw.reporter.util.UrlConfig;

import java.util.Arrays;

/**
 * 上报入口：保存配置和用户信息，控制心跳上下线；事件只写日志
 */
public class Reporter {

    public static void init(Context context, ReportAssemble assemble, TaskMaker.InitCallback callback) {
        TaskMaker.getInstance().reportAssemble = assemble;
        // The callback runs synchronously, before init returns, so no other state is ready at that
        // point beyond the stored assemble.
        callback.onSuccess();
    }

    public static void setGameParam(GameParam gameParam) {
        TaskMaker.getInstance().gameParam = gameParam;
    }

    public static void setOaid(String oaid) {
        TaskMaker.getInstance().oaid = oaid;
    }

    public static void addBusObserver(IReportObserver observer) {
        TaskMaker.getInstance().observers.add(observer);
    }

    public static void setFcm(String fcm) {
        TaskMaker.getInstance().fcm = fcm;
    }

    public static void setUserUniqueId(String uid, String uname) {
        TaskMaker.getInstance().uid = uid;
        TaskMaker.getInstance().uname = uname;
    }

    public static void enableHeartBeat(boolean enable) {
        // Checked at each heartbeat run. Turning it off skips sending but keeps the schedule
        // running.
        TaskMaker.getInstance().heartBeat = enable;
    }

    public static void onLine() {
        TaskMaker.getInstance().onLine();
    }

    public static void offLine() {
        TaskMaker.getInstance().offLine();
    }

    /**
     * Requires init to have stored a ReportAssemble first.
     */
    public static void reSetUrl(UrlConfig urlConfig) {
        TaskMaker.getInstance().reportAssemble.setUrlConfig(urlConfig);
    }

    public static void reportRightNow(String event, Object... data) {
        Logger.i("report " + event + " " + Arrays.toString(data));
    }

    public static void reportInterval(String event, Object... data) {
        Logger.i("report interval " + event + " " + Arrays.toString(data));
    }
}
