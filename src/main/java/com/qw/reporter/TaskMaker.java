/*
 * Runs the heartbeat on the main looper. onLine sends at once and then reschedules itself every
 * session time; offLine cancels the pending run. Its fields are set by Reporter and read at each
 * send, so changes apply on the next heartbeat. A successful response goes to every observer,
 * first as raw text and then as its "data" field.
 */
package com.qw.reporter;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.qw.logreport.heartbeat.GameParam;
import com.qw.reporter.observer.IReportObserver;
import com.qw.reporter.util.Logger;
import com.qw.sdk.okhttp.HttpConfig;
import com.qw.sdk.okhttp.MainThreadCallback;
import com.qw.sdk.okhttp.OkHttpManger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 心跳任务：在线时立即发一次，之后每隔会话时间发一次；开关关闭时只跳过发送
 */
public class TaskMaker {
    private static TaskMaker instance;

    public static TaskMaker getInstance() {
        if (instance == null) {
            instance = new TaskMaker();
        }
        return instance;
    }

    public interface InitCallback {
        void onSuccess();
    }

    /**
     * Must be set through Reporter.init before onLine, because every heartbeat run reads it.
     */
    ReportAssemble reportAssemble;
    GameParam gameParam;
    String oaid;
    String fcm;
    String uid;
    String uname;
    boolean heartBeat;
    /**
     * Observers are called in the order they were added, for both the raw result and the data
     * field.
     */
    final List<IReportObserver> observers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reschedules itself whether or not it sent, so the loop keeps going while heartBeat or
     * useheart is off. With the 60000 ms default, onLine at time 0 sends at 0, 60 s, 120 s and so
     * on.
     */
    private final Runnable heartTask = new Runnable() {
        @Override
        public void run() {
            if (heartBeat && reportAssemble.isUseheart()) {
                postHeart();
            }
            handler.postDelayed(this, reportAssemble.getSessionTime());
        }
    };

    public ReportAssemble getReportAssemble() {
        return reportAssemble;
    }

    void onLine() {
        // Removing first keeps a repeated onLine from starting a second chain that would double
        // the rate.
        handler.removeCallbacks(heartTask);
        heartTask.run();
    }

    void offLine() {
        handler.removeCallbacks(heartTask);
    }

    private void postHeart() {
        // A null gameParam gives only the four user keys. uid, uname, fcm and oaid are always
        // added last.
        Map<String, String> map = gameParam == null ? new LinkedHashMap<String, String>() : gameParam.toMap();
        map.put("uid", uid);
        map.put("uname", uname);
        map.put("fcm", fcm);
        map.put("oaid", oaid);
        Uri.Builder params = new Uri.Builder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Null values become "", so each key appears in the query; Uri.Builder percent-encodes
            // keys and values.
            params.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        OkHttpManger.getInstance().postAsynBackString(reportAssemble.getUrlConfig().getHeartUrl(), HttpConfig.postType,
                HttpConfig.defaultClientKey, params.build().getEncodedQuery(), new MainThreadCallback() {
                    @Override
                    public void onError(Exception e) {
                        Logger.i("heart error: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String result) {
                        for (IReportObserver observer : observers) {
                            observer.onHeartArrived(result);
                        }
                        // "data" as a string is passed on as is, and an object or array as JSON
                        // text. A missing, null or empty data field skips onDataArrived.
                        JsonElement data = JsonParser.parseString(result).getAsJsonObject().get("data");
                        String text = data == null || data.isJsonNull() ? ""
                                : data.isJsonPrimitive() ? data.getAsString() : data.toString();
                        if (!TextUtils.isEmpty(text)) {
                            for (IReportObserver observer : observers) {
                                observer.onDataArrived(text);
                            }
                        }
                    }
                });
    }
}
